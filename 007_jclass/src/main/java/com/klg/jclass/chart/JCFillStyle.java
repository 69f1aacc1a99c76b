/*
 * Describes how a chart shape is filled: a color, an optional background color, a pattern code, an
 * image and a custom TexturePaint, which are turned into a java.awt.Paint installed on a
 * Graphics2D just before each fill. The setters rebuild the cached pattern tile (buffImage) from
 * the pixel tables at the end of the class through JCIconCreator and clear the cached paints. The
 * updateGraphics, updateGraphicsToHighlight and updateGraphicsToShadow methods then build paints
 * from that tile, placed by the anchor stored with updateFillOrientation. Each fill method calls
 * one of them, draws, and calls resetGraphics, while the outline methods draw edges in a given or
 * derived color. Static helpers pick a chart's next default color, skipping colors near the pie's
 * other-slice fill or the plot background.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Fill settings for chart shapes; it relies on JCStyle for the shared defaultColors table and for
 * setChanged, which every setter here calls after a change.
 */
public class JCFillStyle extends JCStyle{
	
	// Data Fields
	protected Color color = null;
	/**
	 * Color for the open (space) pixels of pattern tiles; null makes them fully transparent.
	 */
	protected Color backgroundColor = null;
	/**
	 * One of the fill style codes below; NONE makes every fill method draw nothing.
	 */
	protected int	pattern = SOLID;
	/**
	 * Set only by makeDefault, to the index of the default color that was chosen; the constructor
	 * leaves it 0.
	 */
	protected int 	colorIndex;

	/**
	 * Used as the tile for CUSTOM_FILL and as the repeated picture for CUSTOM_STACK; setImage
	 * keeps it null when its size is not positive.
	 */
	protected Image	image = null;

	// Fields for specifying the starting Rectangle for TexturePaint
	protected java.awt.Rectangle anchorRect = null;
	/**
	 * One of the position codes below or NONE; together with anchorRect it decides where
	 * makeFillPaint places the first tile.
	 */
	protected int orientation = JCFillStyle.NONE;


	// custom paint and cached fill paints
	protected TexturePaint customPaint = null;
	/**
	 * For SOLID this paint is reused until a setter clears it; for the other patterns
	 * updateGraphics rebuilds it on every call.
	 */
	protected Paint fillPaint = null;
	/**
	 * Same caching as fillPaint, but built from the brighter color.
	 */
	protected Paint hiFillPaint = null;
	/**
	 * Same caching as fillPaint, but built from the darker color.
	 */
	protected Paint shFillPaint = null;

	/**
	 * Tile for the current pattern, made from a pixel table or from image; null for NONE and SOLID
	 * and whenever no tile can be made.
	 */
	protected BufferedImage buffImage = null;
	
	// public constants
	public static final int TOP = 1;
	/**
	 * These codes, together with TOP above, are the orientation values matched in makeFillPaint's
	 * switch.
	 */
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int CENTER = 5;
	public static final int BOTTOM_LEFT = 6;
	public static final int TOP_LEFT = 7;
	public static final int BOTTOM_RIGHT = 8;
	public static final int TOP_RIGHT = 9;


    // [fill styles
	public static final int NONE = 0;

    /**
     * NONE above skips filling; SOLID fills with the plain color, and its paint is cached.
     */
    public static final int SOLID = 1;

    /**
     * PER_25 through CROSS_HATCHED each select a 32 by 16 pixel table at the end of the class,
     * which makeBufferedImage turns into a tile.
     */
    public static final int PER_25 = 2;

    public static final int PER_50 = 3;

    public static final int PER_75 = 4;

    public static final int HORIZ_STRIPE = 5;

    public static final int VERT_STRIPE = 6;

    public static final int STRIPE_45 = 7;

    public static final int STRIPE_135 = 8;

    public static final int DIAG_HATCHED = 9;

    public static final int CROSS_HATCHED = 10;

    /**
     * Tiles the image set with setImage.
     */
    public static final int CUSTOM_FILL = 11;

    /**
     * Draws the image repeatedly with fillImageRect; while an image is present, updateGraphics
     * installs no paint for it.
     */
    public static final int CUSTOM_STACK = 12;

	/**
	 * Fills with the image of the TexturePaint given to setCustomPaint.
	 */
	public static final int CUSTOM_PAINT = 13;

    // end of fill styles]

	// Constructors
	public JCFillStyle(Color color, int pattern){
		this.color = color;
		this.pattern = pattern;
		// The tile is built at once; backgroundColor is still null here, so open pixels are
		// transparent, and image patterns get no tile yet because no pixel table matches them.
		buffImage = makeBufferedImage();
		fillPaint = null;
		hiFillPaint = null;
		shFillPaint = null;
	}

