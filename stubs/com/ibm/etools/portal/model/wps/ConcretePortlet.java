// Stand-in for the host IDE: a concrete portlet of a legacy portlet.xml.
package com.ibm.etools.portal.model.wps;

import org.eclipse.emf.common.util.EList;

public interface ConcretePortlet {
	String getHref();

	String getPortletName();

	EList getConfigParams();

	EList getLanguages();
}
