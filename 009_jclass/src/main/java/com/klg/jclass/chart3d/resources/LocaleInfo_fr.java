/*
 * Supplies the French resource bundle as a fixed table of string pairs that the Java
 * ResourceBundle machinery reads through getContents. Keys are English messages and labels: chart
 * validation errors, dialog captions, axis names, chart types, plot modes, modifier keys,
 * orientations, brush patterns, line styles, joins and caps, and symbol shape names. The shape
 * classes in this program pass keys such as "box", "star" or "square" to LocaleBundle.string, and
 * those keys appear here verbatim. Most values are the key with "_fr" inserted before any trailing
 * punctuation.
 */
package com.klg.jclass.chart3d.resources;

import java.util.ListResourceBundle;

/**
 * Because this is a ListResourceBundle with the _fr suffix, ResourceBundle.getBundle chooses it
 * for a French locale when the base name matches. A key missing here falls through to the parent
 * bundle, if one exists.
 */
public class LocaleInfo_fr extends ListResourceBundle 
{

    /**
     * Each row is a two-element {key, value} pair, and a key must match the lookup string exactly,
     * including trailing spaces and punctuation. For example, "Invalid value. " with its trailing
     * space is a different key from "Invalid value.". The key "point" appears twice, and both rows
     * map it to "point_fr", so either row gives the same result.
     */
    protected Object strings[][] = {
    { "Invalid value. ","Invalid value_fr."}, 
    { "Unnamed Data Object","Unnamed Data Object_fr"}, 
    { "Invalid value for elevationDataSource in Chart3dDataView. Unrecognized data model.","Invalid value. Unrecognized data model_fr."},
    { "Invalid value.  It must be one of JCChart3d.SURFACE, JCChart3d.BAR, or JCChart3d.SCATTER.","Invalid value. It must be one of JCChart3d.SURFACE, JCChart3d.BAR, or JCChart3d.SCATTER_fr."},  
    { "Invalid x or y index", "Invalid x or y index_fr"},
    { "Invalid value. Cannot be null.","Invalid value. Cannot be null_fr."},
    { "Bad data or index","Bad data or index_fr"},
    { "Data and index do not match","Data and index do not match_fr"},
    { "Bad series or point value.","Bad series or point value_fr."},
    { "Elevation data and Zone data do not match!","Elevation data and Zone data do not match_fr!"},
    { "Unknown event type: ","Unknown event type_fr: "},
    { "Series number out of range.","Series number out of range_fr."},
    { "Invalid value. Must be between 0 and 1000.","Invalid value. Must be between 0 and 1000_fr."},
    { "Invalid value. Should be one of FIXED or HISTOGRAM.","Invalid value. Should be one of FIXED or HISTOGRAM_fr."},
    { "AxisId does not match ID of Axis!","AxisId does not match ID of Axis_fr!"},
    { "Invalid value. Array has incorrect length!","Invalid value. Array has incorrect length_fr!"},
    { "JCChart3dCustomizerPage Launch","JCChart3dCustomizerPage Launch_fr"},
    { "Invalid value. Should be one of CONTINUOUS or STEPPED.", "Invalid value. Should be one of CONTINUOUS or STEPPED_fr."},
    { "Invalid value. Should be one of RANGE_DATA or RANGE_ALL.", "Invalid value.  Should be one of RANGE_DATA or RANGE_ALL_fr."},
    { "Invalid value. Should be one of ZONE_CONTOURS or ZONE_CELLS.", "Invalid value. Should be one of ZONE_CONTOURS or ZONE_CELLS_fr."},
    { "Invalid value. Must be one of NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE, VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED, CROSS_HATCHED, CUSTOM_FILL, or CUSTOM_STACK.", 
      "Invalid value. Must be one of NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE, VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED, CROSS_HATCHED, CUSTOM_FILL, or CUSTOM_STACK_fr."},
    { "Invalid value. Must be one of NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT", 
      "Invalid value. Must be one of NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT_fr"},
    { "Invalid value. Must be positive.", "Invalid value. Must be positive_fr."},
    { "Invalid value. Should be one of PREVIEW_CUBE or PREVIEW_FULL.", "Invalid value. Should be one of PREVIEW_CUBE or PREVIEW_FULL_fr."},

    { "OK", "OK_fr" }, 

    { "JClass Chart3d Properties","JClass Chart3d Properties_fr" }, 

    // Axes
    { "X axis","X axis_fr" }, { "Y axis","Y axis_fr" }, { "Z axis","Z axis_fr" },

    { "Axis eye","Axis eye_fr" },

    { "Number of axes","Number of axes_fr" }, 

    { "minimum","minimum_fr" }, 
    { "maximum","maximum_fr" }, 

    { "level","level_fr" }, { "parent style","parent style_fr" }, { "draw style","draw style_fr" }, { "series","series_fr" }, { "point","point_fr" }, 

    { "Could not initialize Customizer.","Could not initialize Customizer_fr." },

    // Chart types
    { "surface","surface_fr" }, 
    { "bar","bar_fr" }, 
    { "scatter","scatter_fr" }, 
    { "last predefined chart type","last predefined chart type_fr" }, 

    // PlotModes
    { "None","None_fr" }, { "Rotate","Rotate_fr" }, { "Zoom","Zoom_fr" }, 
    { "Translate","Translate_fr" },{ "Edit","Edit_fr" },{ "Pick","Pick_fr" }, 
    { "Scale","Scale_fr" }, {"Customize","Customize_fr"}, 

    { "Values","Values_fr" }, 
    { "Data Labels","Data Labels_fr" }, 
    { "Value Labels","Value Labels_fr" }, 

    // Modifiers
    { "Shift","Shift_fr" }, { "Ctrl","Ctrl_fr" }, { "Alt","Alt_fr" }, { "Meta","Meta_fr" }, { "Modifier","Modifier_fr" },  

    // Orientation Constants
    { "left","left_fr" }, { "center","center_fr" }, { "right","right_fr" }, { "leading","leading_fr" }, { "trailing","trailing_fr" }, { "top","top_fr" }, { "bottom","bottom_fr" }, 

    // Brush Patterns
    { "solid","solid_fr" }, { "25 percent","25 percent_fr" }, { "50 percent","50 percent_fr" }, { "75 percent","75 percent_fr" }, { "horizontal stripe","horizontal stripe_fr" }, { "vertical stripe","vertical stripe_fr" }, 
    { "45 degree stripe","45 degree stripe_fr" }, { "135 degree stripe","135 degree stripe_fr" }, { "diagonal hatched","diagonal hatched_fr" }, {  "cross hatched","cross hatched_fr" }, { "custom fill","custom fill_fr" }, { "custom stack","custom stack_fr" },

    // LineStyles
    { "long dash","long dash_fr" }, { "short dash","short dash_fr" }, { "long-short-long dash","long-short-long dash_fr" }, { "dash dot","dash dot_fr" },

    // Line joins and caps
    { "miter","miter_fr" }, { "bevel","bevel_fr" }, { "round","round_fr" }, { "butt","butt_fr" }, { "square","square_fr" },

    // Symbol Shapes
    { "dot","dot_fr" }, { "box","box_fr" }, { "triangle","triangle_fr" }, { "diamond","diamond_fr" }, { "star","star_fr" }, 
    { "vertical line","vertical line_fr" }, { "horizontal line","horizontal line_fr" }, { "cross","cross_fr" }, { "circle","circle_fr" }, 
    { "rectangle","rectangle_fr" }, { "sphere","sphere_fr" }, { "cone","cone_fr" }, { "cube","cube_fr" }, { "cylinder","cylinder_fr"}, 
    { "point","point_fr" }, { "tetrahedron","tetrahedron_fr" }

   };

    /**
     * Returns the table itself, not a copy, and ListResourceBundle builds its lookup map from it.
     * Every row must therefore hold a non-null key and value, or loading the bundle throws a
     * NullPointerException.
     */
    protected Object[][] getContents() {
        return strings;
    }
}
