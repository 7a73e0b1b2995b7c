// Stand-in for the host IDE: opens a project's faces-config.
package com.ibm.etools.jsf.facesconfig.scheme;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.jsf.facesconfig.util.FacesConfigArtifactEdit;

public final class FacesConfigSchemeUtil {
	private FacesConfigSchemeUtil() {
	}

	/** The project's WEB-INF/faces-config.xml, which the host's other JSF tools don't own. */
	public static FacesConfigArtifactEdit getFacesConfigArtifactEditOtherForWrite(IProject project) {
		return new FacesConfigArtifactEdit(project);
	}
}
