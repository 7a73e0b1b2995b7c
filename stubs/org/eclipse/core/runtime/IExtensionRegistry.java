// Stand-in for the host IDE: the extensions that the bundles' plugin.xml files declare.
package org.eclipse.core.runtime;

public interface IExtensionRegistry {
	IConfigurationElement[] getConfigurationElementsFor(String extensionPointId);

	IExtension[] getExtensions(String namespace);
}
