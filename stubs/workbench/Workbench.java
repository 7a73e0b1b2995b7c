// Stand-in for the host IDE: a short workbench that starts the plug-in as the IDE would and runs one command on a project.
package workbench;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.datamodel.FacetInstallDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.validation.internal.operations.IWorkbenchContext;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidator;
import org.eclipse.wst.validation.internal.provisional.core.IValidatorJob;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import com.ibm.etools.portlet.wizard.ext.CommonPortletModeSupport;
import com.ibm.etools.portlet.wizard.ext.IExtendedPageGroupFactory;
import com.ibm.etools.portlet.wizard.ext.PortletCreationResourceEntry;
import com.ibm.etools.portlet.wizard.ext.PortletDataModelUtil;
import com.ibm.etools.portlet.wizard.ext.PortletTypeExtensionDataModelProvider;
import com.ibm.etools.portlet.wizard.ibm.internal.ui.AdvancedSettingsWizardPage;
import com.ibm.etools.portlet.wizard.internal.PortletFacetProvider;

/**
 * Runs the plug-in without a running IDE: start creates and starts its activator once, then run
 * either lists the plug-in's extensions or performs one command on a project folder and prints
 * which files it wrote or deleted.
 */
public final class Workbench {
	public static final String PLUGIN_ID = "com.ibm.etools.portlet.jsf.ibm";
	private static final String MODES = "IPortletAPIExtensionDataModelProperties.MODES";
	private static Bundle plugin;

	private Workbench() {
	}

	/** Usage: [project folder command [args]]; without a command it prints the plug-in's extensions. */
	public static void main(String[] args) throws Exception {
		run(System.out, args);
	}

	/** Starts the plug-in once: creates its MANIFEST's Bundle-Activator and calls start. */
	public static synchronized Bundle start() throws Exception {
		if (plugin == null) {
			final Bundle bundle = Platform.getBundle(PLUGIN_ID);
			Manifest manifest;
			try (InputStream in = bundle.getEntry("META-INF/MANIFEST.MF").openStream()) {
				manifest = new Manifest(in);
			}
			String activator = manifest.getMainAttributes().getValue("Bundle-Activator");
			// Unlike a real OSGi BundleContext, this proxy answers only getBundle, with the
			// plug-in's own bundle; every other method throws UnsupportedOperationException, so an
			// activator that registers services or reads framework properties fails here.
			BundleContext context = (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
					new Class[] { BundleContext.class }, (proxy, m, a) -> {
						if (m.getName().equals("getBundle"))
							return bundle;
						throw new UnsupportedOperationException(m.getName());
					});
			((BundleActivator) Class.forName(activator).getDeclaredConstructor().newInstance()).start(context);
			plugin = bundle;
		}
		return plugin;
	}

	public static void run(PrintStream out, String[] args) throws Exception {
		out.println("bundle " + start().getSymbolicName());
		if (args.length < 2) {
			IExtension[] extensions = Platform.getExtensionRegistry().getExtensions(PLUGIN_ID);
			for (int i = 0; i < extensions.length; i++) {
				out.println("extension " + extensions[i].getExtensionPointUniqueIdentifier()
						+ (extensions[i].getUniqueIdentifier() == null ? "" : " id " + extensions[i].getUniqueIdentifier()));
				IConfigurationElement[] elements = extensions[i].getConfigurationElements();
				for (int j = 0; j < elements.length; j++)
					out.println("  " + elements[j].getName() + attributes(elements[j]));
			}
			return;
		}
		File folder = new File(args[0]).getAbsoluteFile();
		System.setProperty("osgi.instance.area", folder.getParent());
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
		Map before = snapshot(folder);
		IProgressMonitor monitor = new NullProgressMonitor();
		String command = args[1];
		if (command.equals("add-facet") || command.equals("remove-facet")) {
			boolean add = command.equals("add-facet");
			IProjectFacetVersion fv = ProjectFacetsManager.getProjectFacet(args[2]).getVersion(args[3]);
			Object config = fv.createActionConfig(add ? "INSTALL" : "UNINSTALL", project.getName());
			if (config instanceof IDataModel)
				out.println("config FACET_ID " + ((IDataModel) config).getProperty(FacetInstallDataModelProvider.FACET_ID));
			IFacetedProject faceted = ProjectFacetsManager.create(project);
			if (add)
				faceted.installProjectFacet(fv, config, monitor);
			else
				faceted.uninstallProjectFacet(fv, config, monitor);
			out.println("facets " + faceted.getProjectFacets());
		} else if (command.equals("build")) {
			project.build(IncrementalProjectBuilder.FULL_BUILD, monitor);
		} else if (command.equals("validate")) {
			validate(project, out);
		} else if (command.equals("portlet-facets")) {
			PortletFacetProvider provider = (PortletFacetProvider) portletType().createExecutableExtension("facetProvider");
			IProjectFacetVersion[] facets = provider.getFacets(args[2], ProjectFacetsManager.create(project).getPrimaryRuntime(),
					ComponentCore.createComponent(project));
			out.println("facets for " + args[2] + ": " + (facets == null ? "none" : Arrays.asList(facets).toString()));
		} else if (command.equals("new-portlet")) {
			newPortlet(project, new File(args[2]), out, monitor);
		} else {
			throw new IllegalArgumentException("Unknown command " + command);
		}
		Map after = snapshot(folder);
		for (Iterator it = after.keySet().iterator(); it.hasNext();) {
			Object path = it.next();
			if (!after.get(path).equals(before.get(path)))
				out.println("written " + path);
		}
		for (Iterator it = before.keySet().iterator(); it.hasNext();) {
			Object path = it.next();
			if (!after.containsKey(path))
				out.println("deleted " + path);
		}
	}

