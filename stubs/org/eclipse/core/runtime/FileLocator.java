// Stand-in for the host IDE: finds entries of a bundle.
package org.eclipse.core.runtime;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.osgi.framework.Bundle;

public final class FileLocator {
	private FileLocator() {
	}

	public static URL find(Bundle bundle, IPath path, Map override) {
		return bundle == null ? null : bundle.getEntry(path.toString());
	}

	/** Stand-in bundles are folders, so their entries are file URLs already. */
	public static URL toFileURL(URL url) throws IOException {
		return url;
	}
}
