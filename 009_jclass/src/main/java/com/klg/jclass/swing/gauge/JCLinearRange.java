package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;

import javax.swing.JLabel;

/**
 * A single linear range displays a subset of the total scale of a gauge as ranges.
 *
 */

public class JCLinearRange
	extends JCAbstractRange
{
    /**
     * Displays the gauge with the range mask increasing 
     * horizontally (left to right)
     */
    public final static int HORIZONTAL = 0;

    /**
     * Displays the gauge with the range mask increasing 
     * vertically (top to bottom)
     */
    public final static int VERTICAL = 1;

    protected Image foregroundImage;
    protected Image backgroundImage;
    /**
     * Kept within 0 to 1 by setForegroundCoverage. It is only used when both images are set and
     * scaling is on.
     */
    protected double foregroundCoverage = 0;
    protected int maskOrientation = 0;

    /**
     * Constructs an instance.
     * @param  foreground        color of this range
     * @param  scale             scale associated with this range
     * @param  innerExtent       percent inner edge is away from scale in inner direction
     * @param  outerExtent       percent outer edge is away from scale in outer direction
     * @param  startValue        starting end of range
     * @param  stopValue         ending end of range
     */
    public JCLinearRange(Color foreground, JCLinearScale scale,
	    double innerExtent, double outerExtent,
	    double startValue, double stopValue) {

        super (foreground, scale, innerExtent, outerExtent, startValue, stopValue);

    }

    protected JCLinearScale getLinearScale() {
        return (JCLinearScale) getScale();
    }

    @Override
    public Dimension getPreferredSize() {
	return getLinearScale().getPreferredSize();
    }

    /**
     * Computes the pixel rectangle the range covers inside bounds, using the start and stop values
     * clamped to the scale.
     */
    public Rectangle getLinearRangeSize(JCLinearScale lscale, Rectangle bounds) {
	JCLinearScale.Orientation orientation = lscale.getOrientation();
        JCAbstractScale.Direction direction = lscale.getDirection();
        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();

	double start_value = GaugeUtil.clamp(startValue, lin_min, lin_max);
  	double stop_value  = GaugeUtil.clamp(stopValue, lin_min, lin_max);

        // reverse start and stop values for backward horizontal and forward vertical scales
        if (direction.equals(JCAbstractScale.Direction.BACKWARD) ^
	    orientation == JCLinearScale.Orientation.VERTICAL) {
	    // flip the low and high points
	    stop_value  = lin_max - stop_value  + lin_min;
	    // The flip mirrors a value about the middle of the scale. For example, with min 0 and max
	    // 100, a start of 20 becomes 80 and a stop of 70 becomes 30.
	    start_value = lin_max - start_value + lin_min;
	}

	if(backgroundImage != null || foregroundImage != null){
	    // When an image is set, extents above 1.0 are cut to 1.0, and the fields keep the reduced
	    // value afterwards.
	    if (innerExtent > 1.0)
		innerExtent = 1.0;
	    if (outerExtent > 1.0)
		outerExtent = 1.0;
	}

	// start and stop position in pixels
	int p1, p2;

	if (orientation == JCLinearScale.Orientation.VERTICAL) {
	    p1 = 
              GaugeUtil.valueToPosition(start_value, lin_min, lin_max, 
				        bounds.y, bounds.y + bounds.height);
	    p2 =
              GaugeUtil.valueToPosition(stop_value,  lin_min, lin_max, 
					bounds.y, bounds.y + bounds.height);

            // Extents are fractions of the cross-axis size. With a width of 200, inner 0.25 and
            // outer 0.75, x becomes bounds.x + 50 and w becomes 100.
            int x = bounds.x + (int) (bounds.width * innerExtent);
            int y = p1, w = bounds.x + (int) (bounds.width * outerExtent) - x, h = p2 - p1;
            // The origin is swapped to p2 and the size negated in exactly the vertical case where
            // start and stop were flipped above.
            if (direction.equals(JCAbstractScale.Direction.FORWARD)){
	        y = p2;
	        h = -h;
            }
            return new Rectangle(x, y, w, h);

	} 
        else {
	    p1 = 
              GaugeUtil.valueToPosition(start_value, lin_min, lin_max, 
					bounds.x, bounds.x + bounds.width);
	    p2 = 
              GaugeUtil.valueToPosition(stop_value,  lin_min, lin_max, 
					bounds.x, bounds.x + bounds.width);

            int x = p1, y = bounds.y + (int) (bounds.height * innerExtent), 
                w = p2 - p1, h = bounds.y + (int) (bounds.height * outerExtent) - y;
            // The origin is swapped to p2 and the size negated in exactly the horizontal case
            // where start and stop were flipped above.
            if (direction.equals(JCAbstractScale.Direction.BACKWARD)){
	        x = p2;
	        w = -w;
            }
            return new Rectangle(x, y, w, h);
	}
    }

    @Override
    public void paintComponent(Graphics g) {
	JCLinearScale lscale = getLinearScale();
        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();
	double start_value = GaugeUtil.clamp(startValue, lin_min, lin_max);
  	double stop_value  = GaugeUtil.clamp(stopValue, lin_min, lin_max);

        // Empty or inverted ranges are skipped. A range lying wholly outside the scale clamps to
        // equal start and stop, so it is skipped too.
        if (!isVisible()        ||
            lin_min  >= lin_max ||
            innerExtent >=  outerExtent ||
	    start_value >= stop_value)
	{
            return;
        }

	Rectangle bounds = getLinearRangeSize(lscale, lscale.getScaleSize());
        // The drawing goes into a copy of g, which is then disposed, so clip changes made in
        // drawImage do not reach the caller.
        Graphics gc = g.create();
	if (backgroundImage == null && foregroundImage == null) {
	    gc.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
	} else {
	    drawImage(gc, bounds);
	}
        gc.dispose();
    }


    @Override
    public void redraw() {
	// The gauge's repaint flag is checked, not a flag on the range itself.
	if (super.getScale().getGauge().getRepaintEnabled()) {
	    repaint(); // schedule for painting
	}
    }

    /**
     * Sets the image used to draw this range as the background image
     * and clears the foreground image.
     * @param img The image for this range.
     */
    @Override
    public void setImage(Image img) {
        // The image field and backgroundImage are kept equal, and getImage returns
        // backgroundImage.
        this.image = img;
	this.backgroundImage = img;
	foregroundImage = null;
	redraw();
    }


    /**
     * Set the foreground image which will be used to draw this range.
     * @param img The foreground image for this range.
     */
    public void setForegroundImage(Image img) {
        // The image field is left untouched. Once both images are set, drawing switches to the
        // masked mode.
        foregroundImage = img;
	redraw();
    }

     /**
     * Set the background image which will be used to draw this range.
     * @param img The background image for this range.
     */
   public void setBackgroundImage(Image img) {
        backgroundImage = img;
        this.image = img;
	redraw();
    }

    /**
     * Get the image used to draw this range.
     * @return The background image for this range.
     */
    @Override
    public Image getImage() {
        return backgroundImage;
    }

     /**
     * Get the foreground image used to draw this range.
     * @return The foreground image for this range.
     */
    public Image getForegroundImage() {
        return foregroundImage;
    }


    /**
     * Get the background image used to draw this range.
     * @return The background image for this range.
     */
    public Image getBackgroundImage() {
        return backgroundImage;
    }

     /**
     * Define how much of the foreground image is shown to the user.  
     * The coverage is given as a fraction between 0 and 1.  
     * @param percent The fraction of the range to display.
     */
    public void setForegroundCoverage(double percent){
        foregroundCoverage = percent;
        // Out-of-range values are clamped, so -0.2 becomes 0 and 1.5 becomes 1.
        if (foregroundCoverage < 0)
            foregroundCoverage = 0; 
        if (foregroundCoverage > 1)
            foregroundCoverage = 1;

        // Coverage only affects drawing when both images are set, so only then is a repaint
        // requested.
        if(foregroundImage != null && backgroundImage != null)
            redraw();
    }

     /**
     * Get the coverage for the foreground image.
     * @return Foreground coverage 
     */
    public double getForegroundCoverage(){
        return foregroundCoverage;
    }

    /**
     * Sets the orientation to use in coverage calculations during mask 
     * view (case when a range has both background and foreground images): 
     * - JCLinearRange.HORIZONTAL meaning left to right. 
     * - JCLinearRange.VERTICAL meaning top to bottom.
     * JCLinearRange.HORIZONTAL is default
     * @param orientation The orientation to apply.
     */
    public void setMaskOrientation(int orientation){
        // Values other than HORIZONTAL and VERTICAL are ignored and leave the current setting in
        // place.
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            return;

        maskOrientation = orientation; 
        
        if(foregroundImage != null && backgroundImage != null)
            redraw();
    }

    /**
     * Gets the orientation set for this range.
     * @return HORIZONTAL or VERTICAL
     */
    public int getMaskOrientation(){
        return maskOrientation;
    }


    /**
     * With both images set and scaling on, the background fills bounds and the foreground is
     * clipped to the coverage fraction from the left or top edge.
     */
    protected void drawImage(Graphics g, Rectangle bounds) {
        JLabel img = new JLabel();
        ImageObserver observer = this;
        if(backgroundImage != null && foregroundImage != null){
            if (scaleImage){
                g.drawImage(backgroundImage, bounds.x, bounds.y, bounds.width, bounds.height, getForeground(), observer);
      
                Shape oldClip = g.getClip();

                Rectangle newClip = null;
                switch(maskOrientation){
                    case HORIZONTAL:
                         // For example, a width of 200 and a coverage of 0.3 give a 60-pixel
                         // foreground strip.
                         newClip = new Rectangle(bounds.x, bounds.y, 
                         (int)(bounds.width * foregroundCoverage), bounds.height);
                    break;
                    case VERTICAL:
                         newClip = new Rectangle(bounds.x, bounds.y, 
                         bounds.width,(int)(bounds.height * foregroundCoverage));
                    break;
                }

                g.setClip(newClip);              
                g.drawImage(foregroundImage, bounds.x, bounds.y, bounds.width, bounds.height, getForeground(), observer);
                // The old clip is restored so later drawing on g is not limited to the strip.
                g.setClip(oldClip);
            }
            else{
                // Without scaling, only the foreground is drawn, at natural size, and coverage has
                // no effect.
                g.drawImage(foregroundImage, bounds.x, bounds.y, getForeground(), observer);
            }
            return;
        }

        // Only one is set for image at this point:
        if (backgroundImage != null){
	    // The single image set is copied into the image field before it is drawn.
	    image = backgroundImage;
        }
        else if(foregroundImage != null){
            image = foregroundImage;
        }
        if (scaleImage){
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height,getForeground(), observer);
        }
        else{
            g.drawImage(image, bounds.x, bounds.y, getForeground(), observer);
        }
    }
} // end of class JCLinearRange
