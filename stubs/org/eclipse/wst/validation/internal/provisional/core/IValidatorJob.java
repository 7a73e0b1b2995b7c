// Stand-in for the host IDE: a validator that runs as a job.
package org.eclipse.wst.validation.internal.provisional.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.wst.validation.internal.core.ValidationException;

public interface IValidatorJob extends IValidator {
	IStatus OK_STATUS = new Status(IStatus.OK, "org.eclipse.wst.validation", 0, "OK", null);

	IStatus validateInJob(IValidationContext context, IReporter reporter) throws ValidationException;

	ISchedulingRule getSchedulingRule(IValidationContext context);
}
