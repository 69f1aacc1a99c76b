/*
 * A property page that shows which chart data view plots a given axis and lets the user move the
 * axis to another view. init builds the controls and must run before setObject. setObject fills
 * the view combo from the chart. For an axis, it also preselects a view that already uses the
 * axis, shows that view's orientation image and locks the X/Y choice. User edits return through
 * propertyChanged. Picking a view gives the target axis the X or Y role it held before, and
 * turning on an X/Y button runs setObject again to resync the display.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViewAxisPage extends JPropertyPage {
    protected JEnumEditor viewCombo = null;
    private JLabel viewLabel = null;
    
    protected JBooleanEditor xCheck = null;
    protected JBooleanEditor yCheck = null;

    private JPanel buttonsPanel = null;

    /**
     * The axis being edited. It stays null until setObject receives a JCAxis, and while it is null
     * propertyChanged ignores every edit.
     */
    private JCAxis target;

    public ViewAxisPage(){
	super();
    }
    
    public void init() {
        super.init();
	setToolTipText( getPageTitle() );
	
        // initialize layout
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.weightx = 1.0;
	
        //put an image of currently selected view
        viewLabel = new JLabel("");	
	// Starts with an orientation image from AxisOrientPage before any view is known; setObject and
	// propertyChanged replace it with the image for each chosen view.
	Image enabledOrientationImage = AxisOrientPage.getEnabledOrientationImage(this, 0);
	viewLabel.setIcon(new ImageIcon(enabledOrientationImage));
        add(viewLabel);

	// panel with X and Y buttons, and buttonGroup on it
	ButtonGroup xyGroup = new ButtonGroup();
	buttonsPanel = new JPanel();
	buttonsPanel.setLayout(new GridLayout(2, 1));
	buttonsPanel.setBorder(BorderFactory.createTitledBorder(""));

	xCheck = new JBooleanEditor( "X " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"));
	yCheck = new JBooleanEditor( "Y " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"));

	xCheck.addPropertyChangeListener(this);
	yCheck.addPropertyChangeListener(this);	

	// The group makes the X and Y checks mutually exclusive, so turning one on turns the other
	// off.
	xyGroup.add(xCheck);
	xyGroup.add(yCheck);

	buttonsPanel.add(xCheck);
	buttonsPanel.add(yCheck);
	gridbag.setConstraints(buttonsPanel, constraints);	
	add(buttonsPanel);

        //put View label
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key69") + ":"));

	//Create view list
	viewCombo = new JEnumEditor();

	viewCombo.addPropertyChangeListener(this);

        gridbag.setConstraints(viewCombo, constraints);
        add(viewCombo);
    }
	
    /**
     * Fills the combo with a leading "None" entry paired with null, then one entry per view
     * numbered from 1. For views a and b the labels are "None", "1: a" and "2: b". A null view
     * list leaves the combo as it was.
     */
    private void setViewList(JCChart chart){
	// get views (if any) from chart's data source
	List views = chart.getDataView();
	if(views != null){
	    // create a list of views
	    String[] list = new String[views.size()+1];
	    ChartDataView[] viewArray = new ChartDataView[views.size()+1];
	    list[0] = "None";
	    viewArray[0] = null;
	    int i = 1;
	    Iterator iter = views.iterator();
	    while(iter.hasNext()){
		ChartDataView view = (ChartDataView)iter.next();
		list[i] = new String( "" + i + ": " + view.getName());
		viewArray[i] = view;
		i++;
	    }		  


	    // set list to display
	    viewCombo.setItems(list, viewArray);
	}
    }
	
    public Object getObject(){
	return target;
    }
     
    public void setObject(Object object){
	// A chart on its own only loads the view list and enables the controls; target is not changed.
	if(object instanceof JCChart){ 
	    setViewList((JCChart)object);
	    // enable buttons;
	    viewCombo.setEnabled(true);
	    buttonsPanel.setEnabled(true);
	    xCheck.setEnabled(true);
	    yCheck.setEnabled(true);
	}
	else if (object instanceof JCAxis){
	    target = (JCAxis)object;

	    JCChart parentChart = target.getParentChart();
	    if(parentChart == null) return;

	    // set list of views if any
	    List views = parentChart.getDataView();
	    if(views == null) return;

	    //determine type of axis that is selected
	    JCAxis orig = target.getFormula().getOriginator();
	    // When the target's formula names an originator axis, that axis is matched against the
	    // views instead of the target itself.
	    JCAxis axis = orig != null ? orig : target;

	    setViewList(parentChart);	    

	    // find the view (if any) that plots the axis
	    String[] list = new String[views.size()];
	    int selected = -1;
	    int i = 0;
	    Iterator iter = views.iterator();
	    // Each match overwrites selected, so if several views use the axis, the last one in the
	    // list wins; selected stays -1 when no view plots it.
	    while(iter.hasNext()){
		ChartDataView view = (ChartDataView)iter.next();
		list[i] = new String( "" + i + ": " + view.getName());
		if((axis == view.getXAxis()) || (axis == view.getYAxis()))
		    selected = i;
		i++;
	    }		  
	    if(selected >= 0){	
		// show a view selected along with image
		ChartDataView selView = (ChartDataView)views.get(selected);
		viewCombo.setValue(selView);
		Image enabledOrientationImage = AxisOrientPage.getEnabledOrientationImage(this, selView);
		viewLabel.setIcon(new ImageIcon(enabledOrientationImage));	    
		// brute force matching
		if(axis == selView.getXAxis()){
		    xCheck.setValue(new Boolean(true));
		    yCheck.setValue(new Boolean(false));
		}
		else {
		    yCheck.setValue(new Boolean(true));
		    xCheck.setValue(new Boolean(false));
		}
		// disable changing buttons since view have an axis assigned
		buttonsPanel.setEnabled(false);
		xCheck.setEnabled(false);
		yCheck.setEnabled(false);
	    } else {
		//axis is not plotted
		viewCombo.setValue(null);
		// enable buttons
		buttonsPanel.setEnabled(true);
		xCheck.setEnabled(true);
		yCheck.setEnabled(true);
	    }
	}
    }

    public void propertyChanged(Object editor, Object value){
	// Edits made while only a chart has been set are dropped here.
	if(target == null) return;
		
	if(value instanceof ChartDataView){
	    ChartDataView view = (ChartDataView)value;
	    Image enabledOrientationImage = AxisOrientPage.getEnabledOrientationImage(this, view);
	    viewLabel.setIcon(new ImageIcon(enabledOrientationImage));
	    if((target == view.getXAxis()) || (target == view.getYAxis())) {}
	}

	else if (editor instanceof JBooleanEditor) {
	    JBooleanEditor e = (JBooleanEditor)editor;
	    if(e == null) return;
	    boolean val = ((Boolean)value).booleanValue();
	    // Only a button turning on causes a resync; the false event from the button that the group
	    // turns off is ignored.
	    if(val) setObject(target);	    
	}
	
	else if (editor instanceof JEnumEditor) {
	    /*
	      The view the axis is currently plotted on has to be determined
	      before the axis is assigned to the selected view.
	     */
	    JEnumEditor e = (JEnumEditor)editor;
	    // The combo index maps back to the stored view. The "None" entry holds null, so picking it
	    // returns just below with no change.
	    ChartDataView view = (ChartDataView)e.getItem(((Integer)value).intValue());
	    JCChart chart = target.getParentChart();
	    if(chart == null || view == null) return;
	    // determine what type of axis selected is now plotted on
	    ChartDataView oldView = null;
	    boolean xOrY = false;
	    List	list = chart.getDataView();
	    Iterator	i = list.iterator();
	    // An X match breaks at once, but a Y match keeps scanning, so an X role anywhere wins. For
	    // example, if view A has the target as Y and a later view B has it as X, the loop ends
	    // with oldView B and xOrY true.
	    while( i.hasNext() ){
		ChartDataView cdv = (ChartDataView)i.next();
		if(cdv.getXAxis() == target){
		    oldView = cdv;
		    xOrY = true;
		    break;
		} else if(cdv.getYAxis() == target){
		    oldView = cdv;
		    xOrY = false;
		}
	    }
	    // Choosing the view the axis already belongs to changes nothing. Otherwise the target
	    // takes the same role in the new view, and it becomes a Y axis when no view used it
	    // before.
	    if(oldView != view){
		if(xOrY) view.setXAxis(target);
		else view.setYAxis(target);
		Image enabledOrientationImage = AxisOrientPage.getEnabledOrientationImage(this, view);
		viewLabel.setIcon(new ImageIcon(enabledOrientationImage));
	    }
	    setObject();
	}
    }

    public static void main(String[] args) {
        JFrame frame;

	// Tries to build the customizer frame by reflection; on any exception it prints the error and
	// falls back to a plain JFrame.
	try {
	    Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)customFrameClass.newInstance();
	} catch( Exception ex ) {
	    System.out.println(ex);	    
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
        
        ViewAxisPage viewAxisPage = new ViewAxisPage();
        viewAxisPage.setBackground(Color.lightGray);
        viewAxisPage.init();
        viewAxisPage.setObject(new JCChart());
        frame.getContentPane().add(viewAxisPage);
        frame.pack();
        Dimension bigness = viewAxisPage.getPreferredSize();
        // The frame is made 200 pixels wider and 100 pixels taller than the page's preferred size.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
    }

    /**
     * The title comes from the customizer resource bundle and also serves as the page tooltip and
     * the frame title.
     */
    public static String getPageTitle(){
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key233");
    }

    /**
     * Returns a fixed identifier, unlike the localized title.
     */
    public static String getPageName(){
        return "ViewAxisPage";
    }    
}
