// Stand-in for the host IDE: the base of the new-portlet wizard's portlet type providers; holds the wizard's Finish.
package com.ibm.etools.portlet.wizard.ext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public abstract class PortletTypeExtensionDataModelProvider extends AbstractDataModelProvider {
	private static final String GENERATECUST = "IPortletTypeExtensionDataModelProperties.GENERATECUST";
	private static final String API = "IPortletAPIExtensionDataModelProperties.";
	private static final String SUPERCLASS = API + "SUPERCLASS";
	private static final String MODES = API + "MODES";
	private static final String[] PROPERTIES = { GENERATECUST, "IPortletTypeExtensionDataModelProperties.cvHandling",
			SUPERCLASS, MODES, API + "PACKAGE", API + "CLASSPFX", API + "PORTLET_NAME", API + "CV_ENABLE", API + "CV_SLOT_NAME",
			API + "CV_SLOT_TYPE", API + "CV_SHOW_PASSWORD", API + "BP_ENABLE", API + "BP_TASK", API + "BP_INIT",
			API + "BP_TEMPLATE", "ILegacyPortletCreationDataModelProperties.CPHREF",
			"ILegacyPortletCreationDataModelProperties.APHREF", "IJ2EEProjectServerTargetDataModelProperties.J2EE_VERSION_ID",
			PortletDataModelUtil.PROJECT_NAME };

	public Set getPropertyNames() {
		Set names = super.getPropertyNames();
		names.addAll(Arrays.asList(PROPERTIES));
		return names;
	}

	public Object getDefaultProperty(String propertyName) {
		if (GENERATECUST.equals(propertyName))
			return Boolean.valueOf(isGenerateCustomPortletClassByDefault());
		if (SUPERCLASS.equals(propertyName))
			return getDefaultPortletSuperClass();
		if (MODES.equals(propertyName)) {
			CommonPortletModeSupport modes = new CommonPortletModeSupport();
			String[] contentTypes = getDefaultContentTypes();
			for (int i = 0; i < contentTypes.length; i++)
				modes.setSupportedModes(contentTypes[i], new String[] { "view" });
			return modes;
		}
		return super.getDefaultProperty(propertyName);
	}

	/**
	 * The wizard's Finish: writes each entry's generated text (Java entries under src, others under
	 * the web root; an entry without template gives no file), then runs the default operation.
	 * 
	 * @return the entries written
	 */
	public List performFinish(IProgressMonitor monitor) throws ExecutionException {
		File project = PortletDataModelUtil.getTargetProject(model).getLocation().toFile();
		PortletCreationResourceEntry[] entries = getPortletResourceEntries();
		List written = new ArrayList();
		for (int i = 0; i < entries.length; i++) {
			IPortletResourceTemplate template = entries[i].getSourceContentTemplate();
			if (template == null)
				continue;
			File file = new File(project, (entries[i].isJava() ? "src" : ComponentCore.WEB_ROOT) + '/' + entries[i].getTargetFilePath());
			try {
				file.getParentFile().mkdirs();
				Files.writeString(file.toPath(), template.generate(model, false));
			} catch (IOException e) {
				throw new ExecutionException(e.toString(), e);
			}
			written.add(entries[i]);
		}
		IDataModelOperation operation = getDefaultOperation();
		if (operation != null)
			operation.execute(monitor, null);
		return written;
	}

	protected abstract PortletCreationResourceEntry[] getPortletResourceEntries();

	protected abstract boolean isGenerateCustomPortletClassByDefault();

	protected abstract String getDefaultPortletSuperClass();

	public abstract String[] getDefaultContentTypes();
}
