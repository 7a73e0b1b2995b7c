// Stand-in for the host IDE: makes a data model over a provider.
package org.eclipse.wst.common.frameworks.datamodel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;

public final class DataModelFactory {
	private DataModelFactory() {
	}

	public static IDataModel createDataModel(final AbstractDataModelProvider provider) {
		IDataModel model = new IDataModel() {
			private final Set names = provider.getPropertyNames();
			private final Map values = new HashMap();

			public Object getProperty(String propertyName) {
				check(propertyName);
				return values.containsKey(propertyName) ? values.get(propertyName) : provider.getDefaultProperty(propertyName);
			}

			// Unlike the host's data model, setting a property here just stores the value and
			// notifies no listeners of a change.
			public void setProperty(String propertyName, Object value) {
				check(propertyName);
				values.put(propertyName, value);
			}

			public boolean getBooleanProperty(String propertyName) {
				return Boolean.TRUE.equals(getProperty(propertyName));
			}

			public IStatus validateProperty(String propertyName) {
				return provider.validate(propertyName);
			}

			private void check(String propertyName) {
				if (!names.contains(propertyName))
					throw new RuntimeException("Property not found: " + propertyName);
			}
		};
		provider.model = model;
		return model;
	}
}
