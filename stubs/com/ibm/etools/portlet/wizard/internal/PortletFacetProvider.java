// Stand-in for the host IDE: picks the facets that a portlet type needs.
package com.ibm.etools.portlet.wizard.internal;

import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface PortletFacetProvider {
	IProjectFacetVersion[] getFacets(String portletType, IRuntime targetRuntime, IVirtualComponent hint);
}
