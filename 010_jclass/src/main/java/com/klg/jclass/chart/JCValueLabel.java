package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;

/**
 * The object that is used to hold value attributes of an annotation.
 *
 * A JCValueLabel object is internally created when a value is used
 * as a tick mark along a {@link JCAxis axis} or in
 * an {@link JCAnno annotation} object.  The ChartText
 * object handles drawing these labels as
 * tick marks and values.
 */
public class JCValueLabel
	implements	Serializable
{
	/** The value represented by this JCValueLabel */
    protected double	value = 0.0;
	/**
	 * The text that is drawn for the JCValueLabel object.
	 */
    protected ChartText	label = new ChartText();
	/**
	 * Determines whether a tick mark is drawn for the JCValueLabel.  Defaults to true (tick is drawn).
	 */
    protected boolean	drawTick = true;
    /**
     * drawLabel also decides whether initValueLabel builds any text; drawGrid is changed only by
     * the full constructor and setDrawGrid.
     */
    protected boolean	drawLabel = true;
    protected boolean	drawGrid = true;
	/**
	 * The annotation object that created this JCValueLabel object.
	 */
    protected JCAnno	anno = null;
    /**
     * Stays null unless setDataIndex is called.
     */
    protected JCDataIndex	dataIndex = null;
	/**
	 * This information is specified when the Chart Element is
	 * mapped to a client-side image map. ImageMapServlets
	 * serialize these labels to a client image map.
	 * This information can be anywhere on the client component
	 * (the Chart Area, a point, a labels etc.). The Drill Through
	 * information is inherited from the Chart, but can be overridden
	 * on this labels information using the ImageMapInfo
	 */
    protected ImageMapInfo	imageMapInfo = null;

	/**
	 * Return the ChartText object associated with this JCValueLabel.
	 * @return	The ChartText object associated with this JCValueLabel.
	 */
    public ChartText	getChartText()				{	return label;				}

	/**
	 * Return the annotation object that created this JCValueLabel.
	 * @return	The annotation that created this JCValueLabel.
	 */
    public JCAnno		getAnno()					{	return anno;				}

	/**
	 * Set the annotation object that created this JCValueLabel.
	 * @param a	The JCAnno object that created this JCValueLabel.
	 */
    public void		setAnno(JCAnno a)			{	
    	// Copies the annotation's tick, label and colour settings once, at call time. A null
    	// annotation clears the link but keeps the current flags. drawGrid is never taken from the
    	// annotation.
    	anno = a;
    	if (a != null) {
    		drawTick = a.getDrawTicks();
    		drawLabel = a.getDrawLabels();
    		label.foreground = a.getLabelColor();
    	}
    }

	/**
	 * Obtain the value associated with this JCValueLabel.
	 * @return	double	The value associated with this JCValueLabel.
	 */
    public double		getValue()					{	return value;				}

	/**
	 * Set the value associated with this JCValueLabel.
	 * @param nv	The new value associated with this JCValueLabel.
	 */
    public void		setValue(double nv)			{ 
    	if (value == nv) return;
    	value = nv;	
    }

	/**
	 * Get the text associated with this JCValueLabel. This is
	 * simply the text of the local label object.
	 * @return	The text associated with this JCValueLabel
	 */
    public String		getText()	
    { 
    	return label.getText();	
    }
	/**
	 * Set the text that is used as the label for this JCValueLabel.
	 * @param t		The new label text for this JCValueLabel.
	 */
    public void		setText(String t)
    {
    	label.setText(t);
    }

	/**
	 * Create an empty JCValueLabel object.
	 */
    public JCValueLabel()
    {
		value = 0.0;
		// Links the default ChartText back to this object, as every constructor does for the label
		// it ends up with.
		label.setValueLabel(this);
    }

	/**
	 * Create a JCValueLabel object using the specified <i>value</i> as the value of the
     * JCValueLabel, <i>label</i> as the text displayed, and parent as the JCAxis object 
     * that controls the JCValueLabel. The text for the JCValueLabel will be rotated by
     * the same angle as the rotation specified by the axis.
	 *
	 * @param val		The double that defines the pixel location of the JCValueLabel
	 * @param lbl		The String used as the label for the JCValueLabel object.
	 * @param axis		The parent JCAxis object that controls this object. The rotation
	 *					of the JCValueLabel will be the same angle as the rotation specified
	 *					by the axis.
	 */
    public JCValueLabel(double val, String lbl, JCAxis axis)
    {
		value = val;
		// Replaces the ChartText from the field initializer with one bound to the axis, so the
		// back-link has to be set on the new object.
		this.label = new ChartText(null, lbl, axis);
		this.label.setValueLabel(this);
    }

    /**
     * The delegated constructor has already built the label, so the full text is set on that final
     * object.
     */
    protected JCValueLabel(double val, String lbl, String fullText, JCAxis axis) {
        this(val, lbl, axis);
        label.setValueLabel(this);
        label.setFullText(fullText);
    }

	/**
	 * Create a fully specified JCValueLabel object using <i>value</i>, <i>lbl</i>,
     * and axis in the same way as when creating an empty JCValueLabel object.  In
     * addition to that, specify whether to draw ticks, labels, or grid lines for 
     * this specific JCValueLabel object.
	 *
	 * @param val		The double that defines the pixel location of the JCValueLabel.
	 * @param lbl		The String used as the label for the JCValueLabel object.
	 * @param axis		The JCAxis object that controls this object. 
	 * @param drawTick	Whether a tick mark is drawn for this JCValueLabel or not.
	 * @param drawLabel	Whether a label is drawn for this JCValueLabel or not.
	 * @param drawGrid	Whether a grid line is drawn for this JCValueLabel or not. 
	 */
    public JCValueLabel(double val, String lbl, 
						JCAxis axis, 
						boolean drawTick, boolean drawLabel, boolean drawGrid)
    {
		this(val, lbl, axis);
		// Assigned after this(...) so the explicit flags win over the field defaults.
		this.drawTick = drawTick;
		this.drawLabel = drawLabel;
		this.drawGrid = drawGrid;
    }

    protected JCValueLabel(double val, String lbl, String fullText, JCAxis axis,
                           boolean drawTick, boolean drawLabel, boolean drawGrid) {
        this(val, lbl, axis, drawTick, drawLabel, drawGrid);
        label.setValueLabel(this);
        label.setFullText(fullText);
    }

	/**
	 * Create a JCValueLabel object using the specified <i>value</i> as the value of 
     * the JCValueLabel and <i>label</i> as the text displayed. Note that the JCValueLabel
     * object will <i>not</i> NOT be drawn using the values specified in a JCAnno object,
     * when the label is used in annotation. This constructor overrides any attributes                                                                     
     * that the JCAnno object sets.  Note that the JCValueLabel will also not be updated
     * when the spacing of the JCAnno is changed.
	 *
	 * @param val	The double that defines the pixel location of the JCValueLabel
	 * @param lbl	The String used as the label for the JCValueLabel object.
	 */
    public JCValueLabel(double val, String lbl)
    {
		value = val;
		// updateParent is false only while the text and back-link are set, and true again before
		// the constructor returns. This label keeps the default ChartText and gets no axis or
		// rotation.
		label.updateParent = false;
		label.setText(lbl);
		label.setValueLabel(this);
		label.updateParent = true;
    }

	/**
	 * Create a VauleLabel object using the value <i>value</i> as the value of the tick mark
     * and use the parent JCAnno object to properly set the various attributes.  This
     * constructor should only be used by the JCAnno when it generates the JCValueLabel
     * objects for its labels and discarded as soon as the labels are generated unless
     * <i>val</i> is set to zero.
	 *
	 * @param anno_obj	The parent JCAnno object that controls this JCValueLabel object.
	 * @param val		The double that defines the pixel location of the JCValueLabel
	 */
    public JCValueLabel(JCAnno anno_obj, double val)
    {
		// The value is set even when anno_obj is null; the label then keeps its defaults and empty
		// text.
		value = val;
		anno = anno_obj;
		if(anno != null)
		{
	    	drawTick = anno.getDrawTicks();
	    	drawLabel = anno.getDrawLabels();
	    	// Must follow the drawLabel copy, because initValueLabel skips building text when
	    	// drawLabel is false.
	    	initValueLabel(anno.getParent(), val, anno.getPrecision());
		    // Set after initValueLabel, which may replace label; a colour set earlier would be
		    // lost with the old object.
		    label.foreground = anno.getLabelColor();
    	}
		label.setValueLabel(this);
    }

    /**
     * If the label has no parent chart yet, ax must be non-null. setParentAxis runs every time,
     * even when the chart is already set.
     */
    protected void setParent(JCAxis ax) {
	if(label.parentChart == null)
	    label.setParentChart(ax.getParentChart());  // Make sure chart ref set
	label.setParentAxis(ax);  // Force update of rotense
	// Force label dims since we are using it and it has not been updated
	if(label.getHeight() == 0) {
	    label.setChanged(true, 2, false);
	    label.recalc();
	}
    }

    /**
     * Label text comes from the axis's label generator if it has one. Otherwise it is the number
     * formatted to prec and localized by the axis's formatter, or left unlocalized when there is
     * no axis. When drawLabel is false the existing label is kept. setParent runs when there is
     * an axis.
     */
    private void initValueLabel(JCAxis parent, double val, int prec) {
		value = val;
		if(drawLabel) {
	    	JCChart c = parent == null ? null : parent.getParentChart();
			if(parent != null && parent.labelGenerator != null)
		    	setGeneratedLabel(c, val, prec, parent.labelGenerator, parent);
			else {
		    	String s = JCChartUtil.format(val, prec);
		    	if(parent != null) {
                    // Only the localize step sees precision 1; s was already formatted with the
                    // original prec.
                    if(parent.scientificNotation)
                	    prec = 1; 
					JCChartNumberFormat formatter = parent.getNumberFormatter();
					String text = formatter.localize(s, prec);                
					label = new ChartText(c, text, parent);
		    	} else
					label = new ChartText(c, s, parent);
		    	label.setValueLabel(this);
		    	// The rotation is copied from the axis while updateParent is off, then it is
		    	// switched back on.
		    	label.updateParent = false;
		    	if(parent != null)
					label.setRotation(parent.getAnnotationRotation());
		    	label.updateParent = true;
			}
    	}
    	if (parent != null)
    	    setParent(parent);
    }

	protected	JCValueLabel(JCAxis parent, double val, int prec)
	{
		initValueLabel(parent,val,prec);
	}

	/**
	 * The value is 10 to the exponent (exponent 3 gives 1000), but the text is built from the
	 * exponent with logFormat. drawLabel still holds its initializer value true here, so a label
	 * is always built.
	 */
	protected JCValueLabel(JCAxis parent, int exponent, int prec)
    {
		value = JCChartUtil.pow10(exponent);
		if(drawLabel) {
	    	JCChart c = parent == null ? null : parent.getParentChart();
			if(parent != null && parent.labelGenerator != null)
		    	setGeneratedLabel(c, value, prec, parent.labelGenerator, parent);
			else {
		    	String s = JCChartUtil.logFormat(exponent);
		    	if(parent != null) {
					JCChartNumberFormat formatter = parent.getNumberFormatter();
					String text = formatter.localize(s, prec);
					label = new ChartText(c, text, parent);
		    	} else
					label = new ChartText(c, s, parent);
		    	label.setValueLabel(this);
		    	label.updateParent = false;
		    	if(parent != null)
					label.setRotation(parent.getAnnotationRotation());
		    	label.updateParent = true;
			}
		}
		if (parent != null)
		    setParent(parent);
    }
	/**
	 * A ChartText from the generator is used as is, with only its chart set and no axis rotation.
	 * Any other result becomes text through toString and gets the axis rotation. makeLabel must
	 * return a non-null object.
	 */
	private void setGeneratedLabel(JCChart c, double value, int prec, JCLabelGenerator lg, JCAxis axis) {
		if(lg == null) return;
		Object o = lg.makeLabel(value, prec);
		if(o instanceof ChartText) {
	    	label = (ChartText)o;
	    	label.setParentChart(c);
		} else {
	    	String s = o instanceof String ? (String)o : o.toString();
	    	label = new ChartText(c, s, axis);
	    	label.updateParent = false;
	    	if(axis != null)
				label.setRotation(axis.getAnnotationRotation());
	    	label.updateParent = true;
		}
		label.setValueLabel(this);
    }
	
    /**
     * Same text as getText.
     */
    public String toString()
    {
    	return label.getText();
    }
	
	public boolean isDrawTick() {
	    return drawTick;
	}
	
	public void setDrawTick(boolean drawTick) {
	    this.drawTick = drawTick;
	}
	
	public boolean isDrawGrid() {
	    return drawGrid;
	}
	
	public void setDrawGrid(boolean drawGrid) {
	    this.drawGrid = drawGrid;
	}
	
	public boolean isDrawLabel() {
	    return drawLabel;
	}
	
	public void setDrawLabel(boolean drawLabel) {
	    this.drawLabel = drawLabel;
	}

	/**
	 * Get the data index for this Value Label, if there is one.
	 */
	public JCDataIndex getDataIndex() {
		return dataIndex;
	}
	
	/**
	 * Set the data index for this Value Label, if there is one.
	 */
	protected void setDataIndex(JCDataIndex dataIndex) {
		this.dataIndex = dataIndex;
	}

    /**
     * Obtain the ImageMapInfo container of information for scalable
     *	vector graphics and Client-Side Image map.
     *
     * @return The image map information.
     */
    public ImageMapInfo  getImageMapInfo() {
	return imageMapInfo;
    }

    /**
     * Set the ImageMapInfo container of information for scalable
     *	vector graphics and Client-Side Image map.
     *
     * @param imageMapInfo  The new image map information.
     */
    public void	setImageMapInfo(ImageMapInfo imageMapInfo) {
    this.imageMapInfo = imageMapInfo;
    }
}
