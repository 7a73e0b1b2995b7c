/*
 * Drives the "new-portlet" command, which takes a file of wizard data-model properties and
 * finishes the faces portlet wizard on a portal project with ibmportlet.base. The tests check the
 * generated portlet class, one JSP and page code class per mode, page params in the matching
 * concrete portlet, faces-config entries and the credential vault slot param. Further cases cover
 * refusing J2EE 1.2, moving an Ajax context factory, business process options, and limiting the
 * SDO property resolver to portal 6.1.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.portlet.jsf.ibm.Projects;

import java.io.File;

import org.junit.jupiter.api.Test;

class NewFacesPortletWizardTest {
	private static final String PORTLET_XML = "WebContent/WEB-INF/portlet.xml"; //$NON-NLS-1$
	private static final String FACES_CONFIG = "WebContent/WEB-INF/faces-config.xml"; //$NON-NLS-1$
	private static final String SETTINGS = ".settings/org.eclipse.wst.common.project.facet.core.xml"; //$NON-NLS-1$
	private static final String API = "IPortletAPIExtensionDataModelProperties."; //$NON-NLS-1$
	/**
	 * The name "My Demo" loses its space in file names (MyDemoView.jsp), the modes view and edit
	 * give two pages and no Help.jsp, and the package and class prefix give
	 * src/demo/portlets/DemoPortlet.java. CPHREF selects the concrete portlet.
	 */
	private static final String BASE = API + "PORTLET_NAME=My Demo\n" + API + "MODES=view,edit\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "IPortletTypeExtensionDataModelProperties.GENERATECUST=true\n" + API + "PACKAGE=demo.portlets\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ API + "CLASSPFX=DemoPortlet\nILegacyPortletCreationDataModelProperties.CPHREF=#DemoPortlet\n" //$NON-NLS-1$
			+ "ILegacyPortletCreationDataModelProperties.APHREF=WEB-INF/web.xml#DemoPortlet\n"; //$NON-NLS-1$
	private static final String WP_FACTORY = "com.ibm.faces.context.WPPortletFacesContextFactoryImpl"; //$NON-NLS-1$
	private static final String SDO_RESOLVER = "com.ibm.faces.sdo.bp.SDOPropertyResolver"; //$NON-NLS-1$

	/**
	 * The "#Other" concrete portlet comes first, so the params must go into the one whose href
	 * matches CPHREF rather than the first. The language element lets the tests check where the
	 * params are placed.
	 */
	private static File project(String portalVersion) throws Exception {
		return Projects.create(SETTINGS, Projects.facets(portalVersion, "ibmportlet.base"), PORTLET_XML, //$NON-NLS-1$
				"<portlet-app-def><portlet-app><portlet id=\"DemoPortlet\" href=\"WEB-INF/web.xml#DemoPortlet\"><portlet-name>Demo</portlet-name>" //$NON-NLS-1$
						+ "</portlet></portlet-app><concrete-portlet-app><concrete-portlet href=\"#Other\"/>" //$NON-NLS-1$
						+ "<concrete-portlet href=\"#DemoPortlet\"><portlet-name>Demo</portlet-name><language locale=\"en\"/></concrete-portlet>" //$NON-NLS-1$
						+ "</concrete-portlet-app></portlet-app-def>"); //$NON-NLS-1$
	}

	private static String finish(File project, String properties) throws Exception {
		// The properties file sits beside the project folder, not inside it, and its path is
		// passed as the command argument.
		Projects.write(project, "../wizard.properties", properties); //$NON-NLS-1$
		return Projects.run(project, "new-portlet", new File(project.getParentFile(), "wizard.properties").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void finishWritesFilesPageParamsFacesConfigAndVaultSlot() throws Exception {
		File project = project("6.1"); //$NON-NLS-1$
		// Enables the credential vault with slot name mySlot and type 2, which should come back as
		// that param's name and value.
		String out = finish(project, BASE + API + "CV_ENABLE=true\n" + API + "CV_SLOT_NAME=mySlot\n" + API + "CV_SLOT_TYPE=2\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(out.contains("page legacy.faces.advanced sections [business process, credential vault]"), out); //$NON-NLS-1$
		assertTrue(out.contains("reveal MyDemoView.jsp"), out); //$NON-NLS-1$
		String[] written = { "src/demo/portlets/DemoPortlet.java", "WebContent/MyDemoView.jsp", "WebContent/MyDemoEdit.jsp", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"src/pagecode/MyDemoView.java", "src/pagecode/MyDemoEdit.java" }; //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < written.length; i++)
			assertTrue(out.contains("written " + written[i]), out); //$NON-NLS-1$
		assertFalse(out.contains("Help.jsp"), out); //$NON-NLS-1$
		assertTrue(Projects.read(project, "WebContent/MyDemoView.jsp").contains("location=\"/src/pagecode/MyDemoView.java\"")); //$NON-NLS-1$ //$NON-NLS-2$
		String portletXml = Projects.flat(project, PORTLET_XML);
		// Flattening also removes spaces inside tags, hence "concrete-portlethref". The view param
		// and then the edit param must follow the existing language element in the #DemoPortlet
		// concrete portlet.
		assertTrue(portletXml.contains("<concrete-portlethref=\"#DemoPortlet\"><portlet-name>Demo</portlet-name><languagelocale=\"en\"/>" //$NON-NLS-1$
				+ "<config-param><param-name>com.ibm.faces.portlet.page.view</param-name><param-value>/MyDemoView.jsp</param-value></config-param>" //$NON-NLS-1$
				+ "<config-param><param-name>com.ibm.faces.portlet.page.edit</param-name><param-value>/MyDemoEdit.jsp</param-value></config-param>"), //$NON-NLS-1$
				portletXml);
		// The check above makes the concrete portlet's name be followed by its language element,
		// so this match can only be the portlet element, with the slot param placed right after
		// its name.
		assertTrue(portletXml.contains("<portlet-name>Demo</portlet-name><config-param><param-name>mySlot</param-name><param-value>2</param-value>"), //$NON-NLS-1$
				portletXml);
		String facesConfig = Projects.flat(project, FACES_CONFIG);
		assertTrue(facesConfig.contains(WP_FACTORY), facesConfig);
		assertTrue(facesConfig.contains("com.ibm.faces.application.WPPortletVariableResolver"), facesConfig); //$NON-NLS-1$
		// Business process is not enabled here, so the SDO resolver must be absent.
		assertFalse(facesConfig.contains(SDO_RESOLVER), facesConfig);
	}

	@Test
	void j2ee12IsRefusedBeforeFinish() throws Exception {
		File project = project("6.1"); //$NON-NLS-1$
		String out = finish(project, BASE + "IJ2EEProjectServerTargetDataModelProperties.J2EE_VERSION_ID=12\n"); //$NON-NLS-1$
		// The error is keyed by the property that caused it.
		assertTrue(out.contains("error IJ2EEProjectServerTargetDataModelProperties.J2EE_VERSION_ID: Faces portlets need J2EE 1.3"), out); //$NON-NLS-1$
		// A refused finish writes no file.
		assertFalse(out.contains("written"), out); //$NON-NLS-1$
	}

	@Test
	void ajaxFactoryIsMovedBeforeTheWPFactory() throws Exception {
		File project = project("6.1"); //$NON-NLS-1$
		// The WP factory comes before the Ajax factory in the first factory element, and a second
		// factory element holds another factory.
		Projects.write(project, FACES_CONFIG, "<faces-config><factory><faces-context-factory>" + WP_FACTORY //$NON-NLS-1$
				+ "</faces-context-factory><faces-context-factory>com.ibm.faces.context.AjaxFacesContextFactory</faces-context-factory>" //$NON-NLS-1$
				+ "</factory><factory><faces-context-factory>demo.OtherFactory</faces-context-factory></factory></faces-config>"); //$NON-NLS-1$
		finish(project, BASE);
		String facesConfig = Projects.flat(project, FACES_CONFIG);
		// The unrelated factory element must stay as it was.
		assertTrue(facesConfig.contains("<factory><faces-context-factory>demo.OtherFactory</faces-context-factory></factory>"), facesConfig); //$NON-NLS-1$
		assertTrue(facesConfig.indexOf("AjaxFacesContextFactory") < facesConfig.indexOf(WP_FACTORY), facesConfig); //$NON-NLS-1$
		// Equal first and last indexes mean the WP factory appears only once after the move.
		assertEquals(facesConfig.indexOf(WP_FACTORY), facesConfig.lastIndexOf(WP_FACTORY), facesConfig);
	}

	@Test
	void sdoResolverAndProcessInitOnPortal61Only() throws Exception {
		// Process initiation with template MyProcess, without task processing.
		String bp = BASE + API + "BP_ENABLE=true\n" + API + "BP_INIT=true\n" + API + "BP_TEMPLATE=MyProcess\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		File wp61 = project("6.1"); //$NON-NLS-1$
		finish(wp61, bp);
		assertTrue(Projects.flat(wp61, FACES_CONFIG).contains("<property-resolver>" + SDO_RESOLVER + "</property-resolver>")); //$NON-NLS-1$ //$NON-NLS-2$
		String portletClass = Projects.read(wp61, "src/demo/portlets/DemoPortlet.java"); //$NON-NLS-1$
		assertTrue(portletClass.contains("import com.ibm.wps.bp.WPProcessInitiationHelper;"), portletClass); //$NON-NLS-1$
		// The template name is passed on to setTemplate.
		assertTrue(portletClass.contains("processInitiationHelper.setTemplate(request, \"MyProcess\");"), portletClass); //$NON-NLS-1$
		// Without BP_TASK the class must not implement PropertyListener.
		assertFalse(portletClass.contains("PropertyListener"), portletClass); //$NON-NLS-1$
		File wp60 = project("6.0"); //$NON-NLS-1$
		finish(wp60, bp);
		// The same options on portal 6.0 must not add the SDO resolver.
		assertFalse(Projects.flat(wp60, FACES_CONFIG).contains(SDO_RESOLVER));
	}

	@Test
	void portletClassWithBusinessProcessTask() throws Exception {
		File project = project("6.1"); //$NON-NLS-1$
		finish(project, BASE + API + "BP_ENABLE=true\n" + API + "BP_TASK=true\n"); //$NON-NLS-1$ //$NON-NLS-2$
		String portletClass = Projects.read(project, "src/demo/portlets/DemoPortlet.java"); //$NON-NLS-1$
		assertTrue(portletClass.startsWith("package demo.portlets;"), portletClass); //$NON-NLS-1$
		// With BP_TASK the class implements PropertyListener and gets a setProperties method.
		assertTrue(portletClass.contains("public class DemoPortlet extends WPFacesGenericPortlet implements PropertyListener {"), portletClass); //$NON-NLS-1$
		assertTrue(portletClass.contains("public void setProperties(PortletRequest request, PropertyValue[] properties) {"), portletClass); //$NON-NLS-1$
		assertFalse(portletClass.contains("WPProcessInitiationHelper"), portletClass); //$NON-NLS-1$
		File both = project("6.1"); //$NON-NLS-1$
		// Task and initiation together need the imports of both helpers.
		finish(both, BASE + API + "BP_ENABLE=true\n" + API + "BP_TASK=true\n" + API + "BP_INIT=true\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		portletClass = Projects.read(both, "src/demo/portlets/DemoPortlet.java"); //$NON-NLS-1$
		assertTrue(portletClass.contains("import com.ibm.wps.bp.WPProcessInitiationHelper;"), portletClass); //$NON-NLS-1$
		assertTrue(portletClass.contains("import com.ibm.wps.pb.portlet.PropertyListener;"), portletClass); //$NON-NLS-1$
		assertTrue(portletClass.contains("import com.ibm.wps.bp.WPTaskProcessingHelper;"), portletClass); //$NON-NLS-1$
	}
}