	private static void validate(IProject project, final PrintStream out) throws Exception {
		IConfigurationElement[] validators = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.wst.validation.validator");
		// This reporter does less than the IDE's: it only prints added messages, ignores subtasks
		// and removals, and never reports cancellation.
		IReporter reporter = new IReporter() {
			public void addMessage(IValidator origin, IMessage message) {
				int severity = message.getSeverity();
				Object target = message.getTargetObject();
				out.println((severity == IMessage.HIGH_SEVERITY ? "error" : severity == IMessage.NORMAL_SEVERITY ? "warning" : "info")
						+ ": " + message.getText() + " (" + (target instanceof IFile ? ((IFile) target).getFullPath() : target)
						+ ", line " + message.getLineNumber() + ')');
			}

			public void displaySubtask(IValidator validator, IMessage message) {
			}

			public void removeAllMessages(IValidator origin) {
			}

			public boolean isCancelled() {
				return false;
			}
		};
		// The context carries only the project, so every validator runs on the whole project
		// rather than on a chosen set of changed resources.
		IWorkbenchContext context = () -> project;
		for (int i = 0; i < validators.length; i++) {
			IValidator validator = (IValidator) validators[i].getChildren("run")[0].createExecutableExtension("class");
			if (validator instanceof IValidatorJob)
				out.println("validation " + ((IValidatorJob) validator).validateInJob(context, reporter));
			else
				validator.validate(context, reporter);
		}
	}

	/**
	 * The new-portlet wizard: sets the file's properties (true/false as Boolean, digits as Integer,
	 * the MODES key as a comma list of html modes), validates each, shows the extended pages, then
	 * runs Finish.
	 */
	private static void newPortlet(IProject project, File wizardFile, PrintStream out, IProgressMonitor monitor) throws Exception {
		IConfigurationElement type = portletType();
		AbstractDataModelProvider provider = (AbstractDataModelProvider) type.createExecutableExtension("dataModelProvider");
		IDataModel model = DataModelFactory.createDataModel(provider);
		model.setProperty(PortletDataModelUtil.PROJECT_NAME, project.getName());
		Properties properties = new Properties();
		try (Reader in = new FileReader(wizardFile)) {
			properties.load(in);
		}
		for (Iterator it = new TreeMap(properties).entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			String value = ((String) e.getValue()).trim();
			Object v = value;
			if (name.equals(MODES)) {
				CommonPortletModeSupport modes = new CommonPortletModeSupport();
				modes.setSupportedModes("html", value.split("\\s*,\\s*"));
				v = modes;
			} else if (value.equals("true") || value.equals("false"))
				v = Boolean.valueOf(value);
			else if (value.matches("\\d+"))
				v = Integer.valueOf(value);
			model.setProperty(name, v);
			IStatus status = model.validateProperty(name);
			if (status.getSeverity() == IStatus.ERROR) {
				out.println("error " + name + ": " + status.getMessage());
				return;
			}
		}
		DataModelWizardPage[] pages = ((IExtendedPageGroupFactory) type.createExecutableExtension("extendedPageFactory")).createExtendedPages(model);
		for (int i = 0; i < pages.length; i++)
			out.println("page " + pages[i].getName()
					+ (pages[i] instanceof AdvancedSettingsWizardPage ? " sections " + ((AdvancedSettingsWizardPage) pages[i]).getSections() : ""));
		List written = ((PortletTypeExtensionDataModelProvider) provider).performFinish(monitor);
		for (Iterator it = written.iterator(); it.hasNext();) {
			PortletCreationResourceEntry entry = (PortletCreationResourceEntry) it.next();
			if (entry.isRevealOnFinish())
				out.println("reveal " + entry.getTargetFilePath());
		}
	}

	private static IConfigurationElement portletType() {
		IConfigurationElement[] types = Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.etools.portlet.wizard.portletTypes");
		return types[0];
	}

	private static String attributes(IConfigurationElement element) {
		StringBuilder b = new StringBuilder();
		String[] names = { "id", "facet", "version", "type", "uri", "class", "dataModelProvider", "extendedPageFactory", "facetProvider" };
		for (int i = 0; i < names.length; i++)
			if (element.getAttribute(names[i]) != null)
				b.append(' ').append(names[i]).append('=').append(element.getAttribute(names[i]));
		IConfigurationElement[] runs = element.getChildren("run");
		for (int i = 0; i < runs.length; i++)
			b.append(" run=").append(runs[i].getAttribute("class"));
		return b.toString();
	}

	/** Path to content hash of each file of the folder. */
	private static Map snapshot(File folder) throws IOException {
		Map files = new TreeMap();
		if (!folder.isDirectory())
			return files;
		try (Stream walk = Files.walk(folder.toPath())) {
			for (Iterator it = walk.iterator(); it.hasNext();) {
				java.nio.file.Path p = (java.nio.file.Path) it.next();
				if (Files.isRegularFile(p))
					files.put(folder.toPath().relativize(p).toString().replace('\\', '/'), Arrays.hashCode(Files.readAllBytes(p)));
			}
		}
		return files;
	}
}
