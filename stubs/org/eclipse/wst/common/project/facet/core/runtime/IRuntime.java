// Stand-in for the host IDE: a target runtime.
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.List;

public interface IRuntime {
	List getRuntimeComponents();
}
