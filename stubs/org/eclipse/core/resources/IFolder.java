// Stand-in for the host IDE: a folder of the workspace.
package org.eclipse.core.resources;

public interface IFolder extends IContainer {
}
