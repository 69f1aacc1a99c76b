package com.klg.jclass.schart;

import com.klg.jclass.chart.property.DataFileException;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.html.JCHTMLFilePersistor;
import com.klg.jclass.util.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.property.xml.JCXMLStringPersistor;
import com.klg.jclass.schart.beans.ServerChart;
import com.klg.jclass.schart.property.JCServletFileAccessor;
import com.klg.jclass.schart.property.JCServletStringAccessor;
import com.klg.jclass.schart.property.PropertyLoadFactory;
import com.klg.jclass.schart.property.PropertySaveFactory;
import com.klg.jclass.schart.property.html.JCServletAccessor;
import com.klg.jclass.schart.property.html.JCServletHTMLFileAccessor;
import com.klg.jclass.schart.property.html.JCServletHTMLStringAccessor;
import com.klg.jclass.schart.property.xml.JCServletXMLFileAccessor;
import com.klg.jclass.schart.property.xml.JCServletXMLStringAccessor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

public class JCServerChartFactory {

	public static final int HTML = 0;
	public static final int XML  = 1;

	public static final int NO_DATA        = 0;
	public static final int EMBED_DATA     = 1;
	public static final int DATA_FILE_TEXT = 2;
	public static final int DATA_FILE_XML  = 3;


	/**
	 * Returns a <code>ServerChart</code> bean. The configuration is
	 * determined by parameters in the <code>ServletRequest</code> parameter.
	 * @param req The <code>ServletRequest</code> object which configures the chart.
	 * @return A <code>ServerChart</code> bean, configured as far as the
	 *            parameters could be applied.
	 */
	public static ServerChart makeServerChartBeanFromServletRequest(ServletRequest req) {
		return makeServerChartBeanFromServletRequest(req, null);
	}

