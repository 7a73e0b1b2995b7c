// Stand-in for the host IDE: the base of facet install configs.
package org.eclipse.wst.common.componentcore.datamodel;

import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

public class FacetInstallDataModelProvider extends AbstractDataModelProvider implements IActionConfigFactory {
	public static final String FACET_ID = "IFacetDataModelProperties.FACET_ID";

	/**
	 * Only FACET_ID is declared here; the host's provider also declares the project name and facet
	 * version.
	 */
	public Set getPropertyNames() {
		Set names = super.getPropertyNames();
		names.add(FACET_ID);
		return names;
	}

	public Object create() {
		return DataModelFactory.createDataModel(this);
	}
}
