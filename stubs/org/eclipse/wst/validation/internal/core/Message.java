// Stand-in for the host IDE: a validation message whose text comes from a resource bundle.
package org.eclipse.wst.validation.internal.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.eclipse.wst.validation.internal.provisional.core.IMessage;

/**
 * Offset and length are stored, but unlike WST's Message, which offers getOffset and getLength,
 * this stub never reads them back.
 */
public class Message implements IMessage {
	private final String bundleName;
	private final int severity;
	private final String id;
	private String[] params;
	private Object target;
	private int lineNumber = -1;
	private int offset = -1;
	private int length = -1;

	public Message(String bundleName, int severity, String id) {
		this.bundleName = bundleName;
		this.severity = severity;
		this.id = id;
	}

	public int getSeverity() {
		return severity;
	}

	public String getText() {
		String text = ResourceBundle.getBundle(bundleName).getString(id);
		return params == null ? text : MessageFormat.format(text, (Object[]) params);
	}

	public Object getTargetObject() {
		return target;
	}

	public void setTargetObject(Object target) {
		this.target = target;
	}

	public void setParams(String[] params) {
		this.params = params;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNo(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
