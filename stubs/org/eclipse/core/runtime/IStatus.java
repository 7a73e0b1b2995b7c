// Stand-in for the host IDE: the outcome of an operation.
package org.eclipse.core.runtime;

public interface IStatus {
	int OK = 0;
	int ERROR = 4;
	int CANCEL = 8;

	int getSeverity();

	String getMessage();
}
