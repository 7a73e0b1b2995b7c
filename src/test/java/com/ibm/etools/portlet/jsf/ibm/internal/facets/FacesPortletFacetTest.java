/*
 * Runs add-facet and remove-facet for ibmportlet.faces 1.0 and checks what install and uninstall
 * touch: the two jars in WEB-INF/lib, the WP faces context factory and variable resolver in
 * faces-config.xml, and the locale builder in .project. A second install must duplicate nothing,
 * and content already present must survive. Uninstall must remove only the entries install added.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.facets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.portlet.jsf.ibm.Projects;

import java.io.File;

import org.junit.jupiter.api.Test;

class FacesPortletFacetTest {
	private static final String LIB = "WebContent/WEB-INF/lib/"; //$NON-NLS-1$
	private static final String FACES_CONFIG = "WebContent/WEB-INF/faces-config.xml"; //$NON-NLS-1$
	private static final String CONTEXT_FACTORY = "com.ibm.faces.context.WPPortletFacesContextFactoryImpl"; //$NON-NLS-1$
	private static final String RESOLVER = "com.ibm.faces.application.WPPortletVariableResolver"; //$NON-NLS-1$
	private static final String BUILDER = "com.ibm.etools.portlet.jsf.ibm.WPLocaleConfigBuilder"; //$NON-NLS-1$

	@Test
	void installCopiesJarsAddsEntriesAndBuilderOnce() throws Exception {
		// With no arguments create writes nothing, so the demo folder does not exist yet and
		// install starts from an empty project.
		File project = Projects.create();
		String out = Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The output shows the facet's FACET_ID config property.
		assertTrue(out.contains("config FACET_ID ibmportlet.faces"), out); //$NON-NLS-1$
		assertTrue(out.contains("ibmportlet.faces 1.0"), out); //$NON-NLS-1$
		assertTrue(new File(project, LIB + "jsf-portlet.jar").isFile()); //$NON-NLS-1$
		assertTrue(new File(project, LIB + "jsf-wp.jar").isFile()); //$NON-NLS-1$
		// A second install on the same project, for the idempotence counts below.
		Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String facesConfig = Projects.read(project, FACES_CONFIG);
		assertEquals(1, Projects.count(facesConfig, CONTEXT_FACTORY));
		assertEquals(1, Projects.count(facesConfig, RESOLVER));
		// A single factory element means the second install reused the first one.
		assertEquals(1, Projects.count(facesConfig, "<factory>")); //$NON-NLS-1$
		assertEquals(1, Projects.count(Projects.read(project, ".project"), BUILDER)); //$NON-NLS-1$
	}

	@Test
	void installKeepsAJarAndEntriesAlreadyThere() throws Exception {
		// A jar the user already has, with content "mine", and a faces-config holding another
		// resolver and a converter.
		File project = Projects.create(LIB + "jsf-wp.jar", "mine", //$NON-NLS-1$ //$NON-NLS-2$
				FACES_CONFIG, "<faces-config><application><variable-resolver>other.Resolver</variable-resolver></application>" //$NON-NLS-1$
						+ "<converter><converter-id>c</converter-id></converter></faces-config>"); //$NON-NLS-1$
		Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The existing jar must not be overwritten.
		assertEquals("mine", Projects.read(project, LIB + "jsf-wp.jar")); //$NON-NLS-1$ //$NON-NLS-2$
		String facesConfig = Projects.read(project, FACES_CONFIG);
		// The WP resolver is expected after the existing one, and the count below requires both to
		// be in the same application element.
		assertTrue(facesConfig.indexOf("other.Resolver") < facesConfig.indexOf(RESOLVER), facesConfig); //$NON-NLS-1$
		assertTrue(facesConfig.contains("<converter-id>c</converter-id>"), facesConfig); //$NON-NLS-1$
		assertEquals(1, Projects.count(facesConfig, "<application>")); //$NON-NLS-1$
	}

	@Test
	void uninstallDeletesJarsAndRemovesOnlyItsEntries() throws Exception {
		// other.Resolver was not added by install, so uninstall must keep it.
		File project = Projects.create(FACES_CONFIG,
				"<faces-config><application><variable-resolver>other.Resolver</variable-resolver></application></faces-config>"); //$NON-NLS-1$
		Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String out = Projects.run(project, "remove-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// After removal the output no longer lists the facet.
		assertFalse(out.contains("ibmportlet.faces 1.0"), out); //$NON-NLS-1$
		assertFalse(new File(project, LIB + "jsf-portlet.jar").exists()); //$NON-NLS-1$
		assertFalse(new File(project, LIB + "jsf-wp.jar").exists()); //$NON-NLS-1$
		String facesConfig = Projects.read(project, FACES_CONFIG);
		assertFalse(facesConfig.contains(CONTEXT_FACTORY), facesConfig);
		assertFalse(facesConfig.contains(RESOLVER), facesConfig);
		assertTrue(facesConfig.contains("other.Resolver"), facesConfig); //$NON-NLS-1$
	}
}
