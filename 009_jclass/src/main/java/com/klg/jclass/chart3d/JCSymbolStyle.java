package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.shape.JCSymbolShape;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * The JCSymbolStyle class is used to define a symbol style for a 3d chart view.
 * Symbol styles define the shape, color and size for point symbols.
 * <p>
 * Use the setDefault2dShapes or setDefault3dShapes methods to change the
 * default order of shapes.  This changes the shapes when
 * symbol styles are assigned.
 * <p>
 * The standard shape lists contain 11 2d shapes or 5 3d shapes.
 * <p>
 * The methods in this class provide access to symbol settings such as color and shape.
 * Symbol shapes can be retrieved using an index associated with a shape or
 * a string that specifies the shape.
 *<!-- END META -->
 * @see com.klg.jclass.chart3d.shape.JCSymbolShape
	Default Shapes:
* <PRE>
*          -1 No Symbol
*           0 Dot
*           1 Box
*           2 Triangle
*           3 Diamond
*           4 Star
*           5 Vertical Line
*           6 Horizontal Line
*           7 Cross
*           8 Circle
*           9 Square
*           10 Rectangle
* </PRE>
* Assigning shapes past the end of the list cycles through the list.
*
*/

public class JCSymbolStyle extends JCStyle {

	/** Class name of the symbol object. */
	protected String shape = DOT;
	/** Index to symbol's color. */
	protected int colorIndex = 0;
	
	/** Color of the symbol. */
	protected Color color = null;
	/** The size of the symbol. */
	protected int size = 6;
	/** Default Symbol Size */
	public final static int DEFAULT_SIZE = 6; 

	/** hashtable to store the JCSymbolShapes */
	public static Hashtable symbolInstances = new Hashtable();

	/**
	 * Default Shape Value
	 */
	public final static String NONE = null;
	/** Shape */
	public final static String DOT = "com.klg.jclass.chart3d.shape.Dot";
	/** Shape */
	public final static String BOX = "com.klg.jclass.chart3d.shape.Box";
	/** Shape */
	public final static String TRIANGLE = "com.klg.jclass.chart3d.shape.Triangle";
	/** Shape */
	public final static String DIAMOND = "com.klg.jclass.chart3d.shape.Diamond";
	/** Shape */
	public final static String STAR = "com.klg.jclass.chart3d.shape.Star";
	/** Shape */
	public final static String VERT_LINE = "com.klg.jclass.chart3d.shape.VerticalLine";
	/** Shape */
	public final static String HORIZ_LINE = "com.klg.jclass.chart3d.shape.HorizontalLine";
	/** Shape */
	public final static String CROSS = "com.klg.jclass.chart3d.shape.Cross";
	/** Shape */
	public final static String CIRCLE = "com.klg.jclass.chart3d.shape.Circle";
	/** Shape */
	public final static String SQUARE = "com.klg.jclass.chart3d.shape.Square";
	/** Shape */
	public final static String RECTANGLE = "com.klg.jclass.chart3d.shape.Rectangle";

	/** Shape */
	public final static String SPHERE = "com.klg.jclass.chart3d.shape3d.Sphere";
	/** Shape */
	public final static String CUBE = "com.klg.jclass.chart3d.shape3d.Cube";
	/** Shape */
	public final static String CONE = "com.klg.jclass.chart3d.shape3d.Cone";
	/** Shape */
	public final static String POINT = "com.klg.jclass.chart3d.shape3d.Point";
	/** Shape */
	public final static String CYLINDER = "com.klg.jclass.chart3d.shape3d.Cylinder";
	/** Shape */
	public final static String TETRAHEDRON = "com.klg.jclass.chart3d.shape3d.Tetrahedron";

	/**
	 * The order here is the index order listed in the class comment, and it feeds shapeToIndex and
	 * the cycling in getDefaultShape.
	 */
	private static String[] standard2dShapes = new String[]{
		JCSymbolStyle.DOT,
		JCSymbolStyle.BOX,
		JCSymbolStyle.TRIANGLE,
		JCSymbolStyle.DIAMOND,
		JCSymbolStyle.STAR,
		JCSymbolStyle.VERT_LINE,
		JCSymbolStyle.HORIZ_LINE,
		JCSymbolStyle.CROSS,
		JCSymbolStyle.CIRCLE,
		JCSymbolStyle.SQUARE,
		JCSymbolStyle.RECTANGLE
	};

