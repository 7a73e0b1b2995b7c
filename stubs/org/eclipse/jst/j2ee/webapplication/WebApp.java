// Stand-in for the host IDE: the web-app element of web.xml.
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.emf.common.util.EList;

public interface WebApp {
	EList getServlets();

	Servlet getServletNamed(String name);
}
