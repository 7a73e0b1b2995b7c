/*
 * Configures an IBM portlet web project for JSF by overriding the before-copy and after-copy hooks
 * of RiWizardOperation. isCorrectOperation makes the operation apply only to projects with the
 * "ibmportlet.base" facet. Before the copy, the hook adjusts which bundled jars are mapped into
 * WEB-INF/lib, keeping the RI jars only on a 5.1 portal runtime. After the copy, it registers the
 * listener, one context param and, if none exists, a Faces servlet, then adds a portlet variable
 * resolver to faces-config.xml.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard;

import com.ibm.etools.jsf.facesconfig.scheme.FacesConfigSchemeUtil;
import com.ibm.etools.jsf.ri.wizard.RiWizardOperation;
import com.ibm.etools.jsf.util.JsfProjectUtil;
import com.ibm.etools.jsf.util.constants.JsfContextParams;
import com.ibm.etools.portlet.jsf.FacesPortletPlugin;
import com.ibm.etools.portlet.jsf.ibm.FacesIBMPlugin;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.jst.javaee.web.Servlet;
import org.eclipse.jst.jsf.facesconfig.emf.ApplicationType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigFactory;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigPackage;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigType;
import org.eclipse.jst.jsf.facesconfig.emf.VariableResolverType;
import org.eclipse.jst.jsf.facesconfig.util.FacesConfigArtifactEdit;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

public class FacesLegacyPortletRiWizardOperation extends RiWizardOperation {

	/**
	 * Registered unconditionally by doAfterResourceCopy through defineListener.
	 */
	private static final String LISTENER_CLASS = "com.sun.faces.config.ConfigureListener"; //$NON-NLS-1$

	/**
	 * Paths inside the JSF RI bundle; doBeforeResourceCopy removes these jars from the copy
	 * mapping unless the runtime is portal 5.1.
	 */
	private static final String IMPL_JAR = "/runtime/jsf-impl.jar"; //$NON-NLS-1$
	private static final String COMMONS_DIGESTER = "/lib/commons-digester.jar"; //$NON-NLS-1$
	private static final String COMMONS_BEANUTILS = "/lib/commons-beanutils.jar"; //$NON-NLS-1$
	private static final String COMMONS_COLLECTIONS = "/lib/commons-collections.jar"; //$NON-NLS-1$
	/**
	 * File names looked up under JSF_PORTLET_RUNTIME_JAR_LOC in the FacesIBMPlugin bundle.
	 */
	private static final String JSF_PORTLET = "jsf-portlet.jar"; //$NON-NLS-1$
	private static final String JSF_WP = "jsf-wp.jar"; //$NON-NLS-1$
