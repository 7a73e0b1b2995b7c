// Stand-in for the host IDE: a language of a concrete portlet.
package com.ibm.etools.portal.model.wps;

public interface Language {
	String getLocale();
}
