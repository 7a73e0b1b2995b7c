// Stand-in for the host IDE: a servlet of web.xml, J2EE view.
package org.eclipse.jst.j2ee.webapplication;

public interface Servlet {
	WebType getWebType();
}
