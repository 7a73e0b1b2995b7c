/*
 * Builds the Java source text of a portlet class that extends WPFacesGenericPortlet, using
 * settings read from a wizard data model. generate reads the package, class prefix and
 * business-process flags, then appends fixed text fragments in order. The package, class name and
 * template name go between those fragments, and optional fragments are added only when their flag
 * is set. Every fragment's line separator is fixed when the instance is built: create sets the
 * static nl only while the constructor runs, and NL reads it, falling back to the system
 * line.separator property.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.wizard.templates;

import com.ibm.etools.portlet.wizard.ext.IPortletResourceTemplate;
import com.ibm.etools.portlet.wizard.ext.PortletDataModelUtil;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class PortletClass  implements IPortletResourceTemplate
{
  /**
   * Non-null only inside create; at every other time it is null, so a plain constructor call uses
   * the system separator.
   */
  protected static String nl;
  /**
   * Synchronized because nl is shared static state; without the lock, a concurrent create could
   * overwrite the separator before this constructor reads it. Resetting to null afterwards stops
   * the value leaking into later instances.
   */
  public static synchronized PortletClass create(String lineSeparator)
  {
    nl = lineSeparator;
    PortletClass result = new PortletClass();
    nl = null;
    return result;
  } 
 
  /**
   * Field initializers run in declaration order, so NL must stay above the TEXT fields that embed
   * it. For example, create("\n") gives "\n" separators on every platform.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";"+NL+""+NL+"import java.io.IOException;"+NL+"import org.apache.jetspeed.portlet.*;"+NL+"import org.apache.jetspeed.portlet.event.*;"+NL;
  protected final String TEXT_3 = NL+"import com.ibm.wps.bp.WPProcessInitiationHelper;";
  protected final String TEXT_4 = NL+"import com.ibm.wps.pb.portlet.PropertyListener;"+NL+"import com.ibm.wps.pb.property.PropertyValue;"+NL+"import com.ibm.wps.bp.WPTaskProcessingHelper;";
  protected final String TEXT_5 = NL+""+NL+"import com.ibm.faces.webapp.WPFacesGenericPortlet;"+NL+""+NL+"public class ";
  protected final String TEXT_6 = " extends WPFacesGenericPortlet ";
  protected final String TEXT_7 = "implements PropertyListener ";
  /**
   * Ends the class header with its opening brace and writes the lifecycle overrides. It stops
   * inside doView, leaving the body open so the optional process-initiation call can go before
   * super.doView.
   */
  protected final String TEXT_8 = "{"+NL+"	"+NL+"	public void destroy() {"+NL+"		super.destroy();"+NL+"	}"+NL+"	"+NL+"	public void doConfigure(PortletRequest request, PortletResponse response) throws PortletException, IOException {"+NL+"		super.doConfigure(request, response);"+NL+"	}"+NL+"	"+NL+"	public void doEdit(PortletRequest request, PortletResponse response) throws PortletException, IOException {"+NL+"		super.doEdit(request, response);"+NL+"	}"+NL+"	"+NL+"	public void doHelp(PortletRequest request, PortletResponse response) throws PortletException, IOException {"+NL+"		super.doHelp(request, response);"+NL+"	}"+NL+"	"+NL+"	public void doView(PortletRequest request, PortletResponse response) throws PortletException, IOException {"+NL+"		";
  /**
   * Together with TEXT_10, this wraps the template name in a Java string literal; the name is
   * inserted exactly as read from the model.
   */
  protected final String TEXT_9 = NL+"		WPProcessInitiationHelper processInitiationHelper = getProcessInitiationHelper(request);"+NL+"			if (processInitiationHelper != null)"+NL+"				processInitiationHelper.setTemplate(request, \"";
  protected final String TEXT_10 = "\");"+NL+"		";
  protected final String TEXT_11 = NL+"		super.doView(request, response);"+NL+"	}"+NL+"	"+NL+"	public void init(PortletConfig portletConfig) throws UnavailableException {"+NL+"		super.init(portletConfig);"+NL+"	}"+NL+"	"+NL+"	public void actionPerformed(ActionEvent event) throws PortletException {"+NL+"		super.actionPerformed(event);"+NL+"	}"+NL+"	"+NL+"	public void messageReceived(MessageEvent event) throws PortletException {"+NL+"		super.messageReceived(event);"+NL+"	}"+NL+"	"+NL+"	";
  /**
   * Emits a method that creates the process-initiation helper on first use and caches it in the
   * portlet session. It shares the bpInit flag with TEXT_9 because that doView code calls this
   * method.
   */
  protected final String TEXT_12 = NL+"	protected WPProcessInitiationHelper getProcessInitiationHelper(PortletRequest request) {"+NL+"		PortletSession session = request.getPortletSession(true);"+NL+"		if (session == null)"+NL+"			return null;"+NL+"		WPProcessInitiationHelper processInitiationHelper = (WPProcessInitiationHelper)session.getAttribute(WPProcessInitiationHelper.PROCESS_INITIATION_HELPER);"+NL+"		if (processInitiationHelper == null) {"+NL+"			try {"+NL+"				processInitiationHelper = new WPProcessInitiationHelper();"+NL+"				processInitiationHelper.init();"+NL+"				session.setAttribute(WPProcessInitiationHelper.PROCESS_INITIATION_HELPER, processInitiationHelper);"+NL+"			} catch (PortletException e) {"+NL+"				if (getPortletLog().isErrorEnabled())"+NL+"					getPortletLog().error(\"Error on WPProcessInitiationHelper.init(): \" + e.getMessage());"+NL+"			}"+NL+"		}"+NL+"		return processInitiationHelper;"+NL+"	}"+NL+"	";
  protected final String TEXT_13 = NL+"	";
  /**
   * Emits setProperties and its task-helper getter, which PropertyListener needs. It is emitted
   * under the same bpTask flag as the implements clause and its import, so the generated class
   * stays consistent.
   */
  protected final String TEXT_14 = NL+"	public void setProperties(PortletRequest request, PropertyValue[] properties) {"+NL+"		WPTaskProcessingHelper taskProcessingHelper = getTaskProcessingHelper(request);"+NL+"		if (taskProcessingHelper != null) {"+NL+"			try {"+NL+"				taskProcessingHelper.setProperties(request, properties);"+NL+"			} catch (PortletException e) {"+NL+"				if (getPortletLog().isErrorEnabled())"+NL+"					getPortletLog().error(\"Error on WPTaskProcessingHelper.setProperties(): \" + e.getMessage());"+NL+"			}"+NL+"		}"+NL+"	}"+NL+"	"+NL+"	protected WPTaskProcessingHelper getTaskProcessingHelper(PortletRequest request) {"+NL+"		PortletSession session = request.getPortletSession(true);"+NL+"		if (session == null)"+NL+"			return null;"+NL+"		WPTaskProcessingHelper taskProcessingHelper = (WPTaskProcessingHelper)session.getAttribute(WPTaskProcessingHelper.TASK_PROCESSING_HELPER);"+NL+"		if (taskProcessingHelper == null) {"+NL+"			try {"+NL+"				taskProcessingHelper = new WPTaskProcessingHelper();"+NL+"				taskProcessingHelper.init(getPortletConfig());"+NL+"				session.setAttribute(WPTaskProcessingHelper.TASK_PROCESSING_HELPER, taskProcessingHelper);"+NL+"			} catch (PortletException e) {"+NL+"				if (getPortletLog().isErrorEnabled())"+NL+"					getPortletLog().error(\"Error on WPTaskProcessingHelper.init(): \" + e.getMessage());"+NL+"			}"+NL+"		}"+NL+"		return taskProcessingHelper;"+NL+"	}"+NL+"	";
  protected final String TEXT_15 = NL+"}";
  protected final String TEXT_16 = NL;

	  /**
	   * Returns the complete source as one string. StringBuffer.append writes "null" for a missing
	   * package or class name.
	   */
	  public String generate(IDataModel model, boolean isSmartPhone)
  {
    StringBuffer stringBuffer = new StringBuffer();
    
		String packageName = PortletDataModelUtil.getStringProperty(model, "IPortletAPIExtensionDataModelProperties.PACKAGE");
		String className = PortletDataModelUtil.getStringProperty(model, "IPortletAPIExtensionDataModelProperties.CLASSPFX");
		
		// Both flags require BP_ENABLE, so when BP_ENABLE is false neither optional part appears,
		// whatever BP_TASK and BP_INIT say.
		boolean bpTask = PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.BP_ENABLE") && PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.BP_TASK");
		boolean bpInit = PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.BP_ENABLE") && PortletDataModelUtil.getBooleanProperty(model, "IPortletAPIExtensionDataModelProperties.BP_INIT");
		// Read on every call but used only when bpInit is true.
		String bpInitTemplate = PortletDataModelUtil.getStringProperty(model, "IPortletAPIExtensionDataModelProperties.BP_TEMPLATE");
    stringBuffer.append(TEXT_1);
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_2);
    
