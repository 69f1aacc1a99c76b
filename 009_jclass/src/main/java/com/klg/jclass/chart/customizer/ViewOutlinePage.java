/*
 * Edits a data view's outline color through one color editor. setObject remembers the view and
 * copies its outline color into the editor. propertyChanged writes each new color from the editor
 * back to that view, and does nothing until a view has been set.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Outline color Editor Panel for PropertySheet.
 */
public class ViewOutlinePage extends JPropertyPage  {

    private JColorEditor outlineColor;
    /**
     * The view being edited; it is kept across setObject calls with other kinds of source.
     */
    private ChartDataView view = null;
    
    public void init() {
	super.init();
	setToolTipText(getPageTitle());
	setLayout(new GridLayout(1,1));

	JPanel outlinePanel = new JPanel();
	outlinePanel.setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83")+" "));
	outlinePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
	outlinePanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key153")+":"));

        outlineColor = new JColorEditor();
        outlineColor.addPropertyChangeListener(this);
        outlinePanel.add(outlineColor);
        add(outlinePanel);
    }
    
    public void setObject(Object source) {
        // Any other source keeps the earlier view, whose color is then reloaded into the editor.
        if (source instanceof ChartDataView) {
            view = (ChartDataView)source;
        }
        if (view != null) {
	    outlineColor.setValue(view.getOutlineColor());
        }
   }
    
     /**
     * For Observer/Observable.
     */
    public void propertyChanged(Object source, Object value) {
        if (view == null) {
            return;
        }
        if (source == outlineColor) {
            // The value argument carries the new color and is cast to Color.
            view.setOutlineColor((Color)value);
        }
    }
    
    /**
     * ViewOutlinePage test main program.
     */
    public static void main(String[] args) {
	JFrame frame;
	
	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	
	frame.setTitle(getPageTitle());
	
	ViewOutlinePage viewOutlinePage = new ViewOutlinePage();
	viewOutlinePage.setBackground(Color.lightGray);
	// No view is set, so color picks in the test frame change nothing.
	viewOutlinePage.init();
	
	frame.getContentPane().add(viewOutlinePage);
	frame.pack();
	Dimension bigness = viewOutlinePage.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.show();
    }
    
    // static methods
    
    public static String getPageTitle() {
	// Localized page title, also shown as the page's tooltip.
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key154");
    }

    public static String getPageName() {
	return "ViewOutlinePage";
    }
}
