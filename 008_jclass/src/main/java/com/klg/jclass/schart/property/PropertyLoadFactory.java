/*
 * Creates property loaders that use this server package's classes, defaulting to an HTML string
 * accessor when no accessor is given.
 */
package com.klg.jclass.schart.property;

import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.schart.property.html.JCServletHTMLStringAccessor;

public class PropertyLoadFactory extends com.klg.jclass.chart.property.PropertyLoadFactory
{

	private static final String server_pkg = "com.klg.jclass.schart.property";
	
	public static String getPackage()
	{
		return server_pkg;
	}
	
	public static PropertyLoadModel makeLoader (Object target)
	{
		if (target == null)
			return null;
		
		// The default accessor has no string and no servlet context.
		return makeLoader(target, new JCServletHTMLStringAccessor(null, null));
	}
	
	public static PropertyLoadModel makeLoader (Object target, PropertyAccessModel pam)
	{
		if (target == null)
			return null;
		
		// The loader is chosen from the server package plus the accessor's subdirectory and type.
		return com.klg.jclass.chart.property.PropertyLoadFactory.makeLoader(target, server_pkg,
													   pam.getSubDirectory(),
													   pam.getType());
	}

}