/** ID of the JSF RI plugin **/
private static final String RUNTIME_PLUGIN = "com.ibm.etools.jsf.ri"; //$NON-NLS-1$
	/**
	 * Joined with a jar name to form the bundle path, e.g. "runtime/" + "jsf-wp.jar" gives
	 * "runtime/jsf-wp.jar".
	 */
	private static final String JSF_PORTLET_RUNTIME_JAR_LOC = "runtime/"; //$NON-NLS-1$

	/**
	 * Text content of the variable-resolver element; updateFacesConfig adds it only when no
	 * resolver with exactly this text exists.
	 */
	private static final String PARAM_VALUE_WP4VARIABLERESOLVER = "com.ibm.faces.application.WPPortletVariableResolver"; //$NON-NLS-1$

	/**
	 * Used only when the web app has no servlet whose class is SERVLET_CLASS.
	 */
	private static final String SERVLET_CLASS = "javax.faces.webapp.FacesServlet"; //$NON-NLS-1$
	private static final String SERVLET_NAME = "Faces Servlet"; //$NON-NLS-1$
	private static final String SERVLET_MAPPING = "/faces/*"; //$NON-NLS-1$

	/*
	 * @see RiWizardOperation#doAfterResourceCopy(IProgressMonitor)
	 */
	protected void doAfterResourceCopy(IProgressMonitor monitor) {
		// Define listener and context param
		defineListener(LISTENER_CLASS);
		// Only the LOAD_FACES_CONFIG_AT_STARTUP entry is taken from the WAS parameter set; if that
		// set lacks it, no context param is defined.
		JsfContextParams.ContextParam[] contextParams = JsfContextParams.WAS_IMPL_CONTEXT_PARAMS;
		for (int i = 0; i < contextParams.length; i++){
			if (contextParams[i].getName().equals("com.ibm.ws.jsf.LOAD_FACES_CONFIG_AT_STARTUP")){ //$NON-NLS-1$
				defineContextParams(new JsfContextParams.ContextParam[]{contextParams[i]});
				break;
			}
		}
		
		//Define a Servlet
		IVirtualComponent module=ComponentCore.createComponent(getTargetProject());
		// Read-only edit used just to scan existing servlets; it is disposed before defineServlet
		// is called.
		WebArtifactEdit webEdit=WebArtifactEdit.getWebArtifactEditForRead(module);
		List servlets=webEdit.getWebApp().getServlets();
		String servletName=null;
		for(int i=0; i<servlets.size(); i++){
			Servlet servlet=(Servlet)servlets.get(i);
			if (SERVLET_CLASS.equals(servlet.getServletClass())){
				servletName=servlet.getServletName();
				break;
			}
		}
		webEdit.dispose();
		// A FacesServlet already declared under any name suppresses the new definition; otherwise
		// it is added with load-on-startup "1".
		if (servletName==null){
			defineServlet(SERVLET_NAME, SERVLET_CLASS, SERVLET_MAPPING, "1"); //$NON-NLS-1$
		}
		
		// Failures are logged rather than rethrown, so the rest of the wizard still completes.
		try{//Update faces-config.xml
			updateFacesConfig(module, new NullProgressMonitor());
		}catch(ExecutionException e){
			FacesPortletPlugin.getLogger().log(e);
		}catch(MalformedTreeException e){
			FacesPortletPlugin.getLogger().log(e);
		}		
	}

	/*
	 * @see RiWizardOperation#doBeforeResourceCopy(IProgressMonitor)
	 */
	@Override
	protected void doBeforeResourceCopy(IProgressMonitor monitor) {
		// The superclass sets up the default mappings first, so the removals below have entries to
		// act on.
		super.doBeforeResourceCopy(monitor);
	
		boolean is51 = false;
		try {
			IContainer libFolder = JsfProjectUtil.getWebInfLibFolder(getTargetProject());
			// jsf-portlet.jar is mapped only when the project already has one in WEB-INF/lib, so
			// the bundled copy overwrites the existing one.
			IResource jar = libFolder.findMember(JSF_PORTLET);
			
			if (null != jar && jar.exists()) {
				URL jarUrl = FileLocator.find(FacesIBMPlugin.getDefault().getBundle(), new Path(JSF_PORTLET_RUNTIME_JAR_LOC + JSF_PORTLET), null);
				String fileName = FileLocator.toFileURL(jarUrl).getPath();
				
				// Target is the WEBLIB path in directory form, with a trailing slash added.
				String target_loc = WebArtifactEdit.WEBLIB.toString() + '/';
				addWizardDirectoryMapping(fileName, target_loc);
			}
			//Add JSF-WP.jar
			URL jarUrl = FileLocator.find(FacesIBMPlugin.getDefault().getBundle(), new Path(JSF_PORTLET_RUNTIME_JAR_LOC + JSF_WP), null);
			String fileName = FileLocator.toFileURL(jarUrl).getPath();
			
			String target_loc = WebArtifactEdit.WEBLIB.toString() + '/';
			addWizardDirectoryMapping(fileName, target_loc);

		} catch (IOException e) {
			FacesPortletPlugin.getLogger().log(e);
		}
		
		try {
			// is51 becomes true only if some component of type "com.ibm.etools.portal.runtime" has
			// version string exactly "5.1"; a missing primary runtime leaves it false.
			IRuntime runtime = ProjectFacetsManager.create(getTargetProject()).getPrimaryRuntime();
			if(null != runtime) {
				Iterator componentsIter = runtime.getRuntimeComponents().iterator();
				while(componentsIter.hasNext()) {
					IRuntimeComponent component = (IRuntimeComponent) componentsIter.next();
					if("com.ibm.etools.portal.runtime".equals(component.getRuntimeComponentType().getId()) //$NON-NLS-1$
							&& "5.1".equals(component.getRuntimeComponentVersion().getVersionString())) { //$NON-NLS-1$
						//On 5.1, the JSF RI jars are kept
						is51 = true;
					}
				}
			}
			
			// Each of the four RI jars is looked up separately; a jar not found in the bundle is
			// skipped, and the others are still removed.
			if(!is51) { 
				URL jarURL = FileLocator.find(Platform.getBundle(RUNTIME_PLUGIN), new Path(IMPL_JAR),null);
				if ( jarURL != null) {
					String fileName = FileLocator.toFileURL(jarURL).getPath();
					removeWizardDirectoryMapping(fileName);
				}
				
				//Remove commons-digester.jar
				jarURL = FileLocator.find(Platform.getBundle(RUNTIME_PLUGIN), new Path(COMMONS_DIGESTER),null);
				if ( jarURL != null) {
					String fileName = FileLocator.toFileURL(jarURL).getPath();
					removeWizardDirectoryMapping(fileName);
				}
				//Remove commons-beanutils.jar
				jarURL = FileLocator.find(Platform.getBundle(RUNTIME_PLUGIN), new Path(COMMONS_BEANUTILS),null);
				if ( jarURL != null) {
					// Resolves the same URL as jarURL a second time.
					String fileName = FileLocator.toFileURL(FileLocator.find(Platform.getBundle(RUNTIME_PLUGIN), new Path(COMMONS_BEANUTILS),null)).getPath();
					removeWizardDirectoryMapping(fileName);
				}
				//Remove commons-collections.jar
				jarURL = FileLocator.find(Platform.getBundle(RUNTIME_PLUGIN),new Path(COMMONS_COLLECTIONS),null);
				if ( jarURL != null) {
					String fileName = FileLocator.toFileURL(jarURL).getPath();
					removeWizardDirectoryMapping(fileName);
				}
			}
		} catch (IOException e) {			
			// An IOException on one jar aborts the removal of the jars after it.
			FacesPortletPlugin.getLogger().log(e);
		} catch (CoreException e) {
			FacesPortletPlugin.getLogger().log(e);
		}

	}

	/*
	 * @see RiWizardOperation#isCorrectOperation()
	 */
	public boolean isCorrectOperation() {
		
		// Returns true only when the facet is present; a CoreException from facet lookup is logged
		// and yields false.
		try {
			final IFacetedProject facetedProject = ProjectFacetsManager.create(getTargetProject());
			final IProjectFacet ibmFacet = ProjectFacetsManager.getProjectFacet("ibmportlet.base");	//$NON-NLS-1$
			
			if(facetedProject.hasProjectFacet(ibmFacet)) {
				return true;
			}
			else {
				return false;
			}			
		} catch (CoreException e) {			
			FacesPortletPlugin.getLogger().log(e);
		}			
		
		return false;
	}

	/**
	 * Opens faces-config for writing, ensures a first application element exists, appends the WP
	 * variable resolver if absent, and saves.
	 */
	private void updateFacesConfig(IVirtualComponent comp, IProgressMonitor monitor) throws ExecutionException{
		FacesConfigArtifactEdit facesConfigArtifactEdit = null;
		FacesConfigType facesConfig = null;
		try {
			facesConfigArtifactEdit = FacesConfigSchemeUtil.getFacesConfigArtifactEditOtherForWrite(comp.getProject());
			facesConfig = facesConfigArtifactEdit.getFacesConfig();
			//Default model factory
			FacesConfigFactory facesConfigFactory = FacesConfigPackage.eINSTANCE.getFacesConfigFactory();
			// Returning here still runs the finally block, so the edit is disposed.
			if (facesConfig==null)//No faces config to update
				return;
			EList applications = facesConfig.getApplication();
			ApplicationType appType=null;
			if (applications.isEmpty()) {
				// A new empty application element guarantees that index 0 exists for the next
				// step.
				applications.add(facesConfigFactory.createApplicationType());
			} 
			// Only the first application element is inspected and updated; resolvers in later ones
			// are ignored.
			appType=(ApplicationType)applications.get(0);
			EList varResolvers=appType.getVariableResolver();
			boolean found=false;
			for (Iterator iter = varResolvers.iterator(); iter.hasNext();) {
				VariableResolverType varResolver= (VariableResolverType)iter.next();
				// Null entries are skipped, and the match is on the full text, so a resolver with
				// different spacing counts as absent.
				if (varResolver!=null && varResolver.getTextContent().equals(PARAM_VALUE_WP4VARIABLERESOLVER)){
					found=true;
					break;
				}
			}
			if (!found){
				VariableResolverType variableResolver=facesConfigFactory.createVariableResolverType();
				variableResolver.setTextContent(PARAM_VALUE_WP4VARIABLERESOLVER);
				appType.getVariableResolver().add(variableResolver);
			}
			// Saves even when nothing was added.
			facesConfigArtifactEdit.save(monitor);
		}catch (Exception e) {
			// Any exception from the update is logged here.
			FacesPortletPlugin.getLogger().log(e);
		}finally{
			// Releases the write edit on both the normal and early-return paths.
			facesConfigArtifactEdit.dispose();
		}
	}


}
