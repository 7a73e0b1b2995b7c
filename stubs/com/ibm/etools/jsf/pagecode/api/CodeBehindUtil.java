// Stand-in for the host IDE: page code (code-behind) classes of JSPs, pagecode.<JspName> under src.
package com.ibm.etools.jsf.pagecode.api;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;

public final class CodeBehindUtil {
	private CodeBehindUtil() {
	}

	/** The comment that ties a JSP to its page code class. */
	public static String generateInitMetadata(IFile jsp, boolean isFragment) {
		return "<%-- jsf:pagecode language=\"java\" location=\"/src/pagecode/" + className(jsp) + ".java\" --%><%-- /jsf:pagecode --%>";
	}

	public static void createPageCodeFile(IFile jsp) {
		File file = new File(jsp.getProject().getLocation().toFile(), "src/pagecode/" + className(jsp) + ".java");
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), "package pagecode;\n\npublic class " + className(jsp) + " {\n}\n");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String className(IFile jsp) {
		String name = jsp.getName();
		return name.substring(0, name.lastIndexOf('.'));
	}
}
