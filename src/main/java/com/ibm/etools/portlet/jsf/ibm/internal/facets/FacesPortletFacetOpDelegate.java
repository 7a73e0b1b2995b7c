/*
 * Installs the facet by copying two runtime jars bundled with the plugin into the project's web
 * library folder, registering a portal faces context factory and variable resolver in
 * faces-config, and adding the locale configuration builder to the project. execute resolves the
 * bundled jar paths, opens input streams only for jars the project lacks, and writes them under
 * the component root. Only after those copies does it call updateFacesConfig and then
 * BuilderUtil.addBuilder. updateFacesConfig adds each entry only when its search finds no entry
 * with the same text.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.facets;

import com.ibm.etools.jsf.facesconfig.scheme.FacesConfigSchemeUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.portlet.jsf.ibm.FacesIBMPlugin;
import com.ibm.etools.portlet.jsf.internal.builder.BuilderUtil;
import com.ibm.etools.portlet.wizard.internal.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.jst.jsf.facesconfig.emf.ApplicationType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigFactory;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigPackage;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesContextFactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.FactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.VariableResolverType;
import org.eclipse.jst.jsf.facesconfig.util.FacesConfigArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class FacesPortletFacetOpDelegate implements IDelegate {
	// Private constants
	private static final String JSF_PORTLET_RUNTIME_JAR_NAME = "jsf-portlet.jar";
	private static final String JSF_PORTLET_WP_RUNTIME_JAR_NAME = "jsf-wp.jar";
	private static final String JSF_PORTLET_RUNTIME_JAR_LOC = "runtime/";

	private static final String PARAM_VALUE_WP4CONTEXTFACTORY = "com.ibm.faces.context.WPPortletFacesContextFactoryImpl";
	private static final String PARAM_VALUE_WP4VARIABLERESOLVER = "com.ibm.faces.application.WPPortletVariableResolver";
	/**
	 * Builder id passed to BuilderUtil.addBuilder; it must match the id under which the builder is
	 * registered.
	 */
	private static final String LOCALE_CONFIG_BUILDER = "com.ibm.etools.portlet.jsf.ibm.WPLocaleConfigBuilder";
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.wst.common.project.facet.core.IDelegate#execute(org.eclipse.core.resources.IProject,
	 *      org.eclipse.wst.common.project.facet.core.IProjectFacetVersion,
	 *      java.lang.Object, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
			throws CoreException {

		String sourceFilePathPortlet = null;
		String sourceFilePathWP = null;
		// Target paths are relative to the component's root folder, so prefixing WEBLIB places
		// each jar in the component's web library folder.
		String targetFilePathPortlet = WebArtifactEdit.WEBLIB.toString()+"/"+JSF_PORTLET_RUNTIME_JAR_NAME;
		String targetFilePathWP = WebArtifactEdit.WEBLIB.toString()+"/"+JSF_PORTLET_WP_RUNTIME_JAR_NAME;
		// Locate the runtime jar files bundled with the plugin
		try {
			// toFileURL gives a file-system URL for the bundle entry, so a java.io.File can be
			// opened on it. If an IOException occurs, the install fails.
			sourceFilePathPortlet = FileLocator.toFileURL(
					FileLocator.find(
							FacesIBMPlugin.getDefault().getBundle(),
							new Path(JSF_PORTLET_RUNTIME_JAR_LOC+JSF_PORTLET_RUNTIME_JAR_NAME), null))
					.getPath();
			sourceFilePathWP = FileLocator.toFileURL(
					FileLocator.find(
							FacesIBMPlugin.getDefault().getBundle(),
							new Path(JSF_PORTLET_RUNTIME_JAR_LOC+JSF_PORTLET_WP_RUNTIME_JAR_NAME), null))
							.getPath();
		} catch (IOException ioex) {
			// The IOException is wrapped in an ERROR status under the plugin's symbolic name, so
			// the facet framework reports it before anything has been written to the project.
			throw new CoreException(new Status(IStatus.ERROR, FacesIBMPlugin.getDefault().getBundle().getSymbolicName(), 0, ioex.toString(), ioex));
		}
		InputStream inputPortlet = null;
		InputStream inputWP = null;
			
		// Obtain the input stream for the file to copy
		IContainer libFolder = JsfProjectUtil.getWebInfLibFolder(project);
		// findMember returns null for a missing member; a jar already present is never
		// overwritten, because the checks below open a stream only for an absent jar.
		IResource portletJar = libFolder.findMember(JSF_PORTLET_RUNTIME_JAR_NAME);
		IResource wpJar =  libFolder.findMember(JSF_PORTLET_WP_RUNTIME_JAR_NAME);
		

		// Both opens share one try, so a missing portlet source file also skips the WP jar; the
		// exception is only printed, and execution continues with whatever streams were opened.
		try {
			if ((portletJar == null || ! portletJar.exists()) && sourceFilePathPortlet != null) {
				File sourceFile = new File(sourceFilePathPortlet);
				inputPortlet = new FileInputStream(sourceFile);
			}
			if ((wpJar == null || ! wpJar.exists()) && sourceFilePathWP != null) {
				File sourceFile = new File(sourceFilePathWP);
				inputWP = new FileInputStream(sourceFile);
			}
		} catch (FileNotFoundException fnex) {
			fnex.printStackTrace();
			// TODO throw exception?
		}
		
		IFile targetFilePortlet = null;
		IFile targetFileWP = null;
		// The jars are written through the component's underlying root folder, using the relative
		// target paths built above, rather than through libFolder.
		IContainer targetRootFolder = ComponentCore.createComponent(project)
				.getRootFolder().getUnderlyingFolder();
		try {
			if (inputPortlet != null) {
				targetFilePortlet = targetRootFolder.getFile(new Path(
						targetFilePathPortlet));
				// A CoreException from FileUtil.createFile passes through the finally block and
				// propagates out of execute.
				FileUtil.createFile(targetFilePortlet, inputPortlet, monitor);
			}
			if (inputWP != null) {
				targetFileWP = targetRootFolder.getFile(new Path(
						targetFilePathWP));
				FileUtil.createFile(targetFileWP, inputWP, monitor);
			}
		} finally {
			// The second jar's stream is still open when the first copy fails; closing it again
			// after its copy does no harm.
			try {
				if (inputWP != null)
					inputWP.close();
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}
		}
		
		// A failed copy ends the install above, so faces-config and the builder are left as they
		// were.
		updateFacesConfig(ComponentCore.createComponent(project), monitor);
		// The builder is added only after faces-config has been saved; if updateFacesConfig
		// throws, the builder is not added.
		BuilderUtil.addBuilder(project, LOCALE_CONFIG_BUILDER, monitor);
	}

    /**
     * Opens faces-config for write, ensures that the WP context factory and variable resolver
     * entries exist, and saves. The edit is disposed in finally, so the write model is released
     * even when an edit or the save throws.
     */
    private void updateFacesConfig(final IVirtualComponent comp, final IProgressMonitor monitor){
        FacesConfigArtifactEdit facesConfigArtifactEdit = FacesConfigSchemeUtil.getFacesConfigArtifactEditOtherForWrite(comp.getProject());
        FacesConfigType facesConfig = facesConfigArtifactEdit.getFacesConfig();

        boolean found = false;
        try {
        	FacesConfigFactory facesConfigFactory = FacesConfigPackage.eINSTANCE.getFacesConfigFactory();

        	List factories = facesConfig.getFactory(); 
        	// The inner break only leaves the current factory's list; the outer loop keeps
        	// scanning, which changes nothing because found stays true.
        	for (int i = 0; i < factories.size(); i++) {
        		FactoryType factory = (FactoryType)factories.get(i);
        		List contextFactories = factory.getFacesContextFactory();
        		for (int j = 0; j < contextFactories.size(); j++) {
        			FacesContextFactoryType contextFactory = (FacesContextFactoryType)contextFactories.get(j);
        			if (PARAM_VALUE_WP4CONTEXTFACTORY.equals(contextFactory.getTextContent())) {
        				found = true;                           
        				break;
        			}
        		}
        	}		
        	if (!found) {
        		FactoryType factory = null;
        		// The first non-null factory element is reused, so the context factory joins the
        		// existing factory settings; a new FactoryType is created only when the list is
        		// empty or holds only nulls.
        		for (int i = 0; i < factories.size(); i ++) {
        			factory = (FactoryType)factories.get(i);
        			if (factory != null)                   
        				break;
        		}
        		if (factory == null)                   
        			factory = facesConfigFactory.createFactoryType();
        		FacesContextFactoryType facesContextFactory = facesConfigFactory
        		.createFacesContextFactoryType();
        		facesContextFactory.setTextContent(PARAM_VALUE_WP4CONTEXTFACTORY);
        		factory.getFacesContextFactory().add(facesContextFactory);
        		facesConfig.getFactory().add(factory);                
        	}

        	EList applications = facesConfig.getApplication();
        	// The resolver always goes into the first application element, which is created here
        	// when the config has none. For example, a faces-config with neither a factory nor an
        	// application ends with one factory holding the context factory and one application
        	// holding the resolver.
        	if (applications.isEmpty()) {
        		applications.add(facesConfigFactory.createApplicationType());            
        	}

        	ApplicationType application = (ApplicationType)applications.get(0);
        	EList varResolvers = application.getVariableResolver();
        	found = false;
        	// Only the first application is searched, so a matching resolver in a later
        	// application element does not stop a new one from being added.
        	for (Iterator iter = varResolvers.iterator(); iter.hasNext();) {
        		VariableResolverType varResolver = (VariableResolverType) iter.next();
        		if (varResolver != null && varResolver.getTextContent().equals(PARAM_VALUE_WP4VARIABLERESOLVER)) {
        			found = true;                			
        			break;
        		}
        	}
        	if (!found) {
        		VariableResolverType variableResolver = facesConfigFactory.createVariableResolverType();
        		variableResolver.setTextContent(PARAM_VALUE_WP4VARIABLERESOLVER);
        		application.getVariableResolver().add(variableResolver);
        	}

        	// save runs only if every step above succeeded; an exception skips it, leaving the
        	// file with its previous content while dispose still runs.
        	facesConfigArtifactEdit.save(monitor);
        }
        finally {
        	facesConfigArtifactEdit.dispose();
        }
    }
}
