package com.klg.jclass.chart3d;

import java.awt.Font;
import java.util.ArrayList;

/**
 * Chart data axis attributes.
 *
 * <p>This class defines the attributes of a specific axis (X, Y, Z, or
 * Eye) in a chart graph.  Each axis can have a set of attributes that
 * are independent from the other axes.
 * <p>Each axis has a name, usually a description of the data.
 * Annotation describing the values along an axis is available and
 * its relative positioning along the axis (standard, data point,
 * and value label) are described below.
 * <p>The minimum and maximum values for each axis is dependent on
 * the data portion of the <code>JCChart</code>.  This information
 * can be automatically generated or it can be explicitly defined.
 * The value used for annotation is between its minimum and maximum
 * values.  A set of attribute methods allow the axis to extend
 * beyond the data or to contract inside of the data portion.
 * <p>
 * The following axis attributes are automatically generated and used
 * internally.  They are available for informational purposes only.
 * <p>
 * <b>annoMin</b>: bounding box minimum of the annotation for the axis,
 * based on the minimum of the displayed values.
 * <b>annoMax</b>: bounding box maximum of the annotation for the axis,
 * based on the maximum of the displayed values.  These may be different
 * from the JCmin and JCmax values of the same name.
 * <b>annoStep</b>: the annotation step size.
 * <b>annoEaseway</b>: the starting annotation offset value.
 * <b>maxAnnoLength</b>: the length of the largest annotation for the axis.
 * The order in which this is determined depends on the particular
 * Axis properties within the chart.
 * <br>
 * <b>dataportMin</b> and <b>dataportMax</b> are the minimum and maximum
 * value for the data in the chart.
 * <br>
 * <b>JCmin</b> and <b>JCmax</b> are the minimum and maximum values
 * displayed along the axis and based on the <code>JCChart</code> 
 * JCdataportMin and JCdataportMax values. They are not directly settable.
 * 
 * @see DerivedDouble
 */
public class JCAxis extends ParentFormatter {

  /**
   * @serial
   */
  static final long serialVersionUID = -5542417106751358122L;

  /**
   * Largest allowed font cube size for axis Anno/Title Fonts.
   */
  public static final int MAX_AXIS_FONT_CUBE_SIZE = 1000;
  /**
   * No axis is referenced.
   */
  public static final int AXIS_NONE = 0;
  /**
   * The X axis, the axis in the (preferably) horizontal direction.
   */
  public static final int AXIS_X = 1;
  /**
   * The Y axis, the axis in the (preferably) vertical direction.
   */
  public static final int AXIS_Y = 2;
  /**
   * The Z axis, the axis in the direction perpendicular to the chart.
   */
  public static final int AXIS_Z = 3;
  /**
   * The Eye axis, the axis in the direction from the observer to
   * the chart.
   */
  public static final int AXIS_EYE = 4;
  /**
   * Number of axes available.
   */
  public static final int NUM_AXES = 3;
  /**
   * The annotation method where axes will be annotated with values.
   * <p>
   * Annotation method where the axis is to be annotated with values.
   * These are determined by the axis minimum, maximum, and step
   * size (see {@link #setMin setMin},
   * {@link #setMax setMax},
   * and {@link com.klg.jclass.chart3d.data.CategoryDataSource#getJCStepSize}
   * for more information).  This is 
   * the default.
   * @see #setAnnotationMethod
   * @see #getAnnotationMethod
   */
  public static final int ANNOTATION_VALUES = 1;
  /**
   * The annotation method to where the axis will be annotated with labels
   * in the same order as the data values.
   * <p>
   * Annotation method where the axis is to be annotated with labels that are
   * in the same order as the data values.  Neither minimum, maximum, nor
   * the step size are used for determining annotation in this case.
   * Instead, the
   * {@link com.klg.jclass.chart3d.data.CategoryDataSource#getLabels labels}
   * for the
   * corresponding axis are used for the annotation.
   * @see #setAnnotationMethod
   * @see #getAnnotationMethod
   */
  public static final int ANNOTATION_DATA_LABELS = 2;
  /**
   * Annotation method where the axis will be annotated with labels only
   * at the points specified with the {@link #setValueLabels setValueLabels}
   * method.
   * <p>
   * Annotation method where the axis is to be annotated with labels only
   * at the points specified with the 
   * {@link #setValueLabels setValueLabels} method.  The minimum, maximum
   * and step size properties are not used for this mode.  If no
   * {@link com.klg.jclass.chart3d.JCValueLabel value labels} have been
   * specified, no annotation will be drawn.
   * @see #setAnnotationMethod
   * @see #getAnnotationMethod
   */
  public static final int ANNOTATION_VALUE_LABELS = 3;
  protected boolean showing = true;
  protected int annotationMethod = ANNOTATION_VALUES;
  protected double origin = 0.0;
  protected String title = null;
  /**
   * Both limits start flagged default at Double.MAX_VALUE. The pair starts equal, which counts as
   * inverted in checkLimits.
   */
  protected DerivedDouble min = new DerivedDouble(Double.MAX_VALUE, true);
  protected DerivedDouble max = new DerivedDouble(Double.MAX_VALUE, true);
  protected JCGridLines gridLines = null;
  protected Font annoFont = null;
  protected int annoFontCubeSize = 80;
  protected Font titleFont = null;
  protected int titleFontCubeSize = 80;
  protected boolean combineLabels = false;
  /**
   * MAX_VALUE is the starting value until the annotation values are first set through their
   * setters.
   */
  protected double annoMin = Double.MAX_VALUE;
  protected double annoMax = Double.MAX_VALUE;
  protected double annoStep = Double.MAX_VALUE;
  protected double annoEaseway = 0;
  protected int maxAnnoLength = 0;
  protected double dataportMin = Double.MAX_VALUE;
  protected double dataportMax = Double.MAX_VALUE;
  protected Chart3dAnnoHandler annoHandler = new Chart3dAnnoHandler(this);
  protected JCLabelGenerator labelGenerator = null;
  /**
   * Stays -1 when the no-argument constructor is used. The two-argument constructor stores the id
   * it is given without checking it.
   */
  protected int axisId = -1;