	/**
	 * Takes the darker color; when JCNumberUtil.darker hands back the very same object (compared
	 * by reference), it falls back to the brighter one.
	 */
	Color calcOutlineColor(){
		Color outLineColor = JCNumberUtil.darker(color);
		if(outLineColor == color)
			outLineColor = JCNumberUtil.brighter(color);
		return outLineColor;
	}


	/**
	 * Draws the open path from vertex start to vertex end, for example start 0 and end 3 draws
	 * 0-1, 1-2 and 2-3; it reads vertex i+1, so end must be below npoints. It leaves g set to the
	 * outline color.
	 */
	public void drawOutlineLine(Graphics g, Polygon polygon, int start, int end, 
		Color outlineCol){
		if(outlineCol == null){
			outlineCol = calcOutlineColor();
		}
		// The color is only set when it differs from the current one.
		if (!g.getColor().equals(outlineCol)) 
			g.setColor(outlineCol);
		for(int i=start ; i<end ; i++){
			g.drawLine(polygon.xpoints[i],polygon.ypoints[i],
				polygon.xpoints[i+1],polygon.ypoints[i+1]);
		}
	}
	

	/**
	 * drawPolygon also draws the closing edge back to the first vertex; a null outline color is
	 * derived from the fill color.
	 */
	public void drawOutlinePolygon(Graphics g, Polygon polygon, 
		Color outlineColor){
		if(outlineColor == null){
			outlineColor = calcOutlineColor();
		}
		if (!g.getColor().equals(outlineColor))
			g.setColor(outlineColor);
		g.drawPolygon(polygon);
	}
	

	public void drawOutlineRect(Graphics g, int x, int y, int width, int height, 
		Color outlineColor){
		if(outlineColor == null){
			outlineColor = calcOutlineColor();
		}
		if (!g.getColor().equals(outlineColor)) 
			g.setColor(outlineColor);
		g.drawRect(x,y,width,height);
	}
	

	/**
	 * updateGraphics installs the paint and returns false for NONE, so nothing is drawn;
	 * resetGraphics then puts the plain fill color back.
	 */
	public void fillArc(Graphics g, int x, int y, int width, int height, 
		int startAngle, int arcAngle){
		if(updateGraphics(g)){
			g.fillArc(x, y, width, height, startAngle, arcAngle);
			resetGraphics(g);
		}
	}

	
	/**
	 * Same as fillArc, but painted with the darker shadow paint.
	 */
	public void fillArcShadow(Graphics g, int x, int y, int width, int height, 
		int startAngle, int arcAngle){
		if(updateGraphicsToShadow(g)){
			g.fillArc(x, y, width, height, startAngle, arcAngle);
			resetGraphics(g);
		}
	}

	
	/**
	 * Repeats image along one axis and centers it on the other, drawing on a clipped copy of g so
	 * the caller's clip and state stay untouched. It does not check pattern, and it returns early
	 * when there is no image.
	 */
	public void fillImageRect(Graphics g, int x, int y, int width, int height, 
		boolean stackUp, boolean horizontal){
		if(image==null)
			return;
		
			//	I. Get height/width from image static model

		int imageHeight=image.getHeight(null);
		int imageWidth=image.getWidth(null);
		// An image that has not finished loading reports -1 here.
		if(imageHeight<=0 || imageWidth<=0) // image isn't ready
			return;

			//	II. Stack the image horizontally or vertically inside
			//	    height and width (make sure we don't bleed out)

		Graphics gPrime = g.create();
		// The clip trims the last tile where it crosses the rectangle edge.
		gPrime.clipRect(x, y, width, height);

		// Vertical alignment
		if(!horizontal){
			// Centered across the width, for example x 10, width 30 and imageWidth 10 give myx 20.
			int myx=x+(width-imageWidth)/2;
			// Stack up from bottom to top
			if(stackUp){
				// Tiles are placed from the bottom up; with y 0, height 25 and imageHeight 10,
				// tiles go at 15 and 5, the loop stops at -5, and the final draw there is clipped
				// to its lower 5 rows.
				int myy=y+height-imageHeight;
				while(myy>y){
					gPrime.drawImage(image, myx, myy, null);
					myy-=imageHeight;
				}
				// This final draw fills the partial strip left at the top.
				gPrime.drawImage(image, myx, myy, null);
			}
			// Stack down from top to bottom
			else{
				// Tiles are placed downward from one pixel below y, until myy reaches y+height;
				// the last tile is clipped.
				int myy=y+1; 
				while(myy<y+height){
					gPrime.drawImage(image, myx, myy, null);
					myy+=imageHeight;
				}
			}
		}
		
		// Horizontal alignment
		else{
			int myy=y+(height-imageHeight)/2;

			// Stack from left to right
			if(stackUp){
				// Tiles are placed rightward from one pixel right of x.
				int myx=x+1;
				while(myx<x+width){
					gPrime.drawImage(image, myx, myy, null);
					myx+=imageWidth;
				}
			}

			// Stack from right to left
			else{
				// Tiles are placed leftward from the right edge; the draw after the loop covers
				// the partial strip at the left, as in the bottom-up case.
				int myx=x+width-imageWidth;
				while(myx>x){
					gPrime.drawImage(image, myx, myy, null);
					myx-=imageWidth;
				}
				gPrime.drawImage(image, myx, myy, null);
			}
		}
		// Only the copy is disposed; g itself is left as it was.
		gPrime.dispose();
	}
	

