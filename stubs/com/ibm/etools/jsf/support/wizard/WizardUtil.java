// Stand-in for the host IDE: adds JSF to a project through the JSF wizard operations that plugin.xml files register.
package com.ibm.etools.jsf.support.wizard;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

import com.ibm.etools.jsf.ri.wizard.RiWizardOperation;
import com.ibm.etools.portlet.jsf.FacesPortletPlugin;

public final class WizardUtil {
	/** Point whose operation elements name a tag library uri and an RiWizardOperation class. */
	public static final String OPERATIONS_POINT = "com.ibm.etools.jsf.support.wizardOperations";

	private WizardUtil() {
	}

	/** The first operation registered for the uri that is the correct one for the project, or null. */
	public static AbstractDataModelOperation buildWizardOperation(String uri, IProject project) {
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(OPERATIONS_POINT);
		for (int i = 0; i < elements.length; i++) {
			if (!uri.equals(elements[i].getAttribute("uri")))
				continue;
			try {
				RiWizardOperation operation = (RiWizardOperation) elements[i].createExecutableExtension("class");
				operation.setTargetProject(project);
				if (operation.isCorrectOperation())
					return operation;
			} catch (CoreException e) {
				FacesPortletPlugin.getLogger().log(e);
			}
		}
		return null;
	}

	/** Installs facet jst.jsf when the project lacks it, and runs the JSF wizard operation. */
	public static void checkAndAddJSFFacets(IProject project) {
		try {
			IFacetedProject facetedProject = ProjectFacetsManager.create(project);
			IProjectFacet jsf = ProjectFacetsManager.getProjectFacet("jst.jsf");
			if (facetedProject.hasProjectFacet(jsf))
				return;
			facetedProject.installProjectFacet(jsf.getVersion("1.1"), null, new NullProgressMonitor());
			AbstractDataModelOperation operation = buildWizardOperation("http://java.sun.com/jsf/html", project);
			if (operation != null)
				operation.execute(new NullProgressMonitor(), null);
		} catch (CoreException e) {
			FacesPortletPlugin.getLogger().log(e);
		} catch (ExecutionException e) {
			FacesPortletPlugin.getLogger().log(e);
		}
	}
}
