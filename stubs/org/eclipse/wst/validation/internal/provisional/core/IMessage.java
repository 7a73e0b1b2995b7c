// Stand-in for the host IDE: a validation message.
package org.eclipse.wst.validation.internal.provisional.core;

public interface IMessage {
	int HIGH_SEVERITY = 1;
	int NORMAL_SEVERITY = 2;

	int getSeverity();

	/** The text from the message's bundle, filled with its params. */
	String getText();

	Object getTargetObject();

	void setTargetObject(Object target);

	void setParams(String[] params);

	int getLineNumber();

	void setLineNo(int lineNumber);

	void setOffset(int offset);

	void setLength(int length);
}
