/*
 * Checks the portlet deployment descriptor of a portlet project. For every portlet whose servlet
 * class extends the generic faces portlet class, it records the modes each markup supports. It
 * then checks the concrete portlets' page config params against those modes. validateInJob
 * resolves the project's component, and validateComponent opens the portlet model and finds the
 * descriptor file. validateIBMPortletApp first gathers the supported modes, then walks the config
 * params, then reports high-severity messages for page files that do not exist and for supported
 * modes that have no page param.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.validation;

import com.ibm.etools.portal.model.PortletAppModel;
import com.ibm.etools.portal.model.wps.ConcretePortlet;
import com.ibm.etools.portal.model.wps.ConcretePortletApp;
import com.ibm.etools.portal.model.wps.ConfigParam;
import com.ibm.etools.portal.model.wps.Configure;
import com.ibm.etools.portal.model.wps.Edit;
import com.ibm.etools.portal.model.wps.Help;
import com.ibm.etools.portal.model.wps.Markup;
import com.ibm.etools.portal.model.wps.Portlet;
import com.ibm.etools.portal.model.wps.PortletAppDef;
import com.ibm.etools.portal.model.wps.Supports;
import com.ibm.etools.portal.model.wps.View;
import com.ibm.etools.portlet.PortletArtifactEdit;
import com.ibm.etools.portlet.jsf.FacesPortletPlugin;
import com.ibm.etools.portlet.jsf.ibm.nls.FacesUI;
import com.ibm.etools.portlet.jsf.internal.validation.FacesPortletValidationUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.ServletType;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.UnresolveableURIException;
import org.eclipse.wst.common.componentcore.internal.StructureEdit;
import org.eclipse.wst.common.componentcore.internal.impl.ModuleURIUtil;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.validation.internal.core.Message;
import org.eclipse.wst.validation.internal.core.ValidationException;
import org.eclipse.wst.validation.internal.operations.IWorkbenchContext;
import org.eclipse.wst.validation.internal.operations.LocalizedMessage;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidationContext;
import org.eclipse.wst.validation.internal.provisional.core.IValidatorJob;

/**
 * Holds no state between runs; every piece of data is passed down from validateInJob as arguments.
 */
public class FacesIBMPortletValidator implements IValidatorJob {
	
	public void cleanup(IReporter reporter) {
	}

	/**
	 * Does nothing; all checking happens in validateInJob.
	 */
	public void validate(IValidationContext context, IReporter reporter) {
	}

	/**
	 * Always returns OK_STATUS once it gets past the cancellation checks, even when errors were
	 * found, because problems are reported only as messages on the reporter.
	 */
	public IStatus validateInJob(IValidationContext context, IReporter reporter) throws ValidationException {
		// Clears this validator's earlier messages first, so that problems fixed since the last
		// run do not linger.
		reporter.removeAllMessages(this);

		LocalizedMessage msg = new LocalizedMessage(IMessage.NORMAL_SEVERITY, FacesUI.FacesIBMPortletValidator_0);

		if (reporter.isCancelled()) {
			msg.setLocalizedMessage(FacesUI.FacesIBMPortletValidator_1);
			reporter.displaySubtask(this, msg);
			return Status.CANCEL_STATUS;
		}
		reporter.displaySubtask(this, msg);

		// Casts the context to IWorkbenchContext, so any other kind of context would throw
		// ClassCastException here.
		IVirtualComponent component = ComponentCore.createComponent(((IWorkbenchContext) context).getProject());
		// Modules that are not portlet modules are skipped and the job still returns OK_STATUS.
		if (PortletArtifactEdit.isValidPortletModule(component)) {
			// Cancellation is checked a second time, after the component has been created and
			// before the costly model walk begins.
			if (reporter.isCancelled()) {
				msg.setLocalizedMessage(FacesUI.FacesIBMPortletValidator_2);
				reporter.displaySubtask(this, msg);
				return Status.CANCEL_STATUS;
			}

			validateComponent(reporter, component);
		}

		
		return OK_STATUS;
	}

 

	public ISchedulingRule getSchedulingRule(IValidationContext helper) {
		return null;
	}
	
	/**
	 * Maps the descriptor's resource URI to a workspace-relative path: it finds the owning
	 * project, trims the URI to its deploy path and looks that path up under the component's root
	 * folder. If the URI cannot be resolved, it falls back to the raw URI string as a path, which
	 * may not name a real workspace file.
	 */
	private IPath getPortletXmlPath(URI uri) {
		try {
			IProject componentProject = StructureEdit.getContainingProject(uri);
			URI runtimeURI = ModuleURIUtil.trimToDeployPathSegment(uri);
			
			IPath runtimePath = new Path(runtimeURI.path()); 
			IVirtualComponent component = ComponentCore.createComponent(componentProject);
			IVirtualFolder rootFolder = component.getRootFolder();
			IVirtualFile vFile = rootFolder.getFile(runtimePath);
			return new Path(vFile.getWorkspaceRelativePath().toString());
		} catch (UnresolveableURIException e) {
			return new Path(uri.toString());
		}
		
	}
	
