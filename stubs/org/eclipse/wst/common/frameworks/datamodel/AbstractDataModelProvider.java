// Stand-in for the host IDE: the base of data model providers.
package org.eclipse.wst.common.frameworks.datamodel;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class AbstractDataModelProvider {
	protected IDataModel model;

	/** A new set on each call, so that subclasses may add to it. */
	public Set getPropertyNames() {
		return new HashSet();
	}

	public Object getDefaultProperty(String propertyName) {
		return null;
	}

	public IStatus validate(String name) {
		return Status.OK_STATUS;
	}

	public IDataModelOperation getDefaultOperation() {
		return null;
	}

	public final IDataModel getDataModel() {
		return model;
	}

	protected final boolean getBooleanProperty(String propertyName) {
		return model.getBooleanProperty(propertyName);
	}
}
