/*
 * Bean metadata for BaseDBSChart that declares the nine database and data-source properties and
 * the icon file names, and passes both to ServerChartBeanInfo together with a locale resource
 * name.
 */
package com.klg.jclass.schart.beans.db;

import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.schart.beans.ServerChartBeanInfo;

public class BaseDBSChartBeanInfo extends ServerChartBeanInfo {
    
    /**
     * ServerChartBeanInfo interprets the null argument and the colon-prefixed resource name.
     */
    public BaseDBSChartBeanInfo() {
	super(server_properties, null,
	      ":com.klg.jclass.schart.beans.resources.LocaleBeanInfo",
	      server_icons);
    }

    // Properties

    protected static final JCPropertyDescriptor server_properties[] = {
	
	    new JCPropertyDescriptor("driverName", null),
	    new JCPropertyDescriptor("dbURL", null),
	    new JCPropertyDescriptor("xColumnName", null),
	    new JCPropertyDescriptor("pointLabelColumnName", null),
	    new JCPropertyDescriptor("statement", null),
	    new JCPropertyDescriptor("user", null),
	    new JCPropertyDescriptor("password", null),
	    new JCPropertyDescriptor("activeColumnNames", null),
	    new JCPropertyDescriptor("data1DbSource", null),
    };

    /**
     * The files named 16 and 32 each appear twice, and the superclass decides how these four
     * entries are used.
     */
    static final String server_icons[] = {
	"DBServerChart16.gif",
	"DBServerChart16.gif",
	"DBServerChart32.gif",
	"DBServerChart32.gif",
    };

}