	/**
	 * Fills the shape, then draws the closing edge from the last vertex to the first in whatever
	 * color g holds at that point, which is the fill color after a fill that ran resetGraphics.
	 * The remaining edges are drawn in the outline color. It needs at least one vertex.
	 */
	public void fillOutlinePartialPolygon(Graphics g, Polygon polygon, Color outlineColor){
		// fills the polygon
		fillPolygon(g,polygon);

		// draws the line from the first point to the last point
		g.drawLine(polygon.xpoints[0],polygon.ypoints[0],
			polygon.xpoints[polygon.npoints-1],polygon.ypoints[polygon.npoints-1]);

		if(outlineColor == null){
			outlineColor = calcOutlineColor();
		}
		// draws the line of the other points
		if (!g.getColor().equals(outlineColor)) {
			g.setColor(outlineColor);
		}
		// Draws only consecutive pairs, so the closing edge keeps the color used above.
		for(int i=0 ; i<polygon.npoints-1 ; i++){
			g.drawLine(polygon.xpoints[i],polygon.ypoints[i],
				polygon.xpoints[i+1],polygon.ypoints[i+1]);
		}
	}
	

	/**
	 * The outline is drawn even for NONE, because drawOutlinePolygon never checks the pattern.
	 */
	public void fillOutlinePolygon(Graphics g, Polygon polygon, Color outlineColor){
		fillPolygon(g, polygon);
		drawOutlinePolygon(g, polygon, outlineColor);
	}


	/**
	 * A null outline color means it is derived by calcOutlineColor.
	 */
	public void fillOutlinePolygonHighlight(Graphics g, Polygon polygon) {
		fillOutlinePolygonHighlight(g, polygon, null);
	}


	public void fillOutlinePolygonHighlight(Graphics g, Polygon polygon, Color outlineColor){
		fillPolygonHighlight(g,polygon);
		drawOutlinePolygon(g, polygon, outlineColor);
	}
	

	/**
	 * Same as the highlight pair, using the darker paint.
	 */
	public void fillOutlinePolygonShadow(Graphics g, Polygon polygon){
		fillOutlinePolygonShadow(g, polygon, null);
	}


	public void fillOutlinePolygonShadow(Graphics g, Polygon polygon, Color outlineColor){
		fillPolygonShadow(g,polygon);
		drawOutlinePolygon(g, polygon, outlineColor);
	}
	

	/**
	 * A null outline color is derived from the fill color.
	 */
	public void fillOutlineRect(Graphics g, int x, int y, int width, int height){
		fillOutlineRect(g, x, y, width, height, null);
	}


	public void fillOutlineRect(Graphics g, int x, int y, int width, int height, Color outlineColor){
		fillRect(g, x, y, width, height);
		drawOutlineRect(g, x, y, width, height, outlineColor);
	}
	

	/**
	 * fillPolygon, fillPolygonHighlight, fillPolygonShadow and fillRect all share one shape:
	 * install the paint, draw only if that succeeded, then restore the fill color.
	 */
	public void fillPolygon(Graphics g, Polygon polygon){
		if(updateGraphics(g)){
			g.fillPolygon(polygon);
			resetGraphics(g);
		}
	}

	
	public void fillPolygonHighlight(Graphics g, Polygon polygon){
		if(updateGraphicsToHighlight(g)){
			g.fillPolygon(polygon);
			resetGraphics(g);
		}
	}

	
	public void fillPolygonShadow(Graphics g, Polygon polygon){
		if(updateGraphicsToShadow(g)){
			g.fillPolygon(polygon);
			resetGraphics(g);
		}
	}


	public void fillRect(Graphics g, int x, int y, int width, int height){
		if(updateGraphics(g)){
			g.fillRect(x, y, width, height);
			resetGraphics(g);
		}
	}


	// Bean Accessor Methods

	/** 
	* Gets background pattern color
	*/
	public Color getBackground(){
		return backgroundColor;
	}


	/**
	* Gets the fill color.
	*/
	public Color getColor(){
		return color;
	}
	/**
	 * Returns the index of this style's color in the default color list
	 */
	public int getColorIndex(){
		return colorIndex;
	}

	public TexturePaint getCustomPaint(){
		return customPaint;
	}
	

	/**
	 * Passes false, so the conflict checks below do run.
	 */
	static Color getDefaultColor(JCChart chart){
		return getDefaultColor(chart, false);
	}
	

