// Stand-in for the host IDE: the portlet modes chosen per markup.
package com.ibm.etools.portlet.wizard.ext;

import java.util.HashMap;
import java.util.Map;

public class CommonPortletModeSupport {
	private final Map modes = new HashMap();

	public void setSupportedModes(String markup, String[] markupModes) {
		modes.put(markup, markupModes.clone());
	}

	/** The modes of the markup, in the order given; none when the markup isn't supported. */
	public String[] getSupportedModes(String markup) {
		String[] result = (String[]) modes.get(markup);
		return result == null ? new String[0] : result.clone();
	}
}
