// Stand-in for the host IDE: one XML element of a descriptor (faces-config.xml, web.xml, portlet.xml, .project and
// the facet settings), seen through each model interface that the host's EMF models give.
package org.eclipse.wst.common.internal.emf;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.jst.j2ee.webapplication.ServletType;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebType;
import org.eclipse.jst.jsf.facesconfig.emf.ApplicationType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesConfigType;
import org.eclipse.jst.jsf.facesconfig.emf.FacesContextFactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.FactoryType;
import org.eclipse.jst.jsf.facesconfig.emf.PropertyResolverType;
import org.eclipse.jst.jsf.facesconfig.emf.VariableResolverType;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.ext.DefaultHandler2;

import com.ibm.etools.portal.model.PortletAppModel;
import com.ibm.etools.portal.model.wps.ConcretePortlet;
import com.ibm.etools.portal.model.wps.ConcretePortletApp;
import com.ibm.etools.portal.model.wps.ConfigParam;
import com.ibm.etools.portal.model.wps.Configure;
import com.ibm.etools.portal.model.wps.Edit;
import com.ibm.etools.portal.model.wps.Help;
import com.ibm.etools.portal.model.wps.Language;
import com.ibm.etools.portal.model.wps.Markup;
import com.ibm.etools.portal.model.wps.Portlet;
import com.ibm.etools.portal.model.wps.PortletApp;
import com.ibm.etools.portal.model.wps.PortletAppDef;
import com.ibm.etools.portal.model.wps.Supports;
import com.ibm.etools.portal.model.wps.View;

