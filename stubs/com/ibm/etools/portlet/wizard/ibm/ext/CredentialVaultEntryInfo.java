// Stand-in for the host IDE: a credential vault slot chosen in the wizard.
package com.ibm.etools.portlet.wizard.ibm.ext;

import com.ibm.etools.portlet.credentialvault.model.ICVEntryInfo;

public class CredentialVaultEntryInfo implements ICVEntryInfo {
	private final String slotName;
	private final int slotType;

	public CredentialVaultEntryInfo(String slotName, int slotType) {
		this.slotName = slotName;
		this.slotType = slotType;
	}

	public String getSlotName() {
		return slotName;
	}

	public int getSlotType() {
		return slotType;
	}
}
