// Stand-in for the host IDE: the argument checks that the real core.commands jar calls.
package org.eclipse.core.runtime;

public final class Assert {
	private Assert() {
	}

	public static void isNotNull(Object object) {
		if (object == null)
			throw new IllegalArgumentException("null argument");
	}
}
