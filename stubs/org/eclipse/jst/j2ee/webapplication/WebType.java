// Stand-in for the host IDE: what backs a servlet: a class or a JSP.
package org.eclipse.jst.j2ee.webapplication;

public interface WebType {
	boolean isServletType();
}
