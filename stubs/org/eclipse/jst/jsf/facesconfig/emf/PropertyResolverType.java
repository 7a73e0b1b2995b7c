// Stand-in for the host IDE: a property-resolver element.
package org.eclipse.jst.jsf.facesconfig.emf;

public interface PropertyResolverType {
	String getTextContent();

	void setTextContent(String value);
}
