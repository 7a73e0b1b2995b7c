// Stand-in for the host IDE: a file of a module, by its path in the deployed module.
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

public interface IVirtualFile {
	IFile getUnderlyingFile();

	IPath getWorkspaceRelativePath();
}
