/*
 * Gives the facet install data model ibmportlet.faces as its default FACET_ID; every other
 * property falls back to the inherited defaults.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.facets;

import org.eclipse.wst.common.componentcore.datamodel.FacetInstallDataModelProvider;

public class WPSFacesPortletFacetInstallDataModelProvider extends FacetInstallDataModelProvider {
	@Override
	public Object getDefaultProperty(String propertyName) {
		if (propertyName.equals(FACET_ID)) {
			return IWPSFacesPortletFacetConstants.FACET_ID;
		}
		return super.getDefaultProperty(propertyName);
	}		
}
