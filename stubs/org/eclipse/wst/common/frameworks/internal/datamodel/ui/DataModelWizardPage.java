// Stand-in for the host IDE: a wizard page over a data model, without widgets.
package org.eclipse.wst.common.frameworks.internal.datamodel.ui;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class DataModelWizardPage {
	private final IDataModel model;
	private final String name;

	public DataModelWizardPage(IDataModel model, String pageName) {
		this.model = model;
		this.name = pageName;
	}

	public IDataModel getDataModel() {
		return model;
	}

	public String getName() {
		return name;
	}
}
