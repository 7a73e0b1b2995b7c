// Stand-in for the host IDE: a facet action's delegate.
package org.eclipse.wst.common.project.facet.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IDelegate {
	void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException;
}
