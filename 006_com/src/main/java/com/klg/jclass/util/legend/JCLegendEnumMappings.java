/*
 * Parallel arrays link legend enum values to their display names. For each property, index i of
 * the values array goes with index i of the strings array, the fixed English name, and of the i18n
 * array, when there is one. The i18n names are read through JCLegendBundle when the class
 * initializes, using the default locale at that moment, so a later locale change does not alter
 * them. Reordering or adding an entry in one array needs the same change in its partners, or
 * values and names stop matching.
 */
package com.klg.jclass.util.legend;

import com.klg.jclass.util.JCUtil;

public class JCLegendEnumMappings {   
    /**
     * These are the eight anchors that JCLegend.setAnchor accepts. The same order is used in
     * anchor_strings and anchor_i18n_strings.
     */
    public final static int[] anchor_values =
        new int[] { JCLegend.NORTHEAST,
                    JCLegend.NORTH,
                    JCLegend.NORTHWEST,
                    JCLegend.EAST,
                    JCLegend.WEST,
                    JCLegend.SOUTHEAST,
                    JCLegend.SOUTH,
                    JCLegend.SOUTHWEST };
    public final static String[] anchor_strings =
        new String[] { "Northeast",
                       "North",
                       "Northwest",
                       "East",
                       "West",
                       "Southeast",
                       "South",
                       "Southwest" };

    /**
     * key1 to key8 follow the order of anchor_values, so key1 names the first anchor, key8 the
     * last, and so on.
     */
    public final static String[] anchor_i18n_strings =
        new String[] { JCLegendBundle.string(JCLegendBundle.key1),
                       JCLegendBundle.string(JCLegendBundle.key2),
                       JCLegendBundle.string(JCLegendBundle.key3),
                       JCLegendBundle.string(JCLegendBundle.key4),
                       JCLegendBundle.string(JCLegendBundle.key5),
                       JCLegendBundle.string(JCLegendBundle.key6),
                       JCLegendBundle.string(JCLegendBundle.key7),
                       JCLegendBundle.string(JCLegendBundle.key8) };

    public final static int[] orientation_values =
        new int[] { JCLegend.HORIZONTAL,
                    JCLegend.VERTICAL };
    public final static String[] orientation_strings =
        new String[] { "Horizontal",
                       "Vertical" };

    public final static String[] orientation_i18n_strings =
        new String[] { JCLegendBundle.string(JCLegendBundle.key9),
                       JCLegendBundle.string(JCLegendBundle.key10) };

    /**
     * These are the anchors with no east or west bits. For example, NORTH is 0x0010, and 0x0010 &
     * EASTWEST_MASK (0x000F) gives 0.
     */
    public final static int[] hanchor_values =
        new int[] { JCLegend.NORTH,
                    JCLegend.SOUTH };
    public final static String[] hanchor_strings =
        new String[] { "North",
                       "South" };

    /**
     * These reuse key2 and key7, the keys at the North and South positions of anchor_i18n_strings,
     * so the names match.
     */
    public final static String[] hanchor_i18n_strings =
        new String[] { JCLegendBundle.string(JCLegendBundle.key2),
                       JCLegendBundle.string(JCLegendBundle.key7) };

    /**
     * These are the anchors whose EASTWEST_MASK bits are set. For example, NORTHEAST is 0x0011,
     * and 0x0011 & 0x000F gives 1. It is anchor_values with NORTH and SOUTH removed.
     */
    public final static int[] vanchor_values =
        new int[] { JCLegend.NORTHEAST,
                    JCLegend.NORTHWEST,
                    JCLegend.EAST,
                    JCLegend.WEST,
                    JCLegend.SOUTHEAST,
                    JCLegend.SOUTHWEST };
    public final static String[] vanchor_strings =
        new String[] { "Northeast",
                       "Northwest",
                       "East",
                       "West",
                       "Southeast",
                       "Southwest" };

    /**
     * These are the keys of anchor_i18n_strings minus key2 and key7, kept in the same relative
     * order as vanchor_values.
     */
    public final static String[] vanchor_i18n_strings =
        new String[] { JCLegendBundle.string(JCLegendBundle.key1),
                       JCLegendBundle.string(JCLegendBundle.key3),
                       JCLegendBundle.string(JCLegendBundle.key4),
                       JCLegendBundle.string(JCLegendBundle.key5),
                       JCLegendBundle.string(JCLegendBundle.key6),
                       JCLegendBundle.string(JCLegendBundle.key8) };

    /**
     * Item text alignment, as SwingConstants has it.
     */
    public final static int[] align_values =
        new int[] { javax.swing.SwingConstants.LEFT,
                    javax.swing.SwingConstants.CENTER,
                    javax.swing.SwingConstants.RIGHT };
    /**
     * These names follow the order of align_values, and alignment has no localized array.
     */
    public final static String[] align_strings =
        new String[] { "Left",
                       "Center",
                       "Right" };

    /**
     * 0 draws every symbol at the legend's symbol size, 1 in each item's own style.
     */
    public final static int[] item_render_mode_values =
        new int[] { 0,
                    1 };
    /**
     * "Uniform" goes with value 0 and "Actual" with value 1, matching the two modes that
     * JCLegend.setItemRenderMode allows.
     */
    public final static String[] item_render_mode_strings =
        new String[] { "Uniform",
                       "Actual" };

    /**
     * The JCUtil truncate modes.
     */
    public final static int[] truncate_mode_values =
        new int[] { JCUtil.TRUNCATE_LEFT,
                    JCUtil.TRUNCATE_RIGHT,
                    JCUtil.TRUNCATE_MIDDLE,
                    JCUtil.TRUNCATE_END,
                    JCUtil.TRUNCATE_LEADING,
                    JCUtil.TRUNCATE_TRAILING };
    public final static String[] truncate_mode_strings =
        new String[] { "Left",
                       "Right",
                       "Middle",
                       "End",
                       "Leading",
                       "Trailing" };
    /**
     * Unlike the other i18n arrays, these are fixed English literals, identical to
     * truncate_mode_strings, not bundle lookups.
     */
    public final static String[] truncate_mode_i18n_strings =
        new String[] { "Left",
                       "Right",
                       "Middle",
                       "End",
                       "Leading",
                       "Trailing" };
}
