// Stand-in for the host IDE: the base of builders that copy a portlet.xml's locales into faces-config.
package com.ibm.etools.portlet.jsf.internal.builder;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigPackage;
import org.eclipse.jst.jsf.facesconfig.util.FacesConfigArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.internal.emf.XmlObject;

import com.ibm.etools.jsf.facesconfig.scheme.FacesConfigSchemeUtil;
import com.ibm.etools.portal.model.PortletAppModel;
import com.ibm.etools.portlet.PortletArtifactEdit;

public abstract class LocaleConfigBuilder extends IncrementalProjectBuilder {
	/**
	 * Makes the first application of faces-config hold a locale-config that lists each locale of
	 * the portlet.xml once; nothing when getLocales gives null.
	 */
	protected IProject[] build(int kind, Map args, IProgressMonitor monitor) throws CoreException {
		PortletArtifactEdit portletEdit = PortletArtifactEdit.getPortletArtifactEditForRead(ComponentCore.createComponent(getProject()));
		if (portletEdit == null)
			return null;
		String[] locales;
		try {
			locales = getLocales(portletEdit.getPortletAppModel());
		} finally {
			portletEdit.dispose();
		}
		if (locales == null)
			return null;
		FacesConfigArtifactEdit edit = FacesConfigSchemeUtil.getFacesConfigArtifactEditOtherForWrite(getProject());
		try {
			EList applications = edit.getFacesConfig().getApplication();
			if (applications.isEmpty())
				applications.add(FacesConfigPackage.eINSTANCE.getFacesConfigFactory().createApplicationType());
			XmlObject application = (XmlObject) applications.get(0);
			EList supported = application.childOrNew("locale-config").list("supported-locale");
			for (int i = 0; i < locales.length; i++) {
				boolean found = false;
				for (Iterator it = supported.iterator(); it.hasNext();)
					found |= locales[i].equals(((XmlObject) it.next()).getTextContent());
				if (!found) {
					XmlObject locale = new XmlObject("supported-locale");
					locale.setTextContent(locales[i]);
					supported.add(locale);
				}
			}
			edit.save(monitor);
		} finally {
			edit.dispose();
		}
		return null;
	}

	/** The locales to support, or null when the model is not one this builder reads. */
	protected abstract String[] getLocales(PortletAppModel model);
}
