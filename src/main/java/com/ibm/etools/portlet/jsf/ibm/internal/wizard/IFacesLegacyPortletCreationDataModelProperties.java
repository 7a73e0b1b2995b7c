/*
 * Adds to the legacy portlet wizard properties the key under which the provider stores the
 * generated JSP entries for the operation to read.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard;

import com.ibm.etools.portlet.wizard.ibm.ext.ILegacyPortletCreationDataModelProperties;

public interface IFacesLegacyPortletCreationDataModelProperties extends ILegacyPortletCreationDataModelProperties {

    public static final String INTERNAL_JSF_FILES = "IFacesLegacyPortletCreationDataModelProperties.jsfFiles"; //$NON-NLS-1$
}
