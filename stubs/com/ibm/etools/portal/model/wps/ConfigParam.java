// Stand-in for the host IDE: a config-param of a concrete portlet.
package com.ibm.etools.portal.model.wps;

public interface ConfigParam {
	String getParamName();

	void setParamName(String value);

	String getParamValue();

	void setParamValue(String value);
}
