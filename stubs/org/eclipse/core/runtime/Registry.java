// Stand-in for the host IDE: the extension registry over the parsed plugin.xml files.
package org.eclipse.core.runtime;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class Registry implements IExtensionRegistry {
	private final List extensions;

	Registry(List extensions) {
		this.extensions = extensions;
	}

	public IConfigurationElement[] getConfigurationElementsFor(String pointId) {
		List result = new ArrayList();
		for (Object o : extensions) {
			Item ext = (Item) o;
			if (pointId.equals(ext.getExtensionPointUniqueIdentifier()))
				result.addAll(List.of(ext.getConfigurationElements()));
		}
		return (IConfigurationElement[]) result.toArray(new IConfigurationElement[result.size()]);
	}

	public IExtension[] getExtensions(String namespace) {
		List result = new ArrayList();
		for (Object o : extensions)
			if (((Item) o).bundle.equals(namespace))
				result.add(o);
		return (IExtension[]) result.toArray(new IExtension[result.size()]);
	}

	/** An extension element, or a configuration element inside one. */
	static class Item implements IExtension, IConfigurationElement {
		final String bundle;
		private final Element element;
		private final Item extension;

		Item(String bundle, Element element, Item extension) {
			this.bundle = bundle;
			this.element = element;
			this.extension = extension == null ? this : extension;
		}

		public String getUniqueIdentifier() {
			String id = getAttribute("id");
			return id == null ? null : bundle + '.' + id;
		}

		public String getExtensionPointUniqueIdentifier() {
			return getAttribute("point");
		}

		public IConfigurationElement[] getConfigurationElements() {
			return getChildren(null);
		}

		public String getName() {
			return element.getNodeName();
		}

		public String getAttribute(String name) {
			return element.hasAttribute(name) ? element.getAttribute(name) : null;
		}

		public IConfigurationElement[] getChildren(String name) {
			List result = new ArrayList();
			for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && (name == null || name.equals(n.getNodeName())))
					result.add(new Item(bundle, (Element) n, extension));
			return (IConfigurationElement[]) result.toArray(new IConfigurationElement[result.size()]);
		}

		public IExtension getDeclaringExtension() {
			return extension;
		}

		public Object createExecutableExtension(String propertyName) throws CoreException {
			String className = getAttribute(propertyName);
			try {
				// The class is loaded through Class.forName and built with its no-argument
				// constructor; Eclipse loads it through the contributing bundle and calls
				// setInitializationData on IExecutableExtension objects, which never happens here.
				return Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, bundle, 0, "Cannot create " + className, e));
			}
		}
	}
}
