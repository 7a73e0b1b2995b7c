package com.ibm.etools.portlet.jsf.ibm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import workbench.Workbench;

/**
 * Hand-made projects in temporary workspaces, and workbench runs on them.
 */
public final class Projects {
	private Projects() {
	}

	/** A project folder holding the given files: path, text, path, text... */
	public static File create(String... pathsAndTexts) throws IOException {
		File project = new File(Files.createTempDirectory("ws").toFile(), "demo"); //$NON-NLS-1$
		for (int i = 0; i < pathsAndTexts.length; i += 2)
			write(project, pathsAndTexts[i], pathsAndTexts[i + 1]);
		return project;
	}

	public static void write(File project, String path, String text) throws IOException {
		File file = new File(project, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	public static String read(File project, String path) throws IOException {
		return Files.readString(new File(project, path).toPath());
	}

	/** The file's text without any white space. */
	public static String flat(File project, String path) throws IOException {
		return read(project, path).replaceAll("\\s", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** How often the part stands in the text. */
	public static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** What the workbench prints for the command. */
	public static String run(File project, String... commandAndArgs) throws Exception {
		String[] args = new String[commandAndArgs.length + 1];
		args[0] = project.getPath();
		System.arraycopy(commandAndArgs, 0, args, 1, commandAndArgs.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Workbench.run(new PrintStream(out, true), args);
		return out.toString();
	}

	/** The facet settings of a project with the given installed facets on a portal runtime of that version. */
	public static String facets(String portalVersion, String... facetIds) {
		StringBuilder b = new StringBuilder("<faceted-project>\n<runtime name=\"WebSphere Portal\"><component id=\"com.ibm.etools.portal.runtime\" version=\"" //$NON-NLS-1$
				+ portalVersion + "\"/></runtime>\n"); //$NON-NLS-1$
		for (int i = 0; i < facetIds.length; i++)
			b.append("<installed facet=\"").append(facetIds[i]).append("\" version=\"1.0\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$
		return b.append("</faceted-project>\n").toString(); //$NON-NLS-1$
	}
}
