// Stand-in for the host IDE: a folder of a module, here its root (WebContent).
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IPath;

public interface IVirtualFolder {
	IContainer getUnderlyingFolder();

	IVirtualFile getFile(IPath path);
}