  /**
   * Create a new JCAxis
   */
  public JCAxis() {
  }

  /**
   * Create a new JCAxis
   */
  public JCAxis(int axisId, Font defaultFont) {
    // Both fonts start as the same defaultFont object.
    super();
    this.axisId = axisId;
    annoFont = defaultFont;
    titleFont = defaultFont;
  }

  /**
   * Returns the axis id.
   * @return the axis identifier.
   */
  public int getAxisId() {
    return axisId;
  }

  /**
   * Set the visibility of the axis.
   * <p>
   * If <code>shown</code> is <code>true</code>, the axis is visible.
   * If <code>shown</code> is <code>false</code>, the axis is not visible.
   * @param shown the visibility of the axis
   * @see #isShowing()
   */
  public void setShowing(boolean shown) {
    // The early return avoids notifying the parent when nothing changed; the other setters follow
    // the same pattern.
    if (showing == shown) {
      return;
    }
    showing = shown;
    callParentSetChanged(true, 2);
  }

  /**
   * Visibility of the axis.
   * @returns true if the axis is visible, false otherwise.
   * @see #setShowing
   */
  public boolean isShowing() {
    return showing;
  }

  /**
   * Set the annotation method of the axis.
   * <p>
   * This method changes the property on the axis displayed along a given
   * axis that will control the method of annotation in which data
   * points are labeled along the chart axis, according to the following
   * table.
   * <table>
   * <tr><td>{@link com.klg.jclass.chart3d.JCAxis#ANNOTATION_VALUES ANNOTATION_VALUES}</td>
   * <td>Annotation method where the axis is to be annotated with values.
   * These are determined by the axis minimum, maximum, and step
   * size (see {@link #setMin setMin},
   * {@link #setMax setMax},
   * and {@link com.klg.jclass.chart3d.data.CategoryDataSource#getJCStepSize}
   * for more information).  This is 
   * the default.
   * </td>
   * </tr>
   * 
   * <tr><td>{@link com.klg.jclass.chart3d.JCAxis#ANNOTATION_DATA_LABELS ANNOTATION_DATA_LABELS}</td>
   * <td>Annotation method where the axis is to be annotated with labels that are
   * in the same order as the data values.  Neither minimum, maximum, nor
   * the step size are used for determining annotation in this case.
   * Instead, the
   *{@link com.klg.jclass.chart3d.data.CategoryDataSource#getLabels labels}
   * for the
   * corresponding axis are used for the annotation.
   * </td>
   * </tr>
   * 
   * <tr><td>{@link com.klg.jclass.chart3d.JCAxis#ANNOTATION_VALUE_LABELS ANNOTATION_VALUE_LABELS}</td>
   * <td>Annotation method where the axis is to be annotated with labels only
   * at the points specified with the 
   * {@link #setValueLabels setValueLabels} method.  The minimum, maximum
   * and step size properties are not used for this mode.  If no
   * {@link com.klg.jclass.chart3d.JCValueLabel value labels} have been
   * specified, no annotation will be drawn.
   * </td>
   * </tr>
   *
   * </table>
   * @param annoMethod an int specifying the method by which to
   * annotate the axis on the chart.
   * @exception IllegalArgumentException if the annotation method is
   * not a valid int.
   * @see #getAnnotationMethod
   */
  public void setAnnotationMethod(int annoMethod) {
    // The equality test comes before the range check, so re-setting the current method never
    // throws. Accepted range is 1 to 3 inclusive (ANNOTATION_VALUES to ANNOTATION_VALUE_LABELS).
    if (annotationMethod == annoMethod) {
      return;
    }
    if (annoMethod < ANNOTATION_VALUES || annoMethod > ANNOTATION_VALUE_LABELS) {
      throw new IllegalArgumentException("Invalid value. ");
    }
    annotationMethod = annoMethod;
    callParentSetChanged(true, 2);
  }

