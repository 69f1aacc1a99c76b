/*
 * Edits one series of a chart data view: its name and label, its first and last point, its
 * inclusion and visibility flags, the Y value of one point, and the view's hole value. init builds
 * the editors and registers this page with each one. setObject loads a series, or just a view,
 * into them, and propertyChanged writes each edit back to the series or the view. A spin box picks
 * the point shown: its scrollbar events update currentPoint and run setObject again, so the X and
 * Y fields follow the chosen point.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page that edits the points and other properties of a single
 * ChartDataViewSeries.
 */

public class DataViewDataPage extends JPropertyPage implements AdjustmentListener {

	private JFieldEditor seriesNameField;
	private JFieldEditor seriesLabelField;
	private JDoubleEditor firstPointField;
	private JDoubleEditor lastPointField;
	
	private JDoubleEditor dataHoleField;

	private JSpinBox numPointsSpin;
	
	private JBooleanEditor includedCheck;
	private JBooleanEditor visibleCheck;
	private JBooleanEditor visibleLegendCheck;
	
	private JDoubleEditor xValueField;
	private JDoubleEditor yValueField;

	private ChartDataView view = null;
	private ChartDataViewSeries series = null;

	private int currentSeries = 0;
	/**
	 * Index of the point shown in the X and Y fields; it carries over when the series changes and
	 * is clamped into the new series' range by setObject.
	 */
	private int currentPoint = 0;

