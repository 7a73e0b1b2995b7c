// Stand-in for the host IDE: creates elements of a legacy portlet.xml.
package com.ibm.etools.portal.model.wps;

import org.eclipse.wst.common.internal.emf.XmlObject;

public class PortletapplicationFactory {
	public static final PortletapplicationFactory eINSTANCE = new PortletapplicationFactory();

	public ConfigParam createConfigParam() {
		return new XmlObject("config-param");
	}
}
