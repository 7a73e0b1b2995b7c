// Stand-in for the host IDE: the base of data model operations.
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class AbstractDataModelOperation extends AbstractOperation implements IDataModelOperation {
	protected static final IStatus OK_STATUS = Status.OK_STATUS;

	protected IDataModel model;

	public AbstractDataModelOperation() {
		super("");
	}

	public AbstractDataModelOperation(IDataModel model) {
		super("");
		this.model = model;
	}

	public IDataModel getDataModel() {
		return model;
	}
}