	/**
	 * Returns a <code>ServerChart</code> bean using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>ServletRequest</code> parameter.
	 * @param req The <code>ServletRequest</code> object which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @return A <code>ServerChart</code> bean, configured as far as the
	 *            parameters could be applied.
	 */
	public static ServerChart makeServerChartBeanFromServletRequest(
		ServletRequest req, ServletContext servletContext) {
		ServerChart schart = new ServerChart(servletContext);

		BeanInfo bi = null;
		try {
			bi = Introspector.getBeanInfo(schart.getClass());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (bi == null) {
			return schart; // empty
		}
		PropertyDescriptor[] pd = bi.getPropertyDescriptors();
		// for each parameter
		Enumeration paramNames = req.getParameterNames();
		while (paramNames.hasMoreElements()) {
			String param = (String) paramNames.nextElement();
			String value = req.getParameter(param);
			if (value != null) {
				try {
					value = new String(value.getBytes("8859_1"), "JISAutoDetect");
				}
				catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return schart;
				}
			}

			// for each property in the bean
			for (int i = 0; i < pd.length; i++) {

				if (param.equals(pd[i].getName())) {
					// argument objects
					Object[] args = new Object[1];
					Object   argument = null;
					// capture type
					String type = pd[i].getPropertyType().getName();
					// build bean argument
					try {
						if (type.equals("java.lang.String")) {
							argument = value;
						}
						else if (type.equals("int")) {
							argument = new Integer(value);
						}
						else if (type.equals("boolean")) {
							argument = new Boolean(value);
						}
						else if (type.equals("double")) {
							argument = new Double(value);
						}
						else if (type.equals("float")) {
							argument = new Float(value);
						}
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
						break;
					}

					args[0] = argument;
					// invoke write method
					Method write = pd[i].getWriteMethod();
					try {
						write.invoke(schart, args);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		return schart;
	}

	/**
	 * Returns a <code>JCServerChart</code> object. The configuration is
	 * determined by parameters in the <code>ServletRequest</code> parameter.
	 * @param req The <code>ServletRequest</code> object which configures the chart.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @return A <code>JCServerChart</code>, configured as far as the load succeeded.
	 */
	public static JCServerChart makeServerChartFromServletRequest(ServletRequest req, String name) {
		return makeServerChartFromServletRequest(req, null, name);
	}


	/**
	 * Returns a <code>JCServerChart</code> object using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>ServletRequest</code> parameter.
	 * @param req The <code>ServletRequest</code> object which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @return A <code>JCServerChart</code>, configured as far as the load succeeded.
	 */
	public static JCServerChart makeServerChartFromServletRequest(
		ServletRequest req, ServletContext servletContext, String name) {

		JCServerChart schart = new JCServerChart();
		schart.setName(name);

		JCServletAccessor accessor = new JCServletAccessor(req, servletContext, schart);
		PropertyLoadModel load = PropertyLoadFactory.makeLoader(schart);
		try {
			load.loadProperties(accessor, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return schart;
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code> using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>InputStream</code> parameter.
	 * @param inStream The <code>InputStream</code> object which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @return A configured <code>JCServerChart</code>.
	 * @exception IOException If a stream error happens.
	 * @exception DataFileException If an XML error happens.
	 */
	public static JCServerChart makeServerChartFromStream(
		InputStream inStream, ServletContext servletContext, String name, int filetype)
		throws IOException, DataFileException {
		JCServerChart schart = new JCServerChart();
		updateServerChartFromStream(schart, inStream, servletContext, name, filetype);
		return schart;
	}

	/**
	 * Updates a <code>JCServerChart</code> object using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>InputStream</code> parameter.
	 * @param schart A <code>JCServerChart</code> you already have.
	 * @param inStream The <code>InputStream</code> object which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @exception IOException If a stream error happens.
	 * @exception DataFileException If an XML error happens.
	 */
	public static void updateServerChartFromStream(JCServerChart schart,
		InputStream inStream, ServletContext servletContext, String name, int filetype)
		throws IOException, DataFileException {

		if (schart == null) {
			return;
		}
		schart.setName(name);

		JCServletFileAccessor accessor = null;
		switch (filetype) {
			case HTML:
				accessor = new JCServletHTMLFileAccessor(inStream, servletContext, schart);
				break;
			case XML:
				accessor = new JCServletXMLFileAccessor(inStream, servletContext, schart);
				break;
			default:
				throw new IllegalArgumentException("Bad server chart file type");
		}
		if (accessor == null) {
			return;
		}

		PropertyLoadModel load = PropertyLoadFactory.makeLoader(schart, accessor);
		if (load != null) {
			load.loadProperties(accessor, null);
		}
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code>. The configuration is
	 * determined by parameters in the <code>InputStream</code> parameter.
	 * @param inStream The <code>InputStream</code> object which configures the chart.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @return A configured <code>JCServerChart</code>.
	 * @exception IOException If a stream error happens.
	 * @exception DataFileException If an XML error happens.
	 */
	public static JCServerChart makeServerChartFromStream(
		InputStream inStream, String name, int filetype)
		throws IOException, DataFileException {
		return makeServerChartFromStream(inStream, null, name, filetype);
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code> using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>filename</code> parameter.
	 * @param filename The filename which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @return A configured <code>JCServerChart</code>.
	 * @exception IOException If a stream error happens.
	 * @exception DataFileException If an XML error happens.
	 */
	public static JCServerChart makeServerChartFromFile(
		String filename, ServletContext servletContext, String name, int filetype)
		throws IOException, DataFileException {

		JCServerChart schart = new JCServerChart();
		updateServerChartFromFile(schart, filename, servletContext, name, filetype);
		return schart;
	}

	/**
	 * Updates a <code>JCServerChart</code> object using a specific
	 * <code>ServletContext</code>. The configuration is determined by parameters
	 * in the <code>filename</code> parameter.
	 * @param schart A <code>JCServerChart</code> you already have.
	 * @param filename The filename which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @exception IOException If a stream error happens.
	 * @exception DataFileException If an XML error happens.
	 */
	public static void updateServerChartFromFile(JCServerChart schart,
		String filename, ServletContext servletContext, String name, int filetype)
		throws IOException, DataFileException {

		if (schart == null) {
			return;
		}
		schart.setName(name);

		JCServletFileAccessor accessor = null;
		switch (filetype) {
			case HTML:
				accessor = new JCServletHTMLFileAccessor(filename, servletContext, schart);
				break;
			case XML:
				accessor = new JCServletXMLFileAccessor(filename, servletContext, schart);
				break;
			default:
				throw new IllegalArgumentException("Bad server chart file type");
		}
		if (accessor == null) {
			return;
		}

		PropertyLoadModel load = PropertyLoadFactory.makeLoader(schart, accessor);
		if (load != null) {
			load.loadProperties(accessor, null);
		}
	}


	/**
	 * Returns a fully configured <code>JCServerChart</code>. The configuration is
	 * determined by parameters in the <code>filename</code> parameter.
	 * @param filename The filename which configures the chart.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @return A configured <code>JCServerChart</code>.
	 * @exception IOException If a stream error happens.
	 * @exception DataFileException If an XML error happens.
	 */
	public static JCServerChart makeServerChartFromFile(
		String filename, String name, int filetype)
		throws IOException, DataFileException {

		return makeServerChartFromFile(filename, null, name, filetype);
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code> using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>filename</code> parameter.
	 * @param filename The filename which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @return Either a configured <code>JCServerChart</code>, or
	 *            <code>null</code> if the load failed.
	 */
	public static JCServerChart makeServerChartFromFile(
		String filename, ServletContext servletContext, String name) {
		JCServerChart result = null;
		try {
			result = makeServerChartFromFile(filename, servletContext, name, HTML);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code>. The configuration is
	 * determined by parameters in the <code>filename</code> parameter.
	 * @param filename The filename which configures the chart.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @return Either a configured <code>JCServerChart</code>, or
	 *            <code>null</code> if the load failed.
	 */
	public static JCServerChart makeServerChartFromFile(
		String filename, String name) {
		JCServerChart result = null;
		try {
			result = makeServerChartFromFile(filename, null, name, HTML);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Returns a fully configured <code>JCServerChart</code> using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>xmlstring</code> parameter.
	 * @param xmlstring The <code>String</code> which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param stringtype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @return A configured <code>JCServerChart</code>.
	 * @exception DataFileException If an XML error happens.
	 */
	public static JCServerChart makeServerChartFromString(
		String xmlstring, ServletContext servletContext, String name, int stringtype)
		throws DataFileException {

		JCServerChart schart = new JCServerChart();
		updateServerChartFromString(schart, xmlstring, servletContext, name, stringtype);
		return schart;
	}

	/**
	 * Updates a <code>JCServerChart</code> object using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>xmlstring</code> parameter.
	 * @param schart A <code>JCServerChart</code> you already have.
	 * @param xmlstring The <code>String</code> which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param stringtype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @exception DataFileException If an XML error happens.
	 */
	public static void updateServerChartFromString(JCServerChart schart,
		String xmlstring, ServletContext servletContext, String name, int stringtype)
		throws DataFileException {

		if (schart == null) {
			return;
		}
		schart.setName(name);

		JCServletStringAccessor accessor = null;
		switch (stringtype) {
			case HTML:
				accessor = new JCServletHTMLStringAccessor(xmlstring, servletContext, schart);
				break;
			case XML:
				accessor = new JCServletXMLStringAccessor(xmlstring, servletContext, schart);
				break;
			default:
				throw new IllegalArgumentException("Bad server chart string type");
		}
		if (accessor == null) {
			return;
		}

		PropertyLoadModel load = PropertyLoadFactory.makeLoader(schart, accessor);
		if (load != null) {
			try {
				load.loadProperties(accessor, null);
			} catch (com.klg.jclass.util.io.JCIOException e) {
				throw e instanceof DataFileException ? (DataFileException) e : new DataFileException(e.getMessage());
			}
		}
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code>. The configuration is
	 * determined by parameters in the <code>xmlstring</code> parameter.
	 * @param xmlstring The <code>String</code> which configures the chart.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @param stringtype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @return A configured <code>JCServerChart</code>.
	 * @exception DataFileException If an XML error happens.
	 */
	public static JCServerChart makeServerChartFromString(
		String xmlstring, String name, int stringtype)
		throws DataFileException {
		return makeServerChartFromString(xmlstring, null, name, stringtype);
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code> using a specific
	 * <code>ServletContext</code>. The configuration is
	 * determined by parameters in the <code>xmlstring</code> parameter.
	 * @param xmlstring The <code>String</code> which configures the chart.
	 * @param servletContext The <code>ServletContext</code> to use in loading
	 * external references such as stylesheets or HTML/XML files.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @return Either a configured <code>JCServerChart</code>, or
	 *            <code>null</code> if the load failed.
	 */
	public static JCServerChart makeServerChartFromString(
		String xmlstring, ServletContext servletContext, String name) {
		JCServerChart result = null;
		try {
			result = makeServerChartFromString(xmlstring, servletContext, name, HTML);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a fully configured <code>JCServerChart</code>. The configuration is
	 * determined by parameters in the <code>xmlstring</code> parameter.
	 * @param xmlstring The <code>String</code> which configures the chart.
	 * @param name A symbolic <code>String</code> name for this <code>JCChart</code>.
	 * @return Either a configured <code>JCServerChart</code>, or
	 *            <code>null</code> if the load failed.
	 */
	public static JCServerChart makeServerChartFromString(
		String xmlstring, String name) {
		JCServerChart result = null;
		try {
			result = makeServerChartFromString(xmlstring, null, name, HTML);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Saves the configuration of the specified <code>JCServerChart</code>
	 * to an <code>OutputStream</code>. The format of the description is
	 * determined by the <code>filetype</code> parameter. If the
	 * <code>fileType</code> is XML and the <code>dataSaveType</code> is to
	 * one of the external data types, then the data will additionally be saved
	 * to a file called <code>dataFileName</code>.
	 * @param schart The schart object which will be used to configure
	 * the chart.
	 * @param outStream The <code>OutputStream</code> object which the
	 * configuration will be written to.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @param dataSaveType one of the data saving option:
	 * <code>JCServerChartFactory.NO_DATA</code> (don't save any data),
	 * <code>JCServerChartFactory.EMBED_DATA</code> (save the configuration and data
	 * to the XML file), <code>JCServerChartFactory.DATA_FILE_TEXT</code> (save
	 * the configuration to the XML file and the data to a standard text file),
	 * or
	 * <code>JCServerChartFactory.DATA_FILE_XML</code> (save the configuration to
	 * the XML file and the data separately to another XML file adhering to
	 * the XMLSubset format).
	 * @param dataFileName String name of the datafile to save data to if the
	 * data is to be saved separately.
	 * @throws java.io.IOException
	 */
	public static void saveServerChartToStream(JCServerChart schart,
		OutputStream outStream, int filetype, int dataSaveType, String dataFileName)
		throws java.io.IOException {

		if (schart == null || outStream == null) {
			return;
		}

		PropertyPersistorModel persistor = null;
		switch (filetype) {
			case HTML:
				persistor = new JCHTMLFilePersistor(outStream, schart);
				break;
			case XML:
				persistor = new JCXMLFilePersistor(outStream, schart);
				break;
			default:
				throw new IllegalArgumentException("Bad server chart file type");
		}
		if (persistor == null) {
			return;
		}
		com.klg.jclass.chart.JCChartFactory.setOutputDataPropertiesOnChart(schart, dataSaveType, dataFileName);

		PropertySaveModel save = PropertySaveFactory.makeSaver(schart, new JCServerChart(),
			PropertySaveFactory.getPackage(), persistor.getSubDirectory(), persistor.getType());
		if (save != null) {
			save.saveProperties(persistor, null, 0);
		}
	}

	/**
	 * Saves the configuration of the specified <code>JCServerChart</code>
	 * to a file. The format of the description is
	 * determined by the <code>filetype</code> parameter. If the
	 * <code>fileType</code> is XML and the <code>dataSaveType</code> is to
	 * one of the external data types, then the data will additionally be saved
	 * to a file called <code>dataFileName</code>.
	 * @param schart The schart object which will be used to configure
	 * the chart.
	 * @param filename The name of the file which the
	 * configuration will be written to.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @param dataSaveType one of the data saving option:
	 * <code>JCServerChartFactory.NO_DATA</code> (don't save any data),
	 * <code>JCServerChartFactory.EMBED_DATA</code> (save the configuration and data
	 * to the XML file), <code>JCServerChartFactory.DATA_FILE_TEXT</code> (save
	 * the configuration to the XML file and the data to a standard text file),
	 * or
	 * <code>JCServerChartFactory.DATA_FILE_XML</code> (save the configuration to
	 * the XML file and the data separately to another XML file adhering to
	 * the XMLSubset format).
	 * @param dataFileName String name of the datafile to save data to if the
	 * data is to be saved separately.
	 * @throws java.io.IOException
	 */
	public static void saveServerChartToFile(JCServerChart schart,
		String filename, int filetype, int dataSaveType, String dataFileName)
		throws java.io.IOException {
		FileOutputStream out = new FileOutputStream(filename);
		try {
			saveServerChartToStream(schart, out, filetype, dataSaveType, dataFileName);
		}
		finally {
			out.close();
		}
	}

	/**
	 * Saves the configuration of the specified <code>JCServerChart</code>
	 * to a <code>String</code>. The format of the description is
	 * determined by the <code>filetype</code> parameter. If the
	 * <code>fileType</code> is XML and the <code>dataSaveType</code> is to
	 * one of the external data types, then the data will additionally be saved
	 * to a file called <code>dataFileName</code>.
	 * @param schart The schart object which will be used to configure
	 * the chart.
	 * @param filetype Either <code>JCServerChartFactory.HTML</code> or
	 *            <code>JCServerChartFactory.XML</code>.
	 * @param dataSaveType one of the data saving option:
	 * <code>JCServerChartFactory.NO_DATA</code> (don't save any data),
	 * <code>JCServerChartFactory.EMBED_DATA</code> (save the configuration and data
	 * to the XML file), <code>JCServerChartFactory.DATA_FILE_TEXT</code> (save
	 * the configuration to the XML file and the data to a standard text file),
	 * or
	 * <code>JCServerChartFactory.DATA_FILE_XML</code> (save the configuration to
	 * the XML file and the data separately to another XML file adhering to
	 * the XMLSubset format).
	 * @param dataFileName String name of the datafile to save data to if the
	 * data is to be saved separately.
	 * @return the String representation of the <code>JCServerChart</code>
	 */
	public static String saveServerChartToString(JCServerChart schart,
		int filetype, int dataSaveType, String dataFileName) {

		if (schart == null) {
			return null;
		}
		PropertyPersistorModel persistor = null;
		StringBuffer sb = new StringBuffer();
		switch (filetype) {
			case HTML:
				persistor = new JCHTMLStringPersistor(sb, schart);
				break;
			case XML:
				persistor = new JCXMLStringPersistor(sb, schart);
				break;
			default:
				throw new IllegalArgumentException("Bad server chart file type");
		}
		if (persistor == null) {
			return null;
		}
		com.klg.jclass.chart.JCChartFactory.setOutputDataPropertiesOnChart(schart, dataSaveType, dataFileName);

		PropertySaveModel save = PropertySaveFactory.makeSaver(schart, new JCServerChart(),
			PropertySaveFactory.getPackage(), persistor.getSubDirectory(), persistor.getType());
		if (save != null) {
			try {
				save.saveProperties(persistor, null, 0);
			} catch (com.klg.jclass.util.io.JCIOException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	public static void main(String[] args) {
		JCServerChart schart = null;
		try {
			schart = JCServerChartFactory.makeServerChartFromFile(
				"test.xml", "chart", JCServerChartFactory.XML);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
		schart.setPreferredSize(
			new Dimension(schart.getWidth(), schart.getHeight()));
		JCExitFrame frame = new JCExitFrame("Test");
		frame.getContentPane().add(schart);
		frame.pack();
		frame.show();
	}
}
