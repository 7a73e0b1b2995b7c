/*
 * Checks that the activator is started with its own bundle and that the bundle packages
 * runtime/jsf-wp.jar, and that every public static field of the two message classes holds a loaded
 * text.
 */
package com.ibm.etools.portlet.jsf.ibm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.etools.portlet.jsf.ibm.nls.FacesMsg;
import com.ibm.etools.portlet.jsf.ibm.nls.FacesUI;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

import workbench.Workbench;

class FacesIBMPluginTest {

	@Test
	void startsThroughItsManifestAndFindsItsRuntimeJars() throws Exception {
		Bundle bundle = Workbench.start();
		// getDefault is non-null only once start has set the shared instance.
		assertNotNull(FacesIBMPlugin.getDefault());
		assertSame(bundle, FacesIBMPlugin.getDefault().getBundle());
		// FileLocator.find gives null for a path the bundle lacks, so a non-null URL shows the jar
		// is packaged.
		assertNotNull(FileLocator.find(FacesIBMPlugin.getDefault().getBundle(), new Path("runtime/jsf-wp.jar"), null)); //$NON-NLS-1$
	}

	@Test
	void messageBundlesHoldEveryField() throws Exception {
		Class[] classes = { FacesMsg.class, FacesUI.class };
		for (int i = 0; i < classes.length; i++) {
			// getFields returns public fields only, inherited ones included.
			Field[] fields = classes[i].getFields();
			for (int j = 0; j < fields.length; j++) {
				// Instance fields are skipped because get(null) works only on static fields.
				if (!Modifier.isStatic(fields[j].getModifiers()))
					continue;
				String text = (String) fields[j].get(null);
				assertNotNull(text, fields[j].getName());
				// Rejects texts starting with the prefix Eclipse's NLS class gives to fields it
				// found no message for.
				assertFalse(text.startsWith("NLS missing message"), fields[j].getName()); //$NON-NLS-1$
			}
		}
	}
}
