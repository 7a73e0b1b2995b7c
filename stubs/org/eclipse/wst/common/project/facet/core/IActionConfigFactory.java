// Stand-in for the host IDE: makes the config of a facet action.
package org.eclipse.wst.common.project.facet.core;

public interface IActionConfigFactory {
	Object create() throws Exception;
}
