/*
 * Edits the three open and close display flags of a high-low open-close chart. setObject finds a
 * ChartDataView, either the first view of a JCChart or the view itself. It then loads the
 * checkboxes from the view's JCHLOCChartFormat, or disables them all when the view is of another
 * type. Each checkbox change comes back through propertyChanged, which writes it straight into the
 * view's current format.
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

/**
 * The HiLoChartPage customizes charts of type = HiLo.
 */
public class HiLoChartPage extends JPropertyPage {
    private JBooleanEditor isShowingOpen;
    private JBooleanEditor isShowingClose;
    private JBooleanEditor isOpenCloseFullWidth;
    /**
     * Kept across calls: a source that is neither a JCChart nor a ChartDataView leaves the
     * previous view in place, and setObject then reloads from it.
     */
    private ChartDataView view = null;

    public void init() {
        super.init();
        setToolTipText(getPageTitle());

        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.weightx = 1.0;

        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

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

    /** 
     * Parse the object and pull out the parameter necessary
     */
    public void setObject(Object source) {
        if (source instanceof JCChart) {
            // Only data view 0 is edited; other views of the chart are not touched.
            view = ((JCChart)source).getDataView(0);
        } else
        if (source instanceof ChartDataView) {
            view = (ChartDataView)source;
        }
        // Any view type other than HILO_OPEN_CLOSE, or no view at all, disables all three
        // checkboxes without changing their selection.
        if((view != null) && (view.getChartType() == JCChart.HILO_OPEN_CLOSE)){
            JCHLOCChartFormat hiloFormat = (JCHLOCChartFormat)view.getChartFormat();
	    // With a type HILO_OPEN_CLOSE view but no format, the checkboxes keep their previous values and enabled
	    // state.
	    if(hiloFormat != null){
		isShowingOpen.setSelected(hiloFormat.isShowingOpen());
		isShowingOpen.setEnabled(true);
		isShowingClose.setSelected(hiloFormat.isShowingClose());
		isShowingClose.setEnabled(true);
		isOpenCloseFullWidth.setSelected(hiloFormat.isOpenCloseFullWidth());
		isOpenCloseFullWidth.setEnabled(true);
	    }
	} else {
	    isShowingOpen.setEnabled(false);
	    isShowingClose.setEnabled(false);
	    isOpenCloseFullWidth.setEnabled(false);
	}
    }



    /** 
     * Respond to changes in the boolean editors.
     */
    public void propertyChanged(Object source, Object value) {
	if (source instanceof JBooleanEditor) {
	    JBooleanEditor box = (JBooleanEditor)source;
	    // The type is checked again on every change, so edits are dropped when the view is no
	    // longer HILO_OPEN_CLOSE.
	    if (box == null || view==null || view.getChartType() != JCChart.HILO_OPEN_CLOSE) {
		return;
	    }
	    // The value is cast to Boolean, so each JBooleanEditor is expected to report a Boolean.
	    boolean val = ((Boolean)value).booleanValue();
	    // The format is read again on each change rather than cached, so edits go to whatever
	    // format the view holds now.
	    JCHLOCChartFormat fmt = (JCHLOCChartFormat)view.getChartFormat();
	    if (box == isShowingOpen) {
		fmt.setShowingOpen(val);
	    } else if (box == isShowingClose){
		fmt.setShowingClose(val);
	    } 
	    if (box == isOpenCloseFullWidth){
		fmt.setOpenCloseFullWidth(val);
	    }
	}
    }
	
  
    public static void main(String[] args) {
	JFrame frame;
	try {
	    // Falls back to a plain JFrame if the custom frame cannot be created; the window is made
	    // 200 by 100 pixels larger than the page.
	    Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
	
	HiLoChartPage hiLoChartPage = new HiLoChartPage();
	hiLoChartPage.setBackground(Color.lightGray);
	hiLoChartPage.init();
	// Type HILO_OPEN_CLOSE makes the preview open with the editors enabled.
	hiLoChartPage.setObject(new JCChart(JCChart.HILO_OPEN_CLOSE));
	frame.getContentPane().add(hiLoChartPage);
	frame.pack();
	Dimension bigness = hiLoChartPage.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.setVisible(true);

    }

    /**
     * The title also serves as the page's tooltip, set in init.
     */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key186");
    }

    static public String getPageName() {
	return "HiLoChartPage";
    }

}
