/*
 * A cell style tied to a LiveTable that adds two Swing bevel border types, 9 and 10, to the base
 * style's border codes. setCellBorderType turns a code into a border object. Bevel codes become
 * SwingCellBorder wrappers around a raised BevelBorder or SoftBevelBorder shaded from the current
 * colors, and any other code becomes a JCCellBorder. getCellBorderType maps the stored border back
 * to its code, and the color and color-mode setters use that code to rebuild bevel borders so
 * their shades follow new colors. The is...Set methods report whether each attribute has been
 * given a value.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.table.CellBorderModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.SwingCellBorder;
import com.klg.jclass.table.TableCellInfoModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class JCLiveCellStyle extends JCCellStyle
{
    /**
     * The component handed to each SwingCellBorder. It stays null after the string-based
     * constructor until setTable is called.
     */
    LiveTable table=null;
    public static final int BEVEL_BORDER = 9;
    public static final int SOFT_BEVEL_BORDER = 10;

  // Constructor
    public JCLiveCellStyle(LiveTable t)
    {
        super();
        table=t;
    }

    public JCLiveCellStyle(LiveTable t, JCCellRenderer cr)
    {
        super();
        table=t;

        // A null renderer is skipped, so setCellRenderer is called only with a real renderer.
        if (cr != null)
        {
            setCellRenderer(cr);
            // note: don't copy border
        }
    }

    /**
     * Public Constructor to copy an existing JCLiveCellStyle object.
     * @param cs JCLiveCellStyle
     */
    public JCLiveCellStyle(LiveTable t, JCLiveCellStyle cs)
    {
        super(cs);
        table=t;
    }

    /**
     * Constructor that builds the style from string color and font values.
     * @param borderType the border type
     */
    public JCLiveCellStyle(String foreground, String background, String font,
        boolean editable, boolean traversable, int h_alignment,
        int v_alignment, int borderType, int sides,int clipHints,
        int borderColorMode,String borderColor)
    {
        this.foreground = JCSwingTypeConverter.toColor(foreground);
        this.background = JCSwingTypeConverter.toColor(background);
        this.font       = JCSwingTypeConverter.toFont(font);
        this.editable   = editable;
        this.traversable= traversable;
        this.horizontal_alignment = h_alignment;
        this.vertical_alignment   = v_alignment;
        this.border_sides   = sides;
        this.clip_hints = clipHints;
        this.cell_border_color_mode = borderColorMode;
        this.cell_border_color = JCSwingTypeConverter.toColor(borderColor);
        // The border is built last because setCellBorderType reads the color mode, border color,
        // background and foreground assigned above.
        setCellBorderType(borderType);
    }

  public void setTable(LiveTable t)
  {
    table=t;

    // An existing bevel border is pointed at the new table. A JCCellBorder takes no component.
    if (border instanceof SwingCellBorder)
    {
        ((SwingCellBorder)border).setComponent(table);
    }
  }

  /**
   * Returns a copy of this JCLiveCellStyle object.
   */
   public Object clone()
  {
    // The copy keeps the same table reference, and copyInto fills in the style values.
    JCLiveCellStyle cs = new JCLiveCellStyle(table);
    copyInto(cs);

    return cs;
  }

    public int getCellBorderType()
    {
        CellBorderModel b = getCellBorder();

        if (b instanceof JCCellBorder)
        {
            return ((JCCellBorder)b).getBorderType();
        }
        else if (b instanceof SwingCellBorder)
        {
            // return proper value based on the type of border stored internally.
            return getSwingCellBorderType(((SwingCellBorder)b).getCellBorder());
        }

        // -999 means there is no border, or a border that is neither a JCCellBorder nor a
        // SwingCellBorder.
        return -999;
    }

    public void setCellBorderType(int borderType)
    {
        // These colors stay null when no base color is available.
        Color lightColor = null;
        Color darkColor = null;

        // color mode (idx: 0=>Auto, 1=>Background, 2=>Foreground, 3=>Custom).
        if (borderType == BEVEL_BORDER ||
            borderType == SOFT_BEVEL_BORDER)
        {
            // Example: mode 0 with no custom color and a red background uses red, giving
            // red.brighter() and red.darker(). Mode 3 with no custom color leaves bg null, so the
            // plain raised bevel is used.
            int idx = cell_border_color_mode;
            Color bg = cell_border_color;  // default value is custom color

            if ((bg == null && idx == 0) || (idx == 1))
                bg = background;
            else if (idx == 2)
                bg = foreground;

            if (bg != null)
            {
                // Color.brighter() leaves white unchanged and darker() leaves black unchanged, so
                // those two colors take fixed shades from TableCellInfoModel to keep the two bevel
                // edges distinct.
                if (bg.equals(Color.white))
                {
                    lightColor = TableCellInfoModel.WHITE_BRIGHTER;
                    darkColor = TableCellInfoModel.WHITE_DARKER;
                }
                else if (bg.equals(Color.black))
                {
                    lightColor = TableCellInfoModel.BLACK_BRIGHTER;
                    darkColor = TableCellInfoModel.BLACK_DARKER;
                }
                else
                {
                    lightColor = bg.brighter();
                    darkColor = bg.darker();
                }
            }
        }

        if (borderType == BEVEL_BORDER)
        {
            // Custom shades are used only when both were found; otherwise the bevel uses Swing's
            // own coloring.
            if (lightColor != null && darkColor != null)
                border = new SwingCellBorder(table,
                    new BevelBorder(BevelBorder.RAISED, lightColor, darkColor));
            else
                border = new SwingCellBorder(table,new BevelBorder(BevelBorder.RAISED));
        }
        else if (borderType == SOFT_BEVEL_BORDER)
        {
            if (lightColor != null && darkColor != null)
                border = new SwingCellBorder(table,
                    new SoftBevelBorder(BevelBorder.RAISED, lightColor, darkColor));
            else
                border = new SwingCellBorder(table,new SoftBevelBorder(BevelBorder.RAISED));
        }
        else
            border = new JCCellBorder(borderType);
    }

    public void setCellBorderColor(Color borderColor)
    {
     // The base setter runs first so the rebuild below reads the new color. Only bevel borders are
     // rebuilt, because a JCCellBorder is built from the type code alone.
     super.setCellBorderColor(borderColor);

        /* re-create border color(s) with new value */
        int borderType = getCellBorderType();

        if (borderType == BEVEL_BORDER ||
            borderType == SOFT_BEVEL_BORDER)
        {
            setCellBorderType(borderType);
        }
    }

    public void setCellBorderColorMode(int mode)
    {
        // Same rebuild as in setCellBorderColor, run after the new mode is stored.
        super.setCellBorderColorMode(mode);

        /* re-create border color(s) with new value */
        int borderType = getCellBorderType();

        if (borderType == BEVEL_BORDER ||
            borderType == SOFT_BEVEL_BORDER)
        {
            setCellBorderType(borderType);
        }
    }

    public void setForeground(Color c)
    {
        // The foreground feeds the bevel shades in color mode 2, so a bevel border is rebuilt
        // here.
        super.setForeground(c);

        /* re-create border color(s) with new value */
        int borderType = getCellBorderType();

        if (borderType == BEVEL_BORDER ||
            borderType == SOFT_BEVEL_BORDER)
        {
            setCellBorderType(borderType);
        }
    }

    public void setBackground(Color c)
    {
        // The background feeds the bevel shades in mode 1, and in mode 0 when no custom color is
        // set, so a bevel border is rebuilt here.
        super.setBackground(c);

        /* re-create border color(s) with new value */
        int borderType = getCellBorderType();

        if (borderType == BEVEL_BORDER ||
            borderType == SOFT_BEVEL_BORDER)
        {
            setCellBorderType(borderType);
        }
    }

    // helper method to do the reverse mapping between a border type and a SwingLookAndFeel border object.
    protected int getSwingCellBorderType(Border b)
    {
        // SoftBevelBorder is a subclass of BevelBorder, so it must be checked first or soft bevels
        // would read back as BEVEL_BORDER.
        if (b instanceof SoftBevelBorder)
        {
            return SOFT_BEVEL_BORDER;
        }
        else if (b instanceof BevelBorder)
        {
            return BEVEL_BORDER;
        }

        return -999;
    }

    public boolean isEditableSet()
    {
        // Attributes with a _set flag in the base style report that flag. Colors, font and border
        // count as set when they are not null.
        return editable_set;
    }

    public boolean isTraversableSet()
    {
        return traversable_set;
    }

    public boolean isHorizontalAlignmentSet()
    {
        return horizontal_alignment_set;
    }

    public boolean isVerticalAlignmentSet()
    {
        return vertical_alignment_set;
    }

    public boolean isCellBorderSidesSet()
    {
        return border_sides_set;
    }

    public boolean isCellBorderTypeSet()
    {
        return (getCellBorder() != null);
    }

    public boolean isClipHintsSet()
    {
        return clip_hints_set;
    }

    public boolean isBackgroundSet()
    {
        return (background != null);
    }

    public boolean isForegroundSet()
    {
        return (foreground != null);
    }

    public boolean isFontSet()
    {
        return (font != null);
    }

    public boolean isCellBorderColorModeSet()
    {
        return cell_border_color_mode_set;
    }

    public boolean isCellBorderColorSet()
    {
        return (cell_border_color != null);
    }
}