	public void init() {
		super.init();
		setToolTipText(getPageTitle());
		
		setLayout(new BorderLayout());

		JPanel nameView = new JPanel();
		JPanel point_seriesFields = new JPanel();

		GridBagConstraints constraints = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();

		// Shared constraints: REMAINDER ends the row after each editor, so each label and its
		// editor form one left-anchored row.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.weightx = 1.0;

		nameView.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		nameView.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key145")+":"));
		seriesNameField = new JFieldEditor("", 12);
		seriesNameField.addPropertyChangeListener(this);
		nameView.add(seriesNameField);
		
		nameView.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key267")+":"));
		seriesLabelField = new JFieldEditor("", 12);
		seriesLabelField.addPropertyChangeListener(this);
		nameView.add(seriesLabelField);
		
		add(nameView, BorderLayout.NORTH);

		point_seriesFields.setLayout(gridbag);
		point_seriesFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		point_seriesFields.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key146")+":"));
		firstPointField = new JDoubleEditor(4);
		firstPointField.addPropertyChangeListener(this);
		gridbag.setConstraints(firstPointField, constraints);
		point_seriesFields.add(firstPointField);
		
		point_seriesFields.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key147")+":"));
		lastPointField = new JDoubleEditor(4);
		lastPointField.addPropertyChangeListener(this);
		gridbag.setConstraints(lastPointField, constraints);
		point_seriesFields .add(lastPointField);
		
		point_seriesFields.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key148")+":"));
		dataHoleField = new JDoubleEditor(8);
		dataHoleField.addPropertyChangeListener(this);
		gridbag.setConstraints(dataHoleField, constraints);
		point_seriesFields .add(dataHoleField);
		
		point_seriesFields.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key150")+":"));
		numPointsSpin = new JSpinBox();
		// The spin box is watched through its scrollbar, whose changes reach
		// adjustmentValueChanged.
		numPointsSpin.getScrollBar().addAdjustmentListener(this);
		gridbag.setConstraints(numPointsSpin, constraints);
		point_seriesFields.add(numPointsSpin);
		
		point_seriesFields.add(new JLabel("X "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97")+":"));
		xValueField = new JDoubleEditor(8);
		xValueField.addPropertyChangeListener(this);
		// The X value is shown only; points are edited through the Y field.
		xValueField.textField.setEditable(false);
		gridbag.setConstraints(xValueField, constraints);
		point_seriesFields .add(xValueField);
		
		point_seriesFields.add(new JLabel("Y "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97")+":"));
		yValueField = new JDoubleEditor(8);
		yValueField.addPropertyChangeListener(this);
		gridbag.setConstraints(yValueField, constraints);
		point_seriesFields .add(yValueField);
		
		add(point_seriesFields, BorderLayout.CENTER);
		
		JPanel seriesToggles = new JPanel();
		// The toggles panel reuses the same gridbag and constraints, so each check box sits on its
		// own row.
		seriesToggles.setLayout(gridbag);
		
		includedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key149"));
		includedCheck .addPropertyChangeListener(this);
		gridbag.setConstraints(includedCheck , constraints);
		seriesToggles.add(includedCheck);
		
		visibleCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27"));
		visibleCheck .addPropertyChangeListener(this);
		gridbag.setConstraints(visibleCheck , constraints);
		seriesToggles.add(visibleCheck);
		
		visibleLegendCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key28"));
		visibleLegendCheck.addPropertyChangeListener(this);
		gridbag.setConstraints(visibleLegendCheck, constraints);
		seriesToggles.add(visibleLegendCheck);
		
		add(seriesToggles, BorderLayout.WEST);
		
	}

	/**
	 * Receives a JCChart, ChartDataView or ChartDataViewSeries object
	 */
	public void setObject(Object source) {
		// A chart is reduced to its first data view and handled by the recursive call; the hole
		// field below is then set once more for the same view.
		if (source instanceof JCChart) {
			view = ((JCChart) source).getDataView(0);
			setObject(view);
		} else if (source instanceof ChartDataView) {
			view = (ChartDataView) source;
		} else if (source instanceof ChartDataViewSeries) {
			series = (ChartDataViewSeries) source;
			// A series brings its parent view along, so the hole value set below comes from that
			// view.
			view = series.getParent();

			seriesNameField.setValue(series.getName());
			seriesLabelField.setValue(series.getLabel());

			int firstPoint = series.getFirstPoint();
			int lastPoint = series.getLastPoint();
			
			firstPointField.textField.setText(""+firstPoint);
			lastPointField.textField.setText(""+lastPoint);
			
			includedCheck.setValue(new Boolean(series.isIncluded()));
			visibleCheck.setValue(new Boolean(series.isVisible()));
			visibleLegendCheck.setValue(new Boolean(series.isVisibleInLegend()));
			
			// currentPoint is kept across series, kept within the first..last range, and the
			// value is set after that range.
			currentPoint = Math.max(firstPoint, Math.min(currentPoint, lastPoint));
			// The spin box bounds follow the series. With points 2 to 9, a currentPoint of 15
			// becomes 9 and a currentPoint of 0 becomes 2 before it is set.
			numPointsSpin.setMinimum(series.getFirstPoint());
			numPointsSpin.setMaximum(series.getLastPoint());
			numPointsSpin.setIntValue(currentPoint);
			
			// If the point cannot be read, its field is blanked and the page goes on loading.
			try {
				double xval = series.getX(currentPoint);
				xValueField.setValue(new Double(xval));
			}
			catch (Exception e) {
				xValueField.textField.setText("");
			}
			
			try {
				double yval = series.getY(currentPoint);
				yValueField.setValue(new Double(yval));
			}
			catch (Exception e) {
				yValueField.textField.setText("");
			}
		}
		
		// Runs for every source once a view is known, so a null source only refreshes the hole
		// value of the last view.
		if (view != null) {
			Double value = new Double(view.getHoleValue());
			dataHoleField.setValue(value);
		}
	}

	public void propertyChanged(Object source, Object value) {
		// Edits other than the hole value are ignored until a series has been set, and null values
		// are dropped.
		if ((series == null && source != dataHoleField) || value == null) return;
		
		if (source == includedCheck) {
			series.setIncluded ((Boolean) value);
		} else if (source == visibleCheck) {
			series.setVisible ((Boolean) value);
		} else if (source == visibleLegendCheck) {
			series.setVisibleInLegend ((Boolean) value);
		} else if (source == seriesNameField) {
			series.setName ((String) value);
			// Renaming a series makes an enclosing property page reload its object and repaint, so
			// the new name appears there.
			if (getParent() instanceof JPropertyPage) {
				JPropertyPage parent = (JPropertyPage) getParent();
				parent.setObject();
				parent.repaint();
			}
		} else if (source == seriesLabelField) {
			series.setLabel ((String) value);
		} else if (source == yValueField) {
			// A Y edit goes to the point picked in the spin box. The X value is left as it is.
			int index = numPointsSpin.getIntValue();
			series.editPoint(index, (Double) value);
		} else if (source == dataHoleField) {
			if (view != null) {
				double useDouble = ((Double) value).doubleValue();
				view.setHoleValue(useDouble);
			}
		} else if (source == firstPointField) {
			// intValue truncates, so 3.7 sets point 3; a value the series rejects with
			// IllegalArgumentException is shown to the user as an error.
			Double val = (Double)value;
			try {
				series.setFirstPoint(val.intValue());
			} catch (IllegalArgumentException e) {
				showError(e.getMessage());
			}
		} else if (source == lastPointField) {
			Double val = (Double)value;
			try {
				series.setLastPoint(val.intValue());
			} catch (IllegalArgumentException e) {
				showError(e.getMessage());
			}
		}
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (e != null) {
			if (e.getSource() == numPointsSpin.getScrollBar()) {
				// Copies the scrollbar value into the spin box and reads it back as the current
				// point. Reloading the series then clamps that point and refreshes every field;
				// with no series set, only the hole value is refreshed.
				numPointsSpin.setIntValue(e.getValue());
				currentPoint = numPointsSpin.getIntValue();
				setObject(series);
			}
		}
	}

	public static void main(String[] args) {
		JFrame frame = null;
		try {
			// Uses the customizer frame class if it loads by name, and falls back to a plain
			// JFrame otherwise.
			Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)frameClass.newInstance();
		}
		catch(Exception ex) {
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());

		DataViewDataPage dataViewDataPage = new DataViewDataPage();
		dataViewDataPage.setBackground(Color.lightGray);
		dataViewDataPage.init();
		dataViewDataPage.setObject(new JCChart());
		frame.getContentPane().add(dataViewDataPage);
		
		frame.pack();
		Dimension bigness = dataViewDataPage.getPreferredSize();
		// The frame gets the page's preferred size plus 200 by 100 pixels.
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key151");
	}

	public static String getPageName() {
		return "DataViewDataPage";
	}

}