  /**
   * Returns the annotation method of the axis.
   * @returns an integer representing the method by which the axis
   * is annotated on the chart. One of the static values defined
   * in this class.
   * @see #setAnnotationMethod
   */
  public int getAnnotationMethod() {
    return annotationMethod;
  }

  /**
   * Set the axis origin value.
   * <p>
   * This value will be used to calculate positive and negative changes
   * to some <code>JCDataValue</code> elements which use this axis. 
   * The axis origin is the base or 0.0 level. Locations for new bars, area and
   * line sections will be derived at plus and minus values from the
   * axis origin, dependent upon the size and value of the data point.
   * @param origin the &quot;zero&quot; value for the corresponding axis.
   * @see #getOrigin
   */
  public void setOrigin(double origin) {
    if (this.origin == origin) {
      return;
    }
    this.origin = origin;
    callParentSetChanged(true, 2);
  }

  /**
   * Returns the axis origin value.
   * @returns the axis origin value.
   * @see #setOrigin
   */
  public double getOrigin() {
    return origin;
  }

  /**
   * Set the displayed annotation font for the axis.
   * <p>
   * The annotation font is the typeface and size of the annotation
   * for the axis. Annotation will be displayed in this font.  If
   * <code>null</code> is specified, the default font will be used.
   * <p>
   * This font may be scaled to fit within the allotted axis area.
   * the annotation values are based on the data values or the data value
   * labels.
   * @param font the annotation font.
   * @see #getAnnoFont
   */
  public void setAnnoFont(Font font) {
    // Compares by reference. An equal but distinct Font still replaces the field and notifies the
    // parent.
    if (annoFont == font) {
      return;
    }
    annoFont = font;
    callParentSetChanged(true, 1);
  }

  /**
   * Returns the annotation font for the axis.
   * @returns the annotation font for the axis.
   * @see #setAnnoFont
   */
  public Font getAnnoFont() {
    return annoFont;
  }

  /**
   * Set the axis annotation font cube size. 
   * <p>
   * If a value of 0 is specified, then the size of the
   * current font is used without modification.
   * <p>
   * This property allows the annotation font to be
   * scaled to a relative 3D bounding size for all of
   * the axes.  The axis is displayed with the largest Font point
   * size that will allow ALL displayed annotations to fit within
   * the <code>annoFontCubeSize</code> cubed when displaying the
   * annotation values.
   * <p>
   * The values and labels are scaled independently of one another,
   * and placed appropriately along the axis centered on the annotation
   * value's location along the axis.
   * <p>
   * The axis font point size can be overridden by specifying
   * a value of 0.  This will allow the font to be used without 
   * any transformation to fit inside a particular Cube size.
   * <p>
   * All values specified by this property are interpreted as being relative
   * to other objects in the particular Chart3D. Defaulted to 80. 
   * @param size the largest cube size into which the axis annotation
   * values will be placed when it is scaled to fit.
   * A value of 0 disables scaling.
   * @exception IllegalArgumentException if the size is
   * not between the values of 0 and JCAxis.MAX_AXIS_FONT_CUBE_SIZE.
   * @see #getAnnoFontCubeSize
   * @see #setTitleFontCubeSize
   * @see #getTitleFontCubeSize
   */
  public void setAnnoFontCubeSize(int size) {
    if (annoFontCubeSize == size) {
      return;
    }
    // Range is 0 to MAX_AXIS_FONT_CUBE_SIZE inclusive, and 0 turns off scaling. The equality test
    // comes first, so re-setting the current size never throws.
    if (size < 0 || size > MAX_AXIS_FONT_CUBE_SIZE) {
      throw new
          IllegalArgumentException(
          "Invalid value. Must be between 0 and 1000.");
    } else {
      annoFontCubeSize = size;
    }
    callParentSetChanged(true, 2);
  }

  /**
   * Returns the axis annotation font cube size.
   * @returns the axis annotation font cube size.
   * @see #setAnnoFontCubeSize
   * @see #setTitleFontCubeSize
   * @see #getTitleFontCubeSize
   */
  public int getAnnoFontCubeSize() {
    return annoFontCubeSize;
  }

