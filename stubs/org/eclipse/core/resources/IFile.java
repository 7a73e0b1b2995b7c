// Stand-in for the host IDE: a file of the workspace.
package org.eclipse.core.resources;

public interface IFile extends IResource {
}
