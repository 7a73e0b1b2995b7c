// Stand-in for the host IDE: a project, a folder directly under the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IContainer {
	/** Runs each builder of the .project buildSpec that the extension registry knows. */
	void build(int kind, IProgressMonitor monitor) throws CoreException;
}