  /**
   * Set the displayed title font for the axis.
   * <p>
   * The title font is the typeface and size of the title
   * for the axis. If <code>null</code> is specified, the default
   * font will be used.
   * @param font the title font.
   * @see #getTitleFont
   */
  public void setTitleFont(Font font) {
    if (titleFont == font) {
      return;
    }
    titleFont = font;
    callParentSetChanged(true, 1);
  }

  /**
   * Returns the title font for the axis.
   * @return the title font for the axis.
   * @see #setTitleFont
   */
  public Font getTitleFont() {
    return titleFont;
  }

  /**
   * Set the axis title font cube size.
   * <p>
   * If a value of 0 is specified, then the size of the
   * current font is used without modification. 
   * <p>
   * This property allows the title font to be
   * scaled to a relative 3D bounding size for all the axes.  The
   * <code>titleFontCubeSize</code> specifies the largest title
   * font which will fit itself into such a cubed area.
   * <p>
   * The title font size can be overridden by specifying
   * a value of 0.  This will allow the font to be used without 
   * any transformation to fit inside a particular Cube size.
   * <p>
   * All values specified by this property are interpreted as being relative
   * to other objects in the particular Chart3D. Defaulted to 80. 
   * @param size the largest cube size into which the axis title
   * will be placed when scaled to fit.
   * @exception IllegalArgumentException if the size is
   *not between the values of 0 and JCAxis.MAX_AXIS_FONT_CUBE_SIZE.
   * @see #getTitleFontCubeSize
   * @see #setAnnoFontCubeSize
   * @see #getAnnoFontCubeSize
   */
  public void setTitleFontCubeSize(int size) {
    if (titleFontCubeSize == size) {
      return;
    }
    // Same range and order of checks as setAnnoFontCubeSize.
    if (size < 0 || size > MAX_AXIS_FONT_CUBE_SIZE) {
      throw new
          IllegalArgumentException(
          "Invalid value. Must be between 0 and 1000.");
    } else {
      titleFontCubeSize = size;
    }
    callParentSetChanged(true, 2);
  }

  /**
   * Returns the axis title font cube size.
   * @return the axis title font cube size.
   * @see #setAnnoFontCubeSize
   * @see #getAnnoFontCubeSize
   * @see #setTitleFontCubeSize
   */
  public int getTitleFontCubeSize() {
    return titleFontCubeSize;
  }

  /**
   * Set the axis title.
   * <p>
   * The axis title is a string reference along the chart axes.
   * @param title the axis title.
   * @see #getTitle
   */
  public void setTitle(String title) {
    // Compares by reference, so an equal but distinct String still notifies the parent. Null is
    // accepted.
    if (this.title == title) {
      return;
    }
    this.title = title;
    callParentSetChanged(true, 2);
  }

  /**
   * Returns the axis title.
   * @returns the axis title.
   */
  public String getTitle() {
    return title;
  }

  //
  // Axis minimum and maximum methods.
  //
  /**
   * Set the axis minimum value.
   * @param min the data minimum value.
   * @see #setMinIsDefault
   * @see #getMinIsDefault
   * @see #getMin
   */
  public void setMin(double min) {
    // Returns early only when min is already explicit and equal. Setting the current value while
    // min is default still makes it explicit and notifies the parent.
    if (!this.min.isDefault && this.min.value == min) {
      return;
    }
    this.min.value = min;
    this.min.isDefault = false;
    // Limit changes pass 290 to the parent, while display properties pass 2 or 1. New limit
    // setters should pass the same value.
    callParentSetChanged(true, 290);
  }

  /**
   * Get the data minimum value.
   *
   * <p>Returns the <code>JCMin</code> double value of
   * the product of <code>min</code> and 
   * <code>minIsDefault</code> properties of the axis.
   *
   * @returns the double <code>JCMin</code> value of the data.
   * @see #setMinIsDefault
   * @see #getMinIsDefault
   * @see #setMin
   */
  public double getMin() {
    return min.value;
  }

  /**
   * Set the data minimum to the default value.
   * @param minIsDefault <code>true</code> if the default minimum 
   * value is used, <code>false</code> if the
   * value from the <code>minimum()</code> property is used.
   * @see #setMin
   * @see #getMin
   */
  public void setMinIsDefault(boolean minIsDefault) {
    // Flips only the flag. The stored value is kept, and getMin keeps returning it whatever the
    // flag says.
    if (min.isDefault == minIsDefault) {
      return;
    }
    min.isDefault = minIsDefault;
    callParentSetChanged(true, 290);
  }

  /**
   * Returns whether or not the data minimum is the default value.
   * @returns <code>true</code> if the default value is used,
   * <code>false</code>
   * otherwise.
   * @see #setMinIsDefault
   */
  public boolean getMinIsDefault() {
    return min.isDefault;
  }

