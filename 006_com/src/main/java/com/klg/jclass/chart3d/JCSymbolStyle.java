package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.JCSymbolShape;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * The JCSymbolStyle class allows you to customize a symbol used in the chart.
 * Some of the default symbol shapes are hollow and some are filled.
 */
public class JCSymbolStyle extends JCStyle {

    protected String shape = JCSymbolStyle.DOT;
    protected int colorIndex = 0;
    protected int shapeIndex = 0;
    protected Color color = null;
    protected int size = DEFAULT_SIZE;

    public static final int DEFAULT_SIZE = 6;

    /**
     * Cache of shape instances keyed by class name, shared by every style. One instance serves all
     * symbols of that shape.
     */
    public static Hashtable symbolInstances = new Hashtable();
    /**
     * No symbol.
     */
    public static final String NONE = null;

    /**
     * The default symbol shape used to construct charts, a solid circle.
     */
    public static final String DOT = "com.klg.jclass.chart3d.shape.Dot";

    /**
     * A solid box.
     */
    public static final String BOX = "com.klg.jclass.chart3d.shape.Box";
    /**
     * A solid triangle.
     */
    public static final String TRIANGLE = "com.klg.jclass.chart3d.shape.Triangle";
    /**
     * A solid diamond.
     */
    public static final String DIAMOND = "com.klg.jclass.chart3d.shape.Diamond";
    /**
     * A solid star.
     */
    public static final String STAR = "com.klg.jclass.chart3d.shape.Star";

    /**
     * A solid vertical line.
     */
    public static final String VERT_LINE = "com.klg.jclass.chart3d.shape.VerticalLine";
    /**
     * A solid horizontal line.
     */
    public static final String HORIZ_LINE = "com.klg.jclass.chart3d.shape.HorizontalLine";
    /**
     * A solid two dimensional cross.
     */
    public static final String CROSS = "com.klg.jclass.chart3d.shape.Cross";
    /**
     * A hollow two dimensional circle.
     */
    public static final String CIRCLE = "com.klg.jclass.chart3d.shape.Circle";
    /**
     * A hollow two dimensional square.
     */
    public static final String SQUARE = "com.klg.jclass.chart3d.shape.Square";
    /**
     * A hollow two dimensional rectangle.
     */
    public static final String RECTANGLE = "com.klg.jclass.chart3d.shape.Rectangle";

    /**
     * A solid three dimensional sphere.
     */
    public static final String SPHERE = "com.klg.jclass.chart3d.shape3d.Sphere";
    /**
     * A solid three dimensional cube.
     */
    public static final String CUBE = "com.klg.jclass.chart3d.shape3d.Cube";
    /**
     * A solid three dimensional cone.
     */
    public static final String CONE = "com.klg.jclass.chart3d.shape3d.Cone";
    /**
     * A three dimensional point.
     */
    public static final String POINT = "com.klg.jclass.chart3d.shape3d.Point";
    /**
     * A solid three dimensional cylinder.
     */
    public static final String CYLINDER = "com.klg.jclass.chart3d.shape3d.Cylinder";
    /**
     * A solid three dimensional tetrahedron.
     */
    public static final String TETRAHEDRON = "com.klg.jclass.chart3d.shape3d.Tetrahedron";

    /**
     * This order sets the cycle followed by getDefaultShape and the indices returned by
     * shapeToIndex.
     */
    private static String[] standard2dShapes = {
      DOT,
      BOX,
      TRIANGLE,
      DIAMOND,
      STAR,
      VERT_LINE,
      HORIZ_LINE,
      CROSS,
      CIRCLE,
      SQUARE,
      RECTANGLE,
    };

