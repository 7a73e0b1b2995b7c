// Stand-in for the host IDE: the files of a new portlet that credential vault setup touches.
package com.ibm.etools.portlet.wizard.ibm.ext;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

import com.ibm.etools.portlet.wizard.ext.CommonPortletModeSupport;
import com.ibm.etools.portlet.wizard.ext.NamingConventions;
import com.ibm.etools.portlet.wizard.ext.PortletDataModelUtil;

public final class CVUtil {
	private CVUtil() {
	}

	/** The JSP of each html mode of the new portlet. */
	public static IFile[] getJSPFiles(IDataModel model, String namePfx) {
		String[] modes = ((CommonPortletModeSupport) model.getProperty("IPortletAPIExtensionDataModelProperties.MODES")).getSupportedModes("html");
		IContainer root = ComponentCore.createComponent(PortletDataModelUtil.getTargetProject(model)).getRootFolder().getUnderlyingFolder();
		IFile[] files = new IFile[modes.length];
		for (int i = 0; i < modes.length; i++)
			files[i] = root.getFile(new Path(NamingConventions.getJSPName(namePfx, modes[i]) + ".jsp"));
		return files;
	}
}