  /**
   * Set the axis maximum value.
   * @param max the data maximum value.
   * @see #setMaxIsDefault
   * @see #getMaxIsDefault
   * @see #getMax
   */
  public void setMax(double max) {
    // Same rule as setMin: a default max becomes explicit even when the value is unchanged.
    if (!this.max.isDefault && this.max.value == max) {
      return;
    }
    this.max.value = max;
    this.max.isDefault = false;
    callParentSetChanged(true, 290);
  }

  /**
   * Get the data maximum value.
   *
   * <p>Returns the <code>JCMax</code> double value of
   * the product of <code>max</code> and 
   * <code>maxIsDefault</code> properties of the axis.
   *
   * @returns the <code>JCMax</code> double value of the data.
   * @see #setMaxIsDefault
   * @see #getMaxIsDefault
   * @see #setMax
   */
  public double getMax() {
    return max.value;
  }

  /**
   * Set the data maximum to the default value.
   * @param maxIsDefault <code>true</code> if the default maximum
   * value is used, <code>false</code> if the
   * value from the <code>maximum()</code> property is used.
   * @see #setMax
   * @see #getMax
   */
  public void setMaxIsDefault(boolean maxIsDefault) {
    // Flips only the flag; getMax still returns the stored value.
    if (max.isDefault == maxIsDefault) {
      return;
    }
    max.isDefault = maxIsDefault;
    callParentSetChanged(true, 290);
  }

  /**
   * Returns whether or not the data maximum is the default value.
   * @returns <code>true</code> if the default value is used,
   * <code>false</code>
   * otherwise.
   * @see #setMaxIsDefault
   */
  public boolean getMaxIsDefault() {
    return max.isDefault;
  }

  /**
   * Set the axis grid lines.
   * <p>
   * A grid is a network of horizontal and vertical lines that intersect,
   * however a {@link com.klg.jclass.chart3d.JCGridLines grid line}
   * consists of a single line.
   * <p>
   * Every gridline belongs to a particular <code>JCAxis</code>.  If a
   * particular axis has grid lines specified, then the corresponding
   * values for displayed values on the chart will be accompanied
   * by a line along the chart for that value.
   * <p>
   * It can be turned on by using the 
   * {@link com.klg.jclass.chart3d.JCGridLines#setDisplayed setDisplayed()}
   * method of the grid line.
   * @param gridLines the grid lines.
   * @exception IllegalArgumentException if <code>gridLines</code> is null.
   * @see #getGridLines
   */
  public void setGridLines(JCGridLines gridLines) {
    if (this.gridLines == gridLines) {
      return;
    }
    // The accepted instance is linked back to this axis through setAxis. Passing the instance
    // already set, including null when none is set, returns before the null check, so no exception
    // is thrown. This setter does not notify the parent.
    if (gridLines != null) {
      this.gridLines = gridLines;
      this.gridLines.setAxis(this);
    } else {
      throw new IllegalArgumentException("Invalid value. Cannot be null.");
    }
  }

  /**
   * Returns the axis grid lines.
   * @returns the grid lines for the axis.
   * @see #setGridLines
   */
  public JCGridLines getGridLines() {
    return gridLines;
  }

  //
  // Axis annotation data points.
  // package accessible, no set methods
  //
  //
  /**
   * Sets axis minimum over possible multiple collections <code>jcmin</code>
   *
   * <p>
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled JCdata axis units
   * (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @param v the annotation value
   */
  protected void setAnnoMin(double v) {
    annoMin = v;
  }

  /**
   * Get the current annotation minimum.
   *
   * <p>
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @return current annotation minimum
   */
  public double getAnnoMin() {
    return annoMin;
  }

  /**
   * Sets axis maximum over possible multiple collections
   * <code>JCMax</code>
   *
   * <p>
   * 
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @param v the maximum value
   */
  protected void setAnnoMax(double v) {
    annoMax = v;
  }

  /**
   * Get the axis maximum.
   *
   * <p>
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @returns the annotation maximum
   */
  public double getAnnoMax() {
    return annoMax;
  }

  /**
   * Sets the annotation step.
   *
   * <p>
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @param v the step size
   */
  protected void setAnnoStep(double v) {
    annoStep = v;
  }

  /**
   * Get the annotation step.
   *
   * <p>
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @returns The annotation step
   */
  public double getAnnoStep() {
    return annoStep;
  }

  /**
   * Sets the annotation easeway.
   *
   * <p>
   * <ul>
   * <li>annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the 
   * legal annotation values. 
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @param v the starting annotation easeway offset
   */
  protected void setAnnoEaseway(double v) {
    annoEaseway = v;
  }

