/*
 * Data model for the Faces legacy portlet wizard. It decides which files the wizard generates,
 * sets defaults, validates the J2EE level and names the operation that runs on finish.
 * getPortletResourceEntries builds an optional portlet subclass entry plus one JSP entry per
 * supported HTML mode. It stores the JSP entries under INTERNAL_JSF_FILES, which getPropertyNames
 * registers so the model can hold it. FacesLegacyPortletCreationOperation later reads that list
 * back to create page code for each JSP.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard;

import com.ibm.etools.portlet.jsf.ibm.FacesIBMPlugin;
import com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates.FacesPortletConfigJSP;
import com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates.FacesPortletEditJSP;
import com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates.FacesPortletHelpJSP;
import com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates.FacesPortletViewJSP;
import com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates.PortletClass;
import com.ibm.etools.portlet.jsf.ibm.nls.FacesMsg;
import com.ibm.etools.portlet.wizard.ext.CommonPortletModeSupport;
import com.ibm.etools.portlet.wizard.ext.NamingConventions;
import com.ibm.etools.portlet.wizard.ext.PortletCreationResourceEntry;
import com.ibm.etools.portlet.wizard.ext.PortletDataModelUtil;
import com.ibm.etools.portlet.wizard.ext.PortletNameUtil;
import com.ibm.etools.portlet.wizard.ext.PortletTypeExtensionDataModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public class FacesLegacyPortletCreationDataModelProvider extends PortletTypeExtensionDataModelProvider implements IFacesLegacyPortletCreationDataModelProperties {

    /**
     * Builds the list in order: the custom class entry first, only when GENERATECUST is true, then
     * one JSP entry for each supported HTML mode.
     */
    protected PortletCreationResourceEntry[] getPortletResourceEntries() {
        List entries = new ArrayList();
        if (getBooleanProperty("IPortletTypeExtensionDataModelProperties.GENERATECUST")) { //$NON-NLS-1$
            PortletCreationResourceEntry subclass = new PortletCreationResourceEntry(true);
            subclass.setSourceContentTemplate(new PortletClass());
            // Dots in the package become folders; for example, package com.example.portlets with
            // class prefix MyPortlet gives com/example/portlets/MyPortlet.java.
            String pkgPath = PortletDataModelUtil.getStringProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.PACKAGE").replace('.', '/'); //$NON-NLS-1$
            String classPfx = PortletDataModelUtil.getStringProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.CLASSPFX"); //$NON-NLS-1$
            subclass.setTargetFilePath(pkgPath + '/' + classPfx + ".java");
            entries.add(subclass);
        }

        // Include the JSPs for every supported HTML mode, whether or not
        // "declare modes" was checked.
        CommonPortletModeSupport modeSupport = (CommonPortletModeSupport)PortletDataModelUtil.getProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.MODES"); //$NON-NLS-1$
        String[] modes = modeSupport.getSupportedModes("html");
        String namePfx = PortletDataModelUtil.getStringProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.PORTLET_NAME"); //$NON-NLS-1$
        // The name is normalised the same way in the operation's setPageConfig, so the JSP paths
        // built here match the page config params written there.
        namePfx = PortletNameUtil.getValidPortletIdentifier(namePfx);

        List jsfFiles = new ArrayList(1);
        for (int i = 0; i < modes.length; i++) {
            PortletCreationResourceEntry jsp = new PortletCreationResourceEntry(false);
            // view, edit, help and config each get their own JSP template, and only the view JSP
            // is revealed on finish; any other mode name still gets an entry and a target path,
            // with no template set here.
            if (modes[i].equals("view"))
            {
                jsp.setSourceContentTemplate(new FacesPortletViewJSP());
                jsp.setRevealOnFinish(true);
            }
            else if (modes[i].equals("edit"))
                jsp.setSourceContentTemplate(new FacesPortletEditJSP());
            else if (modes[i].equals("help"))
                jsp.setSourceContentTemplate(new FacesPortletHelpJSP());
            else if (modes[i].equals("config"))
                jsp.setSourceContentTemplate(new FacesPortletConfigJSP());
            jsp.setTargetFilePath(NamingConventions.getJSPName(namePfx, modes[i]) + ".jsp");
            entries.add(jsp);
            jsfFiles.add(jsp);
        }
        // Only the JSP entries are recorded, not the class entry, so the operation's page code
        // step walks just the pages.
        model.setProperty(INTERNAL_JSF_FILES, jsfFiles);

        return (PortletCreationResourceEntry[])entries.toArray(new PortletCreationResourceEntry[entries.size()]);
    }

    // override here to add our operation.
    public IDataModelOperation getDefaultOperation() {
        return new FacesLegacyPortletCreationOperation(getDataModel());
    }

    /**
     * Credential vault handling defaults to off; every other property takes the superclass
     * default.
     */
    public Object getDefaultProperty(String propertyName) {
        if ("IPortletTypeExtensionDataModelProperties.cvHandling".equals(propertyName)) { //$NON-NLS-1$
            return Boolean.FALSE;
        }
        return super.getDefaultProperty(propertyName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider#getPropertyNames()
     */
    public Set getPropertyNames() {
        Set propertyNames = super.getPropertyNames();
        // Registering the key lets the data model hold the JSP list that getPortletResourceEntries
        // sets on it.
        propertyNames.add(INTERNAL_JSF_FILES);
        return propertyNames;
    }

    /**
     * Only the J2EE version property gets the extra check. Versions compare as integers, so 12 is
     * rejected with an error while 13 or 14 falls through to the superclass validation.
     */
    public IStatus validate(String name) {
        if ("IJ2EEProjectServerTargetDataModelProperties.J2EE_VERSION_ID".equals(name)) { //$NON-NLS-1$
            // we don't support J2EE 1.2
            int j2eeVersion = PortletDataModelUtil.getIntProperty(getDataModel(), name);
            if (j2eeVersion < 13) {
                return new Status(IStatus.ERROR, FacesIBMPlugin.getDefault().getBundle().getSymbolicName(), -1,
                        FacesMsg.Error_NotJ2EE13, null);
            }
        }
        return super.validate(name);
    }

    protected boolean isGenerateCustomPortletClassByDefault() {
        return false;
    }

    protected String getDefaultPortletSuperClass() {
        return "com.ibm.faces.webapp.WPFacesGenericPortlet"; //$NON-NLS-1$
    }

    public String[] getDefaultContentTypes() {
        return new String[] {"html"}; //$NON-NLS-1$
    }

}
