// Stand-in for the host IDE: the help mode of a markup.
package com.ibm.etools.portal.model.wps;

public interface Help {
}
