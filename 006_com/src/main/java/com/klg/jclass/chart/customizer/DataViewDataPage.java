/*
 * Shows and edits one chart data series: its name, label, first and last point, inclusion and
 * visibility flags, and the X and Y values of one point chosen with a spin box, plus the hole
 * value of the series' data view. init must run first to build the editors and register this page
 * as their listener. setObject then copies values from a series into the editors, and
 * propertyChanged writes each user edit straight back to the series or the view. Moving the spin
 * box updates currentPoint and calls setObject again with the same series, so the X and Y fields
 * follow the selected point.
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
  * Data Page for editing ChartDataViewSeries
  */
public class DataViewDataPage extends JPropertyPage implements AdjustmentListener
{
    private JFieldEditor	seriesNameField;	// Current series name
    private JFieldEditor	seriesLabelField;	// Current series label
    private JDoubleEditor	firstPointField;	// index
    private JDoubleEditor	lastPointField;		// index
    private JDoubleEditor	dataHoleField;		// data hole value.
    private JSpinBox 		numPointsSpin;		// index of the current point

    private JBooleanEditor	includedCheck;
    private JBooleanEditor	visibleCheck;
    private JBooleanEditor	visibleLegendCheck;

    private JDoubleEditor	xValueField;		// X value of the current point
    private JDoubleEditor	yValueField;		// Y value of the current point

    /**
     * Data view whose hole value is shown; it is set from a chart, from a view, or from the parent
     * of a series.
     */
    private ChartDataView		view = null;
    /**
     * Series being edited; it stays null until a ChartDataViewSeries is passed to setObject, so a
     * page given only a chart or view fills in just the hole value.
     */
    private ChartDataViewSeries		series = null;
    private int 		currentSeries = 0;
    /**
     * Index of the point shown in the X and Y fields, updated from the spin box.
     */
    private int 		currentPoint = 0;


