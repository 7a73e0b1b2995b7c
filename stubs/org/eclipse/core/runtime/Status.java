// Stand-in for the host IDE: a plain status.
package org.eclipse.core.runtime;

public class Status implements IStatus {
	public static final IStatus OK_STATUS = new Status(OK, "org.eclipse.core.runtime", 0, "OK", null);
	public static final IStatus CANCEL_STATUS = new Status(CANCEL, "org.eclipse.core.runtime", 1, "Cancelled", null);

	private final int severity;
	private final String message;

	/**
	 * The plugin id, code and exception are dropped; Eclipse's Status keeps them.
	 */
	public Status(int severity, String pluginId, int code, String message, Throwable exception) {
		this.severity = severity;
		this.message = message;
	}

	public int getSeverity() {
		return severity;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return (severity == OK ? "OK" : severity == ERROR ? "ERROR" : severity == CANCEL ? "CANCEL" : String.valueOf(severity)) + ": " + message;
	}
}
