// Stand-in for the host IDE: texts of generated pages, from this folder's faces_nls bundle.
package com.ibm.etools.portlet.jsf.internal.util;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.ResourceBundle;

public final class FacesNLSUtil {
	private static final String BUNDLE = "com.ibm.etools.portlet.jsf.internal.util.faces_nls";
	private static final FacesNLSUtil INSTANCE = new FacesNLSUtil();

	private FacesNLSUtil() {
	}

	public static FacesNLSUtil getFacesNLSUtil() {
		return INSTANCE;
	}

	/** The text in the user's language, or the base text when the charset can't write it. */
	public String getProperNLS(String charsetName, String key) {
		String text = ResourceBundle.getBundle(BUNDLE).getString(key);
		if (Charset.forName(charsetName).newEncoder().canEncode(text))
			return text;
		return ResourceBundle.getBundle(BUNDLE, Locale.ROOT).getString(key);
	}
}
