// Stand-in for the host IDE: the base of bundle activators.
package org.eclipse.core.runtime;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class Plugin implements BundleActivator {
	private Bundle bundle;

	public void start(BundleContext context) throws Exception {
		bundle = context.getBundle();
	}

	public void stop(BundleContext context) throws Exception {
	}

	public final Bundle getBundle() {
		return bundle;
	}
}
