/*
 * Collects the distinct locale strings declared by the languages of every concrete portlet, across
 * all concrete portlet apps of a portal model, for the locale configuration builder it extends; a
 * model of any other type yields null rather than an empty array.
 */
package com.ibm.etools.portlet.jsf.ibm.internal.builder;

import com.ibm.etools.portal.model.PortletAppModel;
import com.ibm.etools.portal.model.wps.ConcretePortlet;
import com.ibm.etools.portal.model.wps.ConcretePortletApp;
import com.ibm.etools.portal.model.wps.Language;
import com.ibm.etools.portal.model.wps.PortletAppDef;
import com.ibm.etools.portlet.jsf.internal.builder.LocaleConfigBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WPLocaleConfigBuilder extends LocaleConfigBuilder {
	protected String[] getLocales(PortletAppModel model) {
		if (!(model instanceof PortletAppDef))
			return null;

		List locales = new ArrayList();

		Iterator concretePortletAppIterator = ((PortletAppDef) model).getConcretePortletApps().iterator();
		while (concretePortletAppIterator.hasNext()){
			ConcretePortletApp concretePortletApp = (ConcretePortletApp)concretePortletAppIterator.next();
			Iterator concretePortletIterator = concretePortletApp.getConcretePortlets().iterator();
			while (concretePortletIterator.hasNext()){
				ConcretePortlet concretePortlet = (ConcretePortlet)concretePortletIterator.next();
				Iterator languageIterator = concretePortlet.getLanguages().iterator();
				while (languageIterator.hasNext()){
					Language language = (Language)languageIterator.next();
					String locale = language.getLocale();
					// Null and empty locales are dropped, and the contains check keeps only the
					// first occurrence, so order follows first appearance: languages en, de on one
					// portlet and en, "" on the next give {"en", "de"}.
					if (locale != null && locale.length() != 0) {
						if (!locales.contains(locale))
							locales.add(locale);
					}
				}
			}
		}
		return (String[]) locales.toArray(new String[locales.size()]);
	}

}
