// Stand-in for the host IDE: the model of a portlet.xml.
package com.ibm.etools.portal.model;

public interface PortletAppModel {
}
