// Stand-in for the host IDE: a factory element of faces-config.
package org.eclipse.jst.jsf.facesconfig.emf;

import org.eclipse.emf.common.util.EList;

public interface FactoryType {
	EList getFacesContextFactory();
}
