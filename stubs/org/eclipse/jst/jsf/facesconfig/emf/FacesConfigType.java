// Stand-in for the host IDE: the faces-config root element.
package org.eclipse.jst.jsf.facesconfig.emf;

import org.eclipse.emf.common.util.EList;

public interface FacesConfigType {
	EList getFactory();

	EList getApplication();
}
