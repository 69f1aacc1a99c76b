/*
 * Builds, positions, thins out and draws the text labels along one chart axis, reading range,
 * geometry and settings from the parent axis. makeAnnotations fills valueLabels according to the
 * axis's annotation method, calcAnchor picks the side the labels sit on, and layout, which reads
 * that anchor, turns each value into a pixel and places its label. checkAnnotations then hides
 * labels that fall off the axis or crowd each other, and calcAnnotationExtents and draw only
 * consider the span between the first and last visible label. Time labels move between axis values
 * and dates through dataToTime and timeToData, both measured from the axis's timeBase with a
 * lazily created date formatter.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

class AnnotationHandler implements Serializable {
    /**
     * Labels currently built for the axis, read by layout, the visibility checks, extents and
     * draw; several methods replace it with a new Vector rather than clearing it.
     */
    Vector valueLabels;
    /**
     * Source labels for annotation method 1; sortValueLabels orders them by value and
     * makeValueLabels copies each into valueLabels.
     */
    Vector userValueLabels;
    /**
     * Space the labels and title need, filled by calcAnnotationExtents: ortho across the axis,
     * minor and major beyond its two ends.
     */
    Extents extents;

    /**
     * realPlacement and anchor hold these defaults until calcAnchor derives them from the axis;
     * layout reads anchor to choose where labels go.
     */
    int realPlacement;
    int anchor;
    JCAxis parent;

    /**
     * Transient, so it is null after deserialization; reach it only through getDateFormatter,
     * which recreates it on demand.
     */
    private transient JCChartDateFormat dateFormatter = null;

    /**
     * Most methods dereference parent, so it must be non-null before they run.
     */
    AnnotationHandler(JCAxis parent) {
	this.valueLabels = new Vector();
	this.userValueLabels = new Vector();;
	this.extents = new Extents();

	this.realPlacement = 1;
	this.anchor = 16;
	this.parent = null;

	this.parent = parent;
    }
    
    /**
     * Derives the label side from the axis placement, the other axis's origin and whether that
     * axis is reversed. pbLeft is true when the origin lies farther from the other axis's min than
     * from its max; for min 0, max 10, origin 7 that is 7 > 3, so placement 5 then takes the same
     * anchor as placement 2. Vertical axes choose between anchors 1 and 2, horizontal ones between
     * 16 and 32, and a reversed other axis swaps the pair.
     */
    void calcAnchor() {
	realPlacement = parent.placement.value;
	// A placement of 0 is treated as 1.
	if (realPlacement == 0)
	    realPlacement = 1;

	boolean pbLeft = false;
	if (parent.otherAxis != null)
	    pbLeft = (parent.otherAxis.origin.value - parent.otherAxis.min.value > parent.otherAxis.max.value - parent.otherAxis.origin.value);

	if (parent.vertical) {
	    if (realPlacement == 2 || 
		(realPlacement == 5 && pbLeft)) {
		anchor = 1;
	    } else 
		anchor = 2;
	    if (parent.otherAxis != null && parent.otherAxis.reversed) {
		switch (anchor) {
		    
		case 1:
		    anchor = 2;
		    break;
		case 2:
		    anchor = 1;
		}
	    }
	} else {
	    if (realPlacement == 2 || 
		(realPlacement == 5 && pbLeft)) {
		anchor = 16;
	    } else 
		anchor = 32;
	    if (parent.otherAxis != null && parent.otherAxis.reversed) {
		switch (anchor) {
		    
		case 16:
		    anchor = 32;
		    break;
		case 32:
		    anchor = 16;
		}
	    }
	}
    }

    /**
     * Measures from the first and last visible labels: minor and major get half their size along
     * the axis plus one, and ortho the largest cross-axis size of any label in that span plus half
     * the tick length plus one. For a horizontal axis whose first label is 40 wide and last is 30
     * wide, minor is 21 and major 16.
     */
    void calcAnnotationExtents() {
	Extents e = extents;

	// Zeroed first so a hidden axis, or one without visible labels, reports no label extent.
	extents.ortho = extents.minor = extents.major = 0;

	if (!parent.visible)
	    return; 

	/* find the first and last visible labels */
	int xF = firstVisibleLabel();
	int xL = lastVisibleLabel();

	// With no visible label, firstVisibleLabel returns the size and lastVisibleLabel -1, so this
	// test skips the label measurement.
	if (xF < 0 || xF >= valueLabels.size() ||
	    xL < 0 || xL >= valueLabels.size()) {
	    ;
	} else {
	    JCValueLabel vlF = (JCValueLabel) valueLabels.elementAt(xF);
	    JCValueLabel vlL = (JCValueLabel) valueLabels.elementAt(xL);
		
	    vlF.label.recalc();
	    vlL.label.recalc();
	    if (parent.vertical) { 
		/* first and last */
		e.minor = vlL.label.getHeight()/2 + 1;
		e.major = vlF.label.getHeight()/2 + 1;
	    } else {
		/* first and last */
		e.minor = vlF.label.getWidth()/2 + 1;
		e.major = vlL.label.getWidth()/2 + 1;
	    }
	
	    int i;
	    // Labels between the first and last visible ones count toward ortho even if they are
	    // hidden themselves.
	    for (i = xF; i <= xL; i++) {
		JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
		vl.label.recalc();
		int v;
		if (parent.vertical)
		    v = vl.label.getWidth();
		else
		    v = vl.label.getHeight();
		v += parent.tickLength/2 + 1;
		if (v > e.ortho) {
		    e.ortho = v;
		}
	    }
	}
	/* swap major/minor if reversed axis */
	if (parent.reversed) {
	    int swap = e.minor;
	    e.minor = e.major;
	    e.major = swap;
	}
	
	/* include the extent of the title */
	if (parent.title.visible) {
	    // On vertical axes title placements 17 and 18 extend minor, 33 and 34 extend major, and 1
	    // and 2 widen ortho; on horizontal axes only 16 and 32 add the title height to ortho;
	    // other placements add nothing.
	    if (parent.vertical) {
		switch (parent.title.placement.value) {
		case 17:
		case 18:
		    e.minor += parent.title.getHeight() + 1;
		    e.ortho = Math.max(parent.title.getWidth() + 1,
				       e.ortho);
		    break;
		case 33:
		case 34:
		    e.major += parent.title.getHeight() + 1;
		    e.ortho = Math.max(parent.title.getWidth() + 1,
				       e.ortho);
		    break;
		case 1:
		case 2:
		    e.ortho += parent.title.getWidth() + 1;
		    break;
		}
	    } else { /* horizontal */
		switch (parent.title.placement.value) {
		case 16:
		case 32:
		    e.ortho += parent.title.getHeight() + 1;
		    break;
		}
	    }
	}
    }

    /**
     * Dispatches by annotation method: 0 goes to checkValueAnnotations, 2 to the time check, and
     * every other method, including 1 and 3, to the overlap check; a null or empty label list is
     * left alone.
     */
    void checkAnnotations() {
	if (valueLabels == null)
	    return;
	if (valueLabels.size() < 1)
	    return;

	if (parent.annotationMethod == 0) {
	    checkValueAnnotations();
	} else if (parent.annotationMethod == 2) {
	    checkTimeAnnotations();
	} else {
	    checkUserProvidedAnnotations();
	}

    }

    /**
     * A label counts as on the axis when its center along the axis lies within the axis's pixel
     * extent, ends included; a null label never does.
     */
    private boolean checkLocation(JCValueLabel vl) {
	if (vl == null)
	    return false;
	ChartText ct = vl.getChartText();
	if (parent.vertical) {
	    int position = ct.getTop() + ct.getHeight()/2;
	    if (position >= parent.getTop() &&
		position <= parent.getTop() + parent.getHeight()) {
		return true;
	    } else {
		return false;
	    }
	} else { 
	    int position = ct.getLeft() + ct.getWidth()/2;
	    if (position >= parent.getLeft() &&
		position <= parent.getLeft() + parent.getWidth()) {
		return true;
	    } else {
		return false;
	    }
	}
    }

    /**
     * Hides labels off the axis, then thins the rest so the widest time label fits. numLabels is
     * the pixel distance between the first two labels, at least 1, and skip is the widest label
     * plus two gaps divided by it, plus one. On a 400-pixel axis with range 10 and label spacing
     * 1, numLabels is 40; a 60-pixel label with gap 5 gives (60+10)/40 = 1, so skip is 2 and every
     * second label from the first visible one stays shown.
     */
    private void checkTimeAnnotations() {
	double range =  parent.max.value-parent.min.value;
	int size = valueLabels.size();
	int xF = firstVisibleLabel();
	int xL = lastVisibleLabel();
	Dimension d = new Dimension(0,0);

	timeLabelExtents(d);

	int screenSize = parent.vertical ? parent.getHeight() : 
	    parent.getWidth();
	int numLabels;
	
	// A single label has no spacing to measure, so a distance of one pixel is assumed.
	if (size >= 2) {
	    JCValueLabel vl1 = (JCValueLabel) valueLabels.elementAt(0);
	    JCValueLabel vl0 = (JCValueLabel) valueLabels.elementAt(1);
	    numLabels = (int)JCNumberUtil.precCorrect(0, screenSize * 
		       (Math.abs(vl0.value - vl1.value)/range));
	    numLabels = Math.max(numLabels, 1);
	} else {
	    numLabels = 1;
	}

	int z = parent.vertical ? d.height : d.width;

	int skip = ((z + (parent.gap * 2))/numLabels);
	// When the widest label plus gaps is smaller than the spacing, integer division gives 0 and no
	// thinning happens.
	boolean doSkip = (skip >= 1);
	skip++;

	if (xF >= 0) {
	    int i;
	    for (i = xF; i <= xL; i++) {
		JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
		ChartText ct = vl.getChartText();
		// checkLocation decides visibility first; thinning can only hide more of the labels it
		// kept.
		ct.visible = checkLocation(vl);
		if (ct.visible && doSkip) {
		    vl.getChartText().visible = ((i-xF)%skip == 0);
		}
	    } 
	}
    }

    /**
     * Greedy overlap filter over labels already laid out, since rectangles come from their current
     * positions. Labels below the axis minimum are hidden until the first one in range, which is
     * shown and becomes the reference rectangle; each later label is hidden if above the maximum
     * or if its rectangle, padded by the gap on the right and bottom, intersects the last shown
     * one, and otherwise is shown and becomes the new reference.
     */
    private void checkUserProvidedAnnotations() {
	if (valueLabels == null)
	    return;
	if (valueLabels.size() < 1)
	    return;
	Rectangle currRect = null;
	int i = 0;
	for (; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    ChartText ct = vl.getChartText();
	    if (vl.value < parent.min.value) {
		ct.visible = false;
	    } else {
		ct.visible = true;
		currRect = new Rectangle(ct.getLeft(), ct.getTop(),
					 ct.getWidth()+parent.gap,
					 ct.getHeight()+parent.gap);	
		break;
	    }
	}
	// Every label lay below the minimum, so there is nothing left to compare.
	if (currRect == null || i==valueLabels.size()) 
	    return;
	for (i++; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    ChartText ct = vl.getChartText();
	    if (vl.value > parent.max.value) {
		ct.visible = false;
	    } else {
		Rectangle nextRect = new Rectangle(ct.getLeft(), ct.getTop(), 
						   ct.getWidth()+parent.gap,
						   ct.getHeight()+parent.gap);
		if (nextRect.intersects(currRect)) {
		    ct.visible = false;
		} else {
		    ct.visible = true;
		    currRect = nextRect;
		}
	    } 
	}
    }

    /**
     * Acts only when there are more labels than pixels on the axis: a 100-pixel axis holding 150
     * labels gets 100 new labels, one per pixel from the min pixel, each value taken from toData
     * and rounded to the axis precision, and they are laid out again. Otherwise the labels are
     * unchanged.
     */
    private void checkValueAnnotations() {
	int px1 = parent.toPixel(parent.min.value);
	int px2 = parent.toPixel(parent.max.value);
	// The absolute value keeps the span positive whichever end toPixel maps lower.
	int pixRange = JCNumberUtil.abs(px2 - px1);
	int size = valueLabels.size();
	
	if (size > pixRange) {
	    /* at most one label per pixel */
	    int num = pixRange;
	    valueLabels = new Vector();
	    int precision = parent.precision.value;
	    int i = 0;
	    for ( ; i < num; i++) {
		int pixspace = px1 + i;
		double value = parent.toData(pixspace);
		value = JCNumberUtil.precCorrect(precision, value);
		JCValueLabel vl = new JCValueLabel(parent, value, precision);
		valueLabels.addElement(vl);
	    } 
	    layout();
	}
   
    }

    /**
     * Converts an axis value in units of incr milliseconds into a date from timeBase. Below one
     * day it is plain arithmetic; otherwise the whole part is added through the formatter's
     * calendar units and any fraction is interpolated toward the next unit. Returns null when the
     * added date lands on the wrong side of the base for the sign of data, so callers must handle
     * null.
     */
    Date dataToTime(double data, long incr) {
	Date baseDate = parent.timeBase;
	/* return generic date if less than a day */
	if (incr < 86400000L) {
	    return new Date(baseDate.getTime() + (long)(data*incr));
	}
	/* for large increments, use calendar's add() */
	Date date = new Date(baseDate.getTime());

	/* weekly increments are added as seven units each */
	boolean superhack = (incr >= 604800000L &&
			     incr < 2678400000L);

	// The cast truncates toward zero: for data -2.5, lVal is -2 and dRem -0.5.
	long lVal = (long)data;
	double dRem = data - lVal;

	long lAdd = superhack ? lVal * 7 : lVal;
	getDateFormatter().addToUnit(date, incr, (int)lAdd);
	   try {
	       if (data < 0.0 && date.after(baseDate)) {
		   return null;
	       } else if (data > 0.0 && date.before(baseDate)) {
		   return null;
	       }
	   } catch (Exception e) {
	       return null;
	   }

	/* round off partial */
	if (10.0 + dRem != 10.0) {
	    Date date2 = new Date(baseDate.getTime());
	    // For negative data the next unit lies further back, so lVal steps down and dRem turns
	    // positive; -2.5 ends halfway between the dates at -2 and -3 units, and 2.5 halfway
	    // between 2 and 3 units.
	    if (data < 0.0) {
		lVal--;
		dRem = -dRem;
	    } else {
		lVal++;
	    }
	    long lAdd2 = superhack ? lVal * 7 : lVal;
	    getDateFormatter().addToUnit(date2, incr, (int)lAdd2);
	    Date date1 = date;
	    long lVal2 = date1.getTime() + 
		(long) (dRem*(date2.getTime()-date1.getTime()));
	    date = new Date(lVal2);
	}
	return date;
    }

    /**
     * Paints the span from the first to the last visible label, hidden labels inside it included;
     * a label that throws is printed and skipped so the rest still draw.
     */
    void draw(Graphics g) {
	int xF = this.firstVisibleLabel();
	int xL = this.lastVisibleLabel();

	if (xF < 0 || xF > valueLabels.size() ||
	    xL < 0 || xL > valueLabels.size())
	    return;

	int i;
	for (i = xF; i <= xL; i++) {
	    try {
		JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
		vl.label.draw(g);
	    } catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	}
    }

    /**
     * Returns the index of the first visible label, or the list size when none is visible.
     */
    int firstVisibleLabel() {
	int i;
	for (i = 0; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    if (vl.getChartText().visible)
		break;
	}
	return i;
    }

    JCChartDateFormat getDateFormatter() {
	if (dateFormatter == null) {
	    dateFormatter = new JCChartDateFormat();
	}
	return dateFormatter;
    }

    /**
     * Returns the index of the last visible label, or -1 when none is visible.
     */
    int lastVisibleLabel() {
	int i;
	for (i = valueLabels.size() - 1; i >= 0; i--) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    if (vl.getChartText().visible)
		break;
	}
	return i;
    }

    /**
     * Moves every label to the pixel of its value, using the current anchor, so calcAnchor's
     * result must be up to date; on a logarithmic axis labels whose values are not positive keep
     * their old position.
     */
    void layout() {
	int i;
	for (i = 0; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    // Written as not greater than zero so NaN values are skipped too.
	    if (parent.isLogarithmic() && !(vl.value > 0.0)) {
		continue;
	    }
	    int x = parent.toPixel(vl.value);
	    layout(vl.label, x);
	}
    }

    /**
     * Centers the label on coord along the axis and sets its cross-axis position from the anchor.
     * On vertical axes anchor 1 puts its left edge half a tick plus one pixel right of the axis's
     * left edge, anchor 2 puts its right edge the same distance inside the right edge, and other
     * anchors leave it unmoved. On horizontal axes anchor 16 puts its bottom that distance inside
     * the axis bottom and any other anchor its top that distance below the axis top.
     */
    private void layout(ChartText label, int coord) {
	label.recalc();
	if (parent.vertical) {
	    switch (anchor) {
	    case 1:
		label.setLocation(parent.getLeft() + 
				  parent.tickLength/2 + 1,
				  coord - label.getHeight()/2);
		break;
	    case 2:
		label.setLocation(parent.getLeft() +
				  parent.getWidth() -
				  label.getWidth() - 
				  parent.tickLength/2 - 1,
				  coord - label.getHeight()/2);
		break;
	    default:
	    }
	} else { 
	    switch (anchor) {
	    case 16:
		label.setLocation(coord - label.getWidth()/2,
				  parent.getTop() + 
				  parent.getHeight() - 
				  label.getHeight() - 
				  parent.tickLength/2 - 1);
		break;
	    default:
		label.setLocation(coord - label.getWidth()/2,
				  parent.getTop() + 
				  parent.tickLength/2 + 1);
	    }	
	} 
    }

    /**
     * Builds valueLabels for the annotation method: 1 copies the sorted user labels, 2 builds time
     * labels, 3 takes point labels from the chart's data view for this axis, and 0 generates
     * ticks; any other value leaves the list unchanged.
     */
    void makeAnnotations() {
	if (parent.annotationMethod == 1) {
	    sortValueLabels();
	    makeValueLabels();
	} else if (parent.annotationMethod == 2) {
	    makeTimeLabels();
	} else if (parent.annotationMethod == 3) {
	    JCChart parentChart = (JCChart) parent.chartArea.getParent();
	    ChartDataView cdv = parentChart.findData(parent);
	    if (cdv == null) {
		return;
	    }
	    /* the view may have no series */
	    ChartDataViewSeries cdvs = null;
	    try {
	        cdvs = cdv.getSeries(0);
	    } catch (IllegalArgumentException e) {
	      cdvs = null;}
	    if (cdvs == null) {
		return;
	    }
	    valueLabels = new Vector();
	    int i;
	    // Stops at the shorter of the point-label list and maxXIndex, and skips null point labels,
	    // so positions in valueLabels need not match point indexes.
	    for (i=0; i<cdv.getPointLabels().size() && i < cdvs.maxXIndex(); 
		 i++) {
		String label = (String) cdv.getPointLabels().get(i);
		if (label == null) {
		    continue;
		}
		JCValueLabel vl;
		vl = new JCValueLabel(cdvs.getX(i), label, parent);
		vl.label.setRotation(parent.annotationRotation);
		vl.setParent(parent);
		valueLabels.addElement(vl);
	    }
	} else if (parent.annotationMethod == 0) {

	    valueLabels = new Vector();
	    int i;
	    int precision = parent.precision.value;
	    if (parent.logarithmic) {
		// Logarithmic axes get one label per integer power from intLog10(min) to intLog10(max),
		// stepping by logIncrement; powers 0 to 5 with increment 2 give labels at 0, 2 and 4.
		int minPower = JCNumberUtil.intLog10(parent.min.value);
		int maxPower = JCNumberUtil.intLog10(parent.max.value);
		int nLabels = maxPower - minPower + 1;
		boolean logRange = false;

		if (parent.logIncrement > 1) {
		    logRange = (nLabels % parent.logIncrement != 0);
		    nLabels = nLabels / parent.logIncrement;
		    if (logRange) {
			nLabels++;
		    }
		}
		i = 0;
		int power = minPower;
		while (power <= maxPower) {
		    JCValueLabel vl = new JCValueLabel(parent, power,
						       precision);
		    valueLabels.addElement(vl);
		    power += parent.logIncrement;
		    i++;
		}
	    } else {
		// Linear ticks start at firstInc(spacing) and step by the spacing rounded to the axis
		// precision; the bound is max plus the precision error so floating drift does not drop a
		// tick at max. With spacing 0.5, a first tick of 1 and max 3, the labels are 1, 1.5, 2,
		// 2.5 and 3.
		double spacing = parent.numSpacing.value;
		double error = JCNumberUtil.calcError(precision);
		spacing = JCNumberUtil.precCorrect(precision, spacing);
		/* spacing too small for the precision */
		if (spacing < error) {
		    // valueLabels was just replaced, so it stays empty.
		    return;
		}	
		
		double minValue = parent.firstInc(spacing);

		for (double tick = minValue; tick <= parent.max.value + error; 
		     tick += spacing) {
		    JCValueLabel vl = new JCValueLabel(parent, tick,
						       precision);
		    valueLabels.addElement(vl);
		}
	    }
	}
    }

    /**
     * Builds date labels: it measures the largest label the format can produce, fits as many as
     * the axis length allows, asks the formatter for a nice increment, then steps from the rounded
     * start, shifting each date by the base's offset from the increment grid and correcting for
     * leap days and daylight saving. Only dates inside both the formatter's supported range and
     * the rounded axis range become labels; a dialog is raised if any step fell outside the
     * supported range.
     */
    private void makeTimeLabels() {
	valueLabels = new Vector();
	if (parent.timeBase == null) {
	    parent.timeBase = new Date();
	}
	long incr = parent.timeUnit;
	double rangeInc = incr * (parent.max.value - parent.min.value);

	// A default, null or empty format is replaced by the formatter's default for the range in
	// milliseconds.
	if (parent.getTimeFormatIsDefault() || 
		(parent.getTimeFormat() == null) || 
		(parent.getTimeFormat().equals(""))) {
	    parent.setTimeFormat(getDateFormatter().getDefaultTimeFormat(rangeInc), 
				 false);
	    parent.setTimeFormatIsDefault(true, false);
	}

	String fmt = parent.getTimeFormat();

	// Shadows the anchor field; here it holds the label rotation, and rotations other than 0 and 2
	// swap width and height.
	int anchor = parent.annotationRotation;
	int gap = parent.gap;

	String labelName = getDateFormatter().getLargestTimeLabel(fmt);

	// Number localization is off while the label is built and switched back on only if it was on
	// before; the loop repeats the same wrap.
	boolean isLocalized = parent.getNumberLocalization();
	parent.setNumberLocalization(false);
	JCValueLabel vl = new JCValueLabel(0.0, labelName, parent);
	if (isLocalized) {
	    parent.setNumberLocalization(true);
	}

	vl.label.setRotation(anchor);
	vl.setParent(parent);
	Dimension maxDim1 = vl.label.calcSize();
	Dimension maxDim = null;

	if (anchor == 0 || 
	    anchor == 2) {
	    maxDim = new Dimension(maxDim1.width, maxDim1.height);
	} else {
	    maxDim = new Dimension(maxDim1.height, maxDim1.width);
	}
	/* space the labels out */

	int numLabels = (parent.vertical) ? 
	    parent.getHeight()/(maxDim.height + gap+gap) :
	    parent.getWidth()/(maxDim.width + gap+gap);
	// A 600-pixel horizontal axis with 80-pixel labels and gap 10 fits 600/100 = 6 labels; an axis
	// too short for two still gets two.
	numLabels = Math.max(numLabels, 2);

	/* spread the range out over numLabels */
	long timeIncrement = 
	    getDateFormatter().niceInc((long)(rangeInc/numLabels)/2, fmt);

	// One candidate step per increment over the range plus two for the partial steps at the ends;
	// the loop lowers this whenever a step is skipped.
	int numLabelsAct = (int)(rangeInc/timeIncrement) + 2;
	long timeDifference;

	// Clamps timeBase itself into the supported range, so this method can change the axis's base
	// date.
	parent.timeBase.setTime(
	    JCNumberUtil.clamp(
	        parent.timeBase.getTime(),
		getDateFormatter().getMinTime().getTime(),
		getDateFormatter().getMaxTime().getTime()));	
	Date nearestInc = new Date(parent.timeBase.getTime());
	getDateFormatter().roundTime(nearestInc, timeIncrement, false);

	// How far timeBase lies past the increment grid; every label is shifted back by it, corrected
	// below by a day across a leap day and by an hour when the daylight-saving offsets differ, and
	// a negative result gets an hour added.
	timeDifference = parent.timeBase.getTime() - nearestInc.getTime();
	GregorianCalendar cal = new GregorianCalendar();
	cal.setTime(parent.timeBase);

	int baseYear = cal.get(Calendar.YEAR);
	int baseMonth = cal.get(Calendar.MONTH);
	int baseDay = cal.get(Calendar.DAY_OF_MONTH);
	int baseDstOffset = cal.get(Calendar.DST_OFFSET);

	cal.setTime(nearestInc);
	int incDateMonth = cal.get(Calendar.MONTH);
	int incDateDstOffset = cal.get(Calendar.DST_OFFSET);

	/* fix various borders */
	if (cal.isLeapYear(baseYear) && 
	    (baseMonth >= 2 || 
		(baseMonth == 1 && baseDay == 29))&&
	     incDateMonth <=1 ) {
		timeDifference -= 86400000L;
	    }
	if (incDateDstOffset < baseDstOffset) {
	    timeDifference += 3600000L;
	} else if (incDateDstOffset > baseDstOffset) {
	    timeDifference -= 3600000L;
	}

	if (timeDifference < 0) 
	    timeDifference += 3600000L;

	getDateFormatter();
	// Labels are generated in the increment's base unit: timeRemainder is the number of base units
	// per label step, and lowerDataInc starts at the axis minimum truncated to a whole number of
	// steps.
	long lowerDateInc = JCChartDateFormat.timeIncUnits(timeIncrement);
	double timeRemainder = (double)timeIncrement/(double)(lowerDateInc);
	Date d = dataToTime(parent.min.value, incr);
	double lowerDataInc = (long)(timeToData(d, lowerDateInc)/timeRemainder);
	lowerDataInc *= timeRemainder;

	long minDate = getDateFormatter().getMinTime().getTime();
	long maxDate = getDateFormatter().getMaxTime().getTime();

	Date ts1 = null;
	Date ts2 = null;
	long millisDown = minDate;
	long millisUp   = maxDate;
	// Rounded ends of the axis range; if conversion or rounding throws, the formatter's limits
	// stand instead.
	try {
	    ts1 = dataToTime(parent.min.value, incr);

	    getDateFormatter().roundTime(ts1, timeIncrement, false);

	    millisDown = (ts1 != null) ? ts1.getTime() : minDate;
	} catch (Exception e) {
	    ;
	}
	    
	try {
	    ts2 = dataToTime(parent.max.value, incr);

	    getDateFormatter().roundTime(ts2, timeIncrement, true);

	    millisUp   = (ts2 != null) ? ts2.getTime() : maxDate;
	} catch (Exception e) {
	    ;
	}

	boolean constrIncrement = false;

	Date tempDate = new Date();
	for (int i = 0; i < numLabelsAct; i++, lowerDataInc += timeRemainder) {
	    String dateLabelName;
	    try {
		d = dataToTime(lowerDataInc, lowerDateInc);

		// A null date skips the step but still counts it toward numLabelsAct.
		if (d == null) {
		    continue;
		}
		long timeAdjd = d.getTime() - timeDifference;

		cal.setTime(d);
		int d1 = cal.get(Calendar.DAY_OF_MONTH);
		int y1 = cal.get(Calendar.YEAR);
		int mon1 = cal.get(Calendar.MONTH);
		int dst1 = cal.get(Calendar.DST_OFFSET);

		/* try to fix off-by-one-day */
		if ((lowerDateInc == 2678400000L) &&
		      (baseDay != d1) && (baseDay > d1)) {
		    timeAdjd += (baseDay - d1) * 86400000L;
		}
		    
		tempDate.setTime(timeAdjd);
		cal.setTime(tempDate);
		int dst2 = cal.get(Calendar.DST_OFFSET);
		/* fix daylight saving shift */
		if (dst2 < dst1) {
		    timeAdjd += 3600000L;
		} else if (dst2 > dst1) {
		    timeAdjd -= 3600000L;
		}

		/* check for leap year border additional fix */
		if (cal.isLeapYear(y1)) {
		    tempDate.setTime(timeAdjd);
		    cal.setTime(tempDate);
		    int m2 = cal.get(Calendar.MONTH);
		    if ((mon1 >= 2 || (mon1 == 1 && d1 == 29)) &&
			m2<=1 ) {
			timeAdjd -= 86400000L;
		    }
		}
		// Outside the supported range: constrIncrement is set, and lowering both numLabelsAct and
		// i skips the step with one fewer step left, while lowerDataInc still advances.
		if (minDate > timeAdjd || maxDate < timeAdjd) {
		    constrIncrement = true;
		    numLabelsAct--;
		    i--;
		    continue;
		}

		// Dates outside the rounded axis range are skipped the same way, without raising the
		// dialog.
		if (millisDown > timeAdjd || millisUp < timeAdjd) {
		    numLabelsAct--;
		    i--;
		    continue;
		}
		d.setTime(timeAdjd);
		dateLabelName = getDateFormatter().timeLabel(fmt, d);
	    } catch(Exception e) {
		e.printStackTrace(System.out);
		// The label text falls back to a bundle string, and a label is still added at the value of
		// d.
		dateLabelName = new String(JCChartBundle.string("com.klg.jclass.chart.Key31"));
	    }
		 
	    double nData = timeToData(d, incr);
		
	    parent.setNumberLocalization(false);
	    vl = new JCValueLabel(nData, dateLabelName, parent);
	    if (isLocalized) {
		parent.setNumberLocalization(true);
	    }

	    vl.label.setRotation(anchor);
	    vl.setParent(parent);
	    valueLabels.addElement(vl);
	}
	if (constrIncrement) {
	    ErrorDialog.raise(parent, JCChartBundle.string("com.klg.jclass.chart.Key118"));
	}
    }

    /**
     * Rebuilds valueLabels as new copies of the user labels with the axis rotation and each
     * source's colors and font; if a copy throws, the error is printed and the labels copied so
     * far are kept.
     */
    private void makeValueLabels() {
	valueLabels = new Vector();
	int i;
	try {
	    for (i = 0; i < userValueLabels.size(); i++) {
		JCValueLabel currVL = 
		    (JCValueLabel) userValueLabels.elementAt(i);

		JCValueLabel vl = new JCValueLabel(currVL.value,
						   currVL.label.text,
						   parent);
		vl.label.setRotation(parent.annotationRotation);
		vl.label.setBackground(currVL.label.background);
		vl.label.setForeground(currVL.label.foreground);
		vl.label.setFont(currVL.label.font);
		vl.setParent(parent);
		valueLabels.insertElementAt(vl, i);
	    }
	} catch (Exception e) {
	    e.printStackTrace(System.out);
	}
	    
    }

    /**
     * Points the text of every generated and user label at the given chart; either list may be
     * null.
     */
    void setValueLabelParent(JCChart parentChart) {
	int i;
	if (valueLabels != null) {
	    for (i = 0; i < valueLabels.size(); i++) {
		JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
		vl.getChartText().setParentChart(parentChart);
	    }
	}
	if (userValueLabels != null) {
	    for (i = 0; i < userValueLabels.size(); i++) {
		JCValueLabel vl = (JCValueLabel) userValueLabels.elementAt(i);
		vl.getChartText().setParentChart(parentChart);
	    }
	}
    }

    /**
     * Insertion sort by ascending value into a new Vector, leaving the old one unchanged; a label
     * equal to existing ones goes after them, so equal values keep their input order.
     */
    void sortValueLabels() {
	/*
	 * better algorithm would do binary search and ensure
	 * uniqueness of values
	 */
	Vector tempVL = userValueLabels;
	userValueLabels = new Vector();
	int i;
	try {
	    for (i = 0; i < tempVL.size(); i++) {
		JCValueLabel currVL = (JCValueLabel) tempVL.elementAt(i);
		int j;
		for (j = 0; j < userValueLabels.size(); j++) {
		    JCValueLabel nextVL = 
			(JCValueLabel) userValueLabels.elementAt(j);
		    if (currVL.value < nextVL.value)
			break;
		}
		userValueLabels.insertElementAt(currVL, j);
	    }
	} catch (Exception e) {
	    // The new list then holds only the labels inserted so far.
	    e.printStackTrace(System.out);
	}
	    
    }

    /**
     * Takes the label with the most characters as the largest and stores its size in d, swapped
     * for rotations 1 and 3; d stays 0 by 0 when there are no labels or every text is empty.
     */
    private void timeLabelExtents(Dimension d) {
	JCValueLabel maxLabel = null;
	int maxLen = 0;
	int currLen = 0;

	boolean swapHeightWidth = 
	    (parent.annotationRotation == 1 ||
	     parent.annotationRotation == 3); 
	d.height = d.width = 0;
	for (int i = 0; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    currLen = vl.getChartText().getText().length();
	    if (currLen > maxLen) {
		maxLen = currLen;
		maxLabel = vl;
	    }
	}
	if (maxLabel == null) {
	    return;
	}
	Dimension labDim = maxLabel.getChartText().calcSize();
	if (swapHeightWidth) {
	    d.width = labDim.height;
	    d.height = labDim.width;
	} else {
	    d.width = labDim.width;
	    d.height = labDim.height;
	}
    }


    /**
     * Inverse of dataToTime. Dates outside the supported range map to the value of the nearest
     * limit. For day or longer units the linear guess is bisected between guess minus 2 and plus
     * 2, widened to the supported limits when that bracket misses the date, until the midpoint
     * converts exactly to the date or the interval is narrower than 1e-6; a midpoint that converts
     * to null returns the linear guess.
     */
    double timeToData(Date date, long incr) {
        double increment = (double) incr;
        double dValue;
        double origValue;

        // guard against null date.
        if (date == null)
          return 0;
        
        long lowerDate = parent.timeBase.getTime();
        /* clamp to the supported date range */
        Date minSupportedDate = getDateFormatter().getMinTime();
        Date maxSupportedDate = getDateFormatter().getMaxTime();

        if (date.before(minSupportedDate)) {
          return (minSupportedDate.getTime() - lowerDate) /
            increment;
        } else if (date.after(maxSupportedDate)) {
          return (maxSupportedDate.getTime() - lowerDate) /
            increment;
        }

        dValue = (double)(date.getTime() - lowerDate) / increment;
        origValue = dValue;
        /* below a day the linear value is exact */
        if (incr < 86400000L) 
          return dValue;
	    
        double min = dValue - 2.0;
        double max = dValue + 2.0;

        Date minTime = dataToTime(min, incr);
        Date maxTime = dataToTime(max, incr);

        if (minTime == null || minTime.after(date)) {
          min = (minSupportedDate.getTime() - lowerDate)/increment;
          minTime = dataToTime(min, incr);
        }
        if (maxTime == null || maxTime.before(date)) {
          max = (maxSupportedDate.getTime() - lowerDate)/
            increment;
          maxTime = dataToTime(max, incr);
        }

        /* bisect until the value maps onto the date */
        double accuracy = 0.000001;
        double avgValue = dValue;
        Date avgTime = null;
        while ((max-min) > accuracy) {
          avgValue = (min+max)/2;
          avgTime = dataToTime(avgValue, incr);
          if (avgTime == null)
            return origValue;
          else if (avgTime.before(date) || minTime == null) {
            min = avgValue;
            minTime = avgTime;
          } else if (avgTime.after(date) || maxTime == null) {
            max = avgValue;
            maxTime = avgTime;
          } else {
            return avgValue;
          }
        }
        return avgValue;

    }

}