    /**
      * Initialize this page
      */
    public void init()
    {
	super.init();
	this.setToolTipText( getPageTitle() );
	setLayout( new BorderLayout());

	JPanel nameView = new JPanel();
	JPanel point_seriesFields = new JPanel();
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();
	JLabel label = null;

	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets( 3, 3, 3, 3 );
	constraints.weightx  = 1.0;

	// ~~~~~~~ NameView
	nameView.setLayout( new FlowLayout( FlowLayout.CENTER, 3, 3));
	label = new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key145") +":");
	nameView.add( label );
	seriesNameField	= new JFieldEditor( "", 12);
	seriesNameField.addPropertyChangeListener( this );
	nameView.add( seriesNameField );
	label = new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key267") +":");
	nameView.add( label );
	seriesLabelField = new JFieldEditor( "", 12);
	seriesLabelField.addPropertyChangeListener( this );
	nameView.add( seriesLabelField );
	add( nameView, BorderLayout.NORTH );

	// ~~~~~~~~~~~~~~~~~ point_seriesFields
	point_seriesFields.setLayout( gridbag);
	point_seriesFields.setBorder(
	    BorderFactory.createEmptyBorder( 10,10,10,10));

	label = new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key146") +":");
	point_seriesFields.add( label );
	firstPointField	= new JDoubleEditor(4);
	firstPointField.addPropertyChangeListener( this );
	gridbag.setConstraints( firstPointField, constraints );
	point_seriesFields.add( firstPointField );

	label = new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key147") +":");
	point_seriesFields.add( label );
	lastPointField	= new JDoubleEditor(4);
	lastPointField.addPropertyChangeListener( this );
	gridbag.setConstraints( lastPointField, constraints );
	point_seriesFields.add( lastPointField );

	label = new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key148") +":");
	point_seriesFields.add( label );
	dataHoleField	= new JDoubleEditor(8);
	dataHoleField.addPropertyChangeListener( this );
	gridbag.setConstraints( dataHoleField, constraints );
	point_seriesFields.add( dataHoleField );

	label = new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key150") +":");
	point_seriesFields.add( label );
	numPointsSpin = new JSpinBox();
	numPointsSpin.getScrollBar().addAdjustmentListener( this ); // get notice of spin box changes.
	gridbag.setConstraints( numPointsSpin, constraints);
	point_seriesFields.add( numPointsSpin );

	label = new JLabel( "X " +
		     JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97") +":");
	point_seriesFields.add( label );
	xValueField	= new JDoubleEditor(8);
	xValueField.addPropertyChangeListener( this );
	// X is shown read-only, so only a Y edit is written back to the point, through editPoint.
	xValueField.textField.setEditable( false );
	gridbag.setConstraints( xValueField, constraints );
	point_seriesFields.add( xValueField );

	label = new JLabel( "Y " +
		     JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97") +":");
	point_seriesFields.add( label );
	yValueField	= new JDoubleEditor(8);
	yValueField.addPropertyChangeListener( this );
	gridbag.setConstraints( yValueField, constraints );
	point_seriesFields.add( yValueField );

	add( point_seriesFields, BorderLayout.CENTER );

	// ~~~~~~~~~~~~~~~~~ MiscFields
	JPanel miscFields = new JPanel();
	miscFields.setLayout( gridbag );

	includedCheck = new JBooleanEditor(
			JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key149"));
	includedCheck.addPropertyChangeListener( this );
	gridbag.setConstraints( includedCheck, constraints );
	miscFields.add( includedCheck );

	visibleCheck		= new JBooleanEditor(
				JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27"));
	visibleCheck.addPropertyChangeListener( this );
	gridbag.setConstraints( visibleCheck, constraints );
	miscFields.add( visibleCheck );

	visibleLegendCheck	= new JBooleanEditor(
				 JCustomizerBundle.string(
					"com.klg.jclass.chart.customizer.Key28"));
	visibleLegendCheck.addPropertyChangeListener( this );
	gridbag.setConstraints( visibleLegendCheck, constraints );
	miscFields.add( visibleLegendCheck );

	add( miscFields, BorderLayout.WEST );
    }


    /**
      * Set the object to display information from
      */
    public void setObject( Object source )
    {
	if ( source instanceof JCChart ) {

	    // Only the chart's first data view is used, and the recursive call takes the ChartDataView
	    // branch.
	    view = ((JCChart)source).getDataView( 0 );
	    setObject( view );

	} else if ( source instanceof ChartDataView ) {
	    view = (ChartDataView) source;

	} else if ( source instanceof ChartDataViewSeries ) {
	    series = (ChartDataViewSeries) source;
	    // The view is taken from the series, so hole value edits go to the view this series
	    // belongs to.
	    view = series.getParent();

	    seriesNameField.setValue( series.getName() );
	    seriesLabelField.setValue( series.getLabel() );

	    int firstPoint = series.getFirstPoint();
	    int lastPoint = series.getLastPoint();
	    firstPointField.textField.setText( "" + firstPoint );
	    lastPointField.textField.setText( "" + lastPoint );
	    includedCheck.setValue( new Boolean(series.isIncluded()));
	    visibleCheck.setValue( new Boolean(series.isVisible()));
	    visibleLegendCheck.setValue( new Boolean(series.isVisibleInLegend()) );

	    // currentPoint is kept when a different series is passed in, but brought within the new
	    // first-to-last range, and the spin box value is set after that range.
	    currentPoint = Math.max( firstPoint, Math.min( currentPoint, lastPoint ) );
	    numPointsSpin.setMinimum( series.getFirstPoint() );
	    numPointsSpin.setMaximum( series.getLastPoint() );
	    numPointsSpin.setIntValue( currentPoint );


	    // Any exception while reading the point blanks the field, so the previous point's value is
	    // not left showing.
	    try {
	    double xval = series.getX(currentPoint);
	    xValueField.setValue( new Double( xval ));
	    } catch ( Exception e ) {
		xValueField.textField.setText( "" );
	    }

	    try {
	    double yval = series.getY(currentPoint);
	    yValueField.setValue( new Double( yval ));
	    } catch ( Exception e ) {
		yValueField.textField.setText( "" );
	    }

	}

	// This runs for every kind of source, including null, as long as some view was set earlier.
	if ( view != null ) {
	    Double value = new Double(view.getHoleValue());
	    dataHoleField.setValue( value );
	}
    }


    /**
      * Handle property changed events from UI elements
      */
    public void propertyChanged( Object source, Object value )
    {
	// Every edit except the hole value is ignored while no series is set, and every edit is
	// ignored when the value is null.
	if ( ( series != null || source == dataHoleField ) && value != null ) {

	    // Each cast assumes the editor reports a Boolean, String or Double as its kind implies;
	    // any other type throws ClassCastException.
	    if ( source == includedCheck ) {
		series.setIncluded(((Boolean)value).booleanValue());

	    } else if ( source == visibleCheck ) {
		series.setVisible(((Boolean)value).booleanValue());

	    } else if ( source == visibleLegendCheck ) {
		series.setVisibleInLegend(((Boolean)value).booleanValue());

	    } else if ( source == seriesNameField ) {
		series.setName( (String) value );

		// Only a direct parent that is a JPropertyPage is reloaded and repainted after the rename;
		// other containers are left alone.
		if ( getParent() instanceof JPropertyPage ) {
		    JPropertyPage parent = (JPropertyPage)getParent();
		    parent.setObject();
		    parent.repaint();
		}

	    } else if ( source == seriesLabelField ) {
		series.setLabel( (String) value );

	    } else if ( source == yValueField ) {
		// The index is read from the spin box, which setObject and adjustmentValueChanged keep
		// equal to currentPoint.
		int index = numPointsSpin.getIntValue();
		series.editPoint( index, (Double) value );

	    } else if ( source == dataHoleField ) {
		// The guard lets hole edits through when there is no series, but the view can still be
		// null if nothing was ever set.
		if ( view != null ) {
		    double useDouble = ((Double)value).doubleValue();
		    view.setHoleValue( useDouble );
		}

	    } else if ( source == firstPointField ) {
		Double val = (Double) value;
		try {
		    // The Double is truncated to an int, so 3.7 sets point 3; a value the series rejects
		    // with IllegalArgumentException is reported through showError.
		    series.setFirstPoint( val.intValue() );
		} catch (IllegalArgumentException e) {
		    showError( e.getMessage() );
		}

	    } else if ( source == lastPointField ) {
		Double val = (Double) value;
		try {
		    series.setLastPoint( val.intValue() );
		} catch (IllegalArgumentException e) {
		    showError( e.getMessage() );
		}
	    }
	}
    }


    /**
      * Adjust the fields that are changing because of a scrollbar change.
      */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
	// A null event, or an event from any other scrollbar, is ignored.
	if ( e != null && e.getSource() == numPointsSpin.getScrollBar() ) {
	    numPointsSpin.setIntValue( e.getValue() );
	    // The value is read back from the spin box rather than taken from the event, so
	    // currentPoint matches what the spin box holds.
	    currentPoint = numPointsSpin.getIntValue();
	    // Reloading the same series refreshes every field, including X and Y for the new point;
	    // with no series set, only the hole value is refreshed.
	    setObject( series );
	}
    }

    /**
      * Run test
      */
    public static void main( String args[] )
    {
	JFrame frame = null;
	// The custom frame class is loaded by name; any failure is printed and a plain JFrame is used
	// instead.
	try {
	    Class frameClass = Class.forName(
		"com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame) frameClass.newInstance();
	} catch ( Exception ex ) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle( getPageTitle());
	DataViewDataPage dataViewDataPage = new DataViewDataPage();
	dataViewDataPage.setBackground( Color.lightGray );
	dataViewDataPage.init();
	// A bare JCChart yields only a view, so the series fields stay empty in this test.
	dataViewDataPage.setObject( new JCChart() );
	frame.getContentPane().add( dataViewDataPage );
	frame.pack();
	Dimension bigness = dataViewDataPage.getPreferredSize();
	// The frame gets 200 pixels of width and 100 of height beyond the page's preferred size.
	frame.setSize( bigness.width + 200, bigness.height + 100 );
	frame.show();
    }


    /**
     * Localized title, used for the page tooltip and for the test frame title.
     */
    static public String getPageTitle()
    {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key151");
    }


    /**
     * Fixed identifier for the page, equal to the class's simple name.
     */
    static public String getPageName()
    {
	return "DataViewDataPage";
    }

}
