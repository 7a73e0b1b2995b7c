// Stand-in for the host IDE: a validator's failure.
package org.eclipse.wst.validation.internal.core;

public class ValidationException extends Exception {
	private static final long serialVersionUID = 1L;
}
