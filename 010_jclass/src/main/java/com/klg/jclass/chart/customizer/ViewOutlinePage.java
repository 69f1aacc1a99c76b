/*
 * A property page that edits the outline color of a single chart data view through one color
 * editor. init builds the titled panel and must run before setObject, which stores a ChartDataView
 * and loads its outline color into the editor. Color changes reported to propertyChanged are
 * written straight back to the stored view.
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

public class ViewOutlinePage extends JPropertyPage {
    private JColorEditor outlineColor;
  
    /**
     * The view being edited. setObject keeps the previous view when given anything other than a
     * ChartDataView, and edits are ignored while it is null.
     */
    private ChartDataView view = null;

    public ViewOutlinePage(){
	super();
    }


    public void init() {
	super.init();

	setToolTipText( getPageTitle() );
	setLayout(new GridLayout(1, 1));

	JPanel outlinePanel = new JPanel();
	outlinePanel.setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83") + " "));
	outlinePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
	//----------outline color------------------------------------
	outlinePanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key153") + ":"));
    
	outlineColor = new JColorEditor();
	outlineColor.addPropertyChangeListener(this);

	outlinePanel.add(outlineColor);
	add(outlinePanel);
    }

    public void setObject(Object object){
	if(object instanceof ChartDataView){
	    view = (ChartDataView)object;
	}

	// update controls
	if(view != null){
	    outlineColor.setValue(view.getOutlineColor());
	}
    }

    public void propertyChanged(Object editor, Object value){

	if(view == null)
	    return;

	// Only events from the color editor are applied, and their value is cast to Color.
	if(editor == outlineColor)
	    view.setOutlineColor((Color)value);
    }


    public static void main(String[] args) {
	JFrame frame;

	try {
	    Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)customFrameClass.newInstance();
	} catch( Exception ex ) {
	    System.out.println(ex);	    
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
	
	ViewOutlinePage viewOutlinePage = new ViewOutlinePage();
	viewOutlinePage.setBackground(Color.lightGray);
	// No object is ever set here, so the preview shows the editor without a view and its edits are
	// ignored.
	viewOutlinePage.init();
	frame.getContentPane().add(viewOutlinePage);
	frame.pack();
	Dimension bigness = viewOutlinePage.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.setVisible(true);
    }

    public static String getPageTitle(){
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key154");
    }

    public static String getPageName(){
	return "ViewOutlinePage";
    }
}
