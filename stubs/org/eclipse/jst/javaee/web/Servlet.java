// Stand-in for the host IDE: a servlet of web.xml, Java EE view.
package org.eclipse.jst.javaee.web;

public interface Servlet {
	String getServletName();

	String getServletClass();
}