	private static String[] standard3dShapes = new String[]{
		JCSymbolStyle.SPHERE,
		JCSymbolStyle.CUBE,
		JCSymbolStyle.CONE,
		JCSymbolStyle.CYLINDER,
		JCSymbolStyle.TETRAHEDRON
	};
	

	/**
	 * This list is static and shared by every chart, so the setters below change which shapes all
	 * later default styles get.
	 */
	protected static String[] defaultShapes = standard2dShapes;
	/**
	 * Constructs a new symbol style initialized with the specified shape, color, and size.
	 * @param shape Shape to use for the symbol.
	 * @param color Color to use for the symbol.
	 * @param size Size to use for the symbol.
	 */
	public JCSymbolStyle(String shape, Color color, int size) {
		// Goes through setShape, so a null shape is rejected with IllegalArgumentException.
		setShape(shape);
		this.color = color;	
		this.size = size;
	}

	/**
	 * Builds a style for the next series. getDefaultShape advances the chart's shape index as a
	 * side effect, so each call hands out the next shape.
	 */
	public static JCSymbolStyle makeDefault( JCChart3d c ) {
		
		JCSymbolStyle style = new JCSymbolStyle
			(getDefaultShape(c), getDefaultColor(c, 3),
			 DEFAULT_SIZE);
		
		
		int col = 0;
		int sym = 0;
		// With no chart, both indices stay 0.
		if (c != null) {
			col = c.getSymbolColorIndex();
			// Steps back one from the chart's current index and wraps 0 to the last entry. With
			// the 11 standard shapes, index 0 gives 10 and index 4 gives 3.
			if (col == 0) {
				col = defaultColors.length - 1;
			}  else {
				col--;
			}

			sym = c.getSymbolShapeIndex();
			if (sym == 0) {
				sym = defaultShapes.length - 1;
			}  else {
				sym--;
			}
		}
		
		// The chart's indices were already advanced past this style's entries.
		style.colorIndex = col;
		style.shapeIndex = sym;
		
		return style;
	}
	


	/**
	 *  Returns the default symbol shapes being used. These are
	 *  the shapes used when assigning a shape dynamically to a
	 *  data entity. NOTE: The array returned is NOT a copy.
	 *  Do NOT CHANGE IT. You may set the defaults with 
	 *  <code>setDefault2dShapes</code> or <code>setDefault3dShapes</code>.
	 *  <p>
	 *  Assigning a new symbol shape when the default
         *  shapes are exhausted wraps around
         *  to start with the first shape in the list.
	 * <p>
	 * @return A reference to the current string array of default symbol class
	 *         names.
	 *<!-- END META -->
	 * @see #setDefault2dShapes(String[])
	 * @see #setDefault3dShapes(String[])
	*/
	public static String[] getDefaultShapes() {
		// Returns the shared array itself. Writing into it changes the defaults for every chart.
		return defaultShapes;
	}

	/**
	 *  Allows a completely new set of symbols, drawn from
	 *  standard or user-written shapes, to be used for
	 *  subsequent charts. The shapes are used sequentially.
	 *  A <code>null</code> or empty list restores the standard 2d shapes.
	 *  <p>
	 *  You may set any of the predefined shapes used in
	 *  com.klg.jclass.chart3d.JCSymbolStyle.<!--END META-->
	 *  You may also write your own custom class (derived from
	 *  com.klg.jclass.chart3d.shape.JCSymbolShape)
	 *  and set a shape to that class:
	 *<br><code>JCSymbolStyle.setDefault2dShapes(new
	 *String[]{JCSymbolStyle.DOT, JCSymbolStyle.BOX,
	 *<B>myCustomSymbol</b>}</code>
	 * <p>
	 * @param newShapes The list of shapes to replace the default with
	 * @see #getDefaultShapes()
	 */
	public static void setDefault2dShapes(String[] newShapes) {
		// A non-empty array is kept by reference, so later edits to the caller's array change the
		// defaults too.
		if (newShapes == null || newShapes.length < 1) {
			defaultShapes = standard2dShapes;
		} else {
			defaultShapes = newShapes;
		}
	}

