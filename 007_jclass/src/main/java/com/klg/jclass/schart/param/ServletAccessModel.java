package com.klg.jclass.schart.param;

import javax.servlet.ServletContext;

/**
 * Interface for accessing Servlets.
 */
public interface ServletAccessModel {

	/**
	 * Returns the servlet context, or null if the
	 * access model is not in a Servlet environment.
	 */
	ServletContext getServletContext();

}
