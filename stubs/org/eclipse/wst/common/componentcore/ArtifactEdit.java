// Stand-in for the host IDE: an edit of one XML descriptor of a project's module.
package org.eclipse.wst.common.componentcore;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.wst.common.internal.emf.XmlObject;

public class ArtifactEdit {
	private final IProject project;
	private final String path;
	private final File file;
	private XmlObject root;

	/**
	 * @param path the descriptor's path in the project, such as WebContent/WEB-INF/web.xml
	 * @param rootTag the root element of a descriptor that doesn't exist yet
	 */
	protected ArtifactEdit(IProject project, String path, String rootTag) {
		this.project = project;
		this.path = path;
		this.file = new File(project.getLocation().toFile(), path);
		this.root = XmlObject.load(file, rootTag);
	}

	protected XmlObject getRoot() {
		return root;
	}

	public void save(IProgressMonitor monitor) {
		root.save(file);
	}

	public void saveIfNecessary(IProgressMonitor monitor) {
		save(monitor);
	}

	public void dispose() {
		root = null;
	}

	/** The descriptor, by its module URI. */
	public Resource getDeploymentDescriptorResource() {
		String deployPath = path.substring(path.indexOf('/') + 1);
		return new ResourceImpl(URI.createURI("module:/resource/" + project.getName() + '/' + project.getName() + '/' + deployPath));
	}
}
