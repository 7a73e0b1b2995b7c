// Stand-in for the host IDE: a component of a target runtime.
package org.eclipse.wst.common.project.facet.core.runtime;

public interface IRuntimeComponent {
	IRuntimeComponentType getRuntimeComponentType();

	IRuntimeComponentVersion getRuntimeComponentVersion();
}
