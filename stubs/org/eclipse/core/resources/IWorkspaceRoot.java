// Stand-in for the host IDE: the workspace folder.
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer {
	IProject getProject(String name);
}
