// Stand-in for the host IDE: a project's web module, whose root is the WebContent folder.
package org.eclipse.wst.common.componentcore;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

public final class ComponentCore {
	public static final String WEB_ROOT = "WebContent";

	private ComponentCore() {
	}

	public static IVirtualComponent createComponent(final IProject project) {
		// The module root is fixed to the project's WebContent folder here, while the host IDE
		// reads it from the project's component settings.
		final IContainer root = project.getFolder(new Path(WEB_ROOT));
		final IVirtualFolder rootFolder = new IVirtualFolder() {
			public IContainer getUnderlyingFolder() {
				return root;
			}

			public IVirtualFile getFile(final IPath path) {
				return new IVirtualFile() {
					public IFile getUnderlyingFile() {
						return root.getFile(path);
					}

					public IPath getWorkspaceRelativePath() {
						return getUnderlyingFile().getFullPath();
					}
				};
			}
		};
		return new IVirtualComponent() {
			public IProject getProject() {
				return project;
			}

			public IVirtualFolder getRootFolder() {
				return rootFolder;
			}
		};
	}
}
