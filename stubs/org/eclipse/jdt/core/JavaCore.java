// Stand-in for the host IDE: finds types in a project's src folder and in the jars of WebContent/WEB-INF/lib.
package org.eclipse.jdt.core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;

import com.ibm.etools.jsf.util.JsfProjectUtil;

public final class JavaCore {
	private JavaCore() {
	}

	public static IJavaProject create(final IProject project) {
		final File folder = project.getLocation().toFile();
		return new IJavaProject() {
			public IType findType(String name) throws JavaModelException {
				try {
					File source = new File(folder, "src/" + name.replace('.', '/') + ".java");
					if (source.isFile())
						return new Type(this, name, Files.readString(source.toPath()));
					File[] jars = JsfProjectUtil.getWebInfLibFolder(project).getLocation().toFile().listFiles((d, n) -> n.endsWith(".jar"));
					for (int i = 0; jars != null && i < jars.length; i++) {
						try (ZipFile zip = new ZipFile(jars[i])) {
							ZipEntry entry = zip.getEntry(name.replace('.', '/') + ".class");
							if (entry != null)
								return new Type(this, name, zip.getInputStream(entry).readAllBytes());
						}
					}
					// Types of the JRE or of other build path entries give null here, because only
					// src and WEB-INF/lib are searched; JDT searches the whole build path.
					return null;
				} catch (IOException e) {
					throw new JavaModelException(e);
				}
			}
		};
	}

	/** A source type (from its text) or a binary one (from its class file). */
	private static class Type implements IType {
		private final IJavaProject project;
		private final String name;
		private final String source;
		private final byte[] classFile;

		Type(IJavaProject project, String name, Object content) {
			this.project = project;
			this.name = name;
			this.source = content instanceof String ? (String) content : null;
			this.classFile = content instanceof byte[] ? (byte[]) content : null;
		}

		public String getFullyQualifiedName() {
			return name;
		}

		public boolean isBinary() {
			return source == null;
		}

		public String getSuperclassName() throws JavaModelException {
			if (source == null)
				return binarySuperclass();
			String simple = name.substring(name.lastIndexOf('.') + 1);
			// The name comes from the first text match of the class header before its opening
			// brace; JDT parses the source, so a match inside a comment or string counts here but
			// not there.
			Matcher m = Pattern.compile("\\bclass\\s+" + simple + "\\b[^{]*?\\bextends\\s+([\\w.]+)").matcher(source);
			return m.find() ? m.group(1) : null;
		}

		public String[][] resolveType(String typeName) throws JavaModelException {
			int dot = typeName.lastIndexOf('.');
			if (dot > 0)
				return new String[][] { { typeName.substring(0, dot), typeName.substring(dot + 1) } };
			List candidates = new ArrayList();
			Matcher m = Pattern.compile("import\\s+([\\w.]+)\\.(\\w+|\\*)\\s*;").matcher(source);
			while (m.find()) {
				if (m.group(2).equals(typeName))
					return new String[][] { { m.group(1), typeName } };
				if (m.group(2).equals("*"))
					candidates.add(m.group(1));
			}
			candidates.add(0, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : "");
			for (int i = 0; i < candidates.size(); i++) {
				String pkg = (String) candidates.get(i);
				if (project.findType(pkg.isEmpty() ? typeName : pkg + '.' + typeName) != null)
					return new String[][] { { pkg, typeName } };
			}
			try {
				Class.forName("java.lang." + typeName);
				return new String[][] { { "java.lang", typeName } };
			} catch (ClassNotFoundException e) {
				return null;
			}
		}

		/** Reads the super_class entry of the class file; null for an empty placeholder entry. */
		private String binarySuperclass() throws JavaModelException {
			if (classFile.length == 0)
				return null;
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
				in.skipBytes(8);
				int count = in.readUnsignedShort();
				String[] utf8 = new String[count];
				int[] classNames = new int[count];
				for (int i = 1; i < count; i++) {
					int tag = in.readUnsignedByte();
					if (tag == 1)
						utf8[i] = in.readUTF();
					else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20)
						classNames[i] = in.readUnsignedShort();
					else if (tag == 15)
						in.skipBytes(3);
					else if (tag == 5 || tag == 6) {
						in.skipBytes(8);
						i++;
					} else
						in.skipBytes(4);
				}
				in.skipBytes(4);
				int superclass = in.readUnsignedShort();
				return superclass == 0 ? null : utf8[classNames[superclass]].replace('/', '.');
			} catch (IOException e) {
				throw new JavaModelException(e);
			}
		}
	}
}
