/*
 * Lets the user move an axis to another data view of its chart, using a combo of views, a pair of
 * X and Y checks and an orientation image. setViewList fills the combo with a "None" entry plus
 * one numbered entry per view. setObject with a JCAxis finds the view that uses the axis, or the
 * axis its formula originates from, selects that view, checks X or Y by the slot that holds the
 * axis, and disables the check panel. propertyChanged reacts to a view value by updating the
 * image, to a check turning on by reloading, and to a combo choice by assigning the target axis to
 * the chosen view. The target axis is the shared state, and nothing is changed until one is set.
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
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViewAxisPage extends JPropertyPage  {
    
    /**
     * Combo of data views; item 0 is "None" holding null, then one item per view of the chart.
     */
    protected JEnumEditor viewCombo = null;
    private JLabel viewLabel = null;
    /**
     * The X and Y checks share one button group, so checking one clears the other.
     */
    protected JBooleanEditor xCheck = null;
    protected JBooleanEditor yCheck = null;
    private JPanel buttonsPanel = null;

    private JCAxis target;
    
    public void init() {
	super.init();
	setToolTipText(getPageTitle());
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
	setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets(5, 5, 5, 5);
	constraints.weightx = 1.0;
	
	viewLabel = new JLabel("");
	viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, 0)));
	add(viewLabel);
	
        ButtonGroup xyGroup = new ButtonGroup();
	buttonsPanel = new JPanel();
	buttonsPanel.setLayout(new GridLayout(2,1));
	buttonsPanel.setBorder(BorderFactory.createTitledBorder(""));
	xCheck = new JBooleanEditor("X " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"));
	yCheck = new JBooleanEditor("Y "+ JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"));
	xCheck.addPropertyChangeListener(this);
	yCheck.addPropertyChangeListener(this);
	xyGroup.add(xCheck);
	xyGroup.add(yCheck);
	buttonsPanel.add(xCheck);
	buttonsPanel.add(yCheck);
	gridbag.setConstraints(buttonsPanel,constraints);
	add(buttonsPanel);       

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key69")+":"));
	
	viewCombo = new JEnumEditor();
	viewCombo.addPropertyChangeListener(this);
	gridbag.setConstraints(viewCombo,constraints);
	add(viewCombo);
    } 
    
    /**
     * Views A and B give labels "None", "1: A", "2: B" paired with null, A and B; a null view list
     * leaves the combo as it was.
     */
    private void setViewList(JCChart chart) {
	List  views = chart.getDataView();
        boolean add = true;
	if (views != null) {    
            String[] list = new String[views.size()+1];
            ChartDataView[] viewArray = new ChartDataView[views.size()+1];

            list[0] = "None";
            viewArray[0] = null;
            Iterator iter = views.iterator();
            int i = 1;
            while (iter.hasNext()) {
                ChartDataView view = (ChartDataView)iter.next();
                list[i] = new String(""+i+": "+view.getName());
                viewArray[i] = view;
                i++;
            }
            viewCombo.setItems(list, viewArray);
	}
    }

    public Object getObject() {
	return target;
    }
    
    public void setObject(Object source) {
	int i;
	
        // A chart only fills the combo and enables the controls; it does not set the target, so
        // propertyChanged still ignores input.
        if (source instanceof JCChart) {
            setViewList((JCChart)source);
            viewCombo.setEnabled(true);
            buttonsPanel.setEnabled(true);
        } else if (source instanceof JCAxis) {
           JCAxis orig;
        
           target = (JCAxis)source;
           JCChart parent = target.getParentChart();
           // Without a parent chart or a view list, the target is already set but the controls
           // keep their earlier values.
           if (parent == null) {
                return;
           }
           List views = parent.getDataView();         
           if (views == null) {
                return;
           }

           JCAxis axis;
           // When the axis comes from another axis through its formula, views are matched against
           // that originator instead.
           orig = target.getFormula().getOriginator();
           if (orig != null) {
                axis = orig;
           } else {
                axis = target;
           }

           setViewList(parent);
           String[] list = new String[views.size()];
           int selected = -1;

           Iterator iter = views.iterator();
           i = 0;
           // Numbering here starts at 0, unlike the combo; if several views use the axis, the last
           // one found is selected.
           while (iter.hasNext()) {
                ChartDataView view = (ChartDataView)iter.next();
                list[i] = new String(""+i+": "+view.getName());
                if ((axis == view.getXAxis()) ||
                    (axis == view.getYAxis())) {
                    selected = i;
                }
                i++;
           }
           if (selected >= 0) {
               ChartDataView selView = (ChartDataView)views.get(selected);
               viewCombo.setValue(selView);
               viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, selView)));
               // The axis counts as X when it is the selected view's X axis, otherwise as Y.
               if (axis == selView.getXAxis()) {
                   xCheck.setValue(new Boolean(true));
                   yCheck.setValue(new Boolean(false));
               } else {
                  yCheck.setValue(new Boolean(true));
                  xCheck.setValue(new Boolean(false));
               }
               // Once the axis is placed the X/Y panel is disabled; when no view uses it, the
               // combo shows nothing and the panel is enabled.
               buttonsPanel.setEnabled(false);
            } else {
               viewCombo.setValue(null);
               buttonsPanel.setEnabled(true);
            }
        }       
    }
    
     /**
      * For Observer/Observable.
      */
    public void propertyChanged(Object source, Object value) {
        if (target == null) {
            return;
        }
        // A view value comes from a combo selection, and only the orientation image is refreshed
        // here.
        if (value instanceof ChartDataView) {
            ChartDataView view = (ChartDataView)value;
            viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, view)));
            if ((target == view.getXAxis()) ||
                (target == view.getYAxis())) {
            } 
        } else if (source instanceof JBooleanEditor) {
            JBooleanEditor editor = (JBooleanEditor)source;
            if (editor == null) {
                return;
            } 
            boolean val = ((Boolean)value).booleanValue();
            // Only a check turning on reloads from the axis; turning one off does nothing.
            if (val) {
                setObject(target);
            }
	} 
        else if (source instanceof JEnumEditor) {
            boolean xOrY = false;
            ChartDataView oldView = null;
            JEnumEditor editor = (JEnumEditor)source;
            // The value is the chosen combo index; index 0 maps to the null "None" entry, which
            // returns below without changes.
            ChartDataView view = (ChartDataView)editor.getItem(((Integer)value).intValue());
            JCChart chart = target.getParentChart();
            if (chart == null) {
                return;
            }
	    if (view == null) {
	        return;
	    }
            List list = chart.getDataView();
            Iterator i = list.iterator();
            // Stops at the first view that uses the target as its X axis; failing that, the last
            // view using it as Y is kept and xOrY stays false.
            while (i.hasNext()) {
                ChartDataView cdv = (ChartDataView)i.next();
                if (cdv.getXAxis() == target) {
                    oldView = cdv;
                    xOrY = true;
                    break;
                } else if (cdv.getYAxis() == target) {
                    oldView = cdv;
                    xOrY = false;
                }      
            } 
            // Reassigns only when the choice differs from the current view, putting the axis in
            // the same X or Y slot; an axis no view used goes in as Y.
            if (oldView != view) {
		if (xOrY)
		    view.setXAxis(target);
		else
		    view.setYAxis(target);
                viewLabel.setIcon(new ImageIcon(AxisOrientPage.getEnabledOrientationImage(this, view)));
            } 
            // Calls the no-argument setObject, which this class does not define, not the overload
            // above.
            setObject();  
       }
    }
    
    /**
     * ViewAxisPage test main program.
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
	
	ViewAxisPage viewAxisPage = new ViewAxisPage();
	viewAxisPage.setBackground(Color.lightGray);
	viewAxisPage.init();
	// A chart fills the view combo but sets no axis, so selections in the test frame change
	// nothing.
	viewAxisPage.setObject(new JCChart());	
	frame.getContentPane().add(viewAxisPage);
	frame.pack();
	Dimension bigness = viewAxisPage.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.show();
    }
    
    // static methods
    
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key233");
    }

    public static String getPageName() {
	return "ViewAxisPage";
    }
}