	/**
	 * If there is no portlet artifact edit, nothing is validated; only descriptors whose model is
	 * a PortletAppDef are checked.
	 */
	private void validateComponent(IReporter reporter, IVirtualComponent component) {
		
		PortletArtifactEdit portletArtifactEdit = PortletArtifactEdit.getPortletArtifactEditForRead(component);

		if (portletArtifactEdit == null)
			return;

		// This file is the target of every message reported during validation.
		IPath path = getPortletXmlPath(portletArtifactEdit.getDeploymentDescriptorResource().getURI());
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		
		try {			
			PortletAppModel appModel = portletArtifactEdit.getPortletAppModel();
			
			if (appModel instanceof PortletAppDef) {
				validateIBMPortletApp((PortletAppDef) appModel, reporter, component, file);
			}
		} finally {
			// Disposing in finally releases the read access to the model even if validation
			// throws.
			portletArtifactEdit.dispose();
		}
		
	}
	
	/**
	 * Returns whether the given class is a subclass of the given superclass.
	 */
	private boolean isSubclassOf(String classname, String superclass, IJavaProject project) {
		// Climbs the superclass chain by recursion, resolving each name in the project. For
		// example, with C extends B and B extends the target class, the call resolves C, then B,
		// then the target and returns true. A class that cannot be found, or reaching a class with
		// no superclass, gives false.
		if (classname == null)
			return false;

		IType type = null;
		try {
			type = project.findType(classname);
		} catch (JavaModelException e) {
			FacesPortletPlugin.getLogger().log(e.toString());
			type = null;
		}

		if (type == null) {
			return false;
		}

		// Is this the superclass?
		if (type.getFullyQualifiedName().equals(superclass)) {
			return true;
		}

		String nextClass = getFullyQualifiedSuperclassName(type);
		if (nextClass == null)
			return false;

		// Recur
		return isSubclassOf(nextClass, superclass, project);
	}

	/**
	 * Binary types already report a fully qualified superclass name; source types report the name
	 * as written, so it must be resolved against the type's imports. resolveType gives pairs of
	 * package and simple name, and the first pair is used: a pair of "p.q" and "Base" yields
	 * "p.q.Base", while an empty package yields just "Base". A null result or a JavaModelException
	 * yields null.
	 */
	private String getFullyQualifiedSuperclassName(IType type) {
		try {
			String superclassName = type.getSuperclassName();

			if (superclassName == null)
				return null;
			if (type.isBinary())
				return superclassName;

			String[][] resolvedTypes = type.resolveType(superclassName);

			if (resolvedTypes == null)
				return null;

			// Take the first array
			if (resolvedTypes[0][0].equals(""))
				return resolvedTypes[0][1];
			return resolvedTypes[0][0] + '.' + resolvedTypes[0][1];
		} catch (JavaModelException e) {
			FacesPortletPlugin.getLogger().log(e.toString());
			return null;
		}
	}

	
	/**
	 * Returns a class name only when the servlet's web type is a servlet type; any other web type
	 * gives null, which isSubclassOf treats as false.
	 */
	private String getServletClassName(Servlet servlet)
    {
        if (servlet == null)
            return null;
        if (servlet.getWebType().isServletType())
            return ((ServletType)servlet.getWebType()).getClassName();
        else
            return null;
    }
	