	// noConflict is true if you do not want to make sure that the 
	// chosen color does not conflict with the pie's other fill color
	static Color getDefaultColor(JCChart chart, boolean noConflict){
		// Holds a Color and hides the field of the same name inside this static method.
		Color fillPaint = null;
		int defaultColorIndex = 0;
		if(chart == null){
			fillPaint = defaultColors[defaultColorIndex];
		}
		else{
			// Takes the color at the chart's stored index and moves the index one on, wrapping;
			// for example, an index at the last slot returns the last color and leaves the index
			// at 0.
			defaultColorIndex = chart.getFillColorIndex();
			fillPaint = defaultColors[defaultColorIndex++];
			if(defaultColorIndex >= defaultColors.length)
				defaultColorIndex = 0;
		}

		// Returns here without storing the index, so the chart's index is unchanged in this case.
		if(chart==null|| chart.getChartArea() == null)
			return fillPaint;

		// this loop makes sure that the color chosen does not conflict
		// with either the other fill color or the background color
		ChartDataView dataView = chart.getDataView(0);
		// Remembers where the scan started, so that one full cycle through defaultColors can be
		// detected.
		int startIndex = defaultColorIndex;	
		
		// chart type 11 is the pie chart
		while (!noConflict && 
			(dataView != null && dataView.getChartType()==11 &&
			JCNumberUtil.colorsNear(fillPaint, ((JCPieChartFormat)dataView.getChartFormat()).getOtherStyle().getFillColor())
			) || JCNumberUtil.colorsNear(fillPaint,chart.getChartArea().getPlotArea().getBackground())){
			// Takes the next candidate and advances the index the same way as above; once the
			// index comes back to startIndex, the last candidate is kept.
			fillPaint = defaultColors[defaultColorIndex++];
			if(defaultColorIndex >= defaultColors.length)
				defaultColorIndex = 0;
			if(defaultColorIndex == startIndex) 
					//Prevent an eternal loop if the right color isn't found.
				break;	
		}

		// Stores the index just past the chosen color, so the next call continues from there.
		chart.setFillColorIndex(defaultColorIndex);

		return fillPaint;
	}
	

	/**
	 * Always SOLID; the chart argument is not read.
	 */
	static int getDefaultPattern(JCChart theChart){
		return JCFillStyle.SOLID;
	}


	/**
	 * Gets the fill image.
	 */
	public Image getImage(){
		return image;
	}

    /**
     * Gets the fill pattern.
     */
    public int getPattern(){
        return pattern;
    }

	/**
	 * tells us if objects can be stacked
	 */
	protected boolean isCustomStackable(){
		// Stacking needs both the CUSTOM_STACK code and an image.
		if(pattern == JCFillStyle.CUSTOM_STACK && image!=null)
			return true;
		else
			return false;
	}
	

	/**
	 * generate a BufferedImage from the pixel data
	 */
	public BufferedImage makeBufferedImage(){
		return makeBufferedImage(color);
	}

	/**
	 * generate a BufferedImage from the pixel data
	 * this version allows for the possibility of highlight
	 * and shadow sampling
	 */
	public BufferedImage makeBufferedImage(Color c){
		// NONE and SOLID need no tile, and the three custom codes fall through the switch to the
		// null check below.
		if(pattern == JCFillStyle.NONE || pattern == JCFillStyle.SOLID)
			return null;

		// create an empty JCIconCreator
		JCIconCreator sample = new JCIconCreator(32, 16);

		// set the color character to match Iconator
		sample.setColor('C', c);

		// open areas use the background color, or are fully transparent if there is none
		Color transparency = backgroundColor;
		// Transparent black, alpha 0, used when no background color is set.
		if(transparency == null)
		    transparency = new Color(0.0f, 0.0f, 0.0f, 0.0f);

		// The table's C characters take the given color and its spaces take this one.
		sample.setColor(' ', transparency);

		// select the proper pixels
		String[] pixels = null;
		switch(pattern){
		case PER_25:
			pixels = PER_25_PIXELS;
			break;
		case PER_50:
			pixels = PER_50_PIXELS;
			break;
		case PER_75:
			pixels = PER_75_PIXELS;
			break;
		case HORIZ_STRIPE:
			pixels = HORIZ_STRIPE_PIXELS;
			break;
		case VERT_STRIPE:
			pixels = VERT_STRIPE_PIXELS;
			break;
		case STRIPE_45:
			pixels = STRIPE_45_PIXELS;
			break;
		case STRIPE_135:
			pixels = STRIPE_135_PIXELS;
			break;
		case DIAG_HATCHED:
			pixels = DIAG_HATCHED_PIXELS;
			break;
		case CROSS_HATCHED:
			pixels = CROSS_HATCHED_PIXELS;
			break;
		}

		// Reached by CUSTOM_FILL, CUSTOM_STACK and CUSTOM_PAINT, which have no pixel table.
		if(pixels == null)
			return null;

		// pack the pixels array
		sample.setPixels(pixels);

		// generate the buffered image
		return makeBufferedImage(sample.getIcon().getImage());
	}