// Each flag emits its own import block; both can be set at once.
if (bpInit) {

    stringBuffer.append(TEXT_3);
    
}
if (bpTask) {

    stringBuffer.append(TEXT_4);
    
}

    stringBuffer.append(TEXT_5);
    stringBuffer.append(className);
    stringBuffer.append(TEXT_6);
    
// TEXT_6 ends with a space, so the header reads "class X extends WPFacesGenericPortlet implements
// PropertyListener {".
if ( bpTask) {

    stringBuffer.append(TEXT_7);
    
}

    stringBuffer.append(TEXT_8);
    
// Places the template call inside the still-open doView body, before the super call that TEXT_11
// adds.
if (bpInit) {

    stringBuffer.append(TEXT_9);
    stringBuffer.append( bpInitTemplate );
    stringBuffer.append(TEXT_10);
    
}

    stringBuffer.append(TEXT_11);
    
// Emitted after the standard overrides so the helper method sits inside the class body.
if (bpInit) {

    stringBuffer.append(TEXT_12);
    
}

    stringBuffer.append(TEXT_13);
    
if (bpTask) {

    stringBuffer.append(TEXT_14);
    
}

    // Closes the class and adds a trailing line separator.
    stringBuffer.append(TEXT_15);
    stringBuffer.append(TEXT_16);
    return stringBuffer.toString();
  }
}
