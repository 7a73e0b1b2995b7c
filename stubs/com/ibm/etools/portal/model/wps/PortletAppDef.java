// Stand-in for the host IDE: the root of a legacy portlet.xml (portlet-app-def).
package com.ibm.etools.portal.model.wps;

import com.ibm.etools.portal.model.PortletAppModel;
import org.eclipse.emf.common.util.EList;

public interface PortletAppDef extends PortletAppModel {
	PortletApp getPortletApp();

	EList getConcretePortletApps();
}
