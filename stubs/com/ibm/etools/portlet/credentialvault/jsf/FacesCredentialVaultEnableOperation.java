// Stand-in for the host IDE: plain credential vault setup; each slot becomes a config-param of the abstract portlet.
package com.ibm.etools.portlet.credentialvault.jsf;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.internal.emf.XmlObject;

import com.ibm.etools.portal.model.wps.Portlet;
import com.ibm.etools.portal.model.wps.PortletapplicationFactory;
import com.ibm.etools.portlet.credentialvault.model.ICVEntryInfo;

public class FacesCredentialVaultEnableOperation extends AbstractOperation {
	private final ICVEntryInfo[] slots;
	private final Portlet portlet;

	public FacesCredentialVaultEnableOperation(String label, ICVEntryInfo[] slots, IFile portletClass, IFile[] jspFiles,
			Portlet portlet, IProject project, boolean showPassword) {
		super(label);
		this.slots = slots;
		this.portlet = portlet;
	}

	/** Param name: the slot name; value: the slot type. */
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (int i = 0; i < slots.length; i++) {
			XmlObject param = (XmlObject) PortletapplicationFactory.eINSTANCE.createConfigParam();
			param.setParamName(slots[i].getSlotName());
			param.setParamValue(String.valueOf(slots[i].getSlotType()));
			((XmlObject) portlet).list("config-param").add(param);
		}
		return Status.OK_STATUS;
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return execute(monitor, info);
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		throw new ExecutionException("Credential vault setup can't be undone");
	}
}
