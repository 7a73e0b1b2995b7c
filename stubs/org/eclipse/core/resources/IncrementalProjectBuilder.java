// Stand-in for the host IDE: the base of project builders.
package org.eclipse.core.resources;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class IncrementalProjectBuilder {
	public static final int FULL_BUILD = 6;

	IProject project;

	protected abstract IProject[] build(int kind, Map args, IProgressMonitor monitor) throws CoreException;

	public final IProject getProject() {
		return project;
	}
}
