// Stand-in for the host IDE: a markup element and the modes it supports.
package com.ibm.etools.portal.model.wps;

public interface Markup {
	View getView();

	Edit getEdit();

	Help getHelp();

	Configure getConfigure();
}
