// Stand-in for the host IDE: facets, their actions from the registry, and the projects' facet settings files.
package org.eclipse.wst.common.project.facet.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.internal.emf.XmlObject;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

public final class ProjectFacetsManager {
	private static final String SETTINGS = ".settings/org.eclipse.wst.common.project.facet.core.xml";

	private ProjectFacetsManager() {
	}

	/** The host's other tools declare their facets; this stand-in takes any id as one. */
	public static IProjectFacet getProjectFacet(String id) {
		return new Facet(id, null);
	}

	/**
	 * A project without a settings file still gets a faceted project, with no facets, here; the
	 * host gives null for a project that is not faceted.
	 */
	public static IFacetedProject create(final IProject project) throws CoreException {
		final File file = new File(project.getLocation().toFile(), SETTINGS);
		final XmlObject settings = XmlObject.load(file, "faceted-project");
		return new IFacetedProject() {
			public boolean hasProjectFacet(IProjectFacet facet) {
				return installed(facet.getId()) != null;
			}

			public Set getProjectFacets() {
				Set result = new LinkedHashSet();
				for (Iterator it = settings.list("installed").iterator(); it.hasNext();) {
					XmlObject o = (XmlObject) it.next();
					result.add(new Facet(o.getAttribute("facet"), o.getAttribute("version")));
				}
				return result;
			}

			// Components are read from child elements of the runtime entry here, whereas the
			// host's settings file names the runtime and the host looks it up among its defined
			// runtimes.
			public IRuntime getPrimaryRuntime() {
				XmlObject runtime = settings.child("runtime");
				if (runtime == null)
					return null;
				List components = new ArrayList();
				for (Iterator it = runtime.list("component").iterator(); it.hasNext();) {
					XmlObject c = (XmlObject) it.next();
					components.add(RuntimeManager.defineRuntimeComponent(c.getAttribute("id"), c.getAttribute("version")));
				}
				return RuntimeManager.createRuntime(components);
			}

			// No facet constraints are checked before the delegate runs here, unlike the host,
			// which refuses an action whose constraints fail.
			public void installProjectFacet(IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
				IDelegate delegate = (IDelegate) ((Facet) fv).action("INSTALL", "delegate");
				if (delegate != null)
					delegate.execute(project, fv, config, monitor);
				if (!hasProjectFacet(fv.getProjectFacet())) {
					XmlObject o = new XmlObject("installed");
					o.setAttribute("facet", fv.getProjectFacet().getId());
					o.setAttribute("version", fv.getVersionString());
					settings.list("installed").add(o);
				}
				settings.save(file);
			}

			public void uninstallProjectFacet(IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
				IDelegate delegate = (IDelegate) ((Facet) fv).action("UNINSTALL", "delegate");
				if (delegate != null)
					delegate.execute(project, fv, config, monitor);
				settings.list("installed").remove(installed(fv.getProjectFacet().getId()));
				settings.save(file);
			}

			private XmlObject installed(String id) {
				for (Iterator it = settings.list("installed").iterator(); it.hasNext();) {
					XmlObject o = (XmlObject) it.next();
					if (id.equals(o.getAttribute("facet")))
						return o;
				}
				return null;
			}
		};
	}

	/** A facet (version null) or one version of it. */
	private static class Facet implements IProjectFacet, IProjectFacetVersion {
		private final String id;
		private final String version;

		Facet(String id, String version) {
			this.id = id;
			this.version = version;
		}

		public String getId() {
			return id;
		}

		public IProjectFacetVersion getVersion(String v) {
			return new Facet(id, v);
		}

		public IProjectFacet getProjectFacet() {
			return new Facet(id, null);
		}

		public String getVersionString() {
			return version;
		}

		public Object createActionConfig(String type, String pjname) throws CoreException {
			IActionConfigFactory factory = (IActionConfigFactory) action(type, "config-factory");
			try {
				return factory == null ? null : factory.create();
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, id, 0, e.toString(), e));
			}
		}

		/** Creates the class that a child of this version's action of the type names, or null. */
		Object action(String type, String child) throws CoreException {
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.wst.common.project.facet.core.facets");
			for (int i = 0; i < elements.length; i++) {
				IConfigurationElement e = elements[i];
				String versions = e.getAttribute("version");
				if ("action".equals(e.getName()) && id.equals(e.getAttribute("facet")) && type.equals(e.getAttribute("type"))
						&& (versions == null || List.of(versions.split("\\s*,\\s*")).contains(version))) {
					IConfigurationElement[] c = e.getChildren(child);
					return c.length == 0 ? null : c[0].createExecutableExtension("class");
				}
			}
			return null;
		}

		public boolean equals(Object o) {
			return o instanceof Facet && id.equals(((Facet) o).id) && Objects.equals(version, ((Facet) o).version);
		}

		public int hashCode() {
			return id.hashCode();
		}

		public String toString() {
			return version == null ? id : id + ' ' + version;
		}
	}
}
