// Stand-in for the host IDE: an edit of the module's WEB-INF/web.xml.
package org.eclipse.jst.j2ee.web.componentcore.util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.wst.common.componentcore.ArtifactEdit;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public class WebArtifactEdit extends ArtifactEdit {
	/** The web library folder, relative to the module root. */
	public static final IPath WEBLIB = new Path("WEB-INF/lib");

	private WebArtifactEdit(IVirtualComponent component) {
		super(component.getProject(), ComponentCore.WEB_ROOT + "/WEB-INF/web.xml", "web-app");
	}

	public static WebArtifactEdit getWebArtifactEditForRead(IVirtualComponent component) {
		return new WebArtifactEdit(component);
	}

	public static WebArtifactEdit getWebArtifactEditForWrite(IVirtualComponent component) {
		return new WebArtifactEdit(component);
	}

	public WebApp getWebApp() {
		return getRoot();
	}
}
