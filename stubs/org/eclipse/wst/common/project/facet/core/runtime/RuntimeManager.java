// Stand-in for the host IDE: the runtime component types, defined by the runtimes read from facet settings files.
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RuntimeManager {
	/**
	 * Types exist here only once a facet settings file has named them; the host defines them from
	 * its plugins' extensions.
	 */
	private static final Map types = new HashMap();

	private RuntimeManager() {
	}

	public static synchronized boolean isRuntimeComponentTypeDefined(String id) {
		return types.containsKey(id);
	}

	public static synchronized IRuntimeComponentType getRuntimeComponentType(String id) {
		IRuntimeComponentType type = (IRuntimeComponentType) types.get(id);
		if (type == null)
			throw new IllegalArgumentException("Runtime component type not defined: " + id);
		return type;
	}

	/** Defines the type and version where needed and gives the one component object for them. */
	public static synchronized IRuntimeComponent defineRuntimeComponent(String typeId, String version) {
		Type type = (Type) types.computeIfAbsent(typeId, Type::new);
		return (IRuntimeComponent) type.versions.computeIfAbsent(version, v -> new Component(type, (String) v));
	}

	public static IRuntime createRuntime(final List components) {
		return () -> components;
	}

	private static class Type implements IRuntimeComponentType {
		private final String id;
		final Map versions = new HashMap();

		Type(Object id) {
			this.id = (String) id;
		}

		public String getId() {
			return id;
		}

		public synchronized IRuntimeComponentVersion getVersion(String version) {
			return (IRuntimeComponentVersion) versions.get(version);
		}
	}

	private static class Component implements IRuntimeComponent, IRuntimeComponentVersion {
		private final Type type;
		private final String version;

		Component(Type type, String version) {
			this.type = type;
			this.version = version;
		}

		public IRuntimeComponentType getRuntimeComponentType() {
			return type;
		}

		public IRuntimeComponentVersion getRuntimeComponentVersion() {
			return this;
		}

		public String getVersionString() {
			return version;
		}
	}
}
