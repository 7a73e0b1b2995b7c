// Stand-in for the host IDE: an object that may adapt to other types.
package org.eclipse.core.runtime;

public interface IAdaptable {
}
