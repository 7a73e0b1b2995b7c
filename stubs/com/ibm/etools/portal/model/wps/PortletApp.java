// Stand-in for the host IDE: the abstract portlet-app of a legacy portlet.xml.
package com.ibm.etools.portal.model.wps;

import org.eclipse.emf.common.util.EList;

public interface PortletApp {
	EList getPortlets();
}
