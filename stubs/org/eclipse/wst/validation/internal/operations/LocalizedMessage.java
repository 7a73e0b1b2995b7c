// Stand-in for the host IDE: a message whose text is given already translated.
package org.eclipse.wst.validation.internal.operations;

import org.eclipse.wst.validation.internal.core.Message;

public class LocalizedMessage extends Message {
	private String text;

	public LocalizedMessage(int severity, String text) {
		super(null, severity, null);
		this.text = text;
	}

	public void setLocalizedMessage(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
