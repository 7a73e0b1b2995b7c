// Stand-in for the host IDE: the page code preferences; the host's preference store is system properties here.
package com.ibm.etools.jsf.pagecode.api;

public final class CodeBehindPreferences {
	private CodeBehindPreferences() {
	}

	/** False unless the preference is set (-Dcom.ibm.etools.jsf.pagecode.suppress=true). */
	public static boolean isSupressCodebehindGeneration() {
		return Boolean.getBoolean("com.ibm.etools.jsf.pagecode.suppress");
	}
}
