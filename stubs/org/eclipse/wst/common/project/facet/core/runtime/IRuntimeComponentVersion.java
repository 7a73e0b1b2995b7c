// Stand-in for the host IDE: one version of a kind of runtime component.
package org.eclipse.wst.common.project.facet.core.runtime;

public interface IRuntimeComponentVersion {
	String getVersionString();
}
