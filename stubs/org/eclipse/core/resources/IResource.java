// Stand-in for the host IDE: a file, folder or project of the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IResource {
	boolean exists();

	void delete(boolean force, IProgressMonitor monitor) throws CoreException;

	String getName();

	IProject getProject();

	/** The path from the workspace root, such as /project/WebContent/a.jsp. */
	IPath getFullPath();

	/** The path in the file system. */
	IPath getLocation();
}
