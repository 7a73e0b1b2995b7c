// Stand-in for the host IDE: an application element of faces-config.
package org.eclipse.jst.jsf.facesconfig.emf;

import org.eclipse.emf.common.util.EList;

public interface ApplicationType {
	EList getVariableResolver();

	EList getPropertyResolver();
}
