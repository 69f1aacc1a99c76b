/*
 * Describes the DSdbTable bean to a bean builder by filling in the data its superclass needs. The
 * static properties table pairs each exposed property name with the fully qualified class name of
 * its property editor. Where no editor class is named, the entry holds null or an empty string.
 * The icons array lists four image file names, each name given twice. The constructor passes both
 * tables up to LiveTableBeanInfo, together with the events array and a resource bundle base name,
 * and that class does the remaining setup. Exposing another property therefore means adding a row
 * to the table rather than writing a method here.
 */
package com.klg.jclass.table.db.datasource;

import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.table.beans.LiveTableBeanInfo;

/**
 * DSdbTableBeanInfo provides the customized methods for the
 * Bean Builder.
 *
 */
public class DSdbTableBeanInfo extends LiveTableBeanInfo {

    /*
     * All properties supported by the bean must be specified here.
     */
    static final protected JCPropertyDescriptor properties [] = {
        new JCPropertyDescriptor("about",		  "com.klg.jclass.table.beans.AboutEditor"  ),
        new JCPropertyDescriptor("allowCellResize",	      "com.klg.jclass.table.beans.CellResizeEditor"  ),
        new JCPropertyDescriptor("allowResizeBy",             "com.klg.jclass.table.beans.ResizeByEditor"  ),
        new JCPropertyDescriptor("autoEdit",                  null ),
        new JCPropertyDescriptor("autoScroll",		  "com.klg.jclass.table.beans.AutoScrollEditor"  ),
        new JCPropertyDescriptor("cellBorderWidth",           null),
        new JCPropertyDescriptor("cellSize",                  "com.klg.jclass.table.beans.CellSizeEditor" ),
        new JCPropertyDescriptor("dataBinding",               "com.klg.jclass.datasource.customizer.DataBindingEditor" ),
        new JCPropertyDescriptor("editHeightPolicy",          "com.klg.jclass.table.beans.EditSizePolicyEditor" ),
        new JCPropertyDescriptor("editWidthPolicy",           "com.klg.jclass.table.beans.EditSizePolicyEditor" ),
        new JCPropertyDescriptor("focusColor",		  "" ),
        new JCPropertyDescriptor("focusIndicator",	      "com.klg.jclass.table.beans.FocusIndicatorEditor"  ),
        new JCPropertyDescriptor("frozenCellLayout",          "com.klg.jclass.table.beans.FrozenCellLayoutEditor"  ),
        new JCPropertyDescriptor("frameBorderType",	      "com.klg.jclass.table.beans.BorderTypeEditor"  ),
        new JCPropertyDescriptor("frameBorderWidth",          null),
        new JCPropertyDescriptor("ignoreContainerSize",	  null ),
        new JCPropertyDescriptor("labelLayout",	              "com.klg.jclass.table.beans.LabelLayoutEditor"  ),
        new JCPropertyDescriptor("leftColumn", 		  null),
        new JCPropertyDescriptor("marginHeight",              null),
        new JCPropertyDescriptor("marginWidth",               null),
        new JCPropertyDescriptor("minCellVisibility",         null),
        new JCPropertyDescriptor("popupMenuEnabled",          null),
        new JCPropertyDescriptor("resizeEven",                null),
        new JCPropertyDescriptor("resizeInteractive",         null),
        new JCPropertyDescriptor("selectedBackground",            "" ),
        new JCPropertyDescriptor("selectedForeground",            "" ),
        new JCPropertyDescriptor("selectIncludeLabels", 	  null ),
        new JCPropertyDescriptor("sBLayout",	              "com.klg.jclass.table.beans.SBLayoutEditor"  ),
        new JCPropertyDescriptor("selectionPolicy",	      "com.klg.jclass.table.beans.SelectionPolicyEditor"  ),
        new JCPropertyDescriptor("seriesDataSorted",          null ),
        new JCPropertyDescriptor("styles", 		  "com.klg.jclass.table.beans.StyleEditor"  ),
        new JCPropertyDescriptor("swingDataModel", 	  null),
        new JCPropertyDescriptor("topRow", 	                  null),
        new JCPropertyDescriptor("trackCursor", 	      null),
        new JCPropertyDescriptor("traverseCycle",             null),
        new JCPropertyDescriptor("useDatasourceEditable",      null)
        };

    //
    // Icons
    //
    protected final static String [] icons = {
        "DSdbTable16.gif", "DSdbTable16.gif",
        "DSdbTable32.gif", "DSdbTable32.gif"
        };

    //
    // The bean info constructor.  This calls its superclass,
    // LiveTableBeanInfo, to take care of other initialization.
    //
    public DSdbTableBeanInfo () {
        // The events array is not declared in this class, so it is the one inherited from the
        // superclass. Because properties and icons are static, every instance passes the same two
        // arrays, which are built once when the class is initialised. The base name
        // "resources.LocaleInfo" matches the ListResourceBundle subclass of that simple name in
        // the com.klg.jclass.table.resources package, which holds the table's menu and dialog
        // strings.
        super(properties, events, "resources.LocaleInfo", icons);
    }

}
