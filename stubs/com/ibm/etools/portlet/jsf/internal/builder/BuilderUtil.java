// Stand-in for the host IDE: adds builders to a project's .project.
package com.ibm.etools.portlet.jsf.internal.builder;

import java.io.File;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.common.internal.emf.XmlObject;

public final class BuilderUtil {
	private BuilderUtil() {
	}

	/** Adds the builder to the buildSpec unless it is there. */
	public static void addBuilder(IProject project, String builderId, IProgressMonitor monitor) {
		File file = new File(project.getLocation().toFile(), ".project");
		XmlObject description = XmlObject.load(file, "projectDescription");
		if (description.child("name") == null)
			description.setChildText("name", project.getName());
		EList commands = description.childOrNew("buildSpec").list("buildCommand");
		for (Iterator it = commands.iterator(); it.hasNext();)
			if (builderId.equals(((XmlObject) it.next()).childText("name")))
				return;
		XmlObject command = new XmlObject("buildCommand");
		command.setChildText("name", builderId);
		command.list("arguments").add(new XmlObject("arguments"));
		commands.add(command);
		description.save(file);
	}
}
