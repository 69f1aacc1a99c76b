package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.FilePropertyAccessModel;
import com.klg.jclass.chart.applet.JCBaseAccessor;
import com.klg.jclass.chart.applet.JCStringAccessor;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;

/**
 * jclass.param String Accessor.
 */
public class JCServletStringAccessor
	extends JCStringAccessor
	implements FilePropertyAccessModel, ServletAccessModel {

	protected String string = null;
	protected ServletContext servletContext = null;

	/**
	 * Without a context, file properties come back exactly as written in the string.
	 */
	public JCServletStringAccessor(String paramstring, Component chart) {
		this(paramstring, null, chart);
	}

	public JCServletStringAccessor(
		String paramstring,
		ServletContext sc,
		Component chart)
	{
		// The parameters are parsed from paramstring itself, not from a file. The context only
		// affects getFileProperty.
		servletContext = sc;
		string = paramstring;
		component = chart;
		source = JCBaseAccessor.findProperties(paramstring);
	}

	/**
	 * Retrieves a property from a file name path, such as
	 * "data.Dataset0.file".
	 */
	public String getFileProperty(String filepath) {
		String filename = getProperty(filepath);

		// Only a non-null value in a servlet context is resolved. The result is null when it falls
		// outside the web root.
		if (filename != null && servletContext != null) {
			filename = resolveRealPath(filename);
		}

		return filename;
	}

	/**
	 * Resolves the given name against the web application root, returning
	 * null if the resulting path lies outside that root.
	 */
	private String resolveRealPath(String filename) {
		String path = servletContext.getRealPath(filename);
		String root = servletContext.getRealPath("/");
		// With no real path for the name, null is returned. If only the root has no real path, the
		// path is returned unchecked.
		if (path == null || root == null) {
			return path;
		}
		try {
			// Canonical forms resolve ".." and links before the comparison.
			File base = new File(root).getCanonicalFile();
			File file = new File(path).getCanonicalFile();
			String basePath = base.getPath();
			// The appended separator stops "/app" from accepting "/app2/...".
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			// The root itself and paths below it pass. Everything else, and any I/O failure, gives
			// null.
			if (file.equals(base) || file.getPath().startsWith(basePath)) {
				return path;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Get the servlet context, or null if the
	 * environment is not a Servlet environment.
	 */
	public ServletContext getServletContext() {
		return servletContext;
	}

}
