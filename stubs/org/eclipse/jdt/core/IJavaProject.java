// Stand-in for the host IDE: the Java view of a project.
package org.eclipse.jdt.core;

public interface IJavaProject {
	/** A source type under src, else a class in a jar of WEB-INF/lib; null when neither has it. */
	IType findType(String fullyQualifiedName) throws JavaModelException;
}
