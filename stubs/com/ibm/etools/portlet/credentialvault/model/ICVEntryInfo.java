// Stand-in for the host IDE: a credential vault slot.
package com.ibm.etools.portlet.credentialvault.model;

public interface ICVEntryInfo {
	String getSlotName();

	int getSlotType();
}
