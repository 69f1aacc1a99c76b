package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.PlotArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * This class aids in the customization of the Plot Area 
 * Border element of a Chart.
 * <p>
 */
public class PlotAreaBorderPage
    extends JPropertyPage 
{

    // --------------------------------------------------------------------
    //  Instance variables
    // --------------------------------------------------------------------

    private JBooleanEditor axisBBox;

    /**
     * Both fields stay null until setObject receives a supported type, and checkbox changes are
     * ignored meanwhile.
     */
    private JCChartArea chartarea = null;
    private PlotArea region = null;


    /**
     * Initialization method.
     * Customize the appearance of this JPropertyPage to suit your needs.
     */
    public void init()
    {
        super.init();
        setToolTipText( getPageTitle());

        GridBagConstraints gc = new GridBagConstraints();
        GridBagLayout gbag = new GridBagLayout();
        this.setLayout( gbag);
        setBorder( BorderFactory.createEmptyBorder(3,3,3,3));

        // setup grid bag constraints
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1;

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key166")+":"));
        // The caption is empty because the preceding JLabel already names the option.
        axisBBox = new JBooleanEditor( "" );
        axisBBox.addPropertyChangeListener( this );
        gbag.setConstraints( axisBBox, gc);
        add( axisBBox );
    }

    /**
     * Configure the page to customize a region of a Chart.
     * @param source an instance of JCChartArea, PlotArea or JCChart
     */
    public void setObject( Object source )
    {
        if( source instanceof JCChart ) { 
            this.chartarea = ((JCChart)source).getChartArea(); 
            this.region = chartarea.getPlotArea(); 
        }

        if( source instanceof JCChartArea ) { 
            this.chartarea = (JCChartArea)source;
            this.region = chartarea.getPlotArea(); 
        }
        else if( source instanceof PlotArea ){
            this.region = (PlotArea)source;
            // Precondition: a PlotArea passed in must have a JCChartArea as parent, or this cast
            // throws.
            this.chartarea = (JCChartArea)region.getParent(); 
        }
        
        // An unsupported source leaves both fields unchanged, and the checkbox shows the previous
        // chart area's setting.
        if( chartarea!=null ) {
            axisBBox.setValue(new Boolean( chartarea.getAxisBoundingBox() ));
        }
    }


    /**
     * @see JCustomizer
     */
    public Object getObject()
    {
        // Returns the plot area when known, otherwise the chart area, which may also be null.
        return region == null? chartarea : region;
    }

    /**
     * Called whenever one of the properties in this page changes.
     * @param source   JXxxEditor instance with the changed property.
     * @param value    Value of the changed property.
     */
    public void propertyChanged( Object source, Object value )
    {
        // A null value carries no state to apply and is ignored.
        if( value==null )
            return;

        if( source == axisBBox && chartarea != null ) {
            boolean toggle = ((Boolean)value).booleanValue();
            chartarea.setAxisBoundingBox( toggle );
        }
    }


    /** Shows this page in a standalone frame for testing. */

    public static void main( String argv[] )
    {

        JFrame frame;
        
		try
		{
			Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)frameClass.newInstance();
		}
		catch(Exception e)
		{
			System.out.println(e);
			frame = new JFrame();
		}
		
		frame.setTitle( getPageTitle() );

        PlotAreaBorderPage border = new PlotAreaBorderPage();
        border.setBackground( Color.lightGray);
        // setObject is never called here, so the checkbox is bound to no chart and toggling it
        // changes nothing.
        border.init();

        frame.getContentPane().add( border );
        frame.pack();
        Dimension size = border.getPreferredSize();
        frame.setSize(size.width + 200, size.height + 100);
        frame.show();
    }

    /**
     * Return the string token name that is used to identify
     * this page in a collection of other JPropertyPage's. The
     * JCustomizerDialog class uses this when trying to show
     * specific pages. For example, if you request "SeriesPage",
     * the JCustomizerDialog will show this page for you.
     *
     * @return the pagename
     */
    public static String getPageName()
    {
        return "PlotAreaBorderPage";
    }

    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key167");
    }
}
