// Stand-in for the host IDE: the workspace is the folder named by osgi.instance.area, else the working directory.
package org.eclipse.core.resources;

import java.io.File;

public final class ResourcesPlugin {
	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		final File folder = new File(System.getProperty("osgi.instance.area", System.getProperty("user.dir")));
		return () -> new WorkspaceResource(folder, "", null);
	}
}
