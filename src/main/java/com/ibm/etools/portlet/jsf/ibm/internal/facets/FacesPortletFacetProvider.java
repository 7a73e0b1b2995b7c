package com.ibm.etools.portlet.jsf.ibm.internal.facets;

import com.ibm.etools.jsf.support.wizard.WizardUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.portlet.wizard.internal.PortletFacetProvider;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

/**
 * Picks the faces portlet facet to install for a portlet type. It returns null when there is no
 * component, no project, or the project is not a JSF project.
 */
public class FacesPortletFacetProvider implements PortletFacetProvider {
	
	/*
	 * (non-Javadoc) Make sure the JSF facet is installed before determining
	 * which faces portlet facet should be installed
	 * 
	 * @see com.ibm.etools.portlet.wizard.internal.PortletFacetProvider#getFacets(java.lang.String, org.eclipse.wst.common.project.facet.core.runtime.IRuntime, org.eclipse.wst.common.componentcore.resources.IVirtualComponent)
	 */
	public IProjectFacetVersion[] getFacets(String portletType,IRuntime targetRuntime, IVirtualComponent hint) {
		// If no hint is specified, do nothing
		if (hint == null)
			return null;

		// If there is no associated project, there is nothing to do here
		IProject project = hint.getProject();
		if (project == null)
			return null;

		// Make sure that the JSF facet is added; if not, add it now
		WizardUtil.checkAndAddJSFFacets(project);

		// Is this a JSF project?
		if (!JsfProjectUtil.isJsfProject(project))
			return null;

		// Return the faces portlet facet matching the portlet type
		IProjectFacetVersion facet= null;
		// "JSR168" maps to jsr.faces 1.0 and "JSR286" to jsr.faces 2.0. Any other value, null
		// included, maps to the IBM facet at version 1.0.
		if ("JSR168".equals(portletType))
			facet= ProjectFacetsManager.getProjectFacet("jsr.faces").getVersion("1.0");
		else if ("JSR286".equals(portletType)) //$NON-NLS-1$
			facet= ProjectFacetsManager.getProjectFacet("jsr.faces").getVersion("2.0");
		else
			facet = ProjectFacetsManager.getProjectFacet(IWPSFacesPortletFacetConstants.FACET_ID).getVersion(IWPSFacesPortletFacetConstants.VERSION_10);
        // Callers get null rather than an array holding a null element.
        if (facet == null)
            return null;
		return new IProjectFacetVersion[] {facet };
	}
}
