// Stand-in for the host IDE: a path of segments separated by '/'.
package org.eclipse.core.runtime;

import java.io.File;

public interface IPath {
	File toFile();
}
