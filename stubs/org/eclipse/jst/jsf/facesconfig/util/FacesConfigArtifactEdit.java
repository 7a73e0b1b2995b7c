// Stand-in for the host IDE: an edit of the module's WEB-INF/faces-config.xml.
package org.eclipse.jst.jsf.facesconfig.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigType;
import org.eclipse.wst.common.componentcore.ArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;

public class FacesConfigArtifactEdit extends ArtifactEdit {
	public FacesConfigArtifactEdit(IProject project) {
		super(project, ComponentCore.WEB_ROOT + "/WEB-INF/faces-config.xml", "faces-config");
	}

	public FacesConfigType getFacesConfig() {
		return getRoot();
	}
}
