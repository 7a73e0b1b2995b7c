// Stand-in for the host IDE: the faces-config model package.
package org.eclipse.jst.jsf.facesconfig.emf;

public interface FacesConfigPackage {
	FacesConfigPackage eINSTANCE = () -> new FacesConfigFactory();

	FacesConfigFactory getFacesConfigFactory();
}