public class XmlObject implements FacesConfigType, FactoryType, ApplicationType, FacesContextFactoryType,
		VariableResolverType, PropertyResolverType, WebApp, org.eclipse.jst.j2ee.webapplication.Servlet, ServletType,
		org.eclipse.jst.javaee.web.Servlet, PortletAppModel, PortletApp, Portlet, Supports, Markup, View, Edit, Help,
		Configure, ConcretePortletApp, ConcretePortlet, ConfigParam, Language {

	/** The root of a legacy portlet.xml; a JSR 168 root (portlet-app) is not one. */
	static class Def extends XmlObject implements PortletAppDef {
		Def(String tag) {
			super(tag);
		}
	}

	/** The order of the web-app children that the web.xml DTD asks for; others go last. */
	private static final List WEB_APP_ORDER = List.of("icon", "display-name", "description", "distributable", "context-param",
			"filter", "filter-mapping", "listener", "servlet", "servlet-mapping", "session-config", "mime-mapping",
			"welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref", "security-constraint", "login-config",
			"security-role", "env-entry", "ejb-ref", "ejb-local-ref");

	private final String tag;
	private final Map attributes = new LinkedHashMap();
	private final Map children = new LinkedHashMap();
	private String text;
	private String doctype;
	private int line = -1;

	public XmlObject(String tag) {
		this.tag = tag;
	}

	public static XmlObject create(String tag) {
		return "portlet-app-def".equals(tag) ? new Def(tag) : new XmlObject(tag);
	}

	/** Reads a file, never an external DTD; a missing file gives an empty root element. */
	public static XmlObject load(File file, String rootTag) {
		if (!file.isFile())
			return create(rootTag);
		final Deque stack = new ArrayDeque();
		final XmlObject[] root = new XmlObject[1];
		DefaultHandler2 handler = new DefaultHandler2() {
			private Locator locator;
			private String doctype;
			private final StringBuilder chars = new StringBuilder();

			public void setDocumentLocator(Locator locator) {
				this.locator = locator;
			}

			public void startDTD(String name, String publicId, String systemId) {
				doctype = "<!DOCTYPE " + name + (publicId != null ? " PUBLIC \"" + publicId + '"' : systemId != null ? " SYSTEM" : "")
						+ (systemId != null ? " \"" + systemId + '"' : "") + '>';
			}

			public void startElement(String uri, String localName, String qName, Attributes atts) {
				XmlObject o = create(qName);
				o.line = locator.getLineNumber();
				for (int i = 0; i < atts.getLength(); i++)
					o.attributes.put(atts.getQName(i), atts.getValue(i));
				if (stack.isEmpty()) {
					root[0] = o;
					o.doctype = doctype;
				} else
					((XmlObject) stack.peek()).list(qName).add(o);
				stack.push(o);
				chars.setLength(0);
			}

			public void characters(char[] ch, int start, int length) {
				chars.append(ch, start, length);
			}

			public void endElement(String uri, String localName, String qName) {
				XmlObject o = (XmlObject) stack.pop();
				if (o.children.isEmpty())
					o.text = chars.toString().trim();
				chars.setLength(0);
			}
		};
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			parser.parse(file, handler);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
		return root[0];
	}

	public void save(File file) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		if (doctype != null)
			b.append(doctype).append('\n');
		write(b, "");
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void write(StringBuilder b, String indent) {
		b.append(indent).append('<').append(tag);
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			b.append(' ').append(e.getKey()).append("=\"").append(escape((String) e.getValue())).append('"');
		}
		boolean leaf = true;
		for (Iterator it = children.values().iterator(); it.hasNext();)
			leaf &= ((EList) it.next()).isEmpty();
		if (leaf && (text == null || text.isEmpty())) {
			b.append("/>\n");
		} else if (leaf) {
			b.append('>').append(escape(text)).append("</").append(tag).append(">\n");
		} else {
			b.append(">\n");
			List groups = new ArrayList(children.keySet());
			if ("web-app".equals(tag))
				groups.sort(Comparator.comparingInt(t -> WEB_APP_ORDER.contains(t) ? WEB_APP_ORDER.indexOf(t) : WEB_APP_ORDER.size()));
			for (Iterator it = groups.iterator(); it.hasNext();)
				for (Iterator c = list((String) it.next()).iterator(); c.hasNext();)
					((XmlObject) c.next()).write(b, indent + '\t');
			b.append(indent).append("</").append(tag).append(">\n");
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The line of the start tag in the file read, or -1. */
	public int getLine() {
		return line;
	}

	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The child elements of one name, in file order; a unique list, as EMF containment lists are. */
	public EList list(String childTag) {
		return (EList) children.computeIfAbsent(childTag, k -> new UniqueEList());
	}

	/** The first child of the name, or null; unlike list, it adds no empty group. */
	public XmlObject child(String childTag) {
		EList l = (EList) children.get(childTag);
		return l == null || l.isEmpty() ? null : (XmlObject) l.get(0);
	}

	/** The first child of the name, added when there is none. */
	public XmlObject childOrNew(String childTag) {
		if (child(childTag) == null)
			list(childTag).add(new XmlObject(childTag));
		return child(childTag);
	}

	public String childText(String childTag) {
		XmlObject c = child(childTag);
		return c == null ? null : c.getTextContent();
	}

	public void setChildText(String childTag, String value) {
		childOrNew(childTag).setTextContent(value);
	}

	public String getTextContent() {
		return text;
	}

	public void setTextContent(String value) {
		text = value;
	}

	public EList getFactory() {
		return list("factory");
	}

	public EList getApplication() {
		return list("application");
	}

	public EList getFacesContextFactory() {
		return list("faces-context-factory");
	}

	public EList getVariableResolver() {
		return list("variable-resolver");
	}

	public EList getPropertyResolver() {
		return list("property-resolver");
	}

	public EList getServlets() {
		return list("servlet");
	}

	public org.eclipse.jst.j2ee.webapplication.Servlet getServletNamed(String name) {
		for (Iterator it = getServlets().iterator(); it.hasNext();) {
			XmlObject s = (XmlObject) it.next();
			if (name != null && name.equals(s.getServletName()))
				return s;
		}
		return null;
	}

	/**
	 * The servlet is its own web type here, whereas the host's servlet model gives a separate
	 * ServletType or JSPType child object.
	 */
	public WebType getWebType() {
		return this;
	}

	public boolean isServletType() {
		return getServletClass() != null;
	}

	public String getClassName() {
		return getServletClass();
	}

	public String getServletName() {
		return childText("servlet-name");
	}

	public String getServletClass() {
		return childText("servlet-class");
	}

	public PortletApp getPortletApp() {
		return child("portlet-app");
	}

	public EList getConcretePortletApps() {
		return list("concrete-portlet-app");
	}

	public EList getPortlets() {
		return list("portlet");
	}

	public String getId() {
		return getAttribute("id");
	}

	public String getHref() {
		return getAttribute("href");
	}

	public String getPortletName() {
		return childText("portlet-name");
	}

	public Supports getSupports() {
		return child("supports");
	}

	public EList getMarkups() {
		return list("markup");
	}

	public View getView() {
		return child("view");
	}

	public Edit getEdit() {
		return child("edit");
	}

	public Help getHelp() {
		return child("help");
	}

	public Configure getConfigure() {
		return child("configure");
	}

	public EList getConcretePortlets() {
		return list("concrete-portlet");
	}

	public EList getConfigParams() {
		return list("config-param");
	}

	public EList getLanguages() {
		return list("language");
	}

	public String getParamName() {
		return childText("param-name");
	}

	public void setParamName(String value) {
		setChildText("param-name", value);
	}

	public String getParamValue() {
		return childText("param-value");
	}

	public void setParamValue(String value) {
		setChildText("param-value", value);
	}

	public String getLocale() {
		return getAttribute("locale");
	}
}
