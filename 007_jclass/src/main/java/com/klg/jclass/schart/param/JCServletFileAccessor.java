package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.FilePropertyAccessModel;
import com.klg.jclass.chart.applet.JCBaseAccessor;
import com.klg.jclass.chart.applet.JCFileAccessor;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;

/**
 * Utility class for accessing HTML parameters from a file.
 */
public class JCServletFileAccessor
	extends JCFileAccessor
	implements FilePropertyAccessModel, ServletAccessModel {

	protected String fileName = null;
	protected ServletContext servletContext = null;

	/**
	 * Create a JCServletFileAccessor using the given file name and
	 * the associated component.
	 */
	public JCServletFileAccessor(String filename, Component chart) {
		// Without a context, the file name is used as given, inside the working directory.
		this(filename, null, chart);
	}

	/**
	 * Create a JCServletFileAccessor using the given file name and
	 * the associated component.
	 */
	public JCServletFileAccessor(
		String filename,
		ServletContext sc,
		Component chart)
	{
		// This must be assigned before resolveRealPath, which dereferences servletContext.
		servletContext = sc;

		if (servletContext != null) {
			// Properties are read from the resolved name. That name is null when it resolves
			// outside the web root.
			fileName = resolveRealPath(filename);
		} else {
			// Without a context the name is null unless it names a file inside the working
			// directory.
			fileName = JCServletAccessor.keepInWorkingDirectory(filename);
		}

		component = chart;

		// component and source are inherited fields. source holds the parameters parsed from the
		// file's contents.
		source = JCBaseAccessor.findProperties(JCFileAccessor.loadFile(fileName));
	}

	/**
	 * Retrieves a property from a file name path, such as "data.Dataset0.file".
	 */
	public String getFileProperty(String filepath) {
		String filename = getProperty(filepath);

		// File paths named by properties get the same root check as the file itself.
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
			// Canonical forms resolve ".." and links before the containment test.
			File base = new File(root).getCanonicalFile();
			File file = new File(path).getCanonicalFile();
			String basePath = base.getPath();
			// The separator is appended so a sibling directory sharing the root's name prefix does
			// not match.
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			// Only the root or paths beneath it pass. I/O failures and outside paths give null.
			if (file.equals(base) || file.getPath().startsWith(basePath)) {
				return path;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Get the servlet context, or null if the environment is not a Servlet environment.
	 */
	public ServletContext getServletContext() {
		return servletContext;
	}

}