  /**
   * Return the annotation offset.
   *
   * <p>
   * <ul>
   * <li> annoMin - bounding box minimum of the annotation for the axis, 
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoMax - bounding box maximum of the annotation for the axis,
   * based on the maximum of the legal annotation values.
   * 
   * <li>annoStep - the annotation step size, in scaled JCdata axis units
   * (or length units).
   * 
   * <li>annoEaseway - the starting annotation offset value, in scaled 
   * JCdata axis units (or length units).
   * </ul>
   *
   * These may be different from the <code>JCmin</code> and <code>JCmax</code>
   * values of the same name. The order in which these maximum and minimum
   * values are determined depends on the particular Axis properties within
   * the chart.
   *
   * @returns Current annotation easeway
   */
  public double getAnnoEaseway() {
    return annoEaseway;
  }

  /**
   * Returns the length of largest annotation component.
   * <p>
   * The order in which this is determined depends on the particular
   * Axis properties within the chart.
   * @return the length of largest annotation component
   */
  protected int getMaxAnnoLength() {
    return maxAnnoLength;
  }

  /**
   * Set the minimum data value.
   * @param v the minimum data value for the corresponding axis.
   */
  protected void setDataportMin(double v) {
    dataportMin = v;
  }

  /**
   * Returns the minimum data value.
   * @returns the minimum data value for the corresponding axis.
   */
  public double getDataportMin() {
    return dataportMin;
  }

  /**
   * Set the maximum data value.
   * @param v the maximum data value for the corresponding axis.
   */
  protected void setDataportMax(double v) {
    dataportMax = v;
  }

  /**
   * Get the maximum data value.
   * @returns the maximum data value for the corresponding axis.
   */
  public double getDataportMax() {
    return dataportMax;
  }

  /**
   * Get the handler for annotation events.
   * @return the handler for annotation events
   */
  public Chart3dAnnoHandler getAnnoHandler() {
    return annoHandler;
  }

  /**
   * Check limits for a particular axis.
   *
   * First it will ensure that the maximum value is higher than the minimum,
   * falling back to the given data values for any limit that was explicitly
   * set.  If the limits are still inconsistent, the range is widened by
   * increasing powers of ten until the maximum exceeds the minimum.
   *
   * @param minVal the minimum value for the axis
   * @param maxVal the maximum value for the axis
   */
  protected void checkLimits(double minVal, double maxVal) {
    // Repair order: first drop an explicit max in favor of the data max. Only if the pair is still
    // inverted or equal, drop an explicit min for the data min. An explicit min therefore survives
    // whenever resetting max alone is enough.
    if (max.value <= min.value && ! (max.isDefault)) {
      max.isDefault = true;
      max.value = maxVal;
    }
    if (max.value <= min.value && ! (min.isDefault)) {
      min.isDefault = true;
      min.value = minVal;
    }

    // Reaching here means both limits are flagged default, because any explicit one was reset
    // above. The computed range replaces both values.
    if (max.value <= min.value) {
      double tprec = 0.0;

      // Only the passed-in extents are widened. Each pass adds 10^tprec above minVal and moves
      // minVal down by the same step. Example: 5..5 becomes 4..6 after one pass. With larger
      // magnitudes a step can vanish in rounding. At 1e20 the spacing between doubles is 16384, so
      // steps of 1, 10, 100 and 1000 change nothing. The step of 10^4 gives
      // 1e20-16384..1e20+16384, which ends the loop. Growing the power is what lets the loop end
      // at such magnitudes.
      while (maxVal <= minVal) {
        maxVal = minVal + Math.pow(10.0, tprec);
        minVal -= (maxVal - minVal);
        tprec++;
      }
      min.value = minVal;
      max.value = maxVal;
    }
  }

  /**
   * Set the minimum and maximum values.
   * <p>
   * Called from minimum and maximum data value functions.
   * The min and max values are not directly set here
   * but follow a standard workflow procedure cycle between
   * the data and axes objects.  This method is called by the
   * method call to allow the axis to check values for legality.
   * <code>checkLimits()</code> is called.
   * @param min the minimum data value.
   * @param max the maximum data value.
   * @see com.klg.jclass.chart3d.data.CategoryDataSource
   * @see com.klg.jclass.chart3d.data.ChartDataModel
   * @see #checkLimits
   */
  protected void setExtents(double min, double max) {
    // Both limits are set before checkLimits runs. The same raw extents are passed on so
    // checkLimits can fall back to them, or widen them when min >= max.
    this.min.setValue(min);
    this.max.setValue(max);
    checkLimits(min, max);
  }

