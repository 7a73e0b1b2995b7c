// Stand-in for the host IDE: the advanced settings wizard page, without widgets: it reports the sections it shows.
package com.ibm.etools.portlet.wizard.ibm.internal.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public class AdvancedSettingsWizardPage extends DataModelWizardPage {
	/** Tells the page which sections to show. */
	public interface DisplayController {
		boolean isBPEnabled(IDataModel dModel);

		boolean isCacheEnabled(IDataModel dModel);

		boolean isCVEnabled(IDataModel dModel);

		boolean isWeb2Enabled(IDataModel dModel);
	}

	private DisplayController controller;

	public AdvancedSettingsWizardPage(IDataModel model, String pageName) {
		super(model, pageName);
	}

	public void setDisplayController(DisplayController controller) {
		this.controller = controller;
	}

	/** The sections that the controller lets the page show; all without one. */
	public List getSections() {
		List sections = new ArrayList();
		if (controller == null || controller.isBPEnabled(getDataModel()))
			sections.add("business process");
		if (controller == null || controller.isCacheEnabled(getDataModel()))
			sections.add("cache");
		if (controller == null || controller.isCVEnabled(getDataModel()))
			sections.add("credential vault");
		if (controller == null || controller.isWeb2Enabled(getDataModel()))
			sections.add("web 2.0");
		return sections;
	}
}