	/**
	* generate a BufferedImage from an Image
	*/
	public BufferedImage makeBufferedImage(Image i){
		// Copies any image into an ARGB BufferedImage, as TexturePaint needs one; a negative size
		// means the image is not loaded yet, and null is returned.
		if(i == null)
			return null;

		BufferedImage bufImage = null;
		int w = i.getWidth(null);
		int h = i.getHeight(null);
		if(w < 0 || h < 0){
			return null;
		}
		// TYPE_INT_ARGB keeps the transparent pixels of the pattern.
		bufImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				
		Graphics2D g2d = (Graphics2D)bufImage.createGraphics();
		g2d.drawImage(i, 0, 0, null);
		g2d.dispose();
		return bufImage;
	}

	/**
	* Creates a new JCFillStyle from the information in the given chart
	* @param chart the chart to generate the new color from
	*/
	public static JCFillStyle makeDefault(JCChart chart){
		return makeDefault(chart, false);
	}


	public static JCFillStyle makeDefault(JCChart chart, boolean noConflict){
		// Building the default color also advances the chart's fill color index.
		JCFillStyle fillPaint = new JCFillStyle(getDefaultColor(chart,noConflict),getDefaultPattern(chart));

		// cycle the fill color index backwards
		int i = 0;
		// Steps back one slot from the chart's stored index, wrapping; for example, a stored index
		// of 3 gives 2 and 0 gives the last slot. It matches the chosen color whenever
		// getDefaultColor stored the index, and it stays 0 with no chart.
		if(chart!=null){
			i = chart.getFillColorIndex();
			if(i == 0)
				i = JCStyle.defaultColors.length - 1;
			else
				i--;
		}
		fillPaint.colorIndex = i;

		return fillPaint;
	}


	public Paint makeFillPaint(){
		// Uses the cached tile with no anchor, so the tile grid starts at the origin.
		return makeFillPaint(buffImage, color, null, JCFillStyle.NONE);
	}


	/**
	 * NONE gives null, SOLID gives c, and a tiled pattern with no tile also falls back to c;
	 * otherwise the result is a TexturePaint over buffImg placed by anchorRect and orientation.
	 */
	public Paint makeFillPaint(BufferedImage buffImg, Color c, Rectangle anchorRect, int orientation){
		Paint p = null;
		if(pattern == JCFillStyle.NONE)
			return null;
		else if(pattern == JCFillStyle.SOLID)
			p = c;
		else{

			if(buffImg==null)
				return c;

			int w = buffImg.getWidth();
			int h = buffImg.getHeight();

			Rectangle r = null;

			if ((anchorRect !=null)&&(orientation != JCFillStyle.NONE)){
				// Offsets that center the tile in the anchor; for example, anchor width 100 and
				// tile width 32 give xhalf 34, so CENTER and TOP start at anchor.x plus 34.
				int xhalf=(anchorRect.width-w)/2;
				int yhalf=(anchorRect.height-h)/2;

				switch (orientation){
					case JCFillStyle.TOP:
						r= new Rectangle(anchorRect.x + xhalf,
									anchorRect.y,
									w,h);
						break;
					case JCFillStyle.CENTER:
						r= new Rectangle(anchorRect.x + xhalf,
									anchorRect.y + yhalf,
									w,h);
						break;
					case JCFillStyle.BOTTOM:
						r= new Rectangle(anchorRect.x + xhalf,
									anchorRect.y + anchorRect.height - h,
									w,h);
						break;
					case JCFillStyle.LEFT:
						r= new Rectangle(anchorRect.x,
									anchorRect.y + yhalf,
									w,h);
						break;
					case JCFillStyle.RIGHT:
						r= new Rectangle(anchorRect.x + anchorRect.width - w,
									anchorRect.y + yhalf,
									w,h);
						break;
					case JCFillStyle.BOTTOM_LEFT:
						r= new Rectangle(anchorRect.x,
									anchorRect.y + anchorRect.height - h,
									w,h);
						break;
					case JCFillStyle.TOP_LEFT:
						r= new Rectangle(anchorRect.x,
									anchorRect.y,
									w,h);
						break;
					case JCFillStyle.BOTTOM_RIGHT:
						r= new Rectangle(anchorRect.x + anchorRect.width - w,
									anchorRect.y + anchorRect.height - h,
									w,h);
						break;
					case JCFillStyle.TOP_RIGHT:
						r= new Rectangle(anchorRect.x + anchorRect.width - w,
									anchorRect.y,
									w,h);
						break;
					// An orientation outside the listed codes leaves r null.
					default:
						r= null;
				} // switch
			}
			else{
				// With no anchor, tiles line up on one grid from the origin, so neighbouring
				// shapes show a continuous pattern.
				r=new Rectangle(0,0,w,h);
			}
			p = new TexturePaint(buffImg, r);
		}

		return p;
	}

