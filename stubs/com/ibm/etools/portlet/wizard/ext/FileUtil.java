// Stand-in for the host IDE: the user's file preferences; the host's preference store is system properties here.
package com.ibm.etools.portlet.wizard.ext;

public final class FileUtil {
	private FileUtil() {
	}

	/** The charset preferred for the content type (-D&lt;contentTypeId&gt;.charset=...), or null when none is set. */
	public static String getUserPreferredCharsetName(String contentTypeId) {
		return System.getProperty(contentTypeId + ".charset");
	}
}
