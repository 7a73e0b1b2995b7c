// Stand-in for the host IDE: adds the JSF runtime of bundle com.ibm.etools.jsf.ri to a web project.
package com.ibm.etools.jsf.ri.wizard;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.internal.emf.XmlObject;
import org.osgi.framework.Bundle;

import com.ibm.etools.jsf.util.constants.JsfContextParams;

public class RiWizardOperation extends AbstractDataModelOperation {
	private static final String RUNTIME_PLUGIN = "com.ibm.etools.jsf.ri";
	private static final String[] RUNTIME_FILES = { "runtime/jsf-api.jar", "runtime/jsf-impl.jar", "lib/commons-beanutils.jar",
			"lib/commons-collections.jar", "lib/commons-digester.jar", "lib/commons-logging.jar" };

	private IProject targetProject;
	/** Source file path to target folder in the module. */
	private final Map mappings = new LinkedHashMap();

	public void setTargetProject(IProject project) {
		targetProject = project;
	}

	protected IProject getTargetProject() {
		return targetProject;
	}

	protected void addWizardDirectoryMapping(String sourceFile, String targetLocation) {
		mappings.put(sourceFile, targetLocation);
	}

	protected void removeWizardDirectoryMapping(String sourceFile) {
		mappings.remove(sourceFile);
	}

	/** Maps the JSF runtime's jars into the web library folder. */
	protected void doBeforeResourceCopy(IProgressMonitor monitor) {
		Bundle bundle = Platform.getBundle(RUNTIME_PLUGIN);
		for (int i = 0; i < RUNTIME_FILES.length; i++) {
			try {
				URL url = FileLocator.find(bundle, new Path(RUNTIME_FILES[i]), null);
				if (url != null)
					addWizardDirectoryMapping(FileLocator.toFileURL(url).getPath(), WebArtifactEdit.WEBLIB + "/");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	protected void doAfterResourceCopy(IProgressMonitor monitor) {
	}

	/** Whether this is the operation to run for the target project. */
	public boolean isCorrectOperation() {
		return true;
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		doBeforeResourceCopy(monitor);
		File root = ComponentCore.createComponent(targetProject).getRootFolder().getUnderlyingFolder().getLocation().toFile();
		for (Iterator it = mappings.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			File source = new File((String) e.getKey());
			File target = new File(new File(root, (String) e.getValue()), source.getName());
			try {
				target.getParentFile().mkdirs();
				Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException ex) {
				throw new ExecutionException(ex.toString(), ex);
			}
		}
		doAfterResourceCopy(monitor);
		return OK_STATUS;
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return execute(monitor, info);
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		throw new ExecutionException("JSF setup can't be undone");
	}

	protected void defineListener(String listenerClass) {
		XmlObject listener = new XmlObject("listener");
		listener.setChildText("listener-class", listenerClass);
		addToWebXml("listener", listener, "listener-class", listenerClass);
	}

	protected void defineContextParams(JsfContextParams.ContextParam[] params) {
		for (int i = 0; i < params.length; i++) {
			XmlObject param = new XmlObject("context-param");
			param.setChildText("param-name", params[i].getName());
			param.setChildText("param-value", params[i].getValue());
			addToWebXml("context-param", param, "param-name", params[i].getName());
		}
	}

	protected void defineServlet(String name, String servletClass, String urlPattern, String loadOnStartup) {
		XmlObject servlet = new XmlObject("servlet");
		servlet.setChildText("servlet-name", name);
		servlet.setChildText("servlet-class", servletClass);
		servlet.setChildText("load-on-startup", loadOnStartup);
		addToWebXml("servlet", servlet, "servlet-name", name);
		XmlObject mapping = new XmlObject("servlet-mapping");
		mapping.setChildText("servlet-name", name);
		mapping.setChildText("url-pattern", urlPattern);
		addToWebXml("servlet-mapping", mapping, "url-pattern", urlPattern);
	}

	/** Adds the entry to web.xml unless one with the same key child text is there. */
	private void addToWebXml(String tag, XmlObject entry, String key, String value) {
		WebArtifactEdit edit = WebArtifactEdit.getWebArtifactEditForWrite(ComponentCore.createComponent(targetProject));
		try {
			EList entries = ((XmlObject) edit.getWebApp()).list(tag);
			for (Iterator it = entries.iterator(); it.hasNext();)
				if (value.equals(((XmlObject) it.next()).childText(key)))
					return;
			entries.add(entry);
			edit.save(null);
		} finally {
			edit.dispose();
		}
	}
}