	public void resetFillOrientation(){
		// Later paints go back to the origin-anchored grid.
		anchorRect = null;
		orientation = JCFillStyle.NONE;
	}


	/**
	 * Graphics2D.setColor also replaces the paint, so this removes the pattern installed by
	 * updateGraphics; g must be a Graphics2D.
	 */
	public void resetGraphics(Graphics g){
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(color);
	}


	/**
	* Sets background pattern color.
	*/
	public void setBackground(Color color){
		// Built-in patterns rebuild their tile with the new open-pixel color; custom patterns keep
		// theirs, since it comes from an image.
		this.backgroundColor = color;
		if(pattern != JCFillStyle.CUSTOM_FILL && 
			pattern != JCFillStyle.CUSTOM_STACK &&
			pattern != JCFillStyle.CUSTOM_PAINT){
			buffImage = makeBufferedImage();
			fillPaint = null;
			hiFillPaint = null;
			shFillPaint = null;
		}
		setChanged(true,17);
	}


	/**
	* Sets the fill color.
	*/
	public void setColor(Color color){
		// The tile is rebuilt and cached paints cleared only for built-in patterns, as in
		// setBackground.
		this.color = color;
		if(pattern != JCFillStyle.CUSTOM_FILL && 
			pattern != JCFillStyle.CUSTOM_STACK &&
			pattern != JCFillStyle.CUSTOM_PAINT){
			buffImage = makeBufferedImage();
			fillPaint = null;
			hiFillPaint = null;
			shFillPaint = null;
		}
		setChanged(true,17);
	}

	/**
	* Sets a Paint object to fill with.
	* This option is only used by the CUSTOM_PAINT pattern style
	*/
	public void setCustomPaint(TexturePaint paint){
		// Passing the same object again changes nothing and sends no change notice.
		if(paint == customPaint)
			return;
		// Under CUSTOM_PAINT the old tile is dropped; CUSTOM_PAINT reads its image from customPaint on each paint.
		if(pattern == JCFillStyle.CUSTOM_PAINT)
			buffImage = null;
		customPaint = paint;
		setChanged(true,33);
	}


	/**
	* Sets an image to fill with.  This option is only used
	* by CUSTOM_FILL and CUSTOM_STACK pattern styles
	*/
	public void setImage(Image image){
		// The image is kept only if it reports a positive size, so an image still loading (size
		// -1) is dropped. The tile is rebuilt only under CUSTOM_FILL or CUSTOM_STACK.
		this.image = image;

		// check to make sure the image exists
		if(this.image!=null){
			
			int imageHeight=this.image.getHeight(null);
			int imageWidth=this.image.getWidth(null);

			// if not set image to null
			if(imageHeight<=0 || imageWidth<=0){
				this.image=null;
			}
		}
		if(pattern == JCFillStyle.CUSTOM_FILL || pattern == JCFillStyle.CUSTOM_STACK){
			buffImage = makeBufferedImage(this.image);
			fillPaint = null;
			hiFillPaint = null;
			shFillPaint = null;
		}
		setChanged(true,33);
	}

	public void setImage(String imageResource) {
		// ImageIcon loads the file before returning, so setImage sees its real size; a file that
		// cannot be read reports no size and ends up as a null image.
		ImageIcon icon = new ImageIcon(imageResource);
		Image image = icon.getImage();
		setImage(image);
	}

