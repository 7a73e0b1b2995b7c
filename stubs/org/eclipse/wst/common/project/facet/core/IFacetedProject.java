// Stand-in for the host IDE: a project with its facets and target runtime.
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IFacetedProject {
	boolean hasProjectFacet(IProjectFacet facet);

	Set getProjectFacets();

	IRuntime getPrimaryRuntime();

	void installProjectFacet(IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException;

	void uninstallProjectFacet(IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException;
}
