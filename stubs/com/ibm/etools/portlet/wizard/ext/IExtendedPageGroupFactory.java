// Stand-in for the host IDE: makes a portlet type's extra wizard pages.
package com.ibm.etools.portlet.wizard.ext;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public interface IExtendedPageGroupFactory {
	DataModelWizardPage[] createExtendedPages(IDataModel datamodel);
}