	/**
	* Sets pattern value.  Valid values are:
	*<ul>
	* <li>JCFillStyle.NONE
	* <li>JCFillStyle.SOLID
	* <li>JCFillStyle.PER_25
	* <li>JCFillStyle.PER_50
	* <li>JCFillStyle.PER_75
	* <li>JCFillStyle.HORIZ_STRIPE
	* <li>JCFillStyle.VERT_STRIPE
	* <li>JCFillStyle.STRIPE_45
	* <li>JCFillStyle.STRIPE_135
	* <li>JCFillStyle.DIAG_HATCHED
	* <li>JCFillStyle.CROSS_HATCHED
	* <li>JCFillStyle.CUSTOM_FILL
	* <li>JCFillStyle.CUSTOM_STACK
	* <li>JCFillStyle.CUSTOM_PAINT
	*</ul>
	*/
	public void setPattern(int pattern){
		// An unchanged pattern returns early: nothing is rebuilt and no change is signalled.
		if(pattern == this.pattern)
			return;

		switch(pattern){
		case NONE:
		case SOLID:
		case PER_25:
		case PER_50:
		case PER_75:
		case HORIZ_STRIPE:
		case VERT_STRIPE:
		case STRIPE_45:
		case STRIPE_135:
		case DIAG_HATCHED:
		case CROSS_HATCHED:
			// Built-in patterns rebuild their tile from the fill color.
			this.pattern = pattern;
			buffImage = makeBufferedImage();
			fillPaint = null;
			hiFillPaint = null;
			shFillPaint = null;
			break;
		case CUSTOM_FILL:
			// CUSTOM_FILL uses the current image as its tile, or no tile at all when there is no
			// image.
			this.pattern = pattern;
			buffImage = makeBufferedImage(image);
			fillPaint = null;
			hiFillPaint = null;
			shFillPaint = null;
			break;
		// CUSTOM_STACK draws the image directly; the tile follows the image as in setImage, so with no image the plain color is used.
		case CUSTOM_STACK:
			this.pattern = pattern;
			buffImage = makeBufferedImage(image);
			fillPaint = null;
			hiFillPaint = null;
			shFillPaint = null;
			break;
		case CUSTOM_PAINT:
			// The tile and cached paints are left alone; updateGraphics rebuilds the paint from
			// customPaint on every call under this pattern.
			this.pattern = pattern;
			break;

		default:
			// Any other code is rejected, and the style stays unchanged.
			throw new IllegalArgumentException("Invalid value for Pattern in JCFillStyle.  Must be one of NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE, VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED, CROSS_HATCHED, CUSTOM_FILL, or CUSTOM_STACK");
		}
		setChanged(true,33);
	}


	public void updateFillOrientation(Rectangle anchorRect, int orientation){
		// The rectangle itself is stored, not a copy, so later changes to it move the anchor used
		// by the next paint build.
		this.anchorRect = anchorRect;
		this.orientation = orientation;
	}


	/**
	 * Returns false only for NONE. For CUSTOM_STACK with an image, it returns true without setting
	 * a paint, so the fill uses the color already on g.
	 */
	public boolean updateGraphics(Graphics g){
		if(pattern == JCFillStyle.NONE)
			return false;
		Graphics2D g2d = (Graphics2D)g;

		// stacked images are drawn separately, so no paint is set for them
		if(pattern != JCFillStyle.CUSTOM_STACK || image == null){
			// Rebuilt from the custom texture on every call; with no custom paint, the plain color
			// is used.
			if(pattern == JCFillStyle.CUSTOM_PAINT){
				if(customPaint != null){
					fillPaint = makeFillPaint(customPaint.getImage(), color, anchorRect, orientation);
				}
				else{
					fillPaint = color;
				}
			}
			else if (pattern != JCFillStyle.SOLID || fillPaint == null){
				fillPaint = makeFillPaint(buffImage, color, anchorRect, orientation);
			}
			g2d.setPaint(fillPaint);
		}	
		return true;
	}


	/**
	 * Same flow as updateGraphics, using the brighter color.
	 */
	public boolean updateGraphicsToHighlight(Graphics g){
		// if pattern is NONE, the rectangle is transparent and
		// is a data point, so we ignore highlighting
		if(pattern == JCFillStyle.NONE)
			return false;

		Color c = JCNumberUtil.brighter(color);

		Graphics2D g2d = (Graphics2D)g;

		if(pattern != JCFillStyle.CUSTOM_STACK || image == null){
			if(pattern == JCFillStyle.CUSTOM_PAINT){
				if(customPaint != null){
					hiFillPaint = makeFillPaint(customPaint.getImage(), c, anchorRect, orientation);
				}
				else{
					hiFillPaint = c;
				}
			}
			else if (pattern != JCFillStyle.SOLID || hiFillPaint == null){
				// The CUSTOM_FILL image tile does not carry the fill color, so it is reused as it
				// is.
				if(pattern == JCFillStyle.CUSTOM_FILL){
					hiFillPaint = makeFillPaint(buffImage, c, anchorRect, orientation);
				} else{
					// Built-in patterns get a fresh tile drawn in the brighter color on each call;
					// for SOLID, makeBufferedImage returns null and makeFillPaint returns the
					// color itself.
					hiFillPaint = makeFillPaint(makeBufferedImage(c), c, anchorRect, orientation);
				}
			}
			g2d.setPaint(hiFillPaint);
		}	
		return true;
	}

	/**
	 * Mirrors updateGraphicsToHighlight, using the darker color.
	 */
	public boolean updateGraphicsToShadow(Graphics g){
		// if pattern is NONE, the rectangle is transparent and
		// is a data point, so we ignore shadowing
		if(pattern == JCFillStyle.NONE)
			return false;

		Color c = JCNumberUtil.darker(color);

		Graphics2D g2d = (Graphics2D)g;
		if(pattern != JCFillStyle.CUSTOM_STACK || image == null){
			if(pattern == JCFillStyle.CUSTOM_PAINT){
				if(customPaint != null){
					shFillPaint = makeFillPaint(customPaint.getImage(), c, anchorRect, orientation);
				}
				else{
					shFillPaint = c;
				}
			}
			else if (pattern != JCFillStyle.SOLID || shFillPaint == null){
				if(pattern == JCFillStyle.CUSTOM_FILL){
					// CUSTOM_FILL reuses its image tile; other patterns get a darker tile built on
					// each call.
					shFillPaint = makeFillPaint(buffImage, c, anchorRect, orientation);
				} else{
					shFillPaint = makeFillPaint(makeBufferedImage(c), c, anchorRect, orientation);
				}
			}
			g2d.setPaint(shFillPaint);
		}	
		return true;
	}


