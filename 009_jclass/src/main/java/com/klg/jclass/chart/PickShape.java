package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 *  Used for picking values from a chart. This is only used when the user
 *  picks a cell within the chart.
 */
public class PickShape implements ProcessShapeModel {

	//holds reference to the main Picker object
	protected Picker picker = null;

	/**
	 *  Default Constructor.
	 *
	 *  @param picker the picker to be used for picking.
	 */
	public PickShape(Picker picker ) {
		this.picker = picker;
	}

    /**
     * do nothing -- this model doesn't keep track of the current rectangle
     * or orientation
     */
    public void updateFillOrientation(java.awt.Rectangle r, int orientation) {}
    
    public void resetFillOrientation() {}

	/**
	 * Fills in a Polygon Shape. This first gets the distance of the Point
	 *  from the edge of the shape. If the distance is 0, then the point is
	 *  contained within the Polygon shape.
	 */
	public void fillPolygon(Shape shape) {
		int distance = -1;
		// Focus 3 falls to the default branch: full distance to the shape outline.
		distance = getDistanceToShape(shape, picker.pix_x, picker.pix_y, 3);
		// Using <= lets a later shape win ties. The picker starts at Integer.MAX_VALUE, so the
		// first shape always wins.
		if ( distance <= picker.distance ) {
			picker.distance = distance;
			// Set the current closest set to the currently drawing set
			picker.set = picker.tag_set;
			picker.point = picker.tag_point;
		}
	}

	/**
	 * Picks the shadow like the polygon itself.
	 */
	public void fillPolygonShadow(Shape shape) { fillPolygon(shape); }

	/**
	 * Fills in an Arc Shape.
	 *
	 * @param x <I> double </I> 
	 *        the left x coordinate of the arc's bounds
	 * @param y <I> double </I> 
     *        the top y coordinate of the arc's bounds
	 * @param width <I> double </I> 
     *        the width of the arc's bounds
	 * @param height <I> double </I> 
     *        the height of the arc's bounds
   * @param startAngle <I> double </I>
   *         angle where the arc starts, in Java degrees.
   * @param arcAngle <I> double </I>
   *         angular extent of the arc, in Java degrees.
	 */
	public void fillArc(double x, double y, double width, double height, double startAngle, double arcAngle) {

		double xRadius = width / 2;
		double yRadius = height / 2;
	
		// Get the center point of the arc
		double xCenter = x + xRadius;
		double yCenter = y + yRadius;

		// If width or height is 0 then this is a vertical or a horizontal
		//  line - in either case there is no interior for the arc
		if ( width == 0 || height == 0 ) {
			return;
		}

		// If the point is equal to the center then we are at dist 0
		if ( picker.pix_x == (int)Math.round(xCenter) && picker.pix_y == (int)Math.round(yCenter) ) {
			picker.distance = 0;
			picker.set = picker.tag_set;
			picker.point = picker.tag_point;
			return;
		}

		// Distance of the pick point from the arc
  	    double distance = -1;

		// Distance of the point from the center
		double xDiff = picker.pix_x - xCenter;
		double yDiff = picker.pix_y - yCenter;
		double distanceCenterPick = Math.sqrt((double) (xDiff * xDiff + yDiff * yDiff));
		// Dividing by width and height turns the ellipse into a circle. y is negated because
		// screen y grows downward.
		double pickAngle = Math.atan2(-yDiff / height, xDiff / width);

    // Correctly handle quadrant.
    pickAngle = JCChartUtil.convertAngle(2, 1, pickAngle);
    // we need positive non-zero values
    if (pickAngle < 0) {
      // Brings the angle into 0..360.
      pickAngle += 360.0;
    }

		// Start angle can be negative, so move the pick angle into
		//  the same turn as the start angle
		if (startAngle < 0) {
      // Moves the pick angle into the start angle's turn. A start of -30 shifts by -360, so a pick
      // of 350 becomes -10. A start of 400 shifts by +360.
      pickAngle += (((int)Math.round(startAngle) / 360) - 1) * 360.0;
    } else {
      pickAngle += ((int)Math.round(startAngle) / 360) * 360.0; 
    }

		// Get the ending angle
		double endAngle = startAngle + arcAngle;
		double angle;

		// Now need to check for quadrants...
		if ( withinRange(pickAngle, startAngle, arcAngle) ) {
			// Need to convert back to arc angle for calculations...
			pickAngle = JCChartUtil.convertAngle(1, 2, pickAngle);

			// The point on the ellipse edge in the pick direction.
			double xIntersect = xCenter + Math.cos(pickAngle) * xRadius;
			double yIntersect = yCenter - Math.sin(pickAngle) * yRadius;

			// Get the distance to the intersection from the center of the arc
			xDiff = xIntersect - xCenter;
			yDiff = yIntersect - yCenter;
			double distanceCenterIntersection = Math.sqrt((double) (xDiff * xDiff + yDiff * yDiff));

			// If the distance of the point to the center is greater than the
			//  distance from the arc to the center, then the point is
			//  outside the arc - otherwise it is within the arc
			if ( distanceCenterPick > distanceCenterIntersection ) {
				// Distance to circle is the distance to the point from the
				//  center minus the distance of the arc to the center.
				distance = distanceCenterPick - distanceCenterIntersection;
			}
			else {
				// Point is within the arc
				distance = 0;
			}
		}
		else {
			// If the point is not within the range, just get the distance
			//  of the point to the edges of the line.

			angle = JCChartUtil.convertAngle(1, 2, startAngle);
			// Get the X and Y Coordinates for the start angle
			double xStart = xCenter + Math.cos(angle) * xRadius;
			// Outside the sweep, the distance is to the nearer of the two edge radii.
			double yStart = yCenter - Math.sin(angle) * yRadius;
			angle = JCChartUtil.convertAngle(1, 2, endAngle);

			double xEnd = xCenter + Math.cos(angle) * xRadius;
			double yEnd = yCenter - Math.sin(angle) * yRadius;

			double xPick = picker.pix_x;
			double yPick = picker.pix_y;

			double distancePickStart = JCChartUtil.getDistanceToVector(new Point2D.Double(xCenter, yCenter), 
																new Point2D.Double(xStart, yStart), 
											                    new Point2D.Double(xPick, yPick));
			double distancePickEnd = JCChartUtil.getDistanceToVector(new Point2D.Double(xCenter, yCenter), 
											               new Point2D.Double(xEnd, yEnd), 
																   new Point2D.Double(xPick, yPick));

			// Now get the minimum
			distance = Math.min(distancePickStart, distancePickEnd);
		}

		// Adjust the distance as necessary
		if ( distance <= picker.distance ) {
			// Stored rounded to whole pixels.
			picker.distance = (int)Math.round(distance);
			// Set the current closest set to the currently drawing set
			picker.set = picker.tag_set;
			picker.point = picker.tag_point;
		}
	}

