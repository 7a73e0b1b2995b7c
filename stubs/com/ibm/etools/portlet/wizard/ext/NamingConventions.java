// Stand-in for the host IDE: names of the files of a new portlet, such as MyPortletView for the view JSP.
package com.ibm.etools.portlet.wizard.ext;

public final class NamingConventions {
	private NamingConventions() {
	}

	public static String getJSPName(String prefix, String mode) {
		return prefix + Character.toUpperCase(mode.charAt(0)) + mode.substring(1);
	}

	public static String getViewJSPName(String prefix) {
		return getJSPName(prefix, "view");
	}

	public static String getEditJSPName(String prefix) {
		return getJSPName(prefix, "edit");
	}

	public static String getHelpJSPName(String prefix) {
		return getJSPName(prefix, "help");
	}

	public static String getConfigJSPName(String prefix) {
		return getJSPName(prefix, "config");
	}
}
