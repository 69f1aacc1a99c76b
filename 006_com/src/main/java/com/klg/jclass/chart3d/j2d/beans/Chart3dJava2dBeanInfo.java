/*
 * Describes a Java2D 3D-chart bean to JavaBeans tools. A static table of property descriptors is
 * handed to ComponentBeanInfo, along with a resource bundle name and icon names; a subclass can
 * merge its own table into it. getBeanDescriptor pairs the bean class with its customizer class.
 * Both classes are loaded by name on first request and kept in static fields for later calls.
 */
package com.klg.jclass.chart3d.j2d.beans;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

import java.beans.BeanDescriptor;

public class Chart3dJava2dBeanInfo extends ComponentBeanInfo {

	/**
	 * Shared by both constructors: the no-argument constructor passes it as is, and the
	 * four-argument one merges it with the caller's descriptors. Each entry names a property and
	 * an editor class or null, and several add a true flag.
	 */
	protected static final JCPropertyDescriptor[] base_properties = {
		
		// Chart3dJava2dBeanInfo exposes the following properties:		
		new JCPropertyDescriptor("data1ChartType", "com.klg.jclass.chart3d.beans.ChartTypeEditor"),
	  	new JCPropertyDescriptor("data1ElevationMeshed",			 null, true),
	  	new JCPropertyDescriptor("data1ElevationShaded",			 null, true),
	  	new JCPropertyDescriptor("data1ElevationTransparent",		 null, true),
	  	new JCPropertyDescriptor("data1ContourZoned", 				 null, true),
	  	new JCPropertyDescriptor("data1ContourContoured",			 null, true),

		new JCPropertyDescriptor("elevationSwingDataModel1", 		 null),
		new JCPropertyDescriptor("zoneSwingDataModel1",				 null),
		new JCPropertyDescriptor("elevationDataSource1", "com.klg.jclass.chart3d.beans.DataSourceEditor"),
		new JCPropertyDescriptor("zoneDataSource1", "com.klg.jclass.chart3d.beans.DataSourceEditor"),  

		new JCPropertyDescriptor("areaOpaque", 						 null, true),
		new JCPropertyDescriptor("areaBackground", 					 null),
		new JCPropertyDescriptor("areaForeground", 					 null),
		new JCPropertyDescriptor("surfaceSolid", 					 null, true),
		new JCPropertyDescriptor("surfaceXMeshShowing", 			 null, true),
		new JCPropertyDescriptor("surfaceYMeshShowing", 			 null, true),
		new JCPropertyDescriptor("plotCubeBackground", 				 null),
		new JCPropertyDescriptor("plotCubeForeground", 				 null),
		new JCPropertyDescriptor("floorContoured", 					 null, true),
		new JCPropertyDescriptor("floorZoned", 						 null, true),
		new JCPropertyDescriptor("ceilingContoured", 				 null, true),
		new JCPropertyDescriptor("ceilingZoned", 					 null, true),

		new JCPropertyDescriptor("xRotation", 						 null),
		new JCPropertyDescriptor("yRotation", 						 null),
		new JCPropertyDescriptor("zRotation", 						 null),
			
		new JCPropertyDescriptor("legendVisible", 					 null, true),
		new JCPropertyDescriptor("legendAnchor", "com.klg.jclass.chart3d.beans.AnchorEditor"),
		new JCPropertyDescriptor("legendOrientation", "com.klg.jclass.chart3d.beans.OrientationEditor"),
		 
		new JCPropertyDescriptor("headerText", 						 null),
		new JCPropertyDescriptor("headerFont", 						 null),
		new JCPropertyDescriptor("footerText", 						 null),
		new JCPropertyDescriptor("footerFont", 						 null),


		new JCPropertyDescriptor("xAxisAnnotationMethod","com.klg.jclass.chart3d.beans.AnnotationMethodEditor"),
		new JCPropertyDescriptor("xAxisMin", 						 null),
		new JCPropertyDescriptor("xAxisMax", 						 null),
		new JCPropertyDescriptor("xAxisTitleText", 					 null),
		
		new JCPropertyDescriptor("yAxisAnnotationMethod","com.klg.jclass.chart3d.beans.AnnotationMethodEditor"),
		new JCPropertyDescriptor("yAxisMin", 						 null),
		new JCPropertyDescriptor("yAxisMax", 						 null),
		new JCPropertyDescriptor("yAxisTitleText", 					 null),

		new JCPropertyDescriptor("zAxisAnnotationMethod","com.klg.jclass.chart3d.beans.AnnotationMethodEditor"),
		new JCPropertyDescriptor("zAxisMin", 						 null),
		new JCPropertyDescriptor("zAxisMax", 						 null),
		new JCPropertyDescriptor("zAxisTitleText", 					 null)
		};

	//////////////////////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////////////////////
	public Chart3dJava2dBeanInfo() {
		// multi_icons is declared further down, which works because static fields are set when the
		// class loads, before any instance is built.
		super(base_properties, null, ":com.klg.jclass.chart3d.j2d.beans.resources.LocaleBeanInfo",multi_icons);
		}
		
	public Chart3dJava2dBeanInfo (JCPropertyDescriptor[] Bean_properties, JCEventSetDescriptor[]  Bean_events, String aBundle, String[] Bean_icons)
	{
		// Lets a subclass add its own descriptors to this base table through
		// JCBeanInfo.mergeProperties, while it supplies its own events, bundle and icons.
		super(JCBeanInfo.mergeProperties(Bean_properties, base_properties), Bean_events, aBundle, Bean_icons);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//loadClass
	//	Loads a class by name.
	//////////////////////////////////////////////////////////////////////////////////
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// Rethrows as NoClassDefFoundError, an unchecked Error, so getBeanDescriptor needs no
			// throws clause. The original message is kept but the exception itself is dropped.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Set on the first successful load in getBeanDescriptor and shared by every instance because
	 * it is static. If loading throws, it stays null, so the next call tries again.
	 */
	private static Class chart3dJava2dClass;
	private static Class customizerClass;

    public BeanDescriptor getBeanDescriptor() {
	// A new BeanDescriptor is built on every call, and only the two Class objects are reused. A
	// class that cannot be found surfaces here as NoClassDefFoundError.
	BeanDescriptor bd = new BeanDescriptor(
	    (chart3dJava2dClass != null ? chart3dJava2dClass :
		(chart3dJava2dClass = loadClass("com.klg.jclass.chart3d.j2d.beans.Chart3dJava2d"))),
	    (customizerClass != null ? customizerClass:
		(customizerClass = loadClass("com.klg.jclass.chart3d.JCChart3dCustomizer")))
	    );
	return bd;
    }
	/**
	 * Four entries: the 16-pixel image named twice, then the 32-pixel image named twice.
	 * ComponentBeanInfo decides which icon kind each position serves.
	 */
	protected static final String[] multi_icons = {
		"Chart3dJava2d16.gif",
		"Chart3dJava2d16.gif",
		"Chart3dJava2d32.gif",
		"Chart3dJava2d32.gif"
	};
	
}
