// Stand-in for the host IDE: a monitor that reports nowhere.
package org.eclipse.core.runtime;

public class NullProgressMonitor implements IProgressMonitor {
}
