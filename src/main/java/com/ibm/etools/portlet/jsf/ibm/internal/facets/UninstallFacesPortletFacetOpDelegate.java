/*
 * Reverses the facet install: deletes the two runtime jars from the project's web library folder
 * when they are present, then removes the WP context factory and variable resolver entries from
 * faces-config. The jars are deleted first, so a CoreException from delete leaves faces-config
 * unchanged. Entries are removed by matching text content; the factory and application elements
 * that held them stay, even if they become empty.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.facets;

import com.ibm.etools.jsf.facesconfig.scheme.FacesConfigSchemeUtil;
import com.ibm.etools.jsf.util.JsfProjectUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.jsf.facesconfig.emf.ApplicationType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesContextFactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.FactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.VariableResolverType;
import org.eclipse.jst.jsf.facesconfig.util.FacesConfigArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class UninstallFacesPortletFacetOpDelegate implements IDelegate {
	// Private constants
	private static final String JSF_PORTLET_RUNTIME_JAR_NAME = "jsf-portlet.jar";
	private static final String JSF_PORTLET_WP_RUNTIME_JAR_NAME = "jsf-wp.jar";

	private static final String PARAM_VALUE_WP4CONTEXTFACTORY = "com.ibm.faces.context.WPPortletFacesContextFactoryImpl";
	private static final String PARAM_VALUE_WP4VARIABLERESOLVER = "com.ibm.faces.application.WPPortletVariableResolver";
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.wst.common.project.facet.core.IDelegate#execute(org.eclipse.core.resources.IProject,
	 *      org.eclipse.wst.common.project.facet.core.IProjectFacetVersion,
	 *      java.lang.Object, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
		// Obtain the runtime jar files
		IContainer libFolder = JsfProjectUtil.getWebInfLibFolder(project);
		// Jars are deleted whenever they are present, including ones that existed before install,
		// because install skips copying a jar already in the folder and keeps no record of which
		// jars it added.
		IResource portletJar = libFolder.findMember(JSF_PORTLET_RUNTIME_JAR_NAME);
		IResource wpJar =  libFolder.findMember(JSF_PORTLET_WP_RUNTIME_JAR_NAME);
		
		// Passing true as the force flag also deletes a resource that is out of sync with the file
		// system; the null monitor means no progress is reported.
		if (wpJar!=null && wpJar.exists())
			wpJar.delete(true,null); // TODO: what if delete fails ?
		
		if (portletJar!=null && portletJar.exists())
			portletJar.delete(true,null); // TODO: what if delete fails ?
		
		// Update faces-config to remove all relevant config elements
		updateFacesConfig(ComponentCore.createComponent(project), monitor);
	}

	/**
	 * Remove the faces context factory and variable resolver entries added by this facet's install
	 */
    private void updateFacesConfig(final IVirtualComponent comp, final IProgressMonitor monitor){
        // The write edit is acquired the same way as in the install delegate; dispose in finally
        // releases it whether or not save is reached.
        FacesConfigArtifactEdit facesConfigArtifactEdit = FacesConfigSchemeUtil.getFacesConfigArtifactEditOtherForWrite(comp.getProject());
        FacesConfigType facesConfig = facesConfigArtifactEdit.getFacesConfig();

        try {        	
        	List factories = facesConfig.getFactory();
        	// Every factory element is scanned, but at most one matching context factory is
        	// removed from each; a second duplicate in the same factory remains.
        	for (int i = 0; i < factories.size(); i++) {
        		FactoryType factory = (FactoryType) factories.get(i);
        		List contextFactories = factory.getFacesContextFactory();
        		for (int j = 0; j < contextFactories.size(); j++) {
        			FacesContextFactoryType contextFactory = (FacesContextFactoryType) contextFactories.get(j);
        			if (contextFactory != null && PARAM_VALUE_WP4CONTEXTFACTORY.equals(contextFactory.getTextContent())) {        					
        				contextFactories.remove(contextFactory);
        				break;
        			}
        		}
        	}
        	
        	EList applications = facesConfig.getApplication();
        	for (Iterator iter = applications.iterator(); iter.hasNext();) {
        		ApplicationType application = (ApplicationType) iter.next();
        		EList resolvers = application.getVariableResolver();
        		// Breaking right after remove stops the iterator before it continues over a list
        		// modified behind it, which would throw ConcurrentModificationException; as a
        		// result, only the first match in each application is removed.
        		for (Iterator iter2 = resolvers.iterator(); iter2.hasNext();) {
        			VariableResolverType variableResolver = (VariableResolverType) iter2.next();
        			if (variableResolver != null && variableResolver.getTextContent().equals(PARAM_VALUE_WP4VARIABLERESOLVER)) {
        				resolvers.remove(variableResolver);
        				break;
        			}
        		}
        	}

        	// save is called even when nothing matched.
        	facesConfigArtifactEdit.save(monitor);
        }
        finally {
        	facesConfigArtifactEdit.dispose();
        }
    }
}
