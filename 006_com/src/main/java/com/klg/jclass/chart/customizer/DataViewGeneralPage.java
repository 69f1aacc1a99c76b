/*
 * Edits the general settings of one chart data view: its chart type, name, visibility flags and
 * data source, with options specific to the chart type held in a ChartTypeTabs panel. init builds
 * the editors and registers this page as their listener. setObject resolves the view from a chart
 * or a view, loads every editor from it, and hands the view to the tabs. propertyChanged writes
 * each edit back to the view, and after a type, name or data source change it reloads the page so
 * the editors and tabs reflect the view's actual state.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
  * General info properties page for ChartDataViews.
  */
public class DataViewGeneralPage extends JPropertyPage
{
    private JEnumEditor	chartTypeCombo;
    private JFieldEditor	viewNameField;
    private JBooleanEditor	visibleCheck;
    private JBooleanEditor	visibleLegendCheck;
    private JBooleanEditor	invertedCheck;

    private ChartTypeTabs	chartTypeTabs;
    private DataSourceEditor	dataSource;
    /**
     * View being edited; every edit is ignored while it is null.
     */
    private ChartDataView		view = null;


    /**
      * Build the UI on this pane.
      */
    public void init()
    {
	super.init();
	this.setToolTipText( getPageTitle() );
	setLayout( new BorderLayout( 5,5 ) );

	JPanel left				= new JPanel();
	GridBagConstraints constraints 		= new GridBagConstraints();
	GridBagLayout gridbag			= new GridBagLayout();
	JLabel label				= null;

	left.setBorder( BorderFactory.createEmptyBorder( 3,3,3,3 ) );
	left.setLayout( gridbag );

	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets( 5, 10, 5, 10);
	constraints.weightx  = 1.0;

	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	////////  LEFT / TOP PANEL
	// CHART TYPE
	label = new JLabel( JCustomizerBundle.string(
			    "com.klg.jclass.chart.customizer.Key25") + ":" );
	left.add( label );

	// Fed parallel arrays of localized names and chart type values, and its value reaches
	// setChartType as an Integer.
	chartTypeCombo = new JEnumEditor(
				JCChartEnumMappings.chartType_i18n_strings,
				JCChartEnumMappings.chartType_values );
	chartTypeCombo.addPropertyChangeListener( this );
	gridbag.setConstraints( chartTypeCombo, constraints );
	left.add( chartTypeCombo );

	// CHART NAME
	label = new JLabel( JCustomizerBundle.string(
			    "com.klg.jclass.chart.customizer.Key26") + ":" );
	left.add( label );

	viewNameField		= new JFieldEditor( "", 14 );
	viewNameField.addPropertyChangeListener( this );
	gridbag.setConstraints( viewNameField, constraints);
	left.add( viewNameField );

	// checkboxes
	visibleCheck	     =  new JBooleanEditor(
			 JCustomizerBundle.string(
			"com.klg.jclass.chart.customizer.Key27"));
	visibleCheck.addPropertyChangeListener( this );
	gridbag.setConstraints(visibleCheck, constraints);
	left.add(visibleCheck);

	visibleLegendCheck	     = new JBooleanEditor(
		    JCustomizerBundle.string(
			"com.klg.jclass.chart.customizer.Key28" ));
	visibleLegendCheck.addPropertyChangeListener( this );
	gridbag.setConstraints(visibleLegendCheck, constraints);
	left.add(visibleLegendCheck);

	add( "West", left );

	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// Chart Type Specific Options
	chartTypeTabs = new ChartTypeTabs();
	add( "Center", chartTypeTabs );
	chartTypeTabs.init();

	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// Select data source
	JPanel dataSourceArea = new JPanel();
	dataSourceArea.setLayout( new FlowLayout(FlowLayout.LEFT,0,0));
	dataSourceArea.add( new JLabel(" "+
			JCustomizerBundle.string(
				"com.klg.jclass.chart.customizer.Key31" )));
	dataSource = new DataSourceEditor();
	dataSource.init();
	dataSource.addPropertyChangeListener( this );
	dataSourceArea.add( dataSource );
	add( "South", dataSourceArea );
    }


    /**
      * Return current view.
      */
    public Object getObject()
    {
	return view;
    }


