// Stand-in for the host IDE: a faces-context-factory element.
package org.eclipse.jst.jsf.facesconfig.emf;

public interface FacesContextFactoryType {
	String getTextContent();

	void setTextContent(String value);
}
