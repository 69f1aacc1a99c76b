/*
 * Holds the lookup tables that convert the chart's enumerated integer properties to text and back.
 * The class has no methods of its own. A caller finds a code's position in a *_values array by
 * linear search, then reads the name at that position from the matching string array. The other
 * direction works the same way: find a name's position, then read the code at that position.
 * Beside a value array there can be up to three name tables: program-style names, XML names where
 * they differ, and localized display names. The localized arrays are filled by
 * JCChartBundle.string calls while the class initializes, so the first touch of any field runs all
 * of those lookups and stores the results.
 */
package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.event.InputEvent;

import javax.swing.SwingConstants;

// Parallel tables for enumerated chart properties: each *_values entry pairs with the
// entry at the same index in the matching *_strings, *_xml_strings and *_i18n_strings arrays.
public class JCChartEnumMappings {

    /**
     * Values are not in index order (PLOT is 0, AREA is 8, POLAR is 2), so a value must be found
     * by searching this array and never used directly as an index into the string tables. All four
     * chart type arrays must keep the same 14 entries in the same order.
     */
    public static final int[] chartType_values = { 0, 
                                            1, 
                                            8, 
                                            12, 
                                            9, 
                                            10, 
                                            11, 
                                            5, 
                                            6, 
                                            7, 
                                            2, 
                                            3, 
                                            4, 
                                            13};

