// Stand-in for the host IDE: progress reporting, of which nothing is shown here.
package org.eclipse.core.runtime;

public interface IProgressMonitor {
}
