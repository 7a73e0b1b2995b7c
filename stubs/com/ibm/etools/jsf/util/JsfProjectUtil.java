// Stand-in for the host IDE: JSF facts about a project.
package com.ibm.etools.jsf.util;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class JsfProjectUtil {
	private JsfProjectUtil() {
	}

	public static IContainer getWebInfLibFolder(IProject project) {
		return ComponentCore.createComponent(project).getRootFolder().getUnderlyingFolder().getFolder(WebArtifactEdit.WEBLIB);
	}

	/** Whether the project has the jst.jsf facet. */
	public static boolean isJsfProject(IProject project) {
		try {
			return ProjectFacetsManager.create(project).hasProjectFacet(ProjectFacetsManager.getProjectFacet("jst.jsf"));
		} catch (CoreException e) {
			return false;
		}
	}
}
