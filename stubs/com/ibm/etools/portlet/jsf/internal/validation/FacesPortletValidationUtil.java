// Stand-in for the host IDE: where a model element stands in its descriptor.
package com.ibm.etools.portlet.jsf.internal.validation;

import org.eclipse.wst.common.internal.emf.XmlObject;

public final class FacesPortletValidationUtil {
	private FacesPortletValidationUtil() {
	}

	/** Character offsets are not kept by this stand-in's models: the default. */
	public static int getCharStartForAttribute(Object element, String attribute, int defaultValue) {
		return defaultValue;
	}

	public static int getCharEndForAttribute(Object element, String attribute, int defaultValue) {
		return defaultValue;
	}

	/** The line of the element's start tag where known, else the default. */
	public static int getLineNumber(Object element, int defaultValue) {
		int line = element instanceof XmlObject ? ((XmlObject) element).getLine() : -1;
		return line < 0 ? defaultValue : line;
	}
}
