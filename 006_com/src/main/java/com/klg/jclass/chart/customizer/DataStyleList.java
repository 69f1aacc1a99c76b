/*
 * Fills an outline tree with one node per series of a chart data view, each node carrying that
 * series' JCChartStyle, and then hands the view to the page's editor. A chart is reduced to its
 * first data view before anything is shown. For one chart type, the view's format is read as a
 * JCPieChartFormat and its other-slice style gets its own node after the series. A final node with
 * no label or style follows the last real node.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCPieChartFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 *  A property Page that lists the series of a data view
 *  and allows the modification of their chart styles.
 */
public class DataStyleList extends OutlinedPropertyPage {
    /**
     * The view shown last; getObject returns it.
     */
    private ChartDataView view = null;

    public String[] getOutlineDesc() {
        return dataStyleOutline;
    }

	public Object getObject() {
		return view;
	}

	public void setObject(Object source) {
		if (source instanceof JCChart) {
		    // A chart is unwrapped to data view 0 and handled by the branch below; other source
		    // types are ignored.
		    setObject(((JCChart)source).getDataView(0));
		} else if (source instanceof ChartDataView) {
            view = (ChartDataView) source;
			List series = view.getSeries();
			// The title is the series count, then the singular label when there is exactly one
			// series and the plural label otherwise, then a colon.
			String label = series.size()+" " + ( (series.size()==1)?JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117"):JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key142") )+":";
			title.setText(label);

			int i=0;
            Iterator iter = series.iterator();
            while(iter.hasNext()) {
                ChartDataViewSeries thisSeries = (ChartDataViewSeries) iter.next();
                JCChartStyle style = thisSeries.getStyle();
                String seriesLabel = thisSeries.getLabel();
                // An unlabelled series gets the bundle label plus its position, so index 2 shows
                // that label followed by " 2".
                if (seriesLabel != null) {
                    setNode(tree.getRoot(), reduceText(seriesLabel), i, style);
                } else {
                    setNode(tree.getRoot(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117")+" "+ i, i, style);
                }
                i++;
            }

            // pie charts get an extra node for the "other" slice
            if (view.getChartType() == 11) {
				// The extra node i holds the format's other-slice style, named from its label or
				// from a bundle default.
				JCPieChartFormat format = (JCPieChartFormat)view.getChartFormat();
				String seriesLabel = format.getOtherLabel();
				if (seriesLabel != null)
					setNode(tree.getRoot(), reduceText(seriesLabel), i, format.getOtherStyle());
				else
					setNode(tree.getRoot(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key143"),i, format.getOtherStyle());

				// The empty node sits right after the last real node: with 3 series it is at index
				// 4 here and at index 3 otherwise.
				setNode(tree.getRoot(), null, i+1, null);
            } else
                setNode(tree.getRoot(), null, i, null);

    		initSelection(true);
            // The editor receives the view itself, since a chart source was already unwrapped by
            // the recursive call.
            editor.setObject(source);

		}
    }



//------------------------------------------------------------------------------
//  Run the file.
//------------------------------------------------------------------------------
    public static void main(String argv[]) {

        JFrame frame;
        try{
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)newclass.newInstance();
        }catch(Exception e){
            System.out.println(e);
            frame = new JFrame();
        }

        frame.setTitle( getPageTitle() );
        DataStyleList dataStyleList = new DataStyleList();

        dataStyleList.setBackground( Color.lightGray );

        dataStyleList.init();

        // Passing a fresh chart to setObject shows that chart's first data view.
        dataStyleList.setObject( new JCChart() );

        frame.getContentPane().add( dataStyleList );

        frame.pack();

        Dimension bigness = dataStyleList.getPreferredSize();

        frame.setSize( bigness.width + 200, bigness.height + 100 );
        frame.show();

    }

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key144");
    }

    public static String getPageName() {
        return "DataStyleList";
    }
}