    /**
     * Program-style upper-case names, where index i names chartType_values[i]. For example, value
     * 8 is found at index 2 and reads "AREA", whereas chartType_strings[8] is "HILO_OPEN_CLOSE".
     */
    public static final String[] chartType_strings = { "PLOT", 
                                              "SCATTER_PLOT", 
                                              "AREA", 
                                              "STACKING_AREA", 
                                              "BAR", 
                                              "STACKING_BAR", 
                                              "PIE", 
                                              "HILO", 
                                              "HILO_OPEN_CLOSE", 
                                              "CANDLE", 
                                              "POLAR", 
                                              "RADAR", 
                                              "AREA_RADAR", 
                                              "TIMELINE"};
    /**
     * Names used in XML. They differ from chartType_strings in more than case ("HILO" becomes
     * "Hi_Lo"), so a name read from XML must be matched against this table and not the upper-case
     * one.
     */
    public static final String[] chartType_xml_strings = { "Plot", 
                                                 "Scatter_Plot", 
                                                 "Area", 
                                                 "Stacking_Area", 
                                                 "Bar", 
                                                 "Stacking_Bar", 
                                                 "Pie", 
                                                 "Hi_Lo", 
                                                 "Hi_Lo_Open_Close", 
                                                 "Candle", 
                                                 "Polar", 
                                                 "Radar", 
                                                 "Area_Radar", 
                                                 "Timeline"};
    /**
     * Display names from the chart resource bundle, one key per chart type in the same order.
     * Adding a type means adding a key at the matching position in this array as well.
     */
    public static final String[] chartType_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key188"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key189"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key190"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key191"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key192"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key193"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key194"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key195"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key196"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key197"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key198"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key199"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key200"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key299")};

    /**
     * Text adjustment codes, where each value equals its index, 0 to 2.
     */
    public static final int[] adjust_values = { 0, 
                                            1, 
                                            2};

    /**
     * Left, Center and Right share display keys with the first three halign entries, so both
     * properties show the same translated words.
     */
    public static final String[] adjust_strings = { "Left", 
                                              "Center", 
                                              "Right"};
    /**
     * Each entry holds the string returned when the class initialized, so later changes to the
     * bundle do not reach this array.
     */
    public static final String[] adjust_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key201"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key202"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key203")};

    /**
     * Rotation codes 0 to 3 count quarter turns, matching the degree names beside them: code 2
     * gives 2 × 90 = 180.
     */
    public static final int[] rotation_values = { 0, 
                                            1, 
                                            2, 
                                            3};

    /**
     * Names are bare degree numbers, so "0" means no rotation. In annRotation_strings the same
     * code 0 is named "None" instead.
     */
    public static final String[] rotation_strings = { "0", 
                                              "90", 
                                              "180", 
                                              "270"};
    /**
     * XML names for the same four codes. The first reads "None" and the rest carry a Rotate_
     * prefix, the same text annRotation_xml_strings uses for codes 0 to 3.
     */
    public static final String[] rotation_xml_strings = { "None", 
                                                 "Rotate_90", 
                                                 "Rotate_180", 
                                                 "Rotate_270"};
    /**
     * The last three keys are reused by annRotation_i18n_strings for 90, 180 and 270; the first
     * key is not.
     */
    public static final String[] rotation_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key204"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key205"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key206"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key207")};

    /**
     * Trigger codes start at -1 for None, so the index is the value plus one: Edit, value 3, sits
     * at index 4.
     */
    public static final int[] trigger_values = { -1, 
                                            0, 
                                            1, 
                                            2, 
                                            3, 
                                            4, 
                                            5, 
                                            6};

    /**
     * No entry exists for codes below -1 or above 6, so a search for such a code finds no position
     * here.
     */
    public static final String[] trigger_strings = { "None", 
                                              "Rotate", 
                                              "Zoom", 
                                              "Translate", 
                                              "Edit", 
                                              "Pick", 
                                              "Depth", 
                                              "Customize"};
    /**
     * The None key at the front is the same one used as the None label in the annRotation,
     * eventMod, fillPattern, linePattern and shape tables.
     */
    public static final String[] trigger_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key180"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key181"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key182"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key183"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key184"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key185"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key186"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key187")};

    /**
     * Placement codes are not in name order: Origin is 5 at index 1, and no entry holds 3, so a
     * search for 3 finds nothing.
     */
    public static final int[] placement_values = { 0, 
                                            5, 
                                            1, 
                                            2, 
                                            4};

    /**
     * Automatic, Min and Max also appear in originPlacement_strings, and Min and Max keep the same
     * codes 1 and 2 there.
     */
    public static final String[] placement_strings = { "Automatic", 
                                              "Origin", 
                                              "Min", 
                                              "Max", 
                                              "Value_Anchored"};
    /**
     * Shares the Automatic, Min and Max keys with originPlacement_i18n_strings, so those labels
     * translate alike in both lists.
     */
    public static final String[] placement_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key208"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key209"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key210"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key211"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key212")};

    /**
     * Annotation rotation codes 0 to 4 equal their indices. Code 4 adds an Other case that
     * rotation_values lacks.
     */
    public static final int[] annRotation_values = { 0, 
                                            1, 
                                            2, 
                                            3, 
                                            4};

    /**
     * Code 0 is named "None" here but "0" in rotation_strings, so a name cannot be carried from
     * one table to the other without a lookup by code.
     */
    public static final String[] annRotation_strings = { "None", 
                                              "90", 
                                              "180", 
                                              "270", 
                                              "Other"};
    /**
     * XML names for codes 0 to 3 are identical to rotation_xml_strings, with Rotate_Other added
     * for code 4.
     */
    public static final String[] annRotation_xml_strings = { "None", 
                                                 "Rotate_90", 
                                                 "Rotate_180", 
                                                 "Rotate_270", 
                                                 "Rotate_Other"};
    /**
     * Built from the shared None key and the rotation keys for 90, 180 and 270, plus a separate
     * key for Other.
     */
    public static final String[] annRotation_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key180"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key205"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key206"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key207"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key3")};

    /**
     * Axis annotation methods with codes 0 to 3 equal to their indices. This is the full set that
     * the y-axis and polar subsets below draw from.
     */
    public static final int[] annotationMethod_values = { 0, 
                                            1, 
                                            2, 
                                            3};

    /**
     * Point_Labels, code 3, is the entry left out of both y-axis tables and kept in
     * annotationPolar.
     */
    public static final String[] annotationMethod_strings = { "Value", 
                                              "Value_Labels", 
                                              "Time_Labels", 
                                              "Point_Labels"};
    /**
     * Keys run in the same order as the names, and the subset tables below reuse them entry for
     * entry.
     */
    public static final String[] annotationMethod_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key213"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key214"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key215"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key216")};

    /**
     * Y-axis subset made of the first three methods. Each keeps the code it has in
     * annotationMethod_values, so a code chosen here can also be looked up in the full table.
     */
    public static final int[] yAxisAnnotationMethod_values = { 0, 
                                            1, 
                                            2};

    /**
     * Drops Point_Labels, so a y axis holding code 3 finds no name here.
     */
    public static final String[] yAxisAnnotationMethod_strings = { "Value", 
                                              "Value_Labels", 
                                              "Time_Labels"};
    /**
     * The same three keys as the first three annotationMethod_i18n_strings entries.
     */
    public static final String[] yAxisAnnotationMethod_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key213"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key214"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key215")};

    /**
     * Polar y-axis subset holding only codes 0 and 1; Time_Labels and Point_Labels are absent.
     */
    public static final int[] yAxisAnnotationPolar_values = { 0, 
                                            1};

    /**
     * Index equals code here: Value is 0 and Value_Labels is 1.
     */
    public static final String[] yAxisAnnotationPolar_strings = { "Value", 
                                              "Value_Labels"};
    /**
     * Reuses the two matching annotationMethod keys.
     */
    public static final String[] yAxisAnnotationPolar_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key213"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key214")};

    /**
     * Polar subset that skips Time_Labels, so code 3 sits at index 2. Reading
     * annotationPolar_strings[3] directly would run past the end of a three-entry array.
     */
    public static final int[] annotationPolar_values = { 0, 
                                            1, 
                                            3};

    /**
     * Point_Labels stays at index 2 to pair with code 3 above.
     */
    public static final String[] annotationPolar_strings = { "Value", 
                                              "Value_Labels", 
                                              "Point_Labels"};
    /**
     * Picks the Value, Value_Labels and Point_Labels keys and skips the Time_Labels one.
     */
    public static final String[] annotationPolar_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key213"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key214"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key216")};

    // Time units in milliseconds
    public static final long[] timeUnit_values = { 1000L, 
                                            60000L, 
                                            3600000L, 
                                            86400000L, 
                                            604800000L, 
                                            2678400000L, 
                                            31536000000L};

    /**
     * Each name pairs with a millisecond length: Days is 24 × 3600000 = 86400000, and Weeks is 7 ×
     * 86400000 = 604800000.
     */
    public static final String[] timeUnit_strings = { "Seconds", 
                                              "Minutes", 
                                              "Hours", 
                                              "Days", 
                                              "Weeks", 
                                              "Months", 
                                              "Years"};
    /**
     * Months and Years are fixed lengths, 31 × 86400000 = 2678400000 and 365 × 86400000 =
     * 31536000000, so the table does not vary with month length or leap years.
     */
    public static final String[] timeUnit_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key217"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key218"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key219"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key220"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key221"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key222"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key223")};

    /**
     * Origin placement codes in display order rather than numeric order: Zero is 3 at index 1,
     * while Min and Max keep codes 1 and 2.
     */
    public static final int[] originPlacement_values = { 0, 
                                            3, 
                                            1, 
                                            2};

    /**
     * Zero takes the slot that placement_strings gives to Origin; the two tables share Automatic,
     * Min and Max.
     */
    public static final String[] originPlacement_strings = { "Automatic", 
                                              "Zero", 
                                              "Min", 
                                              "Max"};
    /**
     * Only the Zero label uses a key not found in placement_i18n_strings.
     */
    public static final String[] originPlacement_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key208"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key224"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key210"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key211")};

    /**
     * Modifier codes are InputEvent mask bits, one per entry, with 0 for no modifier. A value
     * holding more than one bit, such as Ctrl plus Shift, matches no single entry.
     */
    public static final int[] eventMod_values = { 0, 
                                            InputEvent.CTRL_MASK, 
                                            InputEvent.SHIFT_MASK, 
                                            InputEvent.ALT_MASK, 
                                            InputEvent.META_MASK};

    /**
     * Names in the same order as the masks, with "None" paired with 0.
     */
    public static final String[] eventMod_strings = { "None", 
                                              "Ctrl", 
                                              "Shift", 
                                              "Alt", 
                                              "Meta"};
    /**
     * Starts with the shared None key; the other four keys appear only in this table.
     */
    public static final String[] eventMod_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key180"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key233"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key234"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key235"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key236")};

    /**
     * Horizontal alignment uses SwingConstants values, which do not run 0 to 4 in this order, so
     * positions must be found by search. In Swing, LEADING and TRAILING resolve to a side by
     * component orientation.
     */
    public static final int[] halign_values = { SwingConstants.LEFT, 
                                            SwingConstants.CENTER, 
                                            SwingConstants.RIGHT, 
                                            SwingConstants.LEADING, 
                                            SwingConstants.TRAILING};

    /**
     * The first three names match adjust_strings, but the codes behind them differ between the two
     * tables.
     */
    public static final String[] halign_strings = { "Left", 
                                              "Center", 
                                              "Right", 
                                              "Leading", 
                                              "Trailing"};
    /**
     * Left, Center and Right reuse the adjust keys; Leading and Trailing have keys of their own.
     */
    public static final String[] halign_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key201"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key202"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key203"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key237"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key238")};

    /**
     * Vertical alignment also uses SwingConstants. CENTER is the same constant as in
     * halign_values, so a code alone does not tell which table it came from.
     */
    public static final int[] valign_values = { SwingConstants.TOP, 
                                            SwingConstants.CENTER, 
                                            SwingConstants.BOTTOM};

    /**
     * Top, Center and Bottom, in the same order as the constants above.
     */
    public static final String[] valign_strings = { "Top", 
                                              "Center", 
                                              "Bottom"};
    /**
     * Center shares its key with the halign, adjust and chartLabelAnchor tables.
     */
    public static final String[] valign_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key239"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key202"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key240")};

    /**
     * Angle unit codes start at 1, so the index is the value minus one: RADIANS, code 2, is at
     * index 1, and code 0 finds nothing.
     */
    public static final int[] angleUnit_values = { 1, 
                                            2, 
                                            3};

    /**
     * Upper-case names for the angle units, parallel to the codes.
     */
    public static final String[] angleUnit_strings = { "DEGREES", 
                                              "RADIANS", 
                                              "GRADS"};
    /**
     * XML names, each differing from the upper-case name only in case.
     */
    public static final String[] angleUnit_xml_strings = { "Degrees", 
                                                 "Radians", 
                                                 "Grads"};
    /**
     * Display names, one key per unit in the same order.
     */
    public static final String[] angleUnit_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key241"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key242"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key243")};

    /**
     * Label attach methods with codes equal to indices, from 0 for none to 3 for data index.
     */
    public static final int[] attachMethod_values = { 0, 
                                            1, 
                                            2, 
                                            3};

    /**
     * Program-style names carry an Attach_ prefix that the XML names drop.
     */
    public static final String[] attachMethod_strings = { "Attach_None", 
                                              "Attach_Coord", 
                                              "Attach_Datacoord", 
                                              "Attach_Dataindex"};
    /**
     * The XML names also split Datacoord and Dataindex into Data_Coord and Data_Index. Matching
     * must therefore use this table rather than strip the prefix from attachMethod_strings.
     */
    public static final String[] attachMethod_xml_strings = { "None", 
                                                 "Coord", 
                                                 "Data_Coord", 
                                                 "Data_Index"};
    /**
     * Four keys in the same order as the names.
     */
    public static final String[] attachMethod_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key244"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key245"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key246"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key247")};

    /**
     * Anchor codes follow no numeric order here: Auto is 10 at index 0 and Center is 9 at index 1,
     * so code 1 finds Northeast at index 2.
     */
    public static final int[] chartLabelAnchor_values = { 10, 
                                             9, 
                                             1, 
                                             6, 
                                             3, 
                                             8, 
                                             2, 
                                             7, 
                                             4, 
                                             5};

    /**
     * Compass names pair with the codes above by position; for example, West at index 9 pairs with
     * code 5.
     */
    public static final String[] chartLabelAnchor_strings = { "Auto", 
                                               "Center", 
                                               "Northeast", 
                                               "Southeast", 
                                               "Northwest", 
                                               "Southwest", 
                                               "North", 
                                               "South", 
                                               "East", 
                                               "West"};
    /**
     * Keys follow the name order, not key order, so each key must stay beside its compass name
     * when entries move. Center reuses the shared Center key.
     */
    public static final String[] chartLabelAnchor_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key248"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key202"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key225"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key230"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key227"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key232"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key226"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key231"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key228"), 
                                                    JCChartBundle.string("com.klg.jclass.chart.Key229")};

    /**
     * Fill pattern codes 0 to 12 equal their indices.
     */
    public static final int[] fillPattern_values = { 0, 
                                            1, 
                                            2, 
                                            3, 
                                            4, 
                                            5, 
                                            6, 
                                            7, 
                                            8, 
                                            9, 
                                            10, 
                                            11, 
                                            12};

    /**
     * These names are identical, entry for entry, to fillPattern_xml_strings, so either table
     * gives the same name for a code.
     */
    public static final String[] fillPattern_strings = { "None", 
                                              "Solid", 
                                              "Per_25", 
                                              "Per_50", 
                                              "Per_75", 
                                              "Horiz_Stripe", 
                                              "Vert_Stripe", 
                                              "Stripe_45", 
                                              "Stripe_135", 
                                              "Diag_Hatched", 
                                              "Cross_Hatched", 
                                              "Custom_Fill", 
                                              "Custom_Stack"};
    /**
     * None uses the shared key, and the Solid key is reused for Solid in linePattern_i18n_strings.
     */
    public static final String[] fillPattern_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key180"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key249"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key250"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key251"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key252"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key253"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key254"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key255"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key256"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key257"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key258"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key259"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key260")};

    /**
     * Line pattern codes 0 to 5 equal their indices.
     */
    public static final int[] linePattern_values = { 0, 
                                            1, 
                                            2, 
                                            3, 
                                            4, 
                                            5};

    /**
     * None and Solid come first, as in fillPattern_strings, with the same codes 0 and 1.
     */
    public static final String[] linePattern_strings = { "None", 
                                              "Solid", 
                                              "Long_Dash", 
                                              "Short_Dash", 
                                              "LSL_Dash", 
                                              "Dash_Dot"};
    /**
     * The dash styles have their own keys; None and Solid reuse the keys of the fill table.
     */
    public static final String[] linePattern_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key180"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key249"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key261"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key262"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key263"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key264")};

    /**
     * BasicStroke join constants listed as miter, bevel, round. BasicStroke defines JOIN_ROUND as
     * 1 and JOIN_BEVEL as 2, so Bevel's code 2 sits at index 1.
     */
    public static final int[] lineJoin_values = { BasicStroke.JOIN_MITER, 
                                            BasicStroke.JOIN_BEVEL, 
                                            BasicStroke.JOIN_ROUND};

    /**
     * Names follow the listed order of the constants above, not their numeric order.
     */
    public static final String[] lineJoin_strings = { "Miter", 
                                              "Bevel", 
                                              "Round"};
    /**
     * The Round key is also used for Round in lineCap_i18n_strings.
     */
    public static final String[] lineJoin_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key265"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key266"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key267")};

    /**
     * BasicStroke cap constants butt, round, square are 0, 1 and 2 in BasicStroke, so index and
     * code agree here.
     */
    public static final int[] lineCap_values = { BasicStroke.CAP_BUTT, 
                                            BasicStroke.CAP_ROUND, 
                                            BasicStroke.CAP_SQUARE};

    /**
     * Program-style names, ending in "Square".
     */
    public static final String[] lineCap_strings = { "Butt", 
                                              "Round", 
                                              "Square"};
    /**
     * The XML names differ only in the last entry, "Squared", so "Square" read from XML finds
     * nothing when matched against this table.
     */
    public static final String[] lineCap_xml_strings = { "Butt", 
                                                 "Round", 
                                                 "Squared"};
    /**
     * Round shares its key with lineJoin; Butt and Square have their own keys.
     */
    public static final String[] lineCap_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key268"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key267"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key269")};

    /**
     * Threshold methods, with codes 0 and 1 equal to their indices.
     */
    public static final int[] thresholdMethod_values = { 0, 
                                            1};

    /**
     * Slice_Cutoff pairs with code 0 and Percentile with code 1.
     */
    public static final String[] thresholdMethod_strings = { "Slice_Cutoff", 
                                              "Percentile"};
    /**
     * Two keys, in the same order as the names.
     */
    public static final String[] thresholdMethod_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key270"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key271")};

    /**
     * Sort order codes 0 to 2, equal to their indices.
     */
    public static final int[] sortOrder_values = { 0, 
                                            1, 
                                            2};

    /**
     * Data_Order is code 0, Ascending is 1 and Descending is 2.
     */
    public static final String[] sortOrder_strings = { "Data_Order", 
                                              "Ascending", 
                                              "Descending"};
    /**
     * One key per order, in the same sequence.
     */
    public static final String[] sortOrder_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key272"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key273"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key274")};

    /**
     * Shape codes 0 to 10 equal their indices, with 0 for None.
     */
    public static final int[] shape_values = { 0, 
                                            1, 
                                            2, 
                                            3, 
                                            4, 
                                            5, 
                                            6, 
                                            7, 
                                            8, 
                                            9, 
                                            10};

    /**
     * Eleven names; Box and Square are separate entries with codes 2 and 10.
     */
    public static final String[] shape_strings = { "None", 
                                              "Dot", 
                                              "Box", 
                                              "Triangle", 
                                              "Diamond", 
                                              "Star", 
                                              "Vert_Line", 
                                              "Horiz_Line", 
                                              "Cross", 
                                              "Circle", 
                                              "Square"};
    /**
     * None uses the shared key, and every other shape has a key of its own.
     */
    public static final String[] shape_i18n_strings = { JCChartBundle.string("com.klg.jclass.chart.Key180"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key275"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key276"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key277"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key278"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key279"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key280"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key281"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key282"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key283"), 
                                                   JCChartBundle.string("com.klg.jclass.chart.Key284")};

    /**
     * JCAnno types: DEFAULT_LABELS, DEFAULT_TICKS, USER_DEFINED.
     */
    public static final int[] anno_type_values = { 10, 20, 30 };
    /**
     * Codes are multiples of ten, so the index is the value divided by ten, minus one:
     * Default_Ticks, code 20, is at index 1. This table and those after it have no localized
     * names.
     */
    public static final String[] anno_type_strings = { "Default_Labels", "Default_Ticks", "User_Defined" };

    /**
     * JCChart antiAliasing: default (rendering hint left alone), on, off.
     */
    public static final int[] anti_aliasing_values = { 0, 1, 2 };
    /**
     * Index equals code: Default is 0, On is 1 and Off is 2.
     */
    public static final String[] anti_aliasing_strings = { "Default", "On", "Off" };

    /**
     * ChartDataView autoLabelType: AUTO_LABEL_TYPE_DATA_VALUES, _DATA_LABELS, _GENERATOR.
     */
    public static final int[] autoLabelType_values = { 0, 1, 2 };
    /**
     * Index equals code for 0 to 2; Generator is code 2.
     */
    public static final String[] autoLabelType_strings = { "Data_Values", "Data_Labels", "Generator" };

    /**
     * JCChartLabel connectedAttachMode: CONNECTED_ATTACH_MODE_MINIMUM, _CENTER, _MAXIMUM.
     */
    public static final int[] chartLabelConnectedAttachMode_values = { 1, 2, 3 };
    /**
     * Codes start at 1, so Center, code 2, is at index 1, and code 0 finds nothing.
     */
    public static final String[] chartLabelConnectedAttachMode_strings = { "Minimum", "Center", "Maximum" };

    /**
     * JCChartLabel dataIndexMode: DATAINDEX_MODE_DEFAULT, _MINOR, _CENTER, _MAJOR.
     */
    public static final int[] chartLabelDataIndexMode_values = { 0, 1, 2, 3 };
    /**
     * Index equals code; Default is 0 and Major is 3.
     */
    public static final String[] chartLabelDataIndexMode_strings = { "Default", "Minor", "Center", "Major" };

    /**
     * JCChart chartLayout: DEFAULT_LAYOUT, PLOT_PRIORITY_LAYOUT, LEGEND_COMPONENT_LAYOUT.
     */
    public static final int[] chart_layout_values = { 0, 1, 2 };
    /**
     * Layout names in code order, 0 to 2.
     */
    public static final String[] chart_layout_strings = { "Default_Layout", "Plot_Priority_Layout", "Legend_Component_Layout" };

    /**
     * JCChart pickItemMode: PICK_MODE_GET_SELECTED, _GET_CLOSEST, _GET_ALL.
     */
    public static final int[] pickItemMode_values = { 1, 2, 3 };
    /**
     * Codes start at 1: Get_Closest, code 2, is at index 1.
     */
    public static final String[] pickItemMode_strings = { "Get_Selected", "Get_Closest", "Get_All" };

    /**
     * The names written for the data index values -20 (all series or points) and -10 (the
     * "other" pie slice).
     */
    public static final String[] data_format_strings = { "All", "Other" };

    /**
     * XML names of the fill patterns, parallel to fillPattern_values.
     */
    public static final String[] fillPattern_xml_strings = { "None", "Solid", "Per_25", "Per_50",
                                                "Per_75", "Horiz_Stripe", "Vert_Stripe",
                                                "Stripe_45", "Stripe_135", "Diag_Hatched",
                                                "Cross_Hatched", "Custom_Fill", "Custom_Stack" };

    /**
     * JCTimeLineChartFormat barHeightMode: HEIGHT_MODE_PIXEL, HEIGHT_MODE_PERCENTAGE.
     */
    public static final int[] heightMode_values = { 1, 2 };
    /**
     * Codes 1 and 2 give Pixel and Percentage at indices 0 and 1; widthMode uses the same codes
     * and names.
     */
    public static final String[] heightMode_strings = { "Pixel", "Percentage" };

    /**
     * Candle and hi-lo-open-close width modes: WIDTH_MODE_PIXEL, WIDTH_MODE_PERCENTAGE.
     */
    public static final int[] widthMode_values = { 1, 2 };
    /**
     * The same pairs as heightMode, kept in a separate table for width properties.
     */
    public static final String[] widthMode_strings = { "Pixel", "Percentage" };

    /**
     * JCAreaChartFormat holeInterpretation: ABSENT_VALUE, INTERPOLATE_VALUE, PREVIOUS_VALUE.
     */
    public static final int[] holeInterpretation_values = { 0, 1, 2 };
    /**
     * Codes 0 to 2 equal their indices; Interpolate_Value is 1.
     */
    public static final String[] holeInterpretation_strings = { "Absent_Value", "Interpolate_Value", "Previous_Value" };

    /**
     * JCTimeLineChartFormat layoutType: TimeLineLayout.LAYOUT_DEFAULT, LAYOUT_STEPPED.
     */
    public static final int[] layoutType_values = { 0, 1 };
    /**
     * Stepped is code 1 here but code 0 in limitType_strings, so the two tables cannot share a
     * lookup.
     */
    public static final String[] layoutType_strings = { "Default", "Stepped" };

    /**
     * JCThreshold limitType: LIMIT_TYPE_STEPPED, LIMIT_TYPE_ENVELOPE.
     */
    public static final int[] limitType_values = { 0, 1 };
    /**
     * Stepped is 0 and Envelope is 1 here, the reverse of the position Stepped holds in
     * layoutType.
     */
    public static final String[] limitType_strings = { "Stepped", "Envelope" };

    /**
     * OutlineConfigurable outlineStyle: OUTLINE_STYLE, SERIES_LINE_STYLE, CHART_AREA_FOREGROUND.
     */
    public static final int[] outlineStyle_values = { 0, 1, 2 };
    /**
     * Codes 0 to 2 equal their indices; Chart_Area_Foreground is 2.
     */
    public static final String[] outlineStyle_strings = { "Outline_Style", "Series_Line_Style", "Chart_Area_Foreground" };
}