    /**
      * Set view.
      */
    public void setObject( Object source )
    {
	// A chart contributes only its first data view; any other type of source leaves the current
	// view in place and just reloads the editors.
	if ( source instanceof JCChart ) {
	    view = ((JCChart)source).getDataView( 0 );
	} else if ( source instanceof ChartDataView ) {
	    view = (ChartDataView) source;
	}

	if ( view != null ) {
	    // The chart type goes to the combo as an Integer, the same type propertyChanged passes
	    // back to setChartType.
	    chartTypeCombo.setValue(new Integer(view.getChartType()));
	    String name = view.getName();
	    // A null name is shown as noName in the field only; the view's own name is not changed
	    // here.
	    if ( name == null ) name = "noName";
	    viewNameField.setValue( name );
	    visibleCheck.setValue( new Boolean(view.isVisible()) );
	    visibleLegendCheck.setValue( new Boolean(view.isVisibleInLegend()));
	    dataSource.setValue( view );
	}

	// This is called even when view is null, so the tabs are always given the current view.
	chartTypeTabs.setObject( view );
    }


    /**
      * Handle user changes.
      *
      * @param source interface element that changed
      * @param value  new value
      */
    public void propertyChanged( Object source, Object value )
    {
	if ( view != null && value != null ) {
	    if ( source == chartTypeCombo ) {
		// A rejected type is reported, and the page is reloaded so the combo shows the view's real
		// type again; the finally block refreshes the tabs in both cases so they match the type in
		// effect.
		try {
		    view.setChartType( (Integer) value );
		} catch ( Exception ex ) {
		    showError( JCustomizerBundle.string(
			"com.klg.jclass.chart.customizer.Key32") + "\n" + ex );
		    setObject();
		} finally {
		    chartTypeTabs.setObject( view );
		}

	    } else if ( source == viewNameField ) {
		view.setName( (String) value );
		// The container three levels up, if it is a JPropertyPage, is reloaded and repainted to
		// show the new name; each level is null-checked before the next is read.
		if ( getParent() != null && getParent().getParent() != null &&
		     getParent().getParent().getParent() != null &&
		     getParent().getParent().getParent() instanceof JPropertyPage) {
		    JPropertyPage page = (JPropertyPage)getParent().getParent().getParent();
		    page.setObject();
		    page.repaint();
		}
		setObject(view);

	    } else if ( source == visibleCheck) {
		boolean toggle = ((Boolean)value).booleanValue();
		view.setVisible( toggle );

	    } else if ( source == visibleLegendCheck) {
		boolean toggle = ((Boolean)value).booleanValue();
		view.setVisibleInLegend( toggle );

	    } else if ( source == invertedCheck ) {
		boolean toggle = ((Boolean)value).booleanValue();
		view.setInverted( toggle );

	    } else if ( source == dataSource ) {
		// A value that is not a ChartDataModel is not applied, but the page is still reloaded so
		// the editor shows the view's actual source.
		if ( value instanceof ChartDataModel ) {
		    view.setDataSource( (ChartDataModel) value );
		}
		setObject( view );
	    }
	}
    }


    /**
      * Run a test of me.
      *
      * @param args ignored
      */
    public static void main( String args[] )
    {
	JFrame frame = null;
	try {
	    Class frameClass = Class.forName(
		"com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame) frameClass.newInstance();
	} catch ( Exception ex ) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle( getPageTitle());
	DataViewGeneralPage dataViewGeneralPage = new DataViewGeneralPage();
	dataViewGeneralPage.setBackground( Color.lightGray );
	dataViewGeneralPage.init();
	// The test uses a new chart, whose first data view fills the page.
	dataViewGeneralPage.setObject( new JCChart() );
	frame.getContentPane().add( dataViewGeneralPage );
	frame.pack();
	Dimension bigness = dataViewGeneralPage.getPreferredSize();
	// The frame gets 200 pixels of width and 100 of height beyond the page's preferred size.
	frame.setSize( bigness.width + 200, bigness.height + 100 );
	frame.show();
    }


    /**
      * Get the title for this page
      *
      * @return page title
      */
    static public String getPageTitle()
    {
	// Localized title, used for the page tooltip and for the test frame title.
	return JCustomizerBundle.string(
			    "com.klg.jclass.chart.customizer.Key8");
    }


    /**
      * Get the name of this page
      *
      * @return page name
      */
    static public String getPageName()
    {
	// Fixed identifier for the page, equal to the class's simple name.
	return "DataViewGeneralPage";
    }
}
