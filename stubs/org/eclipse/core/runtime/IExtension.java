// Stand-in for the host IDE: one extension element of a plugin.xml.
package org.eclipse.core.runtime;

public interface IExtension {
	String getUniqueIdentifier();

	String getExtensionPointUniqueIdentifier();

	IConfigurationElement[] getConfigurationElements();
}