    private static String[] standard3dShapes = {
      SPHERE,
      CUBE,
      CONE,
      CYLINDER,
      TETRAHEDRON
    };
    /**
     * Static, so changing the default set affects every chart that asks for a default afterwards.
     */
    protected static String [] defaultShapes = standard2dShapes;

/**
 * Constructs a symbol style with the given shape, color and size.
 */
  public JCSymbolStyle(String shape, Color color, int size) {
    // Field initialisers have already set shape to DOT, so passing DOT returns early in setShape.
    // A null shape, including NONE, means no symbol.
    setShape(shape);
    this.color = color;
    this.size = size;
  }

    public static JCSymbolStyle makeDefault(JCChart3d chart) {
      // getDefaultShape advances and stores the chart's shape index before that index is read back
      // below.
      JCSymbolStyle     newSym = new JCSymbolStyle(getDefaultShape(chart),
                                        getDefaultColor(chart, SYMBOL_STYLE),
                                        DEFAULT_SIZE);
        int sym = 0, col = 0;
        // Without a chart, both indices stay 0.
        if (chart != null) {
            col = chart.getSymbolColorIndex();
            // A color index of 0 wraps to the last entry of defaultColors; any other steps back by
            // one.
            if (col == 0)
                col = defaultColors.length-1;
            else
                col--;

            // This now holds the index after the shape just chosen, so stepping back one gives the
            // chosen index, with 0 wrapping to the last. Example: with the chart index at 0, the
            // style gets defaultShapes[0], the chart index becomes 1 and shapeIndex is 0.
            sym = chart.getSymbolShapeIndex();
            if (sym == 0)
                sym = defaultShapes.length-1;
            else
                sym--;
        }
        newSym.colorIndex = col;
        newSym.shapeIndex = sym;
        return newSym;
    }


    /**
     * Get the default symbol shapes.
     */
    public static String[] getDefaultShapes() {
        return defaultShapes;
    }

