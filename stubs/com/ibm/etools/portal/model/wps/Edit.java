// Stand-in for the host IDE: the edit mode of a markup.
package com.ibm.etools.portal.model.wps;

public interface Edit {
}
