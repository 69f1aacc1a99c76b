/*
 * Lays out a panel with three choices, grouped so only one is selected at a time, for how a chart
 * label is attached: by pixel coordinate, by series and point index, or by data coordinate. Each
 * choice has its own value editors. setObject reads the label's attach method (1, 2 or 3), selects
 * the matching choice, fills that choice's editors and enables only them. propertyChanged receives
 * every editor's change events, writes edits back to the label and switches which editors are
 * enabled when a choice toggles. init must run before setObject or propertyChanged, because both
 * use the editors it creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Customizer page for the attach points of ChartLabels.
 */
public class ChartLabelAttachPage extends JPropertyPage {
	/**
	 * The three choice editors share one ButtonGroup, so selecting one deselects the others, and
	 * each reports a Boolean to propertyChanged.
	 */
	private JBooleanEditor 	coordCheck;
	private	JBooleanEditor	dataCoordCheck;
	private	JBooleanEditor	indexCheck;
	/**
	 * Pixel offsets used by attach method 1; the minimum of -9999 allows negative positions.
	 */
	private	JIntegerEditor	pixelX;
	private	JIntegerEditor	pixelY;
	/**
	 * Series and point indices used by attach method 3; setObject caps them when the label already
	 * has a data index.
	 */
	private	JIntegerEditor	series;
	private	JIntegerEditor	point;
	/**
	 * Data-space X and Y used by attach method 2.
	 */
	private	JDoubleEditor	attachXDouble;
	private	JDoubleEditor	attachYDouble;
	/**
	 * Label being edited; it stays null until setObject receives a JCChartLabel, and
	 * propertyChanged does nothing while it is null.
	 */
	private	JCChartLabel	target;
		
	public ChartLabelAttachPage() {}

