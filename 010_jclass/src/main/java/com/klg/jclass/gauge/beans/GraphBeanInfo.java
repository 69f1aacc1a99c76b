/*
 * Describes the graph bean's properties to bean tools. Two static descriptor tables, one for graph
 * settings and one for image settings, are joined by createProperties. The default constructor
 * hands the joined array, no event sets, a resource bundle name and the icon file names to
 * JCBeanInfo. Each descriptor carries two strings looked up by LocaleBundle.string, the bean
 * property name, a boolean, a zero, and either a class name such as AboutEditor or null.
 */
package com.klg.jclass.gauge.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.gauge.beans.resources.LocaleBundle;

public class GraphBeanInfo extends JCBeanInfo {
    /**
     * Array built by the latest createProperties call; each call replaces it with a new array, and
     * it stays null until the first call.
     */
    protected static JCPropertyDescriptor[] properties=null;

    /**
     * Entries for imageURL and imageScaled; "imageURL" matches the getImageURL and setImageURL
     * pair on Graph.
     */
    protected static final JCPropertyDescriptor[] image_properties = {
        new JCPropertyDescriptor(
                    LocaleBundle.string("Image URL"),LocaleBundle.string("Image URL"),
                    "imageURL",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Image Scaled"),
                    LocaleBundle.string("Image Scaled"),
                    "imageScaled",true,0,null)
    };

    /**
     * Seventeen entries, one per bean property. Those that name a class, such as direction,
     * lineJoin and lineCap, give it by fully qualified name as a string.
     */
    protected static final JCPropertyDescriptor[] graph_properties = { 
        new JCPropertyDescriptor(
            LocaleBundle.string("about"),LocaleBundle.string("about"),
            "about",false,0,
            "com.klg.jclass.gauge.beans.AboutEditor"),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Direction"),LocaleBundle.string("Direction"),
                    "direction",false,0,
                    "com.klg.jclass.gauge.beans.GraphDirectionEditor"),
        new JCPropertyDescriptor(
                    LocaleBundle.string("LineColor"),LocaleBundle.string("LineColor"),
                    "lineColor",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("LineWidth"),LocaleBundle.string("LineWidth"),
                    "lineWidth",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("LineJoin"),LocaleBundle.string("LineJoin"),
                    "lineJoin",false,0,
                    "com.klg.jclass.gauge.beans.LineJoinEditor"),
        new JCPropertyDescriptor(
                    LocaleBundle.string("LineCap"),LocaleBundle.string("LineCap"),
                    "lineCap",false,0,
                    "com.klg.jclass.gauge.beans.LineCapEditor"),
        new JCPropertyDescriptor(
                    LocaleBundle.string("PixelsPerValue"),LocaleBundle.string("PixelsPerValue"),
                    "pixelsPerValue",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("MinimumValue"),LocaleBundle.string("MinimumValue"),
                    "minValue",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("MaximumValue"),LocaleBundle.string("MaximumValue"),
                    "maxValue",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Background"),LocaleBundle.string("Background"),
                    "background",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("GraphValues"),LocaleBundle.string("GraphValues"),
                    "graphValues",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Size"),LocaleBundle.string("Size"),
                    "size",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Preferred Size"),LocaleBundle.string("Preferred Size"),
                    "preferredSize",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Minimum Size"),LocaleBundle.string("Minimum Size"),
                    "minimumSize",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Maximum Size"),LocaleBundle.string("Maximum Size"),
                    "maximumSize",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Border"),LocaleBundle.string("Border"),
                    "border",false,0,null),
        new JCPropertyDescriptor(
                    LocaleBundle.string("Opaque"),LocaleBundle.string("Opaque"),
                    "opaque",true,0,null)
                                 
    };

    /**
     * Builds the joined descriptor array and passes null for events. The static icons field is set
     * when the class initializes, so it is ready here even though it is declared lower down.
     */
    public GraphBeanInfo()
    {
        super(createProperties(),null,
             ":com.klg.jclass.beans.resources.LocaleInfo",icons); 
    }

    /**
     * Lets a subclass or caller supply its own descriptors, events, bundle name and icons, which
     * are passed through unchanged.
     */
    public GraphBeanInfo(JCPropertyDescriptor[] properties, 
                             JCEventSetDescriptor[] events, 
                             String resource_bundle,
                             String[] icons) 
    {
        super(properties,events,resource_bundle,icons);
    }

    /**
     * Four icon file names passed to the superclass by the default constructor.
     */
    protected static final String[] icons = {
          "JCGraph16.gif", 
          "JCGraph16.gif", 
          "JCGraph32.gif", 
          "JCGraph32.gif"};

    /**
     * Copies graph_properties first and image_properties after them, so 17 plus 2 entries give 19
     * slots, with the image entries at indices 17 and 18. System.arraycopy copies references, so
     * the descriptor objects are shared with the static tables.
     */
    static public JCPropertyDescriptor[] createProperties() 
    {
    	int pd_1_len = graph_properties.length;
    	int pd_2_len = image_properties.length;
    	
        properties = new JCPropertyDescriptor[ pd_1_len + pd_2_len ];

        System.arraycopy(graph_properties, 0, properties, 0, pd_1_len );
        System.arraycopy(image_properties, 0, properties, pd_1_len , pd_2_len );

        return (properties);
    }
}