	/**
	 * Picks the shadow like the arc itself.
	 */
	public void fillArcShadow(double x, double y, double width, double height, double startAngle, double arcAngle) { fillArc(x, y, width, height, startAngle, arcAngle); }

	/**
	 * don't draw
	 */
	public void drawLine(double x1, double y1, double x2, double y2) { }

	/**
	 * don't draw
	 */
	public void drawArc(double x, double y, double width, double height, double startAngle, double arcAngle) { }

    //////////////////////////////////////////////////////////////////////////////
    //  Here are methods used by the drawing methods above...
    //////////////////////////////////////////////////////////////////////////////
	protected int getDistanceToShape(Shape shape, int x, int y, int focus) {
		// Every branch assigns, so -1 is never returned.
		int distance = -1;
		Rectangle bounds;

		switch (focus) {
		
			case 1:
				// horizontal distance only
				bounds = shape.getBounds();
				int right = bounds.x + bounds.width;

				if ( x < bounds.x ) {
					distance = bounds.x - x;
				}
				else if ( x > right ) {
					// greater than the right most edge.
					distance = x - right;
				}
				else
					distance = 0;
				break;

			case 2:
				// vertical distance only
				bounds = shape.getBounds();
				int bottom = bounds.y + bounds.height;

				if ( y < bounds.y ) {
					distance = bounds.y - y;
				}
				else if ( y > bottom ) {
					// below the bottom edge.
					distance = y - bottom;
				}
				else
					distance = 0;
				break;

			default:
				// Any focus other than 1 or 2 measures full 2-D distance.
				distance = (int) Math.round(JCChartUtil.getShapeDistance(new Point2D.Double(x,y), shape, 2));
		}
    
		return distance;
	}

    // Used several times in withinRange()
    private double boundAngle(double angle) {
        // Corrects only one turn: values below -360 or above 720 stay out of range.
        if (angle < 0) {  // (makes angle > 0)
            angle += 360.0;
        }
        else if (angle > 360) {  // (makes angle < 360)
            angle -= 360.0;
        }
        return angle;
    }

	//  Returns true when the pickAngle is within the range speced by 
	//	startAngle and arcAngle. arcAngle may be negative.
	protected boolean withinRange(double pickAngle, double startAngle, double arcAngle) {
		boolean fWithinRange = false;

        // Ensure that these are in the desired range.
        pickAngle = boundAngle(pickAngle);
        startAngle = boundAngle(startAngle);

        double endAngle = startAngle + arcAngle; 

        // A negative arc sweeps clockwise. Start 30 with arc -60 ends at -30, i.e. 330, so picks
        // <=30 or >=330 match.
        if (arcAngle < 0) {
            if (endAngle >= 0) {
                if (pickAngle <= startAngle && pickAngle >= endAngle) {
                    fWithinRange = true;
                }    
            }                
            else {
                endAngle += 360.0;
                // Arc goes through zero, compute in a manner than works there too.
                if ((pickAngle <= startAngle) || (pickAngle >= endAngle)) {
                    fWithinRange = true;
                }
            }
        }
		else {
            // Start 300 with arc 90 ends at 390, i.e. 30, so picks >=300 or <=30 match.
            if (endAngle <= 360.0) {
                if ((pickAngle >= startAngle) && (pickAngle <= endAngle)) {
                    fWithinRange = true;
                }    
            } 
			else {
                // Ensure that endAngle is in the desired range.
                endAngle = boundAngle(endAngle);
                // Arc goes through zero, compute in a manner than works there too.
                if ((pickAngle >= startAngle) || (pickAngle <= endAngle)) {
                    fWithinRange = true;
                }
			}
		}
		return fWithinRange;
	}

}
