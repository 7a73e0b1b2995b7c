/*
 * Runs when the Faces legacy portlet wizard finishes and reads the shared IDataModel in model
 * throughout. execute first creates page code for each generated JSP listed under
 * INTERNAL_JSF_FILES that exists. It then edits the project's other faces-config to register the
 * portal Faces context factory and variable resolver, plus an SDO property resolver when BP is
 * enabled on a 6.1 portal runtime. Last, it opens the portlet deployment model for write and adds
 * a page config param per mode to the matching concrete portlet. It optionally enables the
 * credential vault on the matching abstract portlet, then saves and disposes the edit.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard;

import com.ibm.etools.jsf.facesconfig.scheme.FacesConfigSchemeUtil;
import com.ibm.etools.jsf.pagecode.api.CodeBehindPreferences;
import com.ibm.etools.jsf.pagecode.api.CodeBehindUtil;
import com.ibm.etools.jsf.support.wizard.WizardUtil;
import com.ibm.etools.portal.model.wps.ConcretePortlet;
import com.ibm.etools.portal.model.wps.ConcretePortletApp;
import com.ibm.etools.portal.model.wps.ConfigParam;
import com.ibm.etools.portal.model.wps.Portlet;
import com.ibm.etools.portal.model.wps.PortletAppDef;
import com.ibm.etools.portal.model.wps.PortletapplicationFactory;
import com.ibm.etools.portlet.PortletArtifactEdit;
import com.ibm.etools.portlet.credentialvault.jsf.FacesCredentialVaultEnableOperation;
import com.ibm.etools.portlet.credentialvault.model.ICVEntryInfo;
import com.ibm.etools.portlet.jsf.ibm.FacesIBMPlugin;
import com.ibm.etools.portlet.jsf.ibm.nls.FacesUI;
import com.ibm.etools.portlet.wizard.ext.CommonPortletModeSupport;
import com.ibm.etools.portlet.wizard.ext.NamingConventions;
import com.ibm.etools.portlet.wizard.ext.PortletCreationResourceEntry;
import com.ibm.etools.portlet.wizard.ext.PortletDataModelUtil;
import com.ibm.etools.portlet.wizard.ext.PortletNameUtil;
import com.ibm.etools.portlet.wizard.ibm.ext.CVUtil;
import com.ibm.etools.portlet.wizard.ibm.ext.CredentialVaultEntryInfo;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.jsf.facesconfig.emf.ApplicationType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigFactory;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigPackage;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesContextFactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.FactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.PropertyResolverType;
import org.eclipse.jst.jsf.facesconfig.emf.VariableResolverType;
import org.eclipse.jst.jsf.facesconfig.util.FacesConfigArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

public class FacesLegacyPortletCreationOperation extends AbstractDataModelOperation {

    /**
     * These class names are written as faces-config text content, and lookups compare them with
     * equals, so existing entries are recognised only on an exact match.
     */
    private static final String PARAM_VALUE_WP4CONTEXTFACTORY = "com.ibm.faces.context.WPPortletFacesContextFactoryImpl"; //$NON-NLS-1$

    private static final String PARAM_VALUE_WP4VARIABLERESOLVER = "com.ibm.faces.application.WPPortletVariableResolver"; //$NON-NLS-1$

    private static final String PARAM_VALUE_AJAXFACTORY = "com.ibm.faces.context.AjaxFacesContextFactory"; //$NON-NLS-1$

    public FacesLegacyPortletCreationOperation() {
        super();
    }

    public FacesLegacyPortletCreationOperation(IDataModel model) {
        super(model);
    }

    public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        return null;
    }

    public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        return null;
    }

    /**
     * Steps run in order: page code, then faces-config, then the portlet model. The faces-config
     * is saved before the portlet model is opened, so a failure in the later step leaves the
     * earlier file changes in place.
     */
    public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        createPageCodeFile();
        updateFacesConfig(monitor);
        IVirtualComponent module = ComponentCore.createComponent(PortletDataModelUtil.getTargetProject(model));
        // Opened for write, so it must be disposed; the finally block below does that even when a
        // step throws.
        PortletArtifactEdit artifact = PortletArtifactEdit.getPortletArtifactEditForWrite(module);
        try {
            // With no matching concrete portlet, no page config params are added, but the
            // credential vault step still runs.
            ConcretePortlet targetPortlet = findTargetPortlet((PortletAppDef)artifact.getPortletAppModel());
            if (targetPortlet != null)
                setPageConfig(targetPortlet);

            if (PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.CV_ENABLE")) { //$NON-NLS-1$
                // A single credential vault slot is built from the slot name and type chosen in
                // the wizard.
                ICVEntryInfo[] cvInfo = new ICVEntryInfo[1];

                String slotname = PortletDataModelUtil.getStringProperty(model, "IPortletAPIExtensionDataModelProperties.CV_SLOT_NAME"); //$NON-NLS-1$
                int type = PortletDataModelUtil.getIntProperty(model, "IPortletAPIExtensionDataModelProperties.CV_SLOT_TYPE"); //$NON-NLS-1$
                cvInfo[0] = new CredentialVaultEntryInfo(slotname, type);
                Portlet portlet = findTargetAbstractPortlet((PortletAppDef)artifact.getPortletAppModel());
                if (portlet != null) {
                    String namePfx = PortletDataModelUtil.getStringProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.PORTLET_NAME"); //$NON-NLS-1$
                    namePfx = PortletNameUtil.getValidPortletIdentifier(namePfx);
                    boolean password = PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.CV_SHOW_PASSWORD"); //$NON-NLS-1$
                    // CVUtil.getJSPFiles is given the model and the same normalised portlet name
                    // used to name the generated JSPs.
                    AbstractOperation op = new FacesCredentialVaultEnableOperation(FacesUI.FacesLegacyPortletCreationOperation_0, cvInfo, null, CVUtil.getJSPFiles(model, namePfx), portlet, module.getProject(), password);
                    op.execute(monitor, info);
                }

            }

            // Writes the portlet model changes made above; it is not reached if an earlier step
            // threw.
            artifact.saveIfNecessary(monitor);
        } finally {
            if (artifact != null)
                artifact.dispose();
        }

        return OK_STATUS;
    }

    /**
     * Edits the other faces-config, not the main one, in three steps: context factory placement,
     * variable resolver, and optional SDO property resolver. Each step adds its entry only when no
     * entry with equal text exists, so a second run adds no duplicates.
     */
    private void updateFacesConfig(IProgressMonitor monitor) {
        IVirtualComponent comp = ComponentCore.createComponent(PortletDataModelUtil.getTargetProject(model));
        // we use the Other faces-config
        FacesConfigArtifactEdit facesConfigArtifactEdit  = FacesConfigSchemeUtil.getFacesConfigArtifactEditOtherForWrite(comp.getProject());
        FacesConfigType facesConfig = facesConfigArtifactEdit.getFacesConfig();
        try {

            FacesConfigFactory facesConfigFactory = FacesConfigPackage.eINSTANCE.getFacesConfigFactory();
            boolean found=false;
            FactoryType factory;
            FacesContextFactoryType contextFactory;
            FacesContextFactoryType facesContextFactory;
            String contextFactoryName;
            int ajaxFactoryIndex=-1;
            int contextFactoryIndex=-1;
           
            // locate the WP context factory, if it exists
            List factories = facesConfig.getFactory();
            // Searches every factory element. The inner break ends only that factory's scan, so
            // when several factories hold the WP factory, the index kept is from the last one.
            for (int i=0; i<factories.size(); i++) {
                factory = (FactoryType) factories.get(i);
                List contextFactories = factory.getFacesContextFactory();
                for (int j=0; j<contextFactories.size(); j++) {
                    contextFactory = (FacesContextFactoryType)contextFactories.get(j);
                    if (contextFactory != null) {
                        contextFactoryName = contextFactory.getTextContent();
                        if (PARAM_VALUE_WP4CONTEXTFACTORY.equals(contextFactoryName)) {
                            found=true;
                            contextFactoryIndex = j;
                            break;
                        }
                    }    
                }
            }
            
                // Finds the Ajax context factory index the same way, whether or not the WP factory
                // was found.
                for (int i=0; i<factories.size(); i++) {
                    factory = (FactoryType)factories.get(i);
                    List contextFactories = factory.getFacesContextFactory();
                    for (int j=0; j<contextFactories.size(); j++) {
                        contextFactory = (FacesContextFactoryType)contextFactories.get(j);
                        System.out.println(contextFactory.getTextContent());
                        if (PARAM_VALUE_AJAXFACTORY.equals(contextFactory.getTextContent())) {
                            ajaxFactoryIndex=j;
                            break;
                        }
                    }
                }
                // check whether the ajax context factory exists and comes after WP context factory
                // if it exists, then it is illegal; move the ajax context factory before the wp context factory
                if (ajaxFactoryIndex != -1 && contextFactoryIndex != -1 && ajaxFactoryIndex > contextFactoryIndex) {
                    for (int i=0; i<factories.size(); i++) {
                        factory = (FactoryType)factories.get(i);
                        EList contextFactories = factory.getFacesContextFactory();
                        // Both positions are checked against each factory's own list, so only a
                        // factory holding Ajax and WP at those positions is reordered; a shorter
                        // factory is skipped.
                        if (ajaxFactoryIndex < contextFactories.size() &&
                            ((FacesContextFactoryType)contextFactories.get(ajaxFactoryIndex)).getTextContent().equals(PARAM_VALUE_AJAXFACTORY) && 
                            ((FacesContextFactoryType)contextFactories.get(contextFactoryIndex)).getTextContent().equals(PARAM_VALUE_WP4CONTEXTFACTORY)) {
                            // EList.move(newPosition, oldPosition) moves the WP entry to the Ajax
                            // position and shifts Ajax one place earlier. For [WP, X, Ajax],
                            // indexes 0 and 2 give [X, Ajax, WP], so Ajax now comes before WP.
                            contextFactories.move(ajaxFactoryIndex, contextFactoryIndex);
                        }
                    }
                }
                
                // When no WP context factory exists, a new factory element holding only it is
                // appended.
                if (!found) {
                    factory = facesConfigFactory.createFactoryType();
                    facesContextFactory = facesConfigFactory.createFacesContextFactoryType();
                    facesContextFactory.setTextContent(PARAM_VALUE_WP4CONTEXTFACTORY);
                    factory.getFacesContextFactory().add(facesContextFactory);
                    facesConfig.getFactory().add(factory);
                }
                
                // Resolvers go into the first application element, which is created if there is
                // none.
                EList applications = facesConfig.getApplication();
                if (applications.isEmpty()) {
                    applications.add(facesConfigFactory.createApplicationType());
                }
                ApplicationType application = (ApplicationType) applications.get(0);
                EList varResolvers = application.getVariableResolver();                    
                found = false;
                for (Iterator iter = varResolvers.iterator(); iter.hasNext();) {
                    VariableResolverType varResolver = (VariableResolverType)iter.next();
                    if (varResolver != null) {
                        if (varResolver.getTextContent().equals(PARAM_VALUE_WP4VARIABLERESOLVER)) {
                           found = true;
                           break;
                        }   
                    }
                }
                if (!found) {  
                    VariableResolverType variableResolver = facesConfigFactory.createVariableResolverType();
                    variableResolver.setTextContent(PARAM_VALUE_WP4VARIABLERESOLVER); 
                    application.getVariableResolver().add(variableResolver);
                }
                
                // The SDO property resolver is added only when BP is enabled and the target
                // runtime has the 6.1 portal component.
                if (PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.BP_ENABLE") && isWP61()) { //$NON-NLS-1$
                    // Add the Prop res
                    found=false;
                    List existing = application.getPropertyResolver();
                    Iterator itr = existing.iterator();
                    while (itr.hasNext()) {
                        PropertyResolverType one = (PropertyResolverType) itr.next();
                        if (one != null) {
                            if (one.getTextContent().equals("com.ibm.faces.sdo.bp.SDOPropertyResolver")) { //$NON-NLS-1$
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        PropertyResolverType sdoResolver = facesConfigFactory.createPropertyResolverType();
                        sdoResolver.setTextContent("com.ibm.faces.sdo.bp.SDOPropertyResolver"); //$NON-NLS-1$
                        application.getPropertyResolver().add(sdoResolver);
                    }
                    
                }
                
                
            // Saving happens only if every step above completes; dispose runs either way.
            facesConfigArtifactEdit.save( monitor );
        } finally {
            facesConfigArtifactEdit.dispose();
        }
    }

    /**
     * Returns true only when the portal runtime component type is defined and one of the target
     * runtime's components has exactly its 6.1 version; otherwise it returns false.
     */
    private boolean isWP61() {
        boolean isWP61=false;
        IRuntime target = PortletDataModelUtil.getTargetRuntime(model);
        String wpsID = "com.ibm.etools.portal.runtime";
        if (RuntimeManager.isRuntimeComponentTypeDefined(wpsID)) {
            IRuntimeComponentType wpsComp = RuntimeManager.getRuntimeComponentType(wpsID);
            IRuntimeComponentVersion wps61Comp = wpsComp.getVersion("6.1");
        
            List comps = target.getRuntimeComponents();
            Iterator itr = comps.iterator();
            while (itr.hasNext()) {
                IRuntimeComponent comp = (IRuntimeComponent) itr.next();
                if (comp.getRuntimeComponentVersion().equals(wps61Comp)) {
                    isWP61=true;
                    break;
                }
            }
        }
        
        return isWP61;
    }
    
    /**
     * Matches the concrete portlet whose href equals CPHREF. The break leaves only the inner loop,
     * so a match in a later concrete app overrides an earlier one, and null is returned when none
     * match.
     */
    private ConcretePortlet findTargetPortlet(PortletAppDef portletModel) {
        String concreteHref = PortletDataModelUtil.getStringProperty(model, "ILegacyPortletCreationDataModelProperties.CPHREF"); //$NON-NLS-1$
        List concretePortletApps = portletModel.getConcretePortletApps();
        ConcretePortlet targetPortlet = null;
        for (int i = 0; i < concretePortletApps.size(); i++) {
            ConcretePortletApp concretePortletApp = (ConcretePortletApp)concretePortletApps.get(i);
            List concretePortlets = concretePortletApp.getConcretePortlets();
            for (int j = 0; j < concretePortlets.size(); j++) {
                ConcretePortlet concretePortlet = (ConcretePortlet)concretePortlets.get(j);
                if (concretePortlet.getHref().equals(concreteHref)) {
                    targetPortlet = concretePortlet;
                    break;
                }
            }
        }
        return targetPortlet;
    }

    /**
     * Returns the first abstract portlet whose href equals APHREF, or null when none does.
     */
    private Portlet findTargetAbstractPortlet(PortletAppDef portletModel) {
        String portletHref = PortletDataModelUtil.getStringProperty(model, "ILegacyPortletCreationDataModelProperties.APHREF"); //$NON-NLS-1$
        List abstractPortlets = portletModel.getPortletApp().getPortlets();
        Portlet targetPortlet = null;
        for (int i = 0; i < abstractPortlets.size(); i++) {
            Portlet portlet = (Portlet)abstractPortlets.get(i);
            if (portlet.getHref().equals(portletHref)) {
                targetPortlet = portlet;
                break;
            }
        }
        return targetPortlet;
    }

    /**
     * Builds the wizard operation for the JSF HTML tag library namespace on the target project and
     * runs it with no info adapter. An ExecutionException is logged rather than rethrown.
     */
    private void runBaseJSFOperation(IProgressMonitor monitor) {
        // execute the base and take the op that it is going to execute
        IProject project = PortletDataModelUtil.getTargetProject(model);
        AbstractDataModelOperation op = WizardUtil.buildWizardOperation("http://java.sun.com/jsf/html", project); //$NON-NLS-1$
        try {
            op.execute(monitor, null);
        } catch (ExecutionException e) {
            FacesIBMPlugin.getLogger().log(e.toString());
        }
    }

    /**
     * Does nothing when code-behind generation is turned off in preferences. Otherwise it resolves
     * each JSP entry's target path against the web module's root folder and creates page code only
     * for files that exist.
     */
    private void createPageCodeFile() {
        if (CodeBehindPreferences.isSupressCodebehindGeneration()) {
            return;
        } else {
            IVirtualComponent module = ComponentCore.createComponent(PortletDataModelUtil.getTargetProject(model));
            IContainer rootFolder = module.getRootFolder().getUnderlyingFolder();
            List jsfFiles = (List)model.getProperty(IFacesLegacyPortletCreationDataModelProperties.INTERNAL_JSF_FILES);
            for (int i = 0; i < jsfFiles.size(); i++) {
                PortletCreationResourceEntry entry = (PortletCreationResourceEntry)jsfFiles.get(i);
                IFile file = rootFolder.getFile(new Path(entry.getTargetFilePath()));
                if (file.exists())
                    CodeBehindUtil.createPageCodeFile(file);
            }
        }
    }

    /**
     * Adds one config param per supported HTML mode. For example, mode view gives the name
     * com.ibm.faces.portlet.page.view and the value '/' plus the view JSP name plus .jsp, which is
     * the root-relative path the provider used for that JSP. Params are appended without checking
     * for existing ones.
     */
    private void setPageConfig(ConcretePortlet targetPortlet) {
        // add a ConfigParam naming the JSP for each supported mode
        CommonPortletModeSupport modeSupport = (CommonPortletModeSupport)PortletDataModelUtil.getProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.MODES"); //$NON-NLS-1$
        String[] modes = modeSupport.getSupportedModes("html"); //$NON-NLS-1$
        PortletapplicationFactory factory = PortletapplicationFactory.eINSTANCE;
        String namePfx = PortletDataModelUtil.getStringProperty(getDataModel(), "IPortletAPIExtensionDataModelProperties.PORTLET_NAME"); //$NON-NLS-1$
        namePfx = PortletNameUtil.getValidPortletIdentifier(namePfx);
        for (int i = 0; i < modes.length; i++) {
            ConfigParam param = factory.createConfigParam();
            param.setParamName("com.ibm.faces.portlet.page." + modes[i]); //$NON-NLS-1$
            param.setParamValue('/' + NamingConventions.getJSPName(namePfx, modes[i]) + ".jsp"); //$NON-NLS-1$
            targetPortlet.getConfigParams().add(param);
        }
    }

}
