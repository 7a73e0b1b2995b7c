/*
 * Builds the source of a JSP page that uses the JSF core and portlet tag libraries. generate can
 * ask the code-behind API for init metadata for the file named by getConfigJSPName. It then joins
 * that string, the fixed directives, the page encoding, a localized placeholder paragraph and the
 * closing view tag. Line breaks come from NL, which each instance fixes once when it is built.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates;

import com.ibm.etools.jsf.pagecode.api.CodeBehindPreferences;
import com.ibm.etools.jsf.pagecode.api.CodeBehindUtil;
import com.ibm.etools.portlet.jsf.internal.util.FacesNLSUtil;
import com.ibm.etools.portlet.wizard.ext.FileUtil;
import com.ibm.etools.portlet.wizard.ext.IPortletResourceTemplate;
import com.ibm.etools.portlet.wizard.ext.NamingConventions;
import com.ibm.etools.portlet.wizard.ext.PortletDataModelUtil;
import com.ibm.etools.portlet.wizard.ext.PortletNameUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class FacesPortletConfigJSP implements IPortletResourceTemplate
{
  protected static String nl;
  /**
   * Hands the separator to the NL initializer through the static nl, then clears it. The lock
   * keeps concurrent create calls from reading each other's separator.
   */
  public static synchronized FacesPortletConfigJSP create(String lineSeparator)
  {
    nl = lineSeparator;
    FacesPortletConfigJSP result = new FacesPortletConfigJSP();
    nl = null;
    return result;
  }

  /**
   * Uses the system line.separator when nl is null, as it is for plain construction. It is
   * declared before the TEXT fields because initializers run in textual order and those fields
   * concatenate NL.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl; //$NON-NLS-1$
  protected final String TEXT_1 = "";
  protected final String TEXT_2 = NL + "<%@taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>" + NL + "<%@taglib uri=\"/WEB-INF/tld/portlet.tld\" prefix=\"portletAPI\"%>" + NL + "<%@page language=\"java\" contentType=\"text/html\" pageEncoding=\"";
  protected final String TEXT_3 = "\" session=\"false\"%>" + NL + "<portletAPI:init />" + NL + "<f:view>" + NL + "\t<p>";
  protected final String TEXT_4 = "</p>" + NL + "</f:view>";
  protected final String TEXT_5 = NL;

  public String generate(IDataModel model, boolean isSmartPhone)
  {
    StringBuffer stringBuffer = new StringBuffer();
    
    	String instanceJavaClassName = "";
	// When generation is suppressed, instanceJavaClassName stays empty, so the output begins with
	// a bare line break.
	if (!CodeBehindPreferences.isSupressCodebehindGeneration())
	{
		//Generate the code-behind init metadata for the config JSP
		String portletShortName = PortletDataModelUtil.getStringProperty(model, "IPortletAPIExtensionDataModelProperties.PORTLET_NAME"); 
    	portletShortName = PortletNameUtil.getValidPortletIdentifier(portletShortName);
		String configJSPName = NamingConventions.getConfigJSPName(portletShortName) + ".jsp"; //$NON-NLS-1$ 
    
		IVirtualComponent module = ComponentCore.createComponent(PortletDataModelUtil.getTargetProject(model));	
		IFile configJSP = module.getRootFolder().getUnderlyingFolder().getFile(new Path(configJSPName));
	    if (configJSP != null)
	    {
	    	instanceJavaClassName = CodeBehindUtil.generateInitMetadata(configJSP, false);
	    }
	}

    
    String charsetName = FileUtil.getUserPreferredCharsetName("org.eclipse.jst.jsp.core.jspsource");
    // A missing or empty preference becomes ISO-8859-1. The same name fills pageEncoding and is
    // passed to the placeholder lookup.
    if (charsetName == null || charsetName.length()<1)
    	charsetName = "ISO-8859-1";
    stringBuffer.append(TEXT_1);
    // The code-behind result is placed ahead of every directive.
    stringBuffer.append(instanceJavaClassName);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(charsetName);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(FacesNLSUtil.getFacesNLSUtil().getProperNLS(charsetName, "PageContent_PlaceContentHere"));
    stringBuffer.append(TEXT_4);
    stringBuffer.append(TEXT_5);
    return stringBuffer.toString();
  }
}
