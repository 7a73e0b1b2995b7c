// Stand-in for the host IDE: the view mode of a markup.
package com.ibm.etools.portal.model.wps;

public interface View {
}
