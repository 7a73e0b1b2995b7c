// Stand-in for the host IDE: reads the new-portlet wizard's data model.
package com.ibm.etools.portlet.wizard.ext;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public final class PortletDataModelUtil {
	/** The target project's name. */
	public static final String PROJECT_NAME = "IArtifactEditOperationDataModelProperties.PROJECT_NAME";

	private PortletDataModelUtil() {
	}

	public static Object getProperty(IDataModel model, String name) {
		return model.getProperty(name);
	}

	public static String getStringProperty(IDataModel model, String name) {
		return (String) model.getProperty(name);
	}

	public static boolean getBooleanProperty(IDataModel model, String name) {
		return model.getBooleanProperty(name);
	}

	/** -1 when unset. */
	public static int getIntProperty(IDataModel model, String name) {
		Object value = model.getProperty(name);
		return value == null ? -1 : ((Integer) value).intValue();
	}

	public static IProject getTargetProject(IDataModel model) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(getStringProperty(model, PROJECT_NAME));
	}

	/** The target project's runtime, or null. */
	public static IRuntime getTargetRuntime(IDataModel model) {
		try {
			return ProjectFacetsManager.create(getTargetProject(model)).getPrimaryRuntime();
		} catch (CoreException e) {
			return null;
		}
	}
}
