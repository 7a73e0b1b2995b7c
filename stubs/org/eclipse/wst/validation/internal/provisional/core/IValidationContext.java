// Stand-in for the host IDE: what a validator runs on.
package org.eclipse.wst.validation.internal.provisional.core;

public interface IValidationContext {
}
