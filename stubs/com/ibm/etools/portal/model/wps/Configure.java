// Stand-in for the host IDE: the configure mode of a markup.
package com.ibm.etools.portal.model.wps;

public interface Configure {
}
