/*
 * Edits the complex flag of a candle chart format through a single checkbox. init creates the
 * checkbox with this page as its listener. setObject chooses the data view and shows the flag only
 * when the view's chart type is 7, otherwise disabling the checkbox. propertyChanged writes the
 * checkbox state back to the view's JCCandleChartFormat.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class CandleChartPage extends JPropertyPage {
    // Chart 
    private JBooleanEditor complexCheck;

    /**
     * Data view being edited; null until setObject receives a JCChart or ChartDataView, and left
     * unchanged by other sources.
     */
    private ChartDataView view = null;

    public void init() {
        super.init();
        setToolTipText(getPageTitle());

        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(10, 10, 5, 10);
        c.weightx = 1.0;
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        complexCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key181"));
        complexCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(complexCheck, c);
        this.add(complexCheck);
    }

    public void setObject(Object source) {
        if(source instanceof JCChart) {
            // A chart is reduced to its first data view, index 0.
            view = ((JCChart)source).getDataView(0);
        } else if(source instanceof ChartDataView) {
            view = (ChartDataView)source;
        }
        // Chart type 7 is the only type whose format is cast to JCCandleChartFormat, both here and
        // in propertyChanged.
        if(view != null && view.getChartType() == 7) {
            JCCandleChartFormat candleFormat = (JCCandleChartFormat)view.getChartFormat();
            // With a null format the checkbox keeps its previous state and enabled setting.
            if(candleFormat != null) {
                complexCheck.setSelected(candleFormat.isComplex());
                complexCheck.setEnabled(true);
            }
        } else {
            complexCheck.setEnabled(false);
        }
    }

    public void propertyChanged(Object source, Object value) {
        if (source instanceof JBooleanEditor) {
            JBooleanEditor box = (JBooleanEditor)source;
            // Edits are dropped until a view is set, and also when the view's type is no longer 7
            // by the time the edit arrives.
            if ( (box == null) || (view == null) 
                    || (view.getChartType() != 7) ) { 
                return; 
            }
            if (box == complexCheck) {
                ((JCCandleChartFormat)view.getChartFormat()).setComplex(((Boolean)value).booleanValue());
            }
        }
    }

    public static void main(String args[]) {
        JFrame frame;
        try {
            Class customFrameClass = 
                Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)customFrameClass.newInstance(); 
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
  
        frame.setTitle(getPageTitle());
        CandleChartPage candleChartPage = new CandleChartPage();
        candleChartPage.setBackground(Color.lightGray);
        candleChartPage.init();
        // Passes 7 to the JCChart constructor, the same value setObject compares the view's chart
        // type against.
        candleChartPage.setObject(new JCChart(7));
        frame.getContentPane().add(candleChartPage);
        frame.pack();
        Dimension bigness = candleChartPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() {
        return(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key182"));
    }

    public static String getPageName() {
        return("CandleChartPage");
    }
}
