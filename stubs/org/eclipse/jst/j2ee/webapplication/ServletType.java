// Stand-in for the host IDE: a servlet backed by a class.
package org.eclipse.jst.j2ee.webapplication;

public interface ServletType extends WebType {
	String getClassName();
}