  /**
   * Calculate the maximum length of the annotation for the axis.
   * This method resets the maximum and scans through the list of
   * generated value labels.
   *
   * Only labels whose value lies between annoMin and annoMax
   * are considered.
   */
  protected void calcMaxAnnoLength() {
    ArrayList valueLabels = annoHandler.getValueLabels();
    JCValueLabel vLabel;
    double value;

    // Reset first, so an empty list or a list with only out-of-range labels gives 0.
    maxAnnoLength = 0;

    for (int i = 0; i < valueLabels.size(); i++) {
      vLabel = (JCValueLabel) valueLabels.get(i);
      value = vLabel.getValue();
      // Only generated labels with annoMin <= value <= annoMax count. User labels are not scanned
      // here.
      if (value < annoMin || value > annoMax) {
        continue;
      }

      String label = vLabel.getLabel();
      if (label != null) {
        // The length is a character count, not a rendered width. Labels that are null are skipped.
        int l = label.length();
        if (l > maxAnnoLength) {
          maxAnnoLength = l;
        }
      }
    }
  }

  /**
   * Set the label generator.
   * <p>
   * Allows different behavior for the labels being applied to the
   * axis.
   * @param labelGenerator the label generator for the axis.
   * @see #getLabelGenerator
   */
  public void setLabelGenerator(JCLabelGenerator labelGenerator) {
    if (this.labelGenerator == labelGenerator) {
      return;
    }
    this.labelGenerator = labelGenerator;
    callParentSetChanged(true, 2);
  }

  /**
   * Returns the label generator.
   * @return the axis label generator.
   * @see #setLabelGenerator
   */
  public JCLabelGenerator getLabelGenerator() {
    return labelGenerator;
  }

  /**
   * Set axis label combining property.
   * <p>
   * This method allow adjacent labels on the axis to be
   * combined when displaying the values if the width necessary
   * to cover the entire label width does not exceed the step
   * size for the axis labels.
   * <p>
   * Defaulted to <code>false</code>.
   * @param combine whether or not to combine the axis value labels.
   * @see #isCombineLabels
   */
  public void setCombineLabels(boolean combine) {
    if (combineLabels == combine) {
      return;
    }
    combineLabels = combine;
    callParentSetChanged(true, 2);
  }

  /**
   * Returns whether or not to combine axis labels.
   * @return whether or not to combine axis labels.
   * @see #setCombineLabels
   */
  public boolean isCombineLabels() {
    return combineLabels;
  }

  /**
   * Get a particular value label from the axis.
   * @param value the value of the value label to return.
   * @return the value label at the specified value point.
   */
  public JCValueLabel getValueLabel(double value) {
    JCValueLabel ret = null;
    ArrayList valueLabels = annoHandler.getUserValueLabels();
    JCValueLabel vl = null;

    for (int i = 0; i < valueLabels.size(); i++) {
      vl = (JCValueLabel) valueLabels.get(i);
      // Exact double equality, first match wins. Only user labels are searched, and null is
      // returned when none has this value.
      if (value == vl.value) {
        ret = vl;
        break;
      }
    }
    return ret;
  }

  /**
   * Get a generated value label from the axis.
   * @param value the value of the value label to return.
   * @return the value label at the specified value point.
   */
  public JCValueLabel getGeneratedValueLabel(double value) {
    JCValueLabel ret = null;
    ArrayList valueLabels = annoHandler.getValueLabels();
    JCValueLabel vl = null;

    for (int i = 0; i < valueLabels.size(); i++) {
      vl = (JCValueLabel) valueLabels.get(i);
      // Same exact-match search, but over the generated labels.
      if (value == vl.value) {
        ret = vl;
        break;
      }
    }
    return ret;

  }

  /**
   * Add a value label to the axis.
   * <p>
   * If a value label for the value of the specified value
   * label already exists, it is replaced by the new value
   * label.
   * @param vl the value label to add to the axis
   */
  public void addValueLabel(JCValueLabel vl) {
    // The scan assumes the user list is already in ascending value order. An equal value always
    // comes before any greater one, so testing "greater" first cannot skip a duplicate. Example:
    // with values 1, 3, 5, adding 3 replaces index 1, adding 4 inserts at index 2, and adding 9
    // appends.
    int duplicate = -1;
    int try_insert = -1;
    JCValueLabel lbl;
    ArrayList userValueLabels = annoHandler.getUserValueLabels();
    int i;
    for (i = 0; i < userValueLabels.size(); i++) {
      lbl = (JCValueLabel) userValueLabels.get(i);
      if (lbl.value > vl.value && try_insert < 0) {
        try_insert = i;
        break;
      }
      if (lbl.value == vl.value) {
        duplicate = i;
        break;
      }
    }
    if (duplicate >= 0) {
      userValueLabels.set(duplicate, vl);
    } else if (try_insert >= 0) {
      userValueLabels.add(try_insert, vl);
    } else {
      userValueLabels.add(vl);
    }
    // Sorting runs after every insert or replace, so the list stays ordered for the next scan.
    annoHandler.sortValueLabels();
    callParentSetChanged(true, 2);
  }

