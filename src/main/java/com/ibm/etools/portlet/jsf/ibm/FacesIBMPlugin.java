package com.ibm.etools.portlet.jsf.ibm;

import com.ibm.etools.portlet.jsf.FacesPortletPlugin;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the faces portlet plug-in for IBM-API portlet projects. It logs through the
 * portal faces plug-in's logger.
 */
public class FacesIBMPlugin extends Plugin {
	// The shared instance, set while the bundle is started
	private static FacesIBMPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the started plug-in, or null before the start.
	 */
	public static FacesIBMPlugin getDefault() {
		return plugin;
	}

	public static FacesPortletPlugin.Logger getLogger() {
		return FacesPortletPlugin.getLogger();
	}
}
