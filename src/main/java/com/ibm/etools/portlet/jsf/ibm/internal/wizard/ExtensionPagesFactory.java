/*
 * Supplies one extra advanced settings page to the Faces legacy portlet wizard. A single display
 * controller is shared by every page this factory creates. It turns on the BP and CV options and
 * turns off the cache and Web2 options, whatever the data model holds.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard;

import com.ibm.etools.portlet.wizard.ext.IExtendedPageGroupFactory;
import com.ibm.etools.portlet.wizard.ibm.internal.ui.AdvancedSettingsWizardPage;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public class ExtensionPagesFactory implements IExtendedPageGroupFactory {

    /**
     * Every method ignores its data model and returns a constant, so the option choice is fixed
     * for every portlet this wizard creates.
     */
    private AdvancedSettingsWizardPage.DisplayController controller = new AdvancedSettingsWizardPage.DisplayController() {

        public boolean isBPEnabled(IDataModel dModel) {
            return true;
        }

        public boolean isCacheEnabled(IDataModel dModel) {
            return false;
        }

        public boolean isCVEnabled(IDataModel dModel) {
            return true;
        }

        public boolean isWeb2Enabled(IDataModel dModel) {
            return false;
        }
    };

    /**
     * Each call builds a new page bound to the given data model and attaches the shared
     * controller.
     */
    public DataModelWizardPage[] createExtendedPages(IDataModel datamodel) {
        AdvancedSettingsWizardPage advancedPage = new AdvancedSettingsWizardPage(datamodel, "legacy.faces.advanced"); //$NON-NLS-1$
        advancedPage.setDisplayController(controller);
        return new DataModelWizardPage[] {advancedPage};
    }
}