  /**
   * Get all of the value labels for the axis.
   * @return all of the value labels for the axis in a array format,
   * or null if no value labels are specified
   */
  public JCValueLabel[] getValueLabels() {
    ArrayList userValueLabels = annoHandler.getUserValueLabels();
    JCValueLabel valueLabels[] = null;
    // Returns null, not an empty array, when there are no user labels. The new array holds the
    // same label objects as the list.
    if (userValueLabels.size() == 0) {
      return valueLabels;
    }
    valueLabels = new JCValueLabel[userValueLabels.size()];

    for (int i = 0; i < valueLabels.length; i++) {
      valueLabels[i] = (JCValueLabel) userValueLabels.get(i);
    }
    return valueLabels;
  }

  /**
   * Get all of the generated value labels for the axis.
   * @return all of the value labels for the axis in a array format,
   * or null if no value labels are specified
   */
  public JCValueLabel[] getGeneratedValueLabels() {
    ArrayList genValueLabels = annoHandler.getValueLabels();
    JCValueLabel valueLabels[] = null;
    // Null when nothing has been generated. Elements are the same objects as in the generated
    // list.
    if (genValueLabels.size() == 0) {
      return valueLabels;
    }
    valueLabels = new JCValueLabel[genValueLabels.size()];

    for (int i = 0; i < valueLabels.length; i++) {
      valueLabels[i] = (JCValueLabel) genValueLabels.get(i);
    }
    return valueLabels;
  }

  /**
   * Set the value labels for the axis
   * <p>
   * This allows a particular axis label to be associated with
   * a value along the axis.
   * @param vl the value labels to set for the axis in an array
   */
  public void setValueLabels(JCValueLabel vl[]) {
    ArrayList userValueLabels = new ArrayList();
    // A null array installs an empty list, which clears all user labels. Copying into a new list
    // means later writes to the caller's array are not seen.
    if (vl != null) {
      for (int i = 0; i < vl.length; i++) {
        userValueLabels.add(vl[i]);
      }
    }
    annoHandler.setUserValueLabels(userValueLabels);
    callParentSetChanged(true, 2);
  }

  /**
   * Get the value label at the specified index.
   * <p>
   * This allows a particular axis label to be associated with
   * a value along the axis.
   * @param index the index of the value label.
   * @return the value label, or null if there is none at that index.
   */
  public JCValueLabel getValueLabels(int index) {
    ArrayList userValueLabels = annoHandler.getUserValueLabels();
    if (userValueLabels.size() == 0) {
      return null;
    }
    JCValueLabel vl = null;
    // An out-of-range index, negative or >= size, is caught here and the method returns null
    // instead of throwing.
    try {
      vl = (JCValueLabel) userValueLabels.get(index);
    } catch (Exception e) {
    }

    return vl;
  }

  /**
   * Get the generated value label at the specified index.
   * <p>
   * This allows a particular axis label to be associated with
   * a value along the axis.
   * @param index the index of the generated value label.
   * @return the value label, or null if there is none at that index.
   */
  public JCValueLabel getGeneratedValueLabels(int index) {
    ArrayList valueLabels = annoHandler.getValueLabels();
    if (valueLabels.size() == 0) {
      return null;
    }
    JCValueLabel vl = null;
    // Same as the user-label getter: an out-of-range index returns null.
    try {
      vl = (JCValueLabel) valueLabels.get(index);
    } catch (Exception e) {

    }
    return vl;
  }

  /**
   * Set a value label to be used by the axis.
   * <p>
   * The value label at the given index is replaced.  If the index
   * equals the number of value labels already specified, the list
   * is extended.
   *
   * @param index the index at which to assign the value label.
   * @param vl the value label that is to be displayed along the axis.
   * @exception IllegalArgumentException if the index is negative or greater
   * than the number of value labels that exist already.
   */
  public void setValueLabels(int index, JCValueLabel vl) {
    ArrayList userValueLabels = annoHandler.getUserValueLabels();
    // Valid indices are 0 to size inclusive. An index equal to size appends; any other valid index
    // replaces the label there.
    if (index < 0 || index > userValueLabels.size()) {
      throw new IllegalArgumentException("Bad data or index");
    }

    if (index < userValueLabels.size()) {
      userValueLabels.set(index, vl);
    } else {
      userValueLabels.add(vl);
    }
    // The list is re-sorted after the change, as in addValueLabel.
    annoHandler.sortValueLabels();
    callParentSetChanged(true, 2);
  }

}
