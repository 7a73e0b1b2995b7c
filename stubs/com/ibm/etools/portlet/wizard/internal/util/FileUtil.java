// Stand-in for the host IDE: writes workspace files.
package com.ibm.etools.portlet.wizard.internal.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class FileUtil {
	private FileUtil() {
	}

	/** Writes the stream to the file, making its folders, and closes the stream. */
	public static void createFile(IFile file, InputStream contents, IProgressMonitor monitor) throws CoreException {
		File target = file.getLocation().toFile();
		try (InputStream in = contents) {
			target.getParentFile().mkdirs();
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.etools.portlet.wizard", 0, e.toString(), e));
		}
	}
}
