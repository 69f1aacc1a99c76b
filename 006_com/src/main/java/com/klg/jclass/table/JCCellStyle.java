/*
 * Holds the display and editing properties of a table cell (colors, border, font, alignment,
 * editor, renderer, data type, repeat colors, traversal) and lets a style inherit any of them from
 * a parent style. Each getter returns the style's own value unless that value is unset and a
 * parent exists. In that case it asks the parent, so a lookup walks up the chain until some style
 * has the value or has no parent. Object properties count as unset while null. The int and boolean
 * properties, plus the editor, renderer and data type, stay unset until their setter raises a
 * matching _set flag. Every setter except the two repeat-color ones reports the old and new value
 * through one change support object to listeners added with addPropertyChangeListener.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.SwingConstants;
import javax.swing.plaf.ColorUIResource;

public class JCCellStyle
    implements Serializable, CellStyleModel {
    /**
     * Style consulted for any property this style leaves unset. While it is null, every getter
     * returns this style's own field.
     */
    protected CellStyleModel parent_style;
    protected Color background;
    protected CellBorderModel border;
    /**
     * Bit mask of the sides that get a border. The default 0xF sets all four low bits, one per
     * side.
     */
    protected int border_sides;
    protected Color cell_border_color;
    protected int cell_border_color_mode;
    protected Class data_type;
    protected JCCellEditor editor;
    protected boolean editable;
    protected Color foreground;
    protected Font font;
    protected int horizontal_alignment;
    protected JCCellRenderer renderer;
    protected int clip_hints;
    protected int repeat_background;
    protected Color[] repeat_background_colors;
    protected int repeat_foreground;
    protected Color[] repeat_foreground_colors;
    protected boolean traversable;
    protected int vertical_alignment;
    /**
     * Each _set flag records that the matching setter has been called, so the field's value, even
     * 0, false or null, wins over the parent's. The int and boolean fields have no null to mark
     * "unset", so they need these flags. Because the editor, renderer and data type also use
     * flags, an explicitly set null for them blocks inheritance.
     */
    protected boolean border_sides_set =  false;
    protected boolean cell_border_color_mode_set =  false;
    protected boolean clip_hints_set =  false;
    protected boolean data_type_set =  false;
    protected boolean editable_set =  false;
    protected boolean editor_set =  false;
    protected boolean horizontal_alignment_set =  false;
    protected boolean renderer_set =  false;

    protected boolean repeat_background_set =  false;
    protected boolean repeat_foreground_set =  false;
    protected boolean traversable_set =  false;
    protected boolean vertical_alignment_set =  false;
    /**
     * We can use a single instance of the change support for all of
     * the properties of this object.
     */
    protected CellStyleChangeSupport changeSupport;

    /**
     * No-arg constructor
     */
  public JCCellStyle()
    {
      super();

      // These defaults make the style usable with no parent. The _set flags stay false, so if
      // setParentStyle later gives this style a parent, the flag-based properties (alignment,
      // editable, clip hints and the like) start following the parent. The non-null colors, border
      // and font keep these values.
      background = SystemColor.control;
      border = new JCCellBorder(3);
      border_sides = 0xF; // S,E,N,W

      cell_border_color = new ColorUIResource(Color.lightGray);
      cell_border_color_mode = 1;

      data_type = null;
      editable = true;
      editor = null;

      foreground = SystemColor.controlText;
      font = new Font("Dialog", Font.PLAIN, 12);

      horizontal_alignment = SwingConstants.LEFT;
      renderer = null;
      clip_hints = 3;
      repeat_background = 0;
      repeat_foreground = 0;
      traversable = true;

      vertical_alignment = SwingConstants.TOP;

      // Each instance gets its own change support, so listeners registered on one style are never
      // notified for another, including a clone.
      this.changeSupport = new CellStyleChangeSupport(this);
    }

    /**
     * Creates a style whose unset properties are taken from the given parent style.
     */
    public JCCellStyle(CellStyleModel style)
    {
      super();
      // Every field keeps its Java default: object properties are null and every _set flag is
      // false, so each getter defers to the parent until a setter is called. With a null parent
      // the getters return null, 0 or false.
      this.parent_style = style;

      this.changeSupport = new CellStyleChangeSupport(this);
    }

    public CellStyleModel getParentStyle() {
      return this.parent_style;
    }

    public void setParentStyle(CellStyleModel parent) {
      // A direct self-reference is refused silently, with no event.
      if (parent == this)
      {
        return;
      }

      CellStyleModel old_parent_style = this.parent_style;

      this.parent_style = parent;
      // One event covers the parent swap. No separate events fire for the inherited values that
      // change along with it.
      changeSupport.firePropertyChange("styleParent",
                                       old_parent_style,
                                       this.parent_style);
    }

    public Color getBackground() {
      // Null means unset. A style built with new JCCellStyle(p) answers p.getBackground() until
      // setBackground is given a non-null color.
      if ((background == null) && (parent_style != null))
      {
        return parent_style.getBackground();
      }

      return background;
    }

    public  void  setBackground(Color value) {
      Color old_background;

      old_background = background;

      // Passing null puts the property back into inheritance from the parent, unlike the
      // flag-based setters, whose choice can't be undone.
      background = value;
      changeSupport.firePropertyChange("styleBackground",
                                       old_background,
                                       background);
    }

   public CellBorderModel getCellBorder() {
     // Same null-means-inherit rule as the background.
     if ((border == null) && (parent_style != null)) {
       return parent_style.getCellBorder();
     }
     return border;
   }

    public void setCellBorder(CellBorderModel value) {
      CellBorderModel old_border;

      old_border = border;

      border = value;
      changeSupport.firePropertyChange("styleBorder",
                                       old_border,
                                       border);
    }

    public Color getCellBorderColor() {
      if ((cell_border_color == null) && (parent_style != null))
      {
        return parent_style.getCellBorderColor();
      }

      return cell_border_color;
    }

    public void setCellBorderColor(Color value) {
      Color old_cell_border_color;

      old_cell_border_color = cell_border_color;

      cell_border_color = value;
      changeSupport.firePropertyChange("styleCellBorderColor",
                                       old_cell_border_color,
                                       cell_border_color);
    }

    public int getCellBorderColorMode() {
      // Inheritance here hangs on the flag, not the value: after setCellBorderColorMode(0), 0 is
      // returned even when the parent holds 1.
      if ((! cell_border_color_mode_set) && (parent_style != null))
      {
        return parent_style.getCellBorderColorMode();
      }

      return cell_border_color_mode;
    }

    public void setCellBorderColorMode(int value) {
      int old_cell_border_color_mode;

      old_cell_border_color_mode = cell_border_color_mode;

      cell_border_color_mode = value;
      // Once raised, the flag is never cleared by any method here except copyInto, which can
      // overwrite it on the target style.
      cell_border_color_mode_set = true;
      changeSupport.firePropertyChange("styleCellBorderColorMode",
                                       new Integer(old_cell_border_color_mode),
                                       new Integer(cell_border_color_mode));
    }


    public int getCellBorderSides() {
      // Follows the flag rule, so an explicit 0 (no sides) overrides a parent's 0xF.
      if ((! border_sides_set) && (parent_style != null))
      {
        return parent_style.getCellBorderSides();
      }

      return border_sides;
    }

    public void setCellBorderSides(int value) {
      int old_border_sides;

      old_border_sides = border_sides;

      border_sides = value;
      border_sides_set = true;
      changeSupport.firePropertyChange("styleBorderSides",
                                       new Integer(old_border_sides),
                                       new Integer(border_sides));
    }

    public JCCellEditor getCellEditor() {
      // The editor is an object but still uses a flag, so setCellEditor(null) means no editor for
      // this style and stops the parent's editor from showing through.
      if ((! editor_set) && (this.parent_style != null))
      {
        return this.parent_style.getCellEditor();
      }
      return editor;
    }


    public void setCellEditor(JCCellEditor value)
    {
      JCCellEditor old_editor;

      old_editor = this.editor;
      this.editor = value;
      this.editor_set = true;

      changeSupport.firePropertyChange("styleCellEditor",
                                       old_editor,
                                       this.editor);
    }

    public JCCellRenderer getCellRenderer()
    {
      // As with the editor, an explicitly set null renderer is returned rather than the parent's.
      if ((! renderer_set) && (this.parent_style != null))
      {
        return this.parent_style.getCellRenderer();
      }
      return renderer;
    }

    public void setCellRenderer(JCCellRenderer renderer) {
      JCCellRenderer old_renderer;

      old_renderer = this.renderer;
      this.renderer = renderer;
      this.renderer_set = true;

      changeSupport.firePropertyChange("styleCellRenderer",
                                       old_renderer,
                                       this.renderer);
    }

    public int getClipHints() {
      if ((! clip_hints_set) && (this.parent_style != null))
      {
        return this.parent_style.getClipHints();
      }
      return clip_hints;
    }


    public void setClipHints(int value)
    {
      int old_clip_hints;

      old_clip_hints = this.clip_hints;
      this.clip_hints = value;
      this.clip_hints_set = true;

      changeSupport.firePropertyChange("styleClipHints",
                                       new Integer(old_clip_hints),
                                       new Integer(this.clip_hints));
    }

    public Class  getDataType()
    {
      // A null data type given to setDataType stays this style's answer. Only a data type that was
      // never set is looked up in the parent.
      if ((! data_type_set) && (this.parent_style != null))
      {
        return this.parent_style.getDataType();
      }

      return data_type;
    }

    public void setDataType(Class data) {
      Class old_data_type;

      old_data_type = data_type;

      data_type = data;
      data_type_set = true;
      changeSupport.firePropertyChange("styleDataType",
                                       old_data_type,
                                       data_type);
    }

    public boolean isEditable()
    {
      // Example: with the parent editable, a child that called setEditable(false) returns false
      // here, while a child that never called it returns true from the parent.
      if ((! editable_set) && (this.parent_style != null))
      {
        return this.parent_style.isEditable();
      }

      return editable;
    }

    public void setEditable(boolean state) {
      boolean old_editable;

      old_editable = editable;

      editable = state;
      editable_set = true;
      changeSupport.firePropertyChange("styleIsEditable",
                                       new Boolean(old_editable),
                                       new Boolean(editable));
    }

    public Font getFont() {
      // A style made with a parent has a null font, not the no-arg constructor's Dialog 12, and so
      // takes the parent's font.
      if ((font == null) && (parent_style != null))
      {
        return parent_style.getFont();
      }

      return font;
    }

    public void setFont(Font value) {
      Font old_font;

      old_font = font;

      font = value;
      changeSupport.firePropertyChange("styleFont",
                                       old_font,
                                       font);
    }


    public Color getForeground() {
      if ((foreground == null) && (parent_style != null)) {
        return parent_style.getForeground();
      }

      return foreground;
    }

    public void setForeground(Color value) {
      Color old_foreground;

      old_foreground = foreground;

      foreground = value;

      changeSupport.firePropertyChange("styleForeground",
                                       old_foreground,
                                       foreground);
    }

    public  int  getHorizontalAlignment()
    {
      if ((! horizontal_alignment_set) && (this.parent_style != null))
      {
        return this.parent_style.getHorizontalAlignment();
      }

      return horizontal_alignment;
    }


    public  void  setHorizontalAlignment(int  alignment)
    {
      int old_horizontal_alignment;

      old_horizontal_alignment = horizontal_alignment;

      horizontal_alignment = alignment;
      horizontal_alignment_set = true;

      changeSupport.firePropertyChange("styleHorizontalAlignment",
                                       new Integer(old_horizontal_alignment),
                                       new Integer(horizontal_alignment));
    }

    public  int  getRepeatBackground()
    {
      if ((! repeat_background_set ) && (this.parent_style != null))
      {
        return this.parent_style.getRepeatBackground();
      }
      return repeat_background;
    }

    public  void  setRepeatBackground(int value)
    {
      int old_repeat_background;

      old_repeat_background = repeat_background;

      this.repeat_background = value;
      repeat_background_set = true;
      changeSupport.firePropertyChange("styleRepeatBackground",
                                       new Integer(old_repeat_background),
                                       new Integer(this.repeat_background));
    }

    public Color[] getRepeatBackgroundColors()
    {
      // The colors array is inherited only while null. An empty array set here is non-null, so it
      // overrides the parent with no colors.
      if ((repeat_background_colors == null) && (this.parent_style != null))
      {
        return this.parent_style.getRepeatBackgroundColors();
      }
      return this.repeat_background_colors;
    }

    public  void  setRepeatBackgroundColors(Color[] values)
    {
      // Keeps the caller's array itself rather than a copy, and fires no property change. Later
      // edits to that array show through this style.
      this.repeat_background_colors = values;
    }

    public  int  getRepeatForeground()
    {
      if ((! repeat_foreground_set ) && (this.parent_style != null))
      {
        return this.parent_style.getRepeatForeground();
      }
      return this.repeat_foreground;
    }

    public  void  setRepeatForeground(int value)
    {
      int old_repeat_foreground;

      old_repeat_foreground = repeat_foreground;

      this.repeat_foreground = value;
      repeat_foreground_set = true;
      changeSupport.firePropertyChange("styleRepeatForeground",
                                       new Integer(old_repeat_foreground),
                                       new Integer(this.repeat_foreground));
    }

    public Color[] getRepeatForegroundColors()
    {
      if ((this.repeat_foreground_colors == null) && (this.parent_style != null))
      {
        return this.parent_style.getRepeatForegroundColors();
      }
      return this.repeat_foreground_colors;
    }

    public  void  setRepeatForegroundColors(Color[] values)
    {
      // As with setRepeatBackgroundColors, the array is stored by reference and no event is sent.
      this.repeat_foreground_colors = values;
    }


    public boolean isTraversable() {
      if ((!traversable_set)
          && (parent_style != null))
      {
        return parent_style.isTraversable();
      }

      return traversable;
    }


    public void setTraversable(boolean state) {
      boolean old_traversable;

      old_traversable = traversable;
      traversable = state;
      traversable_set = true;

      changeSupport.firePropertyChange("styleTraversable",
                                       new Boolean(old_traversable),
                                       new Boolean(traversable));
    }

    public  int  getVerticalAlignment()
    {
      if ((! vertical_alignment_set) && (this.parent_style != null))
      {
        return this.parent_style.getVerticalAlignment();
      }

      return vertical_alignment;
    }

    public  void  setVerticalAlignment(int  alignment)
    {
      int old_vertical_alignment;

      old_vertical_alignment = vertical_alignment;

      vertical_alignment = alignment;
      vertical_alignment_set = true;
      changeSupport.firePropertyChange("styleVerticalAlignment",
                                       new Integer(old_vertical_alignment),
                                       new Integer(vertical_alignment));
    }

    public Object clone()
    {
      JCCellStyle style;

      // Starting from the no-arg constructor gives the copy fresh change support with no
      // listeners. copyInto then overwrites every property and flag.
      style = new JCCellStyle();

      copyInto(style);

      return style;
    }

    public void copyInto(JCCellStyle style)
    {
      // The parent is shared, not copied, so the copy keeps inheriting from the same style object.
      style.parent_style = this.parent_style;

      // Colors, border, font, editor and renderer are copied by reference, so both styles point at
      // the same objects.
      style.background = this.background;
      style.border = this.border;
      style.border_sides = this.border_sides;
      style.cell_border_color = this.cell_border_color;
      style.cell_border_color_mode = this.cell_border_color_mode;
      style.clip_hints = this.clip_hints;
      style.data_type = this.data_type;
      style.editable = this.editable;
      style.editor = this.editor;
      style.foreground = this.foreground;
      style.font = this.font;
      style.horizontal_alignment = this.horizontal_alignment;
      style.renderer = this.renderer;
      style.repeat_background = this.repeat_background;
      // The arrays get new storage holding the same Color elements, so replacing an element in one
      // style's array leaves the other's alone. When the source array is null, the target's own
      // array is left as it was, which for a clone is already null.
      if (this.repeat_background_colors != null)
      {
        int length = this.repeat_background_colors.length;

        style.repeat_background_colors = new Color[length];
        for (int c = 0;  c < length; c++)
        {
          style.repeat_background_colors[c] = this.repeat_background_colors[c];
        }
      }
      style.repeat_foreground = this.repeat_foreground;
      if (this.repeat_foreground_colors != null)
      {
        int length = this.repeat_foreground_colors.length;

        style.repeat_foreground_colors = new Color[length];
        for (int c = 0;  c < length; c++)
        {
          style.repeat_foreground_colors[c] = this.repeat_foreground_colors[c];
        }
      }
      style.traversable = this.traversable;
      style.vertical_alignment = this.vertical_alignment;

      // Copying the flags keeps the inheritance state as well: a property this style set stays
      // fixed in the copy, and an unset one keeps following the parent.
      style.border_sides_set = this.border_sides_set;
      style.cell_border_color_mode_set = this.cell_border_color_mode_set;
      style.clip_hints_set = this.clip_hints_set;
      style.data_type_set = this.data_type_set;
      style.editable_set = this.editable_set;
      style.editor_set = this.editor_set;
      style.horizontal_alignment_set = this.horizontal_alignment_set;
      style.renderer_set = this.renderer_set;
      style.repeat_background_set = this.repeat_background_set;
      style.repeat_foreground_set = this.repeat_foreground_set;
      style.traversable_set = this.traversable_set;
      style.vertical_alignment_set = this.vertical_alignment_set;
    }

    /**
     * Add a listener for style property changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove a listener for style property changes.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        this.changeSupport.removePropertyChangeListener(l);
    }

}
