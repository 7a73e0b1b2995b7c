// Stand-in for the host IDE: bundles found on the class path and the registry read from their plugin.xml.
package org.eclipse.core.runtime;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.osgi.framework.Bundle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Platform {
	private static Map bundles;
	private static IExtensionRegistry registry;

	private Platform() {
	}

	/**
	 * A bundle of the class path (a folder holding META-INF/MANIFEST.MF) or a stand-in bundle
	 * under plugins/&lt;name&gt;/; null when there is none.
	 */
	public static synchronized Bundle getBundle(String symbolicName) {
		URL root = (URL) bundleRoots().get(symbolicName);
		if (root == null)
			root = Platform.class.getClassLoader().getResource("plugins/" + symbolicName + "/");
		return root == null ? null : bundle(symbolicName, root);
	}

	public static synchronized IExtensionRegistry getExtensionRegistry() {
		if (registry == null) {
			List extensions = new ArrayList();
			for (Object o : bundleRoots().entrySet()) {
				Map.Entry e = (Map.Entry) o;
				File pluginXml = new File(toFile((URL) e.getValue()), "plugin.xml");
				if (pluginXml.isFile())
					readPluginXml((String) e.getKey(), pluginXml, extensions);
			}
			registry = new Registry(extensions);
		}
		return registry;
	}

	/** The file behind a file: URL. */
	static File toFile(URL url) {
		try {
			return new File(url.toURI());
		} catch (Exception e) {
			throw new IllegalArgumentException(url.toString(), e);
		}
	}

	private static Map bundleRoots() {
		if (bundles == null) {
			bundles = new LinkedHashMap();
			try {
				Enumeration manifests = Platform.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
				while (manifests.hasMoreElements()) {
					URL url = (URL) manifests.nextElement();
					// Only bundles unpacked as folders are found here; Eclipse also loads bundles
					// packed as jars.
					if (!"file".equals(url.getProtocol()))
						continue;
					try (InputStream in = url.openStream()) {
						String name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName");
						if (name != null)
							bundles.putIfAbsent(name.split(";")[0].trim(), new URL(url, ".."));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return bundles;
	}

	private static Bundle bundle(final String name, final URL root) {
		return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class[] { Bundle.class }, (proxy, m, args) -> {
			switch (m.getName()) {
			case "getSymbolicName":
				return name;
			case "getEntry":
				File f = new File(toFile(root), (String) args[0]);
				return f.exists() ? f.toURI().toURL() : null;
			case "hashCode":
				return name.hashCode();
			case "equals":
				// Each getBundle call makes a new proxy, so two bundles of one name are unequal
				// here, unlike OSGi, which keeps a single Bundle object per bundle.
				return args[0] == proxy;
			case "toString":
				return name;
			default:
				// Any other Bundle method throws here, where an OSGi bundle answers it.
				throw new UnsupportedOperationException(m.getName());
			}
		});
	}

	private static void readPluginXml(String bundle, File file, List extensions) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Element root = f.newDocumentBuilder().parse(file).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && "extension".equals(n.getNodeName()))
					extensions.add(new Registry.Item(bundle, (Element) n, null));
		} catch (Exception e) {
			throw new IllegalStateException(file.toString(), e);
		}
	}
}
