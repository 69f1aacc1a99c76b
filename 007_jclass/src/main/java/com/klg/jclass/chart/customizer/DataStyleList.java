/*
 * Builds a customizer page that lists the chart styles of one data view as tree nodes, under a
 * title counting them. setObject takes either a chart, which it narrows to the chart's first data
 * view, or a data view directly. It then writes one node per style, adds an extra node from the
 * pie format when the chart type equals 11, writes a closing null node, resets the selection and
 * passes the view to the editor.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCPieChartFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

public class DataStyleList extends OutlinedPropertyPage {
    private ChartDataView view = null;

    public Object getObject() { return view; }

    /**
     * Get the outline description.
     *
     * @return String[] of the outline description, root followed by children.
     */
    public String[] getOutlineDesc() {
	return OutlinedPropertyPage.dataStyleOutline;
    }

    public static String getPageName() {
        return "DataStyleList";
    }

    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key144");
    }

    public static void main(String[] args) {
        JFrame frame;
        try {
	    frame = (JFrame)Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame").newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        DataStyleList page = new DataStyleList();
        page.setBackground(Color.lightGray);
        page.init();
	page.setObject(new JCChart());

        frame.getContentPane().add(page);

        frame.pack();
        Dimension size = page.getPreferredSize();
        frame.setSize(size.width+200, size.height+100);
        frame.show();
    }

    public void setObject(Object object) {
	if (object instanceof JCChart) {
	    // A chart is narrowed to its data view 0 and handled by the branch below. Objects of any
	    // other type are ignored.
	    setObject(((JCChart)object).getDataView(0));
	} else if (object instanceof ChartDataView) {
	    view = (ChartDataView)object;
	    List styles = view.getChartStyle();
	    String titleText;
	    String dataStr = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117");
	    // A count of one gives "1 ", then the Key117 text, then a colon. Any other count, zero
	    // included, uses the Key142 text instead.
	    titleText = styles.size() + " " + (styles.size()==1 ? dataStr:JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key142")) + ":";

            title.setText(titleText);

	    int index = 0;
	    for (Iterator i = styles.iterator(); i.hasNext(); ++index) {
		JCChartStyle cs = (JCChartStyle) i.next();
		// Node titles are the Key117 text followed by the style's position, so style 2 ends in "
		// 2".
		setNode(tree.getRoot(), (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117") + " " +index), index, cs);
	    }
	    // pie charts get an extra node for the "other" slice style
	    if (view.getChartType() == 11) {
		JCPieChartFormat pieFmt = (JCPieChartFormat)view.getChartFormat();
		setNode(tree.getRoot(),JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key143"),index, pieFmt.getOtherStyle());
		// The closing null node moves one index further. For example, three styles give nodes 0 to
		// 2, the extra node at 3 and the closing null at 4; for other chart types the null goes at
		// 3.
		setNode(tree.getRoot(), null, index+1, null);
	    } else {
		setNode(tree.getRoot(), null, index, null);
	    }

	    initSelection(true);
	    // The editor receives the data view itself, not one of its styles.
	    editor.setObject(object);
	}
    }
}
