// Stand-in for the host IDE: one file-backed class for the workspace root, projects, folders and files.
package org.eclipse.core.resources;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.common.internal.emf.XmlObject;

/**
 * Each handle is at once root, project, folder and file, so instanceof checks pass for every kind,
 * unlike Eclipse, where each handle is of one kind.
 */
class WorkspaceResource implements IWorkspaceRoot, IProject, IFolder, IFile {
	private final File file;
	private final String fullPath;
	private final WorkspaceResource root;

	WorkspaceResource(File file, String fullPath, WorkspaceResource root) {
		this.file = file;
		this.fullPath = fullPath;
		this.root = root == null ? this : root;
	}

	public boolean exists() {
		return file.exists();
	}

	public void delete(boolean force, IProgressMonitor monitor) throws CoreException {
		try (Stream walk = Files.walk(file.toPath())) {
			walk.sorted(Comparator.reverseOrder()).forEach(p -> ((java.nio.file.Path) p).toFile().delete());
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", 0, e.toString(), e));
		}
	}

	public String getName() {
		return file.getName();
	}

	public IProject getProject() {
		if (fullPath.isEmpty())
			return null;
		return root.getProject(fullPath.substring(1).split("/")[0]);
	}

	public IPath getFullPath() {
		return new Path(fullPath.isEmpty() ? "/" : fullPath);
	}

	public IPath getLocation() {
		return new Path(file.getAbsolutePath());
	}

	public IResource findMember(String path) {
		WorkspaceResource member = child(path);
		return member.exists() ? member : null;
	}

	public IFile getFile(IPath path) {
		return child(path.toString());
	}

	public IFolder getFolder(IPath path) {
		return child(path.toString());
	}

	public IProject getProject(String name) {
		return root.child(name);
	}

	public void build(int kind, IProgressMonitor monitor) throws CoreException {
		IConfigurationElement[] builders = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.core.resources.builders");
		XmlObject buildSpec = XmlObject.load(new File(file, ".project"), "projectDescription").child("buildSpec");
		EList commands = buildSpec == null ? new BasicEList() : buildSpec.list("buildCommand");
		for (Object command : commands) {
			for (int i = 0; i < builders.length; i++) {
				if (((XmlObject) command).childText("name").equals(builders[i].getDeclaringExtension().getUniqueIdentifier())) {
					IConfigurationElement[] run = builders[i].getChildren("run");
					IncrementalProjectBuilder builder = (IncrementalProjectBuilder) run[0].createExecutableExtension("class");
					builder.project = this;
					builder.build(kind, null, monitor);
				}
			}
		}
	}

	/** A resource below this one; a leading '/' is ignored, as when a path is appended. */
	private WorkspaceResource child(String path) {
		String rel = path.replaceAll("^/+|/+$", "");
		return rel.isEmpty() ? this : new WorkspaceResource(new File(file, rel), fullPath + '/' + rel, root);
	}

	/**
	 * Two handles are equal when the same file backs them, so a file handle and a folder handle on
	 * one path are equal here; Eclipse also compares the resource type.
	 */
	public boolean equals(Object o) {
		return o instanceof WorkspaceResource && ((WorkspaceResource) o).file.equals(file);
	}

	public int hashCode() {
		return file.hashCode();
	}

	public String toString() {
		return getFullPath().toString();
	}
}
