// Stand-in for the host IDE: creates faces-config elements.
package org.eclipse.jst.jsf.facesconfig.emf;

import org.eclipse.wst.common.internal.emf.XmlObject;

/**
 * Each method gives a bare XmlObject named for the element, not the EMF model objects that JSF
 * Tools creates.
 */
public class FacesConfigFactory {
	public FactoryType createFactoryType() {
		return new XmlObject("factory");
	}

	public FacesContextFactoryType createFacesContextFactoryType() {
		return new XmlObject("faces-context-factory");
	}

	public ApplicationType createApplicationType() {
		return new XmlObject("application");
	}

	public VariableResolverType createVariableResolverType() {
		return new XmlObject("variable-resolver");
	}

	public PropertyResolverType createPropertyResolverType() {
		return new XmlObject("property-resolver");
	}
}
