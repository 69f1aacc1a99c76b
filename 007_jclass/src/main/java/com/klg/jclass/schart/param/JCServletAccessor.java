package com.klg.jclass.schart.param;

import com.klg.jclass.chart.applet.FilePropertyAccessModel;
import com.klg.jclass.chart.applet.PropertyAccessModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Utility class for accessing HTML parameters from a Servlet request.
 */
public class JCServletAccessor
	implements PropertyAccessModel, FilePropertyAccessModel, ServletAccessModel {

	protected ServletRequest servletRequest = null;
	protected ServletContext servletContext = null;
	protected Component component = null;

	/**
	 * Create a JCServletAccessor for the given ServletRequest
	 */
	public JCServletAccessor(ServletRequest sr, Component chart) {
		// Without a context, getFileProperty returns the parameter value unresolved, and only
		// for a file inside the working directory.
		this(sr, null, chart);
	}

	/**
	 * Create a JCServletAccessor for the given ServletRequest
	 */
	public JCServletAccessor(
		ServletRequest sr,
		ServletContext sc,
		Component chart)
	{

		servletRequest = sr;
		servletContext = sc;
		component = chart;
	}

	/**
	 * Retrieves a property from a file name path, such as "data.Dataset0.file".
	 */
	public String getFileProperty(String filepath) {
		String filename = getProperty(filepath);

		// Only a non-null value in a servlet context is mapped to a real path. Otherwise the raw
		// string is returned if it names a file inside the working directory.
		if (filename != null && servletContext != null) {
			filename = resolveRealPath(filename);
		} else {
			filename = keepInWorkingDirectory(filename);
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
			// Both sides are canonicalized so that ".." segments and links are resolved before
			// comparing.
			File base = new File(root).getCanonicalFile();
			File file = new File(path).getCanonicalFile();
			String basePath = base.getPath();
			// A trailing separator keeps a sibling such as "/app2/x" from matching the root
			// "/app".
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			// The root itself is accepted, as is anything beneath it. An I/O failure, or anything
			// outside the root, gives null.
			if (file.equals(base) || file.getPath().startsWith(basePath)) {
				return path;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Returns the given name if it names a file inside the working directory, null otherwise.
	 */
	static String keepInWorkingDirectory(String filename) {
		try {
			if (filename != null && new File(filename).getCanonicalFile().toPath()
					.startsWith(new File(".").getCanonicalFile().toPath())) {
				return filename;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Retrieves a property string from a name/value pair, such as
	 * "color", "chartarea.logo.image", or "data.Dataset0.file".
	 */
	public String getProperty(String name) {
		if (servletRequest == null) {
			return null;
		}

		// The plain name is tried first. Only if it is absent is "componentName.name" tried, so
		// "color" on a chart named "chart" then tries "chart.color".
		String val = servletRequest.getParameter(name);

		if (val == null) {
			if (component != null && component.getName() != null) {
				val = servletRequest.getParameter(component.getName() + "." + name);
			}
		}

		return val;
	}

	/**
	 * Get the servlet context, or null if the environment is not a Servlet environment.
	 */
	public ServletContext getServletContext() {
		return servletContext;
	}
}