	// default patterns

	/**
	 * 25% pattern hardcode
	 */
	public static final String[] PER_25_PIXELS = {
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
		"C C C C C C C C C C C C C C C C ",
		"                                ",
	};

	/**
	 * 50% pattern hardcode
	 */
	public static final String[] PER_50_PIXELS = {
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
		"C C C C C C C C C C C C C C C C ",
		" C C C C C C C C C C C C C C C C",
	};

	/**
	 * 75% pattern hardcode
	 */
	public static final String[] PER_75_PIXELS = {
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
		"CCC CCC CCC CCC CCC CCC CCC CCC ",
		"C CCC CCC CCC CCC CCC CCC CCC CC",
	};

	/**
	 * horizontal pattern hardcode
	 */
	public static final String[] HORIZ_STRIPE_PIXELS = {
		"                                ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"                                ",
		"                                ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"                                ",
		"                                ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"                                ",
		"                                ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"                                ",
	};

	/**
	 * vertical pattern hardcode
	 */
	public static final String[] VERT_STRIPE_PIXELS = {
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
		"CC  CC  CC  CC  CC  CC  CC  CC  ",
	};

	/**
	 * 45-degree striped pattern hardcode
	 */
	public static final String[] STRIPE_45_PIXELS = {
		"   CC      CC      CC      CC   ",
		"  CC      CC      CC      CC    ",
		" CC      CC      CC      CC     ",
		"CC      CC      CC      CC      ",
		"C      CC      CC      CC      C",
		"      CC      CC      CC      CC",
		"     CC      CC      CC      CC ",
		"    CC      CC      CC      CC  ",
		"   CC      CC      CC      CC   ",
		"  CC      CC      CC      CC    ",
		" CC      CC      CC      CC     ",
		"CC      CC      CC      CC      ",
		"C      CC      CC      CC      C",
		"      CC      CC      CC      CC",
		"     CC      CC      CC      CC ",
		"    CC      CC      CC      CC  ",
	};

	/**
	 * 135-degree striped pattern hardcode
	 */
	public static final String[] STRIPE_135_PIXELS = {
		"C      CC      CC      CC      C",
		"CC      CC      CC      CC      ",
		" CC      CC      CC      CC     ",
		"  CC      CC      CC      CC    ",
		"   CC      CC      CC      CC   ",
		"    CC      CC      CC      CC  ",
		"     CC      CC      CC      CC ",
		"      CC      CC      CC      CC",
		"C      CC      CC      CC      C",
		"CC      CC      CC      CC      ",
		" CC      CC      CC      CC     ",
		"  CC      CC      CC      CC    ",
		"   CC      CC      CC      CC   ",
		"    CC      CC      CC      CC  ",
		"     CC      CC      CC      CC ",
		"      CC      CC      CC      CC",
	};

	/**
	 * diagonal-hatched pattern hardcode
	 */
	public static final String[] DIAG_HATCHED_PIXELS = {
		"CC      CC      CC      CC      ",
		"CCC    CCCC    CCCC    CCCC    C",
		"  CC  CC  CC  CC  CC  CC  CC  CC",
		"   CCCC    CCCC    CCCC    CCCC ",
		"    CC      CC      CC      CC  ",
		"   CCCC    CCCC    CCCC    CCCC ",
		"  CC  CC  CC  CC  CC  CC  CC  CC",
		"CCC    CCCC    CCCC    CCCC    C",
		"CC      CC      CC      CC      ",
		"CCC    CCCC    CCCC    CCCC    C",
		"  CC  CC  CC  CC  CC  CC  CC  CC",
		"   CCCC    CCCC    CCCC    CCCC ",
		"    CC      CC      CC      CC  ",
		"   CCCC    CCCC    CCCC    CCCC ",
		"  CC  CC  CC  CC  CC  CC  CC  CC",
		"CCC    CCCC    CCCC    CCCC    C",
	};

	/**
	 * cross-hatched pattern hardcode
	 */
	public static final String[] CROSS_HATCHED_PIXELS = {
		"CC      CC      CC      CC      ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CC      CC      CC      CC      ",
		"CC      CC      CC      CC      ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CC      CC      CC      CC      ",
		"CC      CC      CC      CC      ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CC      CC      CC      CC      ",
		"CC      CC      CC      CC      ",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
		"CC      CC      CC      CC      ",
	};
}
