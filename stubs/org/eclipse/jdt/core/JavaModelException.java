// Stand-in for the host IDE: a failure of the Java model.
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class JavaModelException extends CoreException {
	private static final long serialVersionUID = 1L;

	public JavaModelException(Throwable cause) {
		super(new Status(IStatus.ERROR, "org.eclipse.jdt.core", 0, cause.toString(), cause));
	}
}
