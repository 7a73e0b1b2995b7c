// Stand-in for the host IDE: an element inside an extension of a plugin.xml.
package org.eclipse.core.runtime;

public interface IConfigurationElement {
	String getName();

	String getAttribute(String name);

	IConfigurationElement[] getChildren(String name);

	IExtension getDeclaringExtension();

	Object createExecutableExtension(String propertyName) throws CoreException;
}
