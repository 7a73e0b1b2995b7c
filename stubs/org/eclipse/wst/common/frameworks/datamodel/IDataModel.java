// Stand-in for the host IDE: the property values of a wizard or an action, over a provider.
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.core.runtime.IStatus;

public interface IDataModel {
	/** The value set, else the provider's default. */
	Object getProperty(String propertyName);

	/** Throws when the provider doesn't declare the property. */
	void setProperty(String propertyName, Object value);

	boolean getBooleanProperty(String propertyName);

	IStatus validateProperty(String propertyName);
}
