// Stand-in for the host IDE: reads module URIs (module:/resource/<project>/<module>/<path>).
package org.eclipse.wst.common.componentcore.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;

public final class StructureEdit {
	private StructureEdit() {
	}

	public static IProject getContainingProject(URI moduleURI) {
		return moduleURI.segmentCount() < 2 ? null : ResourcesPlugin.getWorkspace().getRoot().getProject(moduleURI.segment(1));
	}
}
