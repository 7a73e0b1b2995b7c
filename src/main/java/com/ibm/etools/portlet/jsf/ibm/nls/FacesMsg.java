/*
 * Holds localized messages for page-parameter validation and file, folder and class-name errors.
 * Eclipse NLS fills the public static fields from a properties bundle when the class loads, and
 * callers read the fields directly.
 */
package com.ibm.etools.portlet.jsf.ibm.nls;

import org.eclipse.osgi.util.NLS;

public final class FacesMsg extends NLS {
	/**
	 * NLS resolves this base name to locale-specific properties files, so it must match the
	 * bundle's package path.
	 */
	private static final String BUNDLE_NAME = "com.ibm.etools.portlet.jsf.ibm.nls.faces_msg"; //$NON-NLS-1$

	/**
	 * Each field name must equal a key in the bundle because NLS binds values by field name.
	 */
	public static String Validator_MissingPageParam;
	public static String Validator_PageDoesNotExist;

	public static String Error_MissingFileName;
	public static String Error_WhiteSpaces;
	public static String Error_EndPeriod;
	public static String Error_StartPeriod;
	public static String Error_NotJ2EE13;
	public static String Error_NonPortletProject;
	public static String Error_InvalidFileName;
	public static String Error_FileExists;
	public static String Error_InvalidFileExtension;
	public static String Error_InvalidFolderName;
	public static String Error_MissingLeadingSlash;
	public static String Error_InvalidClassName;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, FacesMsg.class);
	}

	private FacesMsg() {
	}
}
