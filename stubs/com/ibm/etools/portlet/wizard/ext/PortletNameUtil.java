// Stand-in for the host IDE: portlet names as Java identifiers.
package com.ibm.etools.portlet.wizard.ext;

public final class PortletNameUtil {
	private PortletNameUtil() {
	}

	/** Drops the characters that no identifier may hold; prefixes '_' when it can't start with the first. */
	public static String getValidPortletIdentifier(String name) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; name != null && i < name.length(); i++)
			if (Character.isJavaIdentifierPart(name.charAt(i)))
				b.append(name.charAt(i));
		if (b.length() == 0 || !Character.isJavaIdentifierStart(b.charAt(0)))
			b.insert(0, '_');
		return b.toString();
	}
}
