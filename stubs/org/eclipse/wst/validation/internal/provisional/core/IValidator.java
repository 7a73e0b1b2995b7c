// Stand-in for the host IDE: a validator.
package org.eclipse.wst.validation.internal.provisional.core;

public interface IValidator {
	void validate(IValidationContext context, IReporter reporter);

	void cleanup(IReporter reporter);
}
