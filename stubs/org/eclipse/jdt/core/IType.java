// Stand-in for the host IDE: a Java class.
package org.eclipse.jdt.core;

public interface IType {
	String getFullyQualifiedName();

	/** As written after extends for a source type, qualified for a binary one; null when none. */
	String getSuperclassName() throws JavaModelException;

	boolean isBinary();

	/** {package, simple name} pairs that a name used in this source type may mean; null when none. */
	String[][] resolveType(String typeName) throws JavaModelException;
}
