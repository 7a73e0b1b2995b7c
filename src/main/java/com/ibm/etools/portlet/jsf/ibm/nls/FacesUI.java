/*
 * Holds localized UI text: validator messages, a creation-operation message, and wizard page
 * titles, descriptions and labels. Eclipse NLS binds the fields from a properties bundle when the
 * class loads, and UI code reads them as plain static strings.
 */
package com.ibm.etools.portlet.jsf.ibm.nls;

import org.eclipse.osgi.util.NLS;

public final class FacesUI extends NLS {
	/**
	 * NLS resolves this base name to locale-specific properties files in this package.
	 */
	private static final String BUNDLE_NAME = "com.ibm.etools.portlet.jsf.ibm.nls.faces_ui"; //$NON-NLS-1$

	/**
	 * Numbered names are matched exactly like any other, so renaming a field means renaming its
	 * bundle key too.
	 */
	public static String FacesIBMPortletValidator_0;
	public static String FacesIBMPortletValidator_1;
	public static String FacesIBMPortletValidator_2;

	public static String FacesLegacyPortletCreationOperation_0;

	public static String MiscSettingsPage_Title;
	public static String MiscSettingsPage_Desc;
	public static String MiscSettingsPage_InitialPagesControl_Desc;
	public static String MiscSettingsPage_ViewMode_Label;
	public static String MiscSettingsPage_EditMode_Label;
	public static String MiscSettingsPage_HelpMode_Label;
	public static String MiscSettingsPage_ConfigMode_Label;
	public static String MiscSettingsPage_InitialPage_Label;
	public static String MiscSettingsPage_Model_Label;

	public static String SetAsModePage_Title;
	public static String SetAsModePage_Desc;
	public static String SetAsModePage_Checkbox_Label;
	public static String SetAsModePage_Mode_Label;
	public static String SetAsModePage_Portlet_Label;

	/**
	 * NLS matches fields by name, not declaration order, so this field can sit apart from its page
	 * group.
	 */
	public static String MiscSettingsPage_Subclass_Checkbox_Label;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, FacesUI.class);
	}

	private FacesUI() {
	}
}
