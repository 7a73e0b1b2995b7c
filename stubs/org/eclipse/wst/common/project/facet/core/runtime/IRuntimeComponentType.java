// Stand-in for the host IDE: a kind of runtime component.
package org.eclipse.wst.common.project.facet.core.runtime;

public interface IRuntimeComponentType {
	String getId();

	/** The version, or null when no runtime has defined it. */
	IRuntimeComponentVersion getVersion(String version);
}
