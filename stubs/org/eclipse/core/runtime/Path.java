// Stand-in for the host IDE: a path kept as its text with '/' separators.
package org.eclipse.core.runtime;

import java.io.File;

public class Path implements IPath {
	private final String path;

	public Path(String path) {
		this.path = path.replace('\\', '/');
	}

	public File toFile() {
		return new File(path);
	}

	public String toString() {
		return path;
	}
}
