// Stand-in for the host IDE: a project facet.
package org.eclipse.wst.common.project.facet.core;

public interface IProjectFacet {
	String getId();

	IProjectFacetVersion getVersion(String version);
}
