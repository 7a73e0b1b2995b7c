/*
 * Facet id and version strings for the ibmportlet.faces facet; the facet provider selects
 * VERSION_10 for portlet types other than JSR168 and JSR286.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.facets;

public interface IWPSFacesPortletFacetConstants {
	public static final String FACET_ID = "ibmportlet.faces";
	public static final String VERSION_10 = "1.0";
	public static final String VERSION_LATEST = "2.0";
}
