// Stand-in for the host IDE: context params of the JSF implementations.
package com.ibm.etools.jsf.util.constants;

public final class JsfContextParams {
	/** The context params of the WebSphere JSF implementation. */
	public static final ContextParam[] WAS_IMPL_CONTEXT_PARAMS = {
			new ContextParam("com.ibm.ws.jsf.JSP_UPDATE_CHECK", "true"),
			new ContextParam("com.ibm.ws.jsf.LOAD_FACES_CONFIG_AT_STARTUP", "true") };

	private JsfContextParams() {
	}

	public static class ContextParam {
		private final String name;
		private final String value;

		public ContextParam(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
