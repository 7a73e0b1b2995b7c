// Stand-in for the host IDE: one file that the new-portlet wizard writes.
package com.ibm.etools.portlet.wizard.ext;

public class PortletCreationResourceEntry {
	private final boolean java;
	private IPortletResourceTemplate template;
	private String targetFilePath;
	private boolean revealOnFinish;

	/** @param java whether the file goes under the source folder, else under the web root */
	public PortletCreationResourceEntry(boolean java) {
		this.java = java;
	}

	public boolean isJava() {
		return java;
	}

	public IPortletResourceTemplate getSourceContentTemplate() {
		return template;
	}

	public void setSourceContentTemplate(IPortletResourceTemplate template) {
		this.template = template;
	}

	public String getTargetFilePath() {
		return targetFilePath;
	}

	public void setTargetFilePath(String targetFilePath) {
		this.targetFilePath = targetFilePath;
	}

	public boolean isRevealOnFinish() {
		return revealOnFinish;
	}

	public void setRevealOnFinish(boolean revealOnFinish) {
		this.revealOnFinish = revealOnFinish;
	}
}
