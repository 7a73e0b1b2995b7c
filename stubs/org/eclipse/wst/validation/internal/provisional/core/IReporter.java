// Stand-in for the host IDE: receives a validator's messages.
package org.eclipse.wst.validation.internal.provisional.core;

public interface IReporter {
	void addMessage(IValidator origin, IMessage message);

	void displaySubtask(IValidator validator, IMessage message);

	void removeAllMessages(IValidator origin);

	boolean isCancelled();
}
