// Stand-in for the host IDE: a resource holding others.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource {
	IResource findMember(String path);

	IFile getFile(IPath path);

	IFolder getFolder(IPath path);
}
