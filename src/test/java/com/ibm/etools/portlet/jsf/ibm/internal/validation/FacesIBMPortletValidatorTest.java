/*
 * Checks the validator of IBM faces portlets on a project whose portlet declares view, edit and
 * help modes. Its page params name an existing JSP for view and a missing one for help, and it has
 * no edit param. DemoPortlet extends BasePortlet, whose source each test supplies, so the tests
 * vary whether the class chain reaches WPFacesGenericPortlet. Two tests use the workbench
 * "validate" command; the cancel test calls validateInJob directly with its own reporter.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.portlet.jsf.ibm.Projects;

import java.io.File;

import org.eclipse.core.runtime.Status;
import org.eclipse.wst.validation.internal.operations.IWorkbenchContext;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidator;
import org.junit.jupiter.api.Test;

class FacesIBMPortletValidatorTest {
	private static final String PORTLET_XML = "<portlet-app-def><portlet-app>" //$NON-NLS-1$
			+ "<portlet id=\"DemoPortlet\" href=\"WEB-INF/web.xml#DemoPortlet\"><portlet-name>Demo</portlet-name>" //$NON-NLS-1$
			+ "<supports><markup name=\"html\"><view/><edit/><help/></markup></supports></portlet></portlet-app>" //$NON-NLS-1$
			+ "<concrete-portlet-app><concrete-portlet href=\"#DemoPortlet\"><portlet-name>Demo</portlet-name>\n" //$NON-NLS-1$
			+ "<config-param><param-name>com.ibm.faces.portlet.page.view</param-name><param-value>/DemoView.jsp</param-value></config-param>\n" //$NON-NLS-1$
			+ "<config-param><param-name>com.ibm.faces.portlet.page.help</param-name><param-value>/Gone.jsp</param-value></config-param>\n" //$NON-NLS-1$
			+ "</concrete-portlet></concrete-portlet-app></portlet-app-def>"; //$NON-NLS-1$
	/**
	 * Maps the servlet DemoPortlet to the class demo.DemoPortlet, the start of the class chain.
	 */
	private static final String WEB_XML = "<web-app><servlet><servlet-name>DemoPortlet</servlet-name>" //$NON-NLS-1$
			+ "<servlet-class>demo.DemoPortlet</servlet-class></servlet></web-app>"; //$NON-NLS-1$

	private static File project(String baseClassSource) throws Exception {
		// DemoView.jsp is written empty so that the view page exists, while /Gone.jsp does not.
		File project = Projects.create("WebContent/WEB-INF/portlet.xml", PORTLET_XML, "WebContent/WEB-INF/web.xml", WEB_XML, //$NON-NLS-1$ //$NON-NLS-2$
				"WebContent/DemoView.jsp", "", //$NON-NLS-1$ //$NON-NLS-2$
				"src/demo/DemoPortlet.java", "package demo;\npublic class DemoPortlet extends BasePortlet {\n}\n", //$NON-NLS-1$ //$NON-NLS-2$
				"src/demo/BasePortlet.java", baseClassSource); //$NON-NLS-1$
		Projects.run(project, "add-facet", "ibmportlet.faces", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return project;
	}

	@Test
	void reportsTheMissingPageParamAndTheMissingPage() throws Exception {
		// The superclass is reached through an on-demand import.
		File project = project("package demo;\nimport com.ibm.faces.webapp.*;\npublic class BasePortlet extends WPFacesGenericPortlet {\n}\n"); //$NON-NLS-1$
		String out = Projects.run(project, "validate"); //$NON-NLS-1$
		// View passes because DemoView.jsp exists, so exactly two errors remain: the missing help
		// page and the absent edit param.
		assertEquals(2, Projects.count(out, "error: "), out); //$NON-NLS-1$
		assertTrue(out.contains("error: The page /Gone.jsp does not exist. (/demo/WebContent/WEB-INF/portlet.xml, line 3)"), out); //$NON-NLS-1$
		assertTrue(out.contains("supports the edit mode, but config parameter com.ibm.faces.portlet.page.edit names no page"), out); //$NON-NLS-1$
		// The run still ends with "validation OK" after reporting errors.
		assertTrue(out.contains("validation OK"), out); //$NON-NLS-1$
	}

	@Test
	void portletNotExtendingTheFacesPortletIsSkipped() throws Exception {
		File project = project("package demo;\npublic class BasePortlet extends Object {\n}\n"); //$NON-NLS-1$
		// Creating Gone.jsp removes the missing-page error, but the absent edit param would still
		// be an error for a faces portlet, so no error at all shows that the portlet was skipped.
		Projects.write(project, "WebContent/Gone.jsp", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String out = Projects.run(project, "validate"); //$NON-NLS-1$
		assertFalse(out.contains("error"), out); //$NON-NLS-1$
	}

	@Test
	void cancelledReporterEndsTheRun() throws Exception {
		File project = project("package demo;\npublic class BasePortlet extends com.ibm.faces.webapp.WPFacesGenericPortlet {\n}\n"); //$NON-NLS-1$
		// A one-element array lets the anonymous reporter count calls through an effectively final
		// local.
		final int[] added = new int[1];
		IReporter reporter = new IReporter() {
			public void addMessage(IValidator origin, IMessage message) {
				added[0]++;
			}

			public void displaySubtask(IValidator validator, IMessage message) {
			}

			public void removeAllMessages(IValidator origin) {
			}

			// Reports cancellation from the very first check.
			public boolean isCancelled() {
				return true;
			}
		};
		// Resolves the workspace project named after the folder, here "demo".
		IWorkbenchContext context = () -> org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getProject(project.getName());
		// assertSame requires the shared CANCEL_STATUS instance itself, not an equal status.
		assertSame(Status.CANCEL_STATUS, new FacesIBMPortletValidator().validateInJob(context, reporter));
		// The cancelled run must add no message.
		assertEquals(0, added[0]);
	}
}
