/*
 * Lays out five labelled editors and binds them both ways to the pie format of one chart data
 * view. The editors are the threshold method, threshold value, sort order, minimum slices and
 * start angle. setObject copies the format's values into the editors and enables them, or disables
 * them when the view is missing or not a pie chart. Spin-box moves reach adjustmentValueChanged
 * and typed values reach propertyChanged, and both write straight back into the format. init must
 * run before setObject, because the editors are only created in init.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;

/**
 * This class aids in the customization of a Pie chart element.
 * <p>
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PieChartPage
    extends JPropertyPage
    implements AdjustmentListener
{
	// --------------------------------------------------------------------
	// Instance variables
	// --------------------------------------------------------------------


	private JSpinBox thresholdMethod;
	private JDoubleEditor thresholdValueField;
	private JSpinBox sortOrder;
	private JIntegerEditor minSlicesField;
	private JDoubleEditor startAngleField;


	// View whose pie format is edited; it stays null until setObject gets a JCChart or
	// ChartDataView, and both change handlers do nothing while it is null or not a pie chart.
	private ChartDataView view = null;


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
        // Only the editors get these constraints, so each editor ends its row while the label
        // added before it, using default constraints, sits to its left.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        // Top 10, left 10, bottom 5, right 10 pixels of padding, applied to the editors only.
        gc.insets = new Insets(10,10,5,10);
        // Gives the editor column the spare width; with the WEST anchor the editors stay
        // left-aligned within it.
        gc.weightx = 1;

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key187") + ":") );
        // The text is read-only, so the threshold method can only be changed through the scroll
        // bar, whose moves are handled in adjustmentValueChanged.
        thresholdMethod = new JSpinBox( JCChartEnumMappings.thresholdMethod_i18n_strings );
        thresholdMethod.getTextField().setEditable( false );
        thresholdMethod.getScrollBar().addAdjustmentListener(this);
        gbag.setConstraints( thresholdMethod, gc );
        add( thresholdMethod );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key188") + ":") );
        thresholdValueField = new JDoubleEditor(4);
        // Values typed here are reported to propertyChanged, which writes them into the pie
        // format.
        thresholdValueField.addPropertyChangeListener(this);
        gbag.setConstraints( thresholdValueField, gc );
        add( thresholdValueField );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key189") + ":" ));
        sortOrder = new JSpinBox( JCChartEnumMappings.sortOrder_i18n_strings );
        sortOrder.getTextField().setEditable( false );
        sortOrder.getScrollBar().addAdjustmentListener(this);
        gbag.setConstraints( sortOrder, gc );
        add( sortOrder );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key190") + ":" ) );
        minSlicesField = new JIntegerEditor();
        minSlicesField.addPropertyChangeListener(this);
        gbag.setConstraints( minSlicesField, gc );
        add( minSlicesField );

        add( new JLabel( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key345") + ":" ) );
        startAngleField = new JDoubleEditor(4);
        startAngleField.addPropertyChangeListener(this);
        gbag.setConstraints( startAngleField, gc );
        add( startAngleField );
    }


    /**
     * Return the object that this JPropertyPage is
     * currently customizing.
     * @return the ChartDataView
     */
    public Object getObject(){
        // Null until setObject has been given a chart or data view.
        return view;
    }


    /**
     * Takes over the customization of a JCChart or ChartDataView.
     * @param source a JCChart or ChartDataView object
     */
    public void setObject( Object source )
    {
        // For a chart only its first data view is edited; a source of any other type leaves the
        // previous view in place.
        if( source instanceof JCChart ) {
            view = ((JCChart)source).getDataView(0);
        } else if( source instanceof ChartDataView ) {
            view = (ChartDataView)source;
        }

        // 11 is the pie chart type
        if( view != null && view.getChartType() == JCChart.PIE )
        {
            JCPieChartFormat fmt = (JCPieChartFormat)view.getChartFormat();
            if( fmt != null ) {
                int value;
                /* Threshold method */
                value = fmt.getThresholdMethod();
                // Maps the format's integer constant to its localized label through the parallel
                // label and value arrays.
                String str = JCTypeConverter.fromEnum( value,
                             JCChartEnumMappings.thresholdMethod_i18n_strings,
                             JCChartEnumMappings.thresholdMethod_values );
                
                String shownText = thresholdMethod.getTextValue();
                if( !str.equals( shownText ) )
                    thresholdMethod.setTextValue( str );
                thresholdMethod.getScrollBar().setEnabled( true );

                // Moves the spin box to the label's position in the label array, keeping the
                // scroll bar in step with the text; indexOf gives -1 if the label is not found.
                thresholdMethod.setIntValue( Arrays.asList( JCChartEnumMappings.thresholdMethod_i18n_strings ).indexOf( str ) );

                /* Threshold Value  */
                thresholdValueField.setValue( new Double( fmt.getThresholdValue() ) );
                // The editor's text field is reached directly to enable it.
                thresholdValueField.textField.setEnabled( true );
                /* Sort order */
                value = fmt.getSortOrder();

                str = JCTypeConverter.fromEnum( value,
                             JCChartEnumMappings.sortOrder_i18n_strings,
                             JCChartEnumMappings.sortOrder_values );
                
                shownText = sortOrder.getTextValue();
                if( !str.equals( shownText ) )
                    sortOrder.setTextValue( str );
                sortOrder.getScrollBar().setEnabled( true );

                // Same position sync as for the threshold method, using the sort order arrays.
                sortOrder.setIntValue( Arrays.asList( JCChartEnumMappings.sortOrder_i18n_strings ).indexOf( str ) );

                /* Min Slices */

                minSlicesField.setValue( new Integer( fmt.getMinSlices() ));
                // The minimum slices editor wraps a spin box, so both its scroll bar and its text
                // field must be enabled.
                minSlicesField.box.getScrollBar().setEnabled( true );
                minSlicesField.box.getTextField().setEnabled( true );
                /* Start Angle */
                startAngleField.setValue( new Double( fmt.getStartAngle() ));
                startAngleField.textField.setEnabled( true );
            }
        }
        else {
            // Without a pie view the controls are disabled but keep their last displayed values; a
            // pie view whose format is null falls through neither branch and changes nothing.
            thresholdMethod.getScrollBar().setEnabled( false );
            thresholdValueField.textField.setEnabled( false );
            sortOrder.getScrollBar().setEnabled( false );
            minSlicesField.box.getScrollBar().setEnabled( false );
            minSlicesField.box.getTextField().setEnabled( false );
            startAngleField.textField.setEnabled( false );
        }


    }


    /**
     * Called whenever one of the properties in this page changes.
     * @param source   JXxxEditor instance with the changed property.
     * @param value    Value of the changed property.
     */
    public void propertyChanged( Object source, Object value )
    {
        if( view==null || view.getChartType() != JCChart.PIE )
            return;

        // The cast relies on the pie-type check just above.
        JCPieChartFormat fmt = (JCPieChartFormat)view.getChartFormat();
        if( source == thresholdValueField ) {
            // A JDoubleEditor reports its value as a Double.
            Double dval = (Double)value;
            try {
                fmt.setThresholdValue( dval.doubleValue() );
            }
            catch( Exception e ) {
                setObject( view );  // reset the displayed value in case of exception
            }
        }
        else if( source == startAngleField ) {
            Double dval = (Double)value;
            try {
                fmt.setStartAngle( dval.doubleValue() );
            }
            catch( Exception e ) {
                setObject( view );
            }
        }
        else if( source == minSlicesField ) {
            // Unlike the two double fields, an exception from setMinSlices is not caught here and
            // does not reset the display.
            Integer ival = (Integer)value;
            fmt.setMinSlices( ival.intValue() );
        }

    }


    /**
     * Applies the threshold method or sort order chosen with a spin box.
     */
    public void adjustmentValueChanged( AdjustmentEvent e )
    {

        if( view==null || view.getChartType() != JCChart.PIE )
            return;

        // Only scroll bar events are handled; a null event or any other source is ignored.
        if (e == null || !(e.getSource() instanceof JScrollBar) ) {
            return;
        }

        JCPieChartFormat fmt = (JCPieChartFormat)view.getChartFormat();
        if( e.getSource() == thresholdMethod.getScrollBar() ) {
            // The index is set before the text is read, so getTextValue returns the label at the
            // new position. toEnum maps that label back to its constant, with 0 when no label
            // matches. For example, a move to 1 stores thresholdMethod_values entry 1.
            thresholdMethod.setIntValue( e.getValue() );
            fmt.setThresholdMethod( JCTypeConverter.toEnum
                            ( thresholdMethod.getTextValue(),
                              JCChartEnumMappings.thresholdMethod_i18n_strings,
                              JCChartEnumMappings.thresholdMethod_values, 0 ) );
        }
        // A separate if rather than else-if; an event's source matches at most one of the two
        // scroll bars.
        if( e.getSource() == sortOrder.getScrollBar() ) {
            sortOrder.setIntValue( e.getValue() );
            fmt.setSortOrder( JCTypeConverter.toEnum
                                ( sortOrder.getTextValue(),
                                  JCChartEnumMappings.sortOrder_i18n_strings,
                                  JCChartEnumMappings.sortOrder_values, 0 ) );
        }
    }

    /** Shows this page in a standalone frame for testing. */

    public static void main( String argv[] )
    {

        JFrame frame;
        
		// Tries to load the custom frame class by name; on any failure it prints the exception and
		// falls back to a plain JFrame.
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

        PieChartPage pie = new PieChartPage();
        pie.setBackground( Color.lightGray );
        // init must come before setObject, since setObject uses the editors that init creates.
        pie.init();

        // Chart type PIE makes a pie chart, so the editors start enabled and filled.
        pie.setObject( new JCChart( JCChart.PIE ) );

        frame.getContentPane().add( pie );
        frame.pack();
        Dimension size = pie.getPreferredSize();
        // Makes the window 200 pixels wider and 100 taller than the page's preferred size, so a
        // 300 by 250 page gives a 500 by 350 window.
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
        // Token that identifies this page among other property pages.
        return "PieChartPage";
    }


    // Localized title, also used as the page tooltip and the test frame title.
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key191");
    }
}
