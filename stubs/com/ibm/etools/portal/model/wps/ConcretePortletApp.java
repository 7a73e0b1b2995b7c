// Stand-in for the host IDE: a concrete-portlet-app of a legacy portlet.xml.
package com.ibm.etools.portal.model.wps;

import org.eclipse.emf.common.util.EList;

public interface ConcretePortletApp {
	EList getConcretePortlets();
}
