// Stand-in for the host IDE: the web module of a project.
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IProject;

public interface IVirtualComponent {
	IProject getProject();

	IVirtualFolder getRootFolder();
}
