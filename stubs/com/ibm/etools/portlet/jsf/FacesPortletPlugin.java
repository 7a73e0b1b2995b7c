// Stand-in for the host IDE: the portal tools' faces plug-in, here only its logger.
package com.ibm.etools.portlet.jsf;

public final class FacesPortletPlugin {
	private static final Logger LOGGER = new Logger();

	private FacesPortletPlugin() {
	}

	public static Logger getLogger() {
		return LOGGER;
	}

	/** Writes to standard error. */
	public static class Logger {
		public void log(String message) {
			System.err.println("[log] " + message);
		}

		public void log(Throwable t) {
			log(t.toString());
		}
	}
}