    /**
     * Set the default symbol shapes to the given shapes, or to the
     * two dimensional shapes if none are given.
     */
    public static void setDefault2dShapes(String[] newShapes) {
      // Null or empty restores the standard 2D set.
      if(newShapes == null || newShapes.length < 1) {
        defaultShapes = standard2dShapes;
      }
      else {
        // The caller's array is kept, not copied, so later edits to it change the defaults.
        // Entries must not be null, or shapeToIndex fails on them.
        defaultShapes = newShapes;
      }
    }
    /**
     * Set the default symbol shapes to the given shapes, or to the
     * three dimensional shapes if none are given.
     */
    public static void setDefault3dShapes(String[] newShapes) {
      if(newShapes == null || newShapes.length < 1) {
        defaultShapes = standard3dShapes;
      }
      else {
        defaultShapes = newShapes;
      }
    }

/**
 * @undocumented
 */
  public static int shapeToIndex(String shape) {
    // Returns -1 for null or for a name not in the current default set, which may be a
    // caller-supplied array.
    if(shape == null) {
      return(-1);
    }

    for(int i=0; i<defaultShapes.length; i++) {
      if(defaultShapes[i].equals(shape)) {
        return(i);
      }
    }

    return(-1);
  }

/**
 * Draws the symbol using the current color and the default size of the symbol.
 * @param gc Graphics object of the component.
 * @param x Upper left x coordinate of the symbol.
 * @param y Upper left y coordinate of the symbol.
 */
  public void draw(Graphics gc, int x, int y) {
    draw(gc, x, y, size, null);
  }
  /**
   * Draws the symbol using the specified color and the default size of the symbol.
   * @param gc Graphics object of the component.
   * @param x Upper left x coordinate of the symbol.
   * @param y Upper left y coordinate of the symbol.
   * @param col Color of the symbol.
   */
    public void draw(Graphics gc, int x, int y, Color col) {
    draw(gc, x, y, size,col);
    }
/**
 * Draws the symbol using the current color and the specified size.
 * @param gc Graphics object of the component.
 * @param x Upper left x coordinate of the symbol.
 * @param y Upper left y coordinate of the symbol.
 * @param sz Size of the symbol.
 */
    public void draw(Graphics gc, int x, int y, int sz) {
    draw(gc, x, y, sz, null);
  }
  /**
   * Draws the symbol using the specified color and the specified size.
   * @param gc Graphics object of the component.
   * @param x Upper left x coordinate of the symbol.
   * @param y Upper left y coordinate of the symbol.
   * @param sz Size of the symbol.
   * @param col Color of the symbol.
   */
  public void draw(Graphics gc, int x, int y, int sz, Color col) {
      Color thisColor;
      // A null color argument falls back to the style's own color.
      if (col != null)
          thisColor = col;
      else
          thisColor = color;

    gc.setColor(thisColor);
    JCSymbolShape symbolShape = getSymbolShapeInstance(shape);
    if (symbolShape != null) {
        // The cached instance is shared, so its size is set before every draw; it keeps whichever
        // size was drawn last.
        symbolShape.resize(sz);
        symbolShape.draw(gc, x, y);
    }
  }
/**
 * Returns the shape of the symbol.
 * @return The symbol class name as a string.
 */
  public String getShape() {
    return shape;
  }
/**
 * Sets the shape of the symbol.
 * @param newShape The symbol class name as a string.
 */
  public void setShape(String newShape) {
    // shape may be null, meaning no symbol.
    if(shape == null ? newShape == null : shape.equals(newShape)) {
      return;
    }
    shape = newShape;
    setChanged(true, 17);
  }
/**
 * Returns the color of the symbol.
 * @return The symbol color.
 */
  public Color getColor() {
    return color;
  }
/**
 * Sets the color of the symbol.
 * @param newColor The symbol color.
 */
  public void setColor(Color newColor) {
    // Compared by identity, so an equal but distinct Color still records a change.
    if(color == newColor) {
      return;
    }
    color = newColor;
    setChanged(true, 17);
  }
/**
 * Returns the size of the symbol. The size is in pixels.
 * @return An int.
 */
  public int getSize() {
    return size;
  }
/**
 * Sets the size of the symbol.
 * @param newSize The size in pixels.
 */
  public void setSize(int newSize) {
    if(size == newSize) {
      return;
    }
    size = newSize;
    setChanged(true, 18);
  }

  protected static String getDefaultShape(JCChart3d chart) {
    String rval;
    int localIndex;
    if (chart == null) {
        // Without a chart the first default shape is used and no index advances.
        rval = defaultShapes[0];
    }
    else {
        //Get the index and set up to get the next one
        localIndex = chart.getSymbolShapeIndex();
        // Wraps to the start after the last default shape.
        if(localIndex < 0 || localIndex >= defaultShapes.length) {
          localIndex = 0;
        }
        rval =  defaultShapes[localIndex];
        localIndex++;
        if(localIndex >= defaultShapes.length) {
          localIndex = 0;
        }
        chart.setSymbolShapeIndex(localIndex);
    }
    return rval;
  }

  public int getColorIndex() {
    return colorIndex;
  }

  public static JCSymbolShape getSymbolShapeInstance(String shape) {
      if (shape == null)
          return null;

      Object symbolShapeInstance = symbolInstances.get(shape);
      // Names that fail to load, cannot be instantiated, or are not a JCSymbolShape are not
      // cached. Each later call retries the lookup and returns null.
      if (symbolShapeInstance == null) {
          try {
            // The named class needs an accessible no-argument constructor.
            symbolShapeInstance = Class.forName(shape).newInstance();
          }
          catch (ClassNotFoundException e){
          }
          catch (InstantiationException ie){
          }
          catch (IllegalAccessException ia){
          }
          if (symbolShapeInstance instanceof JCSymbolShape)
            symbolInstances.put(shape, symbolShapeInstance);
      }
      if (symbolShapeInstance instanceof JCSymbolShape)
          return (JCSymbolShape)symbolShapeInstance;

      return null;
  }

}
