// Stand-in for the host IDE: splits module URIs (module:/resource/<project>/<module>/<path>).
package org.eclipse.wst.common.componentcore.internal.impl;

import java.util.Arrays;

import org.eclipse.emf.common.util.URI;
import org.eclipse.wst.common.componentcore.UnresolveableURIException;

public final class ModuleURIUtil {
	private ModuleURIUtil() {
	}

	/** The path of the resource inside the deployed module. */
	public static URI trimToDeployPathSegment(URI uri) throws UnresolveableURIException {
		if (!"module".equals(uri.scheme()) || uri.segmentCount() < 4 || !"resource".equals(uri.segment(0)))
			throw new UnresolveableURIException(uri);
		String[] segments = uri.segments();
		return URI.createHierarchicalURI(Arrays.copyOfRange(segments, 3, segments.length), null, null);
	}
}
