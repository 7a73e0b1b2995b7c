// Stand-in for the host IDE: an abstract portlet of a legacy portlet.xml.
package com.ibm.etools.portal.model.wps;

public interface Portlet {
	String getId();

	String getHref();

	String getPortletName();

	Supports getSupports();
}
