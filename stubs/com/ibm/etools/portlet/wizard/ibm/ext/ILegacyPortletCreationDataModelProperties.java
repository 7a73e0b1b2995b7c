// Stand-in for the host IDE: the property names of the legacy portlet wizard.
package com.ibm.etools.portlet.wizard.ibm.ext;

public interface ILegacyPortletCreationDataModelProperties {
}
