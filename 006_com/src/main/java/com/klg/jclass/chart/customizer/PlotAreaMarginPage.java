package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.PlotArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * This class aids in the customization of the Plot Area margins of a Chart.
 * <p>
 */
public class PlotAreaMarginPage
    extends JPropertyPage
{
    // --------------------------------------------------------------------
    // Instance variables
    // --------------------------------------------------------------------

    private JIntegerEditor marginTop;
    private JBooleanEditor topIsDefault;
    private JIntegerEditor marginLeft;
    private JBooleanEditor leftIsDefault;
    private JIntegerEditor marginBottom;
    private JBooleanEditor bottomIsDefault;
    private JIntegerEditor marginRight;
    private JBooleanEditor rightIsDefault;

    /**
     * Null until setObject gets a JCChart, JCChartArea or PlotArea; an unrecognized source keeps
     * the previous target.
     */
    private PlotArea target;

    // --------------------------------------------------------------------
    // Public methods
    // --------------------------------------------------------------------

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
        // Only the default checkbox gets REMAINDER; label and number editor take default
        // constraints, so each row holds label, margin and checkbox.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.insets = new Insets(10,10,5,10);
        gc.weightx = 1;

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key119")+":"));
        marginTop = new JIntegerEditor();
        // Allows negative margins, down to -9999.
        marginTop.setMinimum( -9999 );
        marginTop.addPropertyChangeListener( this );
        // Added without setConstraints, so it uses the layout defaults and stays on the label's
        // row.
        add( marginTop );
        topIsDefault  = new JBooleanEditor( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        topIsDefault.addPropertyChangeListener( this );
        gbag.setConstraints( topIsDefault, gc );
        add( topIsDefault );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key120")+":"));
        marginLeft = new JIntegerEditor();
        marginLeft.addPropertyChangeListener( this );
        marginLeft.setMinimum( -9999 );
        add( marginLeft );
        leftIsDefault = new JBooleanEditor( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        leftIsDefault.addPropertyChangeListener( this );
        gbag.setConstraints( leftIsDefault, gc);
        add( leftIsDefault );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key121")+":"));
        marginBottom = new JIntegerEditor();
        marginBottom.setMinimum( -9999 );
        marginBottom.addPropertyChangeListener( this );
        add( marginBottom );
        bottomIsDefault = new JBooleanEditor( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        bottomIsDefault.addPropertyChangeListener( this );
        gbag.setConstraints( bottomIsDefault, gc);
        add( bottomIsDefault );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key122")+":"));
        marginRight = new JIntegerEditor();
        marginRight.setMinimum( -9999 );
        marginRight.addPropertyChangeListener( this );
        add( marginRight );
        rightIsDefault = new JBooleanEditor( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        rightIsDefault.addPropertyChangeListener( this );
        gbag.setConstraints( rightIsDefault, gc);
        add( rightIsDefault );

    }

    /**
     * Configure the page to customize a region of a Chart.
     * @param source an instance of JCChartArea, PlotArea or JCChart
     */

    public void setObject( Object source )
    {
        if( source instanceof JCChart ) {
            target = ((JCChart)source).getChartArea().getPlotArea();
        }
        else if( source instanceof JCChartArea ) {
            target = ((JCChartArea)source).getPlotArea();
        }
        else if( source instanceof PlotArea ) {
            target = (PlotArea)source;
        }

        if( target != null ) {
            Integer value;
            value = new Integer( target.getTop() );
            marginTop.setValue( value );
            topIsDefault.setValue( new Boolean( target.getTopIsDefault() ));
            // The checkbox is enabled only while the side has an explicit margin, so this page can
            // switch a side to its default but never back.
            topIsDefault.setEnabled( ! target.getTopIsDefault() );

            value = new Integer( target.getLeft() );
            marginLeft.setValue( value );
            leftIsDefault.setValue( new Boolean( target.getLeftIsDefault() ));
            leftIsDefault.setEnabled( ! target.getLeftIsDefault() );

            value = new Integer(target.getBottom() );
            marginBottom.setValue( value );
            bottomIsDefault.setValue( new Boolean( target.getBottomIsDefault() ));
            bottomIsDefault.setEnabled( ! target.getBottomIsDefault() );

            value = new Integer( target.getRight() );
            marginRight.setValue( value );
            rightIsDefault.setValue( new Boolean( target.getRightIsDefault() ));
            rightIsDefault.setEnabled( ! target.getRightIsDefault() );
        }
    }

    /**
     * Called whenever one of the properties in this page changes.
     * @param source   JXxxEditor instance with the changed property.
     * @param value    Value of the changed property.
     */
    public void propertyChanged( Object source, Object value )
    {
        // Nothing is applied before a target is bound.
        if( target == null )
            return;

        // Integer values come from the margin editors and Boolean values from the default
        // checkboxes; any other value goes straight to the refresh below.
        if( value instanceof Integer ) {
            // The new margin is read back from the editor rather than taken from value.
            if( source == marginTop )
                target.setTop( ((Integer)marginTop.getValue()).intValue() );
            else if( source == marginLeft )
                target.setLeft( ((Integer)marginLeft.getValue()).intValue() );
            else if( source == marginBottom )
                target.setBottom( ((Integer)marginBottom.getValue()).intValue() );
            else if( source == marginRight )
                target.setRight( ((Integer)marginRight.getValue()).intValue() );
        }
        else if( value instanceof Boolean ) {
            boolean isDefault = ((Boolean)value).booleanValue();
            if( source == leftIsDefault )
                target.setLeftIsDefault( isDefault );
            else if( source == topIsDefault )
                target.setTopIsDefault( isDefault );
            else if( source == bottomIsDefault )
                target.setBottomIsDefault( isDefault );
            else if( source == rightIsDefault )
                target.setRightIsDefault( isDefault );
        }
        // Runs after every change, even when source matched none of the editors.
        setObject(); // reflect the default values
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

        PlotAreaMarginPage  plotareamargin =  new PlotAreaMarginPage();
        plotareamargin.setBackground( Color.lightGray );
        // setObject is never called here, so propertyChanged ignores every edit in this standalone
        // frame.
        plotareamargin.init();

        frame.getContentPane().add( plotareamargin );
        frame.pack();
        Dimension size = plotareamargin.getPreferredSize();
        frame.setSize(size.width + 200, size.height + 100);
        frame.show();
    }



    // --------------------------------------------------------------------
    // Accessor methods
    // --------------------------------------------------------------------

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
        // Callers must request this exact, case-sensitive token to reach this page.
        return "PlotAreaMArginPage";
    }

    /**
     * Human readable title for this JPropertyPage. This
     * is what is shown on the tab for your page.
     *
     * @return the page title
     */
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key163");
    }
}
