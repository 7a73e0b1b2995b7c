// Stand-in for the host IDE: an edit of the module's WEB-INF/portlet.xml.
package com.ibm.etools.portlet;

import java.io.File;

import org.eclipse.wst.common.componentcore.ArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

import com.ibm.etools.portal.model.PortletAppModel;

public class PortletArtifactEdit extends ArtifactEdit {
	private static final String PORTLET_XML = ComponentCore.WEB_ROOT + "/WEB-INF/portlet.xml";

	private PortletArtifactEdit(IVirtualComponent component) {
		super(component.getProject(), PORTLET_XML, "portlet-app-def");
	}

	/** Whether the module has a portlet.xml. */
	public static boolean isValidPortletModule(IVirtualComponent component) {
		return new File(component.getProject().getLocation().toFile(), PORTLET_XML).isFile();
	}

	/** Null when the module is no portlet module. */
	public static PortletArtifactEdit getPortletArtifactEditForRead(IVirtualComponent component) {
		return isValidPortletModule(component) ? new PortletArtifactEdit(component) : null;
	}

	public static PortletArtifactEdit getPortletArtifactEditForWrite(IVirtualComponent component) {
		return getPortletArtifactEditForRead(component);
	}

	public PortletAppModel getPortletAppModel() {
		return getRoot();
	}
}
