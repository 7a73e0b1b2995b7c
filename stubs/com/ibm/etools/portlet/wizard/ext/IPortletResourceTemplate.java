// Stand-in for the host IDE: a template that makes the text of a new portlet's file.
package com.ibm.etools.portlet.wizard.ext;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public interface IPortletResourceTemplate {
	String generate(IDataModel model, boolean isSmartPhone);
}
