// Stand-in for the host IDE: a URI that names no module resource.
package org.eclipse.wst.common.componentcore;

import org.eclipse.emf.common.util.URI;

public class UnresolveableURIException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnresolveableURIException(URI uri) {
		super("Cannot resolve " + uri);
	}
}
