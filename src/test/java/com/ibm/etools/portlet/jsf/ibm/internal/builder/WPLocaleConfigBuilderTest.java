/*
 * Runs the workbench "build" command on projects with the IBM faces facet and checks how
 * portlet.xml locales reach faces-config.xml. An IBM descriptor yields one supported-locale per
 * distinct non-empty locale, in first-seen order. A JSR 168 descriptor leads to no write at all.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.portlet.jsf.ibm.Projects;

import java.io.File;

import org.junit.jupiter.api.Test;

class WPLocaleConfigBuilderTest {
	private static final String PORTLET_XML = "WebContent/WEB-INF/portlet.xml"; //$NON-NLS-1$
	private static final String FACES_CONFIG = "WebContent/WEB-INF/faces-config.xml"; //$NON-NLS-1$

	@Test
	void buildWritesEachLocaleOnceInFirstMetOrder() throws Exception {
		// The locales appear as fr, "", en, en, (none), de, and the expected result is fr, en, de:
		// empty and missing locales are dropped, and the second en is dropped as a duplicate.
		File project = Projects.create(PORTLET_XML, "<portlet-app-def><portlet-app/><concrete-portlet-app>" //$NON-NLS-1$
				+ "<concrete-portlet><language locale=\"fr\"/><language locale=\"\"/><language locale=\"en\"/></concrete-portlet>" //$NON-NLS-1$
				+ "<concrete-portlet><language locale=\"en\"/><language/><language locale=\"de\"/></concrete-portlet>" //$NON-NLS-1$
				+ "</concrete-portlet-app></portlet-app-def>"); //$NON-NLS-1$
		// The facet is added first; FacesPortletFacetTest shows that install registers the locale
		// builder in .project.
		Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String out = Projects.run(project, "build"); //$NON-NLS-1$
		assertTrue(out.contains("written " + FACES_CONFIG), out); //$NON-NLS-1$
		// The white space is removed so that the match below ignores indentation and line breaks.
		String facesConfig = Projects.flat(project, FACES_CONFIG);
		assertTrue(facesConfig.contains("<locale-config><supported-locale>fr</supported-locale><supported-locale>en</supported-locale>" //$NON-NLS-1$
				+ "<supported-locale>de</supported-locale></locale-config>"), facesConfig); //$NON-NLS-1$
	}

	@Test
	void jsr168DescriptorLeavesFacesConfigUntouched() throws Exception {
		// The root element is portlet-app, not portlet-app-def.
		File project = Projects.create(PORTLET_XML, "<portlet-app><portlet><supported-locale>en</supported-locale></portlet></portlet-app>"); //$NON-NLS-1$
		Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Captures the faces-config that add-facet wrote, so the equality below proves the build
		// left it unchanged.
		String before = Projects.read(project, FACES_CONFIG);
		String out = Projects.run(project, "build"); //$NON-NLS-1$
		assertFalse(out.contains("written"), out); //$NON-NLS-1$
		assertEquals(before, Projects.read(project, FACES_CONFIG));
	}
}
