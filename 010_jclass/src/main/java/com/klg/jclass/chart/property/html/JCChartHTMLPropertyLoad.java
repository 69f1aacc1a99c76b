package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.html.JCHTMLFileAccessor;

/**
 * This PropertyLoadClass class is used to load an JCChart in Properties List
 * format that is a subclass of JCComponent.  This implementation is a subclass of default Java
 * implementation, differing slightly in that it also knows how to load an
 * applet from a plist file specified by parameter paramFile.
 */

public class JCChartHTMLPropertyLoad extends JCChartPropertyLoad {

	/**
	 * Read serialized chart from the external param file.
	 */
	protected void loadPropertiesFromFile(PropertyAccessModel prop,
			 String name) throws JCIOException {
		// If there is no paramFile parameter, nothing is loaded and no error is raised.
		String fileName = prop.getProperty("paramFile");
		if (fileName != null) {
			PropertyAccessModel pam = null;
			pam = new JCHTMLFileAccessor(chart);

			// Any failure while reading the file is rethrown as a JCIOException that keeps the
			// original cause.
			try {
				pam.getProperties(fileName);
			}
			catch (Exception e) {
				throw new JCIOException(e.getMessage(), e);
			}
			// The file's properties are then loaded through the same loader under the given name.
			loadProperties(pam, name);
		}
	}

}
