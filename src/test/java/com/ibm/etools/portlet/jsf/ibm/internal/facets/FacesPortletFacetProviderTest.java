/*
 * Drives the "portlet-facets" command, which prints the faces facet for a portlet type (JSR168
 * gives jsr.faces 1.0, JSR286 gives jsr.faces 2.0, IBM gives ibmportlet.faces 1.0), and checks the
 * JSF setup that runs alongside it. Every case expects jst.jsf in the facet settings. Jars in
 * WEB-INF/lib, web.xml entries and the faces-config resolver are expected only when
 * ibmportlet.base is installed, and which jars stay depends on the portal version.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.facets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.portlet.jsf.ibm.Projects;

import java.io.File;

import org.junit.jupiter.api.Test;

class FacesPortletFacetProviderTest {
	private static final String SETTINGS = ".settings/org.eclipse.wst.common.project.facet.core.xml"; //$NON-NLS-1$
	private static final String LIB = "WebContent/WEB-INF/lib/"; //$NON-NLS-1$
	private static final String WEB_XML = "WebContent/WEB-INF/web.xml"; //$NON-NLS-1$
	private static final String RESOLVER = "<variable-resolver>com.ibm.faces.application.WPPortletVariableResolver</variable-resolver>"; //$NON-NLS-1$

	@Test
	void addsJsfToALegacyProjectAndPicksTheFacetPerPortletType() throws Exception {
		// The web.xml holds only a welcome-file-list, so every entry checked below has to come
		// from the run.
		File project = Projects.create(SETTINGS, Projects.facets("6.1", "ibmportlet.base"), //$NON-NLS-1$ //$NON-NLS-2$
				WEB_XML, "<web-app><welcome-file-list/></web-app>"); //$NON-NLS-1$
		// This first JSR168 run also performs the setup that the following lines check.
		assertTrue(Projects.run(project, "portlet-facets", "JSR168").contains("facets for JSR168: [jsr.faces 1.0]")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(Projects.read(project, SETTINGS).contains("facet=\"jst.jsf\"")); //$NON-NLS-1$
		assertTrue(new File(project, LIB + "jsf-wp.jar").isFile()); //$NON-NLS-1$
		assertTrue(new File(project, LIB + "jsf-api.jar").isFile()); //$NON-NLS-1$
		// On portal 6.1 these jars must be absent; the 5.1 test below expects them to be kept.
		String[] dropped = { "jsf-portlet.jar", "jsf-impl.jar", "commons-digester.jar", "commons-beanutils.jar", "commons-collections.jar" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		for (int i = 0; i < dropped.length; i++)
			assertFalse(new File(project, LIB + dropped[i]).exists(), dropped[i]);
		String webXml = Projects.flat(project, WEB_XML);
		// The flattened match requires the context param, the listener and the servlet to sit next
		// to each other in this order.
		assertTrue(webXml.contains("<context-param><param-name>com.ibm.ws.jsf.LOAD_FACES_CONFIG_AT_STARTUP</param-name><param-value>true</param-value></context-param>" //$NON-NLS-1$
				+ "<listener><listener-class>com.sun.faces.config.ConfigureListener</listener-class></listener>" //$NON-NLS-1$
				+ "<servlet><servlet-name>FacesServlet</servlet-name><servlet-class>javax.faces.webapp.FacesServlet</servlet-class>"), webXml); //$NON-NLS-1$
		assertTrue(Projects.flat(project, "WebContent/WEB-INF/faces-config.xml").contains(RESOLVER)); //$NON-NLS-1$
		assertTrue(Projects.run(project, "portlet-facets", "JSR286").contains("facets for JSR286: [jsr.faces 2.0]")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String out = Projects.run(project, "portlet-facets", "IBM"); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(out.contains("facets for IBM: [ibmportlet.faces 1.0]"), out); //$NON-NLS-1$
		// The IBM run comes after the setup is already in place and must write no file.
		assertFalse(out.contains("written"), out); //$NON-NLS-1$
	}

	@Test
	void portal51KeepsTheJsfImplementationAndAnExistingFacesServlet() throws Exception {
		// Portal 5.1, with a jsf-portlet.jar that holds just "old" and a FacesServlet already
		// declared under the name JSF.
		File project = Projects.create(SETTINGS, Projects.facets("5.1", "ibmportlet.base"), LIB + "jsf-portlet.jar", "old", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				WEB_XML, "<web-app><servlet><servlet-name>JSF</servlet-name><servlet-class>javax.faces.webapp.FacesServlet</servlet-class></servlet></web-app>"); //$NON-NLS-1$
		Projects.run(project, "portlet-facets", "JSR168"); //$NON-NLS-1$ //$NON-NLS-2$
		String[] kept = { "jsf-wp.jar", "jsf-impl.jar", "commons-digester.jar", "commons-beanutils.jar", "commons-collections.jar" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		for (int i = 0; i < kept.length; i++)
			assertTrue(new File(project, LIB + kept[i]).isFile(), kept[i]);
		// The check passes only if the three-byte text "old" was replaced with longer content.
		assertTrue(new File(project, LIB + "jsf-portlet.jar").length() > 3); //$NON-NLS-1$
		String webXml = Projects.flat(project, WEB_XML);
		// In flattened text "<servlet>" does not match "<servlet-name>" or "<servlet-mapping>", so
		// a count of 1 means the existing JSF servlet was reused and no second one was added.
		assertEquals(1, Projects.count(webXml, "<servlet>"), webXml); //$NON-NLS-1$
		assertTrue(webXml.contains("ConfigureListener"), webXml); //$NON-NLS-1$
	}

	@Test
	void projectWithoutTheBaseFacetGetsNoLegacySetup() throws Exception {
		// Facet settings with only the runtime element and no installed facets.
		File project = Projects.create(SETTINGS, Projects.facets("6.1")); //$NON-NLS-1$
		assertTrue(Projects.run(project, "portlet-facets", "JSR168").contains("[jsr.faces 1.0]")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(Projects.read(project, SETTINGS).contains("facet=\"jst.jsf\"")); //$NON-NLS-1$
		assertFalse(new File(project, LIB + "jsf-wp.jar").exists()); //$NON-NLS-1$
		// Without the base facet no web.xml is even created.
		assertFalse(new File(project, WEB_XML).exists());
	}
}
