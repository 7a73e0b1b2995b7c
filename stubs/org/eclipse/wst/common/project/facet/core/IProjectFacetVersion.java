// Stand-in for the host IDE: one version of a project facet.
package org.eclipse.wst.common.project.facet.core;

import org.eclipse.core.runtime.CoreException;

public interface IProjectFacetVersion {
	IProjectFacet getProjectFacet();

	String getVersionString();

	/**
	 * The config that the config factory of the facet action gives, or null.
	 * 
	 * @param type INSTALL or UNINSTALL
	 */
	Object createActionConfig(String type, String pjname) throws CoreException;
}