	public void init() {
		super.init();
		setToolTipText(getPageTitle());

		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
		setBorder(BorderFactory.createTitledBorder(
			JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key257")));
			
		ButtonGroup		attachToGroup = new ButtonGroup();
		JPanel			attachTo;
		GridBagConstraints	constraints = new GridBagConstraints();
		GridBagLayout		gridbag = new GridBagLayout();
		
		// These constraints are applied only to the editors that must end a grid row (REMAINDER);
		// all other components flow left to right into the current row.
		constraints.anchor		= GridBagConstraints.WEST;
		constraints.gridwidth	= GridBagConstraints.REMAINDER;
		constraints.insets		= new Insets(5, 10, 5, 10);
		constraints.weightx		= 1.0;
				
		attachTo = new JPanel();
		attachTo.setLayout(gridbag);
		
		coordCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key258"));
		coordCheck.addPropertyChangeListener(this);
		attachToGroup.add(coordCheck);
		attachTo.add(coordCheck);
		attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key255")+" X:"));
		pixelX = new JIntegerEditor(4);
		pixelX.setMinimum(-9999);
		pixelX.addPropertyChangeListener(this);
		attachTo.add(pixelX);

		indexCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key259"));
		indexCheck.addPropertyChangeListener(this);
		indexCheck.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		attachToGroup.add(indexCheck);
		attachTo.add(indexCheck);
		attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138")+":"));
		series = new JIntegerEditor(4);
		series.addPropertyChangeListener(this);
		gridbag.setConstraints(series, constraints);
		attachTo.add(series);

		// Empty labels fill the choice column so the Y caption and editor line up under the X ones
		// in the row above.
		attachTo.add(new JLabel(""));
		attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key255")+" Y:"));
		pixelY = new JIntegerEditor(4);
		pixelY.setMinimum(-9999);
		pixelY.addPropertyChangeListener(this);		
		attachTo.add(pixelY);
		attachTo.add(new JLabel(""));
		attachTo.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key150")+":"));
		point = new JIntegerEditor(4);
		point.addPropertyChangeListener(this);
		gridbag.setConstraints(point, constraints);
		attachTo.add(point);
		
		dataCoordCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key260"));
		dataCoordCheck.addPropertyChangeListener(this);
		attachToGroup.add(dataCoordCheck);
		attachTo.add(dataCoordCheck);
		attachTo.add(new JLabel("X "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97")+":"));
		attachXDouble = new JDoubleEditor(6);
		attachXDouble.addPropertyChangeListener(this);		
		gridbag.setConstraints(attachXDouble, constraints);
		attachTo.add(attachXDouble);
		attachTo.add(new JLabel(""));
		attachTo.add(new JLabel("Y "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97")+":"));
		attachYDouble = new JDoubleEditor(6);
		attachYDouble.addPropertyChangeListener(this);		
		gridbag.setConstraints(attachYDouble, constraints);
		attachTo.add(attachYDouble);
		// These empty labels form a final row with no component that ends it.
		attachTo.add(new JLabel(""));
		attachTo.add(new JLabel(""));
		attachTo.add(new JLabel(""));
	
		add(attachTo);
	}
	
	/**
	 * Returns the JCChartLabel being customized.
	 */
	public Object getObject() {
		return target;
	}
	
	/**
	 * Sets the new target to customize. The type must be a JCChartLabel.
	 */
	public void setObject(Object source) {
		// Any other source type is ignored and the previous target stays.
		if (source	instanceof JCChartLabel) {
			target	= (JCChartLabel)source;
			int method	= target.getAttachMethod();

			// Method 1 is pixel coordinates from getCoord. An attach method other than 1, 2 or 3
			// selects no choice and leaves the editors as they were.
			if (method == 1) {
				coordCheck.setSelected(true);
				Point	attach = target.getCoord();
				pixelX.setValue(new Integer(attach.x));
				pixelY.setValue(new Integer(attach.y));
				pixelX.setEnabled(true);
				pixelY.setEnabled(true);
				attachXDouble.setEnabled(false);
				attachYDouble.setEnabled(false);
				series.setEnabled(false);
				point.setEnabled(false);
			} else if (method == 2) {
				dataCoordCheck.setSelected(true);				
				JCDataCoord	coord	= target.getDataCoord();
				attachXDouble.setValue(new Double(coord.getX()));
				attachYDouble.setValue(new Double(coord.getY()));
				pixelX.setEnabled(false);
				pixelY.setEnabled(false);
				attachXDouble.setEnabled(true);
				attachYDouble.setEnabled(true);
				series.setEnabled(false);
				point.setEnabled(false);
			} else if (method == 3) {
				indexCheck.setSelected(true);	
				JCDataIndex	coord	= target.getDataIndex();	
				// With no data index, both editors show 0 and their maximums stay unchanged.
				// Otherwise the series maximum is getNumSeries() - 1, so 3 series allow 0 to 2,
				// and the point maximum is the series' last point.
				if (coord	== null) {
					series.setValue(new Integer(0));
					point.setValue(new Integer(0));
				} else {
					series.setValue(new Integer(coord.getSeriesIndex()));
					point.setValue(new Integer(coord.getPoint()));				
					ChartDataView		view	= coord.getDataView();
					series.setMaximum(view.getNumSeries() - 1);					
					ChartDataViewSeries	dataSeries	= coord.getSeries();
					point.setMaximum(dataSeries.getLastPoint());			
				}
				pixelX.setEnabled(false);
				pixelY.setEnabled(false);
				attachXDouble.setEnabled(false);
				attachYDouble.setEnabled(false);
				series.setEnabled(true);
				point.setEnabled(true);				
			}
		}
	}

	/**
	 * Receives notification of property changes from subeditors
	 * and updates the target set with setObject().
	 * 
	 * @param source The editor (or object) which changed.
	 * @param value The new value of the property that changed.
	 */
	public void propertyChanged(Object source, Object value) {
		if (target	== null) {
			return;
		}
			
		int	val1;
		int val2;
		
		// A pixel edit combines the new value with the other editor's current value. For example,
		// setting X to 15 while Y shows 8 sets coord (15, 8). Exceptions from setCoord are
		// discarded.
		if (source == pixelX || source == pixelY) {
			if (source == pixelX)
			{
				val1	= ((Integer)value).intValue();
				val2	= ((Integer)pixelY.getValue()).intValue();
			}else  {
				val1	= ((Integer)pixelX.getValue()).intValue();
				val2	= ((Integer)value).intValue();
			}
			try {
				Point	attach = new Point(val1, val2);
				target.setCoord(attach);
			} catch (Exception e) {}
		} else if (source == attachXDouble || source == attachYDouble) {
			double xval;
			double yval;
			
			// A null value from a data editor counts as 0.0. For example, clearing X while Y shows
			// 2.5 sets data coord (0.0, 2.5).
			if (source == attachXDouble)
			{
				if (value != null) {
					xval	= ((Double)value).doubleValue();
				} else {
					xval	= 0.0;
				}

				if (attachYDouble.getValue() != null) {
					yval	= ((Double)attachYDouble.getValue()).doubleValue();
				} else {
					yval	= 0.0;
				}
			} else {
				if (attachXDouble.getValue() != null) {
					xval	= ((Double)attachXDouble.getValue()).doubleValue();
				} else {
					xval	= 0.0;
				}

				if (value != null) {
					yval	= ((Double)value).doubleValue();
				} else {
					yval	= 0.0;
				}				
			}
			try {
				JCDataCoord	attach	= new JCDataCoord(xval, yval);
				target.setDataCoord(attach);
			} catch (Exception e) {}
		} else if (source == series || source == point) {
			try {
				// Changes only the edited field of the label's current data index, or of a new
				// JCDataIndex when it has none, then sets that index back on the label.
				JCDataIndex	coord	= target.getDataIndex();
		
				if (coord	== null) {
					coord	= new JCDataIndex();
				}
				
				if (source == series) {
					val1	= ((Integer)value).intValue();
					coord.setSeriesIndex(val1);
				} else {
					val2	= ((Integer)value).intValue();
					coord.setPoint(val2);
				}
				target.setDataIndex(coord);
			} catch (Exception e) {}
		} else if (value instanceof Boolean) {
			boolean toggle	= ((Boolean)value).booleanValue();
			if (source == coordCheck) {
				if (toggle) {
					target.setAttachMethod(1);
					pixelX.setEnabled(true);
					pixelY.setEnabled(true);
				} else {
					pixelX.setEnabled(false);
					pixelY.setEnabled(false);
				}
			} else if (source == dataCoordCheck) {
				if (toggle) {
					target.setAttachMethod(2);
					attachXDouble.setEnabled(true);
					attachYDouble.setEnabled(true);
				} else {
					attachXDouble.setEnabled(false);
					attachYDouble.setEnabled(false);
				}
			} else if (source == indexCheck) {
				if (toggle) {
					target.setAttachMethod(3);
					series.setEnabled(true);
					point.setEnabled(true);				
				} else {
					series.setEnabled(false);
					point.setEnabled(false);				
				}
			}
		}
	}

	/**
	 * For testing only.
	 */
	public static void main(String[] args) {
		JFrame	frame;
		// Uses JCustomizerCustomFrame when it can be loaded by name and instantiated; otherwise it
		// prints the exception and falls back to a plain JFrame.
		try {
			Class	klass	= Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame	= (JFrame)klass.newInstance();
		}
		catch (Exception ex) {
			System.out.println(ex);
			frame	= new JFrame();
		}
		frame.setTitle(getPageTitle());

		// No label is set here, so the page opens with empty editors and propertyChanged ignores
		// every edit.
		ChartLabelAttachPage chartLabelAttachPage	= new ChartLabelAttachPage();
		chartLabelAttachPage.setBackground(Color.lightGray);
		chartLabelAttachPage.init();
		frame.getContentPane().add(chartLabelAttachPage);
		frame.pack();
		Dimension bigness	= chartLabelAttachPage.getPreferredSize();
		// Makes the frame 200 pixels wider and 100 taller than the page's preferred size.
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	public static String getPageTitle() {
		// Also used as the page's tooltip in init.
		return	JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key261");
	}

	public static String getPageName() {
		return	"ChartLabelAttachPage";
	}
}
