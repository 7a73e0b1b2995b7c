// Stand-in for the host IDE: a variable-resolver element.
package org.eclipse.jst.jsf.facesconfig.emf;

public interface VariableResolverType {
	String getTextContent();

	void setTextContent(String value);
}
