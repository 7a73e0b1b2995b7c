// Stand-in for the host IDE: the supports element of a portlet.
package com.ibm.etools.portal.model.wps;

import org.eclipse.emf.common.util.EList;

public interface Supports {
	EList getMarkups();
}