	/**
	 *  Allows a completely new set of symbols, drawn from
	 *  standard or user-written shapes, to be used for
	 *  subsequent charts. The shapes are used sequentially.
	 *  A <code>null</code> or empty list restores the standard 3d shapes.
	 *  <p>
	 *  You may set any of the predefined shapes used in
	 *  com.klg.jclass.chart3d.JCSymbolStyle<!--END META-->
	 *  You may also write your own custom class (derived from
	 *  com.klg.jclass.chart3d.shape.JCSymbolShape)
	 *  and set a shape to that class:
	 *  <br><code>
	 *  JCSymbolStyle.setDefault3dShapes(
	 *      new String[]{JCSymbolStyle.SPHERE, JCSymbolStyle.CUBE, </code>
	 *  <B><code>myCustomSymbol</b></code>);
	 * @param newShapes The list of shapes to replace the default with
	 * @see #getDefaultShapes()
	 */
	public static void setDefault3dShapes(String[] newShapes) {
		if (newShapes == null || newShapes.length < 1) {
			defaultShapes = standard3dShapes;
		} else {
			defaultShapes = newShapes;
		}
	}



	/**
	 * Returns the shape index for the given shape in the current default shapes.
	* <p>
	 * @param shape the name of the shape to find in the list of shapes.
	 * @return -1 if <code>null</code> or not found, otherwise the shape's index.
	 *<!-- END META -->
	 * @see #getDefaultShapes()
	*/
	public static int shapeToIndex(String shape) {
		if (shape == null) {
			return -1;
		}

		// Entries in a custom list must not be null, or equals throws NullPointerException.
		for (int i=0; i<defaultShapes.length; i++) {
			if (defaultShapes[i].equals(shape)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Draws the symbol at the specified location.
	 * <p>
	 * @param gc The graphics context on which to draw the symbol.
	 * @param x The x-coordinate at which to draw the symbol.
	 * @param y The y-coordinate at which to draw the symbol.
	 *<!-- END META -->
	*/
	public void draw(Graphics gc, int x, int y) {
		draw(gc, x, y, size, null);
	}
	/**
	 * Draws the symbol at the specified location, using the specified
	 * color (overriding the color defined by this symbol's style,
	 * if set).
	 * <p>
	 * @param gc The graphics context on which to draw the symbol
	 * @param x The x-coordinate at which to draw the symbol
	 * @param y The y-coordinate at which to draw the symbol
	 * @param col The Color to use to draw the symbol
	 *<!-- END META -->
	*/
	public void draw(Graphics gc, int x, int y, Color col) {
		draw(gc, x, y, size, col);
	}
	/**
	 * Draws the symbol at the specified location with a
	 * specific size.
	 * <p>
	 * @param gc The graphics context on which to draw the symbol
	 * @param x The x-coordinate at which to draw the symbol
	 * @param y The y-coordinate at which to draw the symbol
	 * @param sz The size of the symbol
	 *<!-- END META -->
	*/
	public void draw(Graphics gc, int x, int y, int sz) {
		draw(gc, x, y, sz, null);
	}
	/**
	 * Draws the symbol at the specified location with a
	 * specific size and using the specified color for
	 * the symbol (overriding the color defined by this
	 * symbol's style, if set).
	 * <p>
	 * @param gc The graphics context on which to draw the symbol
	 * @param x The x-coordinate at which to draw the symbol
	 * @param y The y-coordinate at which to draw the symbol
	 * @param sz The size of the symbol
	 * @param col The Color to use to draw the symbol
	 *<!-- END META -->
	*/
	public void draw(Graphics gc, int x, int y, int sz, Color col) {
		Color thisColor;
		// A non-null color passed in wins over the style color for this call only.
		if (col != null) {
			thisColor = col;
		} else {
			thisColor = color;
		}
		gc.setColor(thisColor);
		// Shape instances are cached per class name and shared across styles, so the size is set
		// again on every draw rather than kept.
		JCSymbolShape symbolShape = getSymbolShapeInstance(shape);
		// A class name that cannot be loaded as a JCSymbolShape draws nothing, with no error.
		if (symbolShape != null) {
			symbolShape.resize(sz);
			symbolShape.draw(gc, x, y);
		}
	}

	/**
	 * Returns the symbol shape.
	 * The shape is a symbol class name.
	 * @return Returns the shape.
	 *<!-- END META -->
	 * @see #setShape
	 * @see #getColor
	 * @see #getSize
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * Sets the symbol shape.
	 * @param shape The shape to set.
	 *<!-- END META -->
	 * @see #getShape
	 * @see #setColor
	 * @see #setSize
	 */
	public void setShape(String shape) {
		// A null argument never equals the current shape, which is never null, so null always
		// reaches the throw below.
		if (this.shape.equals(shape)){
			return;
		}
		
		if (shape == null) {
			throw new IllegalArgumentException("Invalid value. ");
		}
		this.shape = shape;
		setChanged(true,17);
	}

	/**
	 * Returns the color of the symbol.
	 * @return Returns the color.
	 *<!-- END META -->
	 * @see #setColor
	 * @see #getShape
	 * @see #getSize
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color of the symbol.
	 * @param color The color to set.
	 *<!-- END META -->
	 * @see #getColor
	 * @see #setShape
	 * @see #setSize
	 */
	public void setColor(Color color) {
		// Compares references, so an equal but distinct Color object still counts as a change.
		if (this.color == color) {
			return;
		}
		this.color = color;
		
		setChanged(true,17);
	}

	/**
	 * Returns the size of the symbol.
	 * @return Returns the size.
	 * @see #setSize
	 * @see #getShape
	 * @see #getColor
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Sets the size of the symbol.
	 * @param size The size to set.
	 *<!-- END META -->
	 * @see #getSize
	 * @see #setShape
	 * @see #setColor
	 */
	public void setSize(int size) {
		if (this.size == size) {
			return;
		}
		this.size = size;
		// A size change reports code 18, while shape and color changes report 17.
		setChanged(true,18);
	}

	/**
	 * Retrieves the next symbol to use in a sequence of
	 * series.
	 */
	protected static String getDefaultShape(JCChart3d c) {
		// With a chart, advances its shape index before use and stores it back. Index 10 with 11
		// shapes wraps to 0. With no chart, the first shape is returned and nothing is stored.
		String rval;
		if (c == null) {
			rval = defaultShapes[0];
		} else {
			int localIndex = c.getSymbolShapeIndex();
			localIndex++;
			// Also wraps an index left past the end when the defaults are replaced by a shorter
			// list.
			if (localIndex >= defaultShapes.length) {
				localIndex = 0;
			}
			rval = defaultShapes[localIndex];
			c.setSymbolShapeIndex(localIndex);
		}
		return rval;
	}

	public int getColorIndex() {
		return colorIndex;
	}


	/** Index of this style's shape in the default shapes. */
	protected int shapeIndex = 0;
	
	/**
	 * Loads the shape class by name and caches one instance per name. Load failures are swallowed
	 * and not cached, so a bad name is retried on every call and always returns null.
	 */
	public static JCSymbolShape getSymbolShapeInstance(String shape) {

		if (shape == null) {
			return null;
		}
		Object symbolShapeInstance = symbolInstances.get(shape);
		if (symbolShapeInstance == null) {
			try {
				symbolShapeInstance = Class.forName(shape).newInstance();
			} catch (ClassNotFoundException e) {
			} catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			}
			// Objects that are not JCSymbolShape instances are not cached and are returned as
			// null.
			if (symbolShapeInstance instanceof JCSymbolShape) {
				symbolInstances.put(shape, symbolShapeInstance);
			}
		}
		if (symbolShapeInstance instanceof JCSymbolShape) {
			return (JCSymbolShape) symbolShapeInstance;
		}
		return null;
	}	}
