/*
 * Page with three check boxes for the open tick, close tick and full-width open/close options of a
 * hi-lo-open-close chart. setObject picks a data view, either the first view of a JCChart or a
 * given ChartDataView, loads the boxes from its JCHLOCChartFormat and enables them when the view's
 * chart type is 6; otherwise they are disabled. Each box reports to propertyChanged, which writes
 * the new boolean back to the format while the view is still of that type. init must run before
 * setObject, which uses the boxes.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCHLOCChartFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class HiLoChartPage extends JPropertyPage
{
	private JBooleanEditor           isShowingOpen;            
	private JBooleanEditor           isShowingClose;            
	private JBooleanEditor           isOpenCloseFullWidth;            
    
    /**
     * Kept across calls to setObject with other kinds of objects, which leave the previous view in
     * place.
     */
    private ChartDataView view = null;

	public HiLoChartPage()
	{
		super();
	}

    public void init()
    {
  		super.init();
		setToolTipText(getPageTitle());

		GridBagConstraints	constraints	= new GridBagConstraints();
		GridBagLayout		gridbag		= new GridBagLayout();
		setLayout(gridbag);
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		
		constraints.anchor		= GridBagConstraints.WEST;
		constraints.gridwidth	= GridBagConstraints.REMAINDER;
		constraints.insets		= new Insets(5,5,5,5);
		constraints.weightx		= 1.0;

		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        isShowingOpen = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key183"));
		isShowingOpen.addPropertyChangeListener(this);
		gridbag.setConstraints(isShowingOpen, constraints);
		add(isShowingOpen);

        isShowingClose = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key184"));
		isShowingClose.addPropertyChangeListener(this);
		gridbag.setConstraints(isShowingClose, constraints);
		add(isShowingClose);

        isOpenCloseFullWidth = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key185"));
		isOpenCloseFullWidth.addPropertyChangeListener(this);
		gridbag.setConstraints(isOpenCloseFullWidth, constraints);
		add(isOpenCloseFullWidth);
    }

	public void setObject(Object o)
    {
        // A chart contributes only its data view at index 0; later views are not edited here.
        if( o instanceof JCChart )
            view = ((JCChart)o).getDataView(0);
        else if( o instanceof ChartDataView )
        {
            view = (ChartDataView)o;
        }

        // chart type 6 is the hi-lo-open-close chart
        if( view != null && view.getChartType() == 6 )
        {
            JCHLOCChartFormat lineChart = (JCHLOCChartFormat)view.getChartFormat();
            // With no format the method returns before touching the boxes, so they keep whatever
            // enabled state and selection they had.
            if (lineChart == null)
                    return;
            // setSelected raises an item event when the state changes, which the box forwards to
            // its listeners, this page among them.
            isShowingOpen.setSelected(lineChart.isShowingOpen());
            isShowingOpen.setEnabled(true);
            isShowingClose.setSelected(lineChart.isShowingClose());
            isShowingClose.setEnabled(true);
            isOpenCloseFullWidth.setSelected(lineChart.isOpenCloseFullWidth());
            isOpenCloseFullWidth.setEnabled(true);
        }
        else
        {
            isShowingOpen.setEnabled(false);
            isShowingClose.setEnabled(false);
            isOpenCloseFullWidth.setEnabled(false);
        }
	}

	public void propertyChanged(Object source, Object value)
    {
        if (source instanceof JBooleanEditor)
        {
            JBooleanEditor box = (JBooleanEditor) source;

            // Edits made before any view is set are dropped.
            if( box == null || view == null )
                return;

            // The type is checked again because the view may have changed type after setObject.
            if( view.getChartType() == 6 )
            {
                // JBooleanEditor always sends a Boolean as the new value, so the cast holds.
                boolean val = ((Boolean) value).booleanValue();
                JCHLOCChartFormat fmt = (JCHLOCChartFormat)view.getChartFormat();

                if (box == isShowingOpen)
                    fmt.setShowingOpen(val);
                else if (box == isShowingClose)
                    fmt.setShowingClose(val);

                if (box == isOpenCloseFullWidth)
                    fmt.setOpenCloseFullWidth(val);
            }
        }
    }

    static public void main( String args[])
	{
        JFrame jcframe;

        try
        {
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            jcframe = (JFrame)frameClass.newInstance();
        } catch (Exception e)
        {
            System.out.println(e);
            jcframe = new JFrame();
        }

		jcframe.setTitle(getPageTitle());

		HiLoChartPage hiLoChartPage = new HiLoChartPage() ;
		hiLoChartPage.setBackground(Color.lightGray);
        hiLoChartPage.init();
		// Loads a JCChart constructed with 6, the number setObject compares the chart type
		// against.
		hiLoChartPage.setObject(new com.klg.jclass.chart.JCChart(6));

		jcframe.getContentPane().add(hiLoChartPage);
		jcframe.pack();
		Dimension bigness = hiLoChartPage.getPreferredSize();

		jcframe.setSize(bigness.width + 200, bigness.height + 100);
		jcframe.show();
	}

	static public String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key186");
	}


	static public String getPageName()
	{
		return "HiLoChartPage";
	}

}
