// Stand-in for the host IDE: a validation context in the workspace.
package org.eclipse.wst.validation.internal.operations;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.validation.internal.provisional.core.IValidationContext;

public interface IWorkbenchContext extends IValidationContext {
	IProject getProject();
}