	private void validateIBMPortletApp(PortletAppDef appDef, IReporter reporter, 
			IVirtualComponent component, IFile file) {

		WebArtifactEdit webArtifactEdit = WebArtifactEdit.getWebArtifactEditForRead(component);

		// Keys are "portletName$mode", with mode being one of view, edit, help or config. A mode
		// found in several markups is stored once, because later puts overwrite earlier ones. The
		// values serve only as non-null markers.
		Map modeMap = new HashMap();
		try {
			WebApp webApp = webArtifactEdit.getWebApp();			
			for (Iterator ps = appDef.getPortletApp().getPortlets().iterator(); ps.hasNext(); ) {
				Portlet p = (Portlet)ps.next();
				// The servlet is looked up by the portlet's id, not by its name.
				String className = getServletClassName(
						webApp.getServletNamed(p.getId())
					);
				if (!isSubclassOf(className, "com.ibm.faces.webapp.WPFacesGenericPortlet", JavaCore.create(component.getProject())))
					continue;
											
				Supports supports = p.getSupports();
				for (Iterator markups = supports.getMarkups().iterator(); markups
						.hasNext();) {
					Markup markup = (Markup) markups.next();
					View view = markup.getView();
					if (view != null) {
						modeMap.put(p.getPortletName() + "$view", view);
					}
					Edit edit = markup.getEdit();
					if (edit != null) {
						modeMap.put(p.getPortletName() + "$edit", edit);
					}
					Help help = markup.getHelp();
					if (help != null) {
						modeMap.put(p.getPortletName() + "$help", help);
					}
					Configure configure= markup.getConfigure();
					if (configure != null) {
						modeMap.put(p.getPortletName() + "$config", configure);
					}					
				}				
			}		
		} finally {
			// Released before the second phase, which needs only appDef and modeMap.
			webArtifactEdit.dispose();
		}
				
		for (Iterator apps = appDef.getConcretePortletApps().iterator(); apps
				.hasNext();) {
			ConcretePortletApp app = (ConcretePortletApp) apps.next();

			for (Iterator portlets = app.getConcretePortlets().iterator(); portlets
					.hasNext();) {
				ConcretePortlet portlet = (ConcretePortlet) portlets.next();

				for (Iterator params = portlet.getConfigParams().iterator(); params
						.hasNext();) {
					ConfigParam param = (ConfigParam) params.next();
					
					String name = param.getParamName();
					// A param named "com.ibm.faces.portlet.page.edit" gives modeName "edit" and
					// key "P$edit" for portlet P. This matches a first-phase entry only when the
					// concrete portlet's name equals the portlet name used there.
					if (name.startsWith("com.ibm.faces.portlet.page.")) {
						String modeName = name.substring(name.lastIndexOf('.') + 1);
						String key = portlet.getPortletName() + "$" + modeName;
						Object supportedMode = modeMap.get(key);
						if (supportedMode != null) {
							// Removing the key marks that mode as covered, so it is not reported
							// as missing in the final loop.
							modeMap.remove(key);
						}
						
						String filename = param.getParamValue();

						if (filename != null && !filename.equals("")) { //$NON-NLS-1$
							// The page path is resolved against the component's root folder, and
							// the file on disk behind it is the one tested for existence.
							IFile initialPage = component.getRootFolder().getFile(new Path(filename)).getUnderlyingFile();
							if (!initialPage.exists()) {
				    			IMessage errorMsg = new Message("com.ibm.etools.portlet.jsf.ibm.nls.faces_msg", IMessage.HIGH_SEVERITY, "Validator_PageDoesNotExist"); //$NON-NLS-2$
				    			errorMsg.setTargetObject(file);
				    			errorMsg.setParams(new String[] { filename });
								// The start and end offsets come from where the param sits in the
								// descriptor, so the error marks that element and its line.
								int start = FacesPortletValidationUtil.getCharStartForAttribute(param, null, -1);
								int end = FacesPortletValidationUtil.getCharEndForAttribute(param, null, -1);
								errorMsg.setOffset(start);
								errorMsg.setLength(end - start);
								errorMsg.setLineNo(FacesPortletValidationUtil.getLineNumber(param, -1));
								reporter.addMessage(this,errorMsg);
							}
						} else {
			    			// A null or empty value is reported with the mode and the full param
			    			// name, but with no offset or line number.
			    			IMessage errorMsg = new Message("com.ibm.etools.portlet.jsf.ibm.nls.faces_msg", IMessage.HIGH_SEVERITY, "Validator_MissingPageParam"); //$NON-NLS-2$
			    			errorMsg.setTargetObject(file);
			    			errorMsg.setParams(new String[] { name.substring(name.lastIndexOf('.') + 1), name });
							reporter.addMessage(this,errorMsg);
						}
					}
				}
			}
		}
		// Any keys left over are modes a faces portlet supports but for which no page param was
		// given. For example, "P$help" yields mode "help" and the expected param
		// "com.ibm.faces.portlet.page.help". The portlet name is dropped from the message, so two
		// portlets lacking the same mode produce two identical messages.
		for (Iterator modes = modeMap.keySet().iterator(); modes.hasNext(); ) {
			String modeName = (String)modes.next();
			modeName = modeName.substring(modeName.indexOf('$') + 1);
			IMessage errorMsg = new Message("com.ibm.etools.portlet.jsf.ibm.nls.faces_msg", IMessage.HIGH_SEVERITY, "Validator_MissingPageParam"); //$NON-NLS-2$
			errorMsg.setTargetObject(file);
			errorMsg.setParams(new String[] { modeName, "com.ibm.faces.portlet.page." + modeName });
			reporter.addMessage(this,errorMsg);
			
		}
		
		
	}

}
