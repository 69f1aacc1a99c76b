/*
 * Property page for how a ChartDataView's axes are oriented. It has an inverted checkbox plus a
 * grid of image radio buttons, one per orientation image from AxesOrientationImages. setObject
 * loads the view's inverted flag and calls setViewOrient, which marks the button for the current
 * orientation and enables only the buttons matching the inversion. Picking a button sets X and Y
 * axis reversal from bits of its index, and toggling the checkbox sets inversion; both then call
 * the inherited setObject. currentButton is shared by these paths and marks the chosen button with
 * a painted border.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.beans.AxesOrientationImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Axis Orientation Dialog
 *
 */
public class AxisOrientPage extends JPropertyPage implements ActionListener, ItemListener

{
    private JBooleanEditor isInvertedCheck = null;
    private ButtonGroup orientBox = null;
    private JButton xAxisButton = null;
    private JButton yAxisButton = null;
    private JAddRemoveDialog dialog = null;
    /**
     * Radio buttons in image index order, so a button's position in this array is the orientation
     * value it stands for.
     */
    private Object[] radioButtons = null;
    /**
     * The selected button, the only one with its border painted. It is also used to ignore item
     * events from a button that is already current.
     */
    private JRadioButton currentButton = null;
    /**
     * View being edited; null until setObject receives a ChartDataView.
     */
    private ChartDataView target;
    public void init() {
	super.init();

        /*** PAGE TITLE ***/
	setToolTipText(getPageTitle());

        JPanel all = new JPanel();
        JPanel controls = new JPanel();
	JPanel orient = new JPanel();
	JPanel contain = new JPanel();

	all.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
	// Four rows of two, filled row by row, so each index pair shares a row: even indices in the
	// left column, odd ones in the right.
	orient.setLayout(new GridLayout(4,2));
        orient.setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key224")));
        contain.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

	GridBagConstraints controlsConstraints = new GridBagConstraints();
        GridBagLayout controlsGridbag = new GridBagLayout();
	contain.setLayout(controlsGridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

        // do controls layout
        controlsConstraints.anchor = GridBagConstraints.WEST;
	controlsConstraints.gridwidth = GridBagConstraints.REMAINDER;
        controlsConstraints.insets = new Insets(5,5,5,5);
	controlsConstraints.weightx = 1;

	isInvertedCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key223"));
        isInvertedCheck.addPropertyChangeListener(this);
        controlsGridbag.setConstraints(isInvertedCheck, controlsConstraints);
	controls.add(isInvertedCheck);

        // One radio button per orientation image. All of them join one ButtonGroup, so only one
        // can be selected at a time.
        int i, count = AxesOrientationImages.getOrientationImageLength();
        JRadioButton radio;
	radioButtons = new Object[count];
	orientBox = new ButtonGroup();
        for (i = 0; i < count; i++) {
            radio = new JRadioButton(new ImageIcon(
                AxesOrientationImages.getOrientationImage(i, AxesOrientationImages.ENABLED)));
            radioButtons[i] = radio;

	    orientBox.add(radio);
	    orient.add(radio);
            radio.addItemListener(this);
        }

	// Putting up the Groupped buttons.
	controlsGridbag.setConstraints(orient, controlsConstraints);
	controls.add(orient);
	all.add(controls);	

	GridBagConstraints containConstraints = new GridBagConstraints();
	GridBagLayout containGridbag = new GridBagLayout();
	contain.setLayout(containGridbag);

	containConstraints.anchor = GridBagConstraints.WEST;
        containConstraints.gridwidth = GridBagConstraints.REMAINDER;
	containConstraints.insets = new Insets(5,5,5,5);
	containConstraints.weightx = 1;	

        all.add(contain);
	add(all);
    }

    public Object getObject() { return target; }

    public void setObject(Object source) {
	if(source instanceof ChartDataView) {
	  target = (ChartDataView)source;

        boolean inverted = target.isInverted();
        isInvertedCheck.setValue(new Boolean(inverted));
	setViewOrient(target);

	}
    }

    /**
     * Walks the buttons in pairs (i, i+1), where j is the low bit of the index, so the button
     * count is expected to be even. The button at the view's value becomes current. A button gets
     * its enabled image and is enabled only when its low bit equals the inversion flag. For
     * example, a non-inverted view enables indices 0, 2 and 4 and greys out the odd ones.
     */
    void setViewOrient(ChartDataView dv) {
        int radioSelected = AxesOrientationImages.viewToValue(dv);
        int orientation = dv.isInverted() ? 1 : 0;
        int i, j;
        for (i = 0; i < radioButtons.length; i++,i++) {
            for (j = 0; j < 2; j++) {
                JRadioButton item = (JRadioButton)radioButtons[i+j];
                if (i + j == radioSelected) {
                    if (currentButton != null)
                        currentButton.setBorderPainted(false);
                    setCurrentButton(item);
                }
                if (orientation == j) {
                    item.setIcon(new ImageIcon(AxesOrientationImages.getOrientationImage(i+j, AxesOrientationImages.ENABLED)));
                    item.setEnabled(true);
                } else {
                    item.setIcon(new ImageIcon(AxesOrientationImages.getOrientationImage(i+j, AxesOrientationImages.DISABLED)));
                    item.setEnabled(false);
                }
            }
        }
    }

    /**
     * Helpers that return the enabled image for an orientation value, or for a view's current
     * orientation.
     */
    static Image getEnabledOrientationImage(Component comp, int value) {
        return AxesOrientationImages.getOrientationImage(value, AxesOrientationImages.ENABLED);
    }

    static Image getEnabledOrientationImage(Component comp, ChartDataView dv) {
        return AxesOrientationImages.getOrientationImage(dv, AxesOrientationImages.ENABLED);
    }

    /*** PROPERTY CHANGED ***/

    public void propertyChanged(Object source, Object value) {
        // An inversion change is written to the view, and then the inherited setObject is called
        // to refresh the page.
        if ((target == null) || (value == null))
            return;
        else if (source == isInvertedCheck) {
            boolean toggle = ((Boolean)value).booleanValue();
            target.setInverted(toggle);
            setObject();
        }

        else if (source == dialog) {
            // An event from dialog hides the frame that holds it.
            JPropertyPage.getFrame(dialog).setVisible(false);
        }
    }

    public void itemStateChanged(ItemEvent ev) {
        if (target == null) return;
        if (ev.getSource() instanceof JRadioButton) {
            JRadioButton radio = (JRadioButton)(ev.getSource());
            if (radio == null || target == null)
                return;
            // Skipping the current button also covers the event fired when setCurrentButton
            // selects a button, because currentButton is assigned before setSelected is called.
            if (radio == currentButton)
                 return;
            boolean value = radio.isSelected();
            // Deselection events from the button group are skipped; only the newly selected button
            // acts.
            if (!value)
                return;
            int orientation = getButtonIndex(radio);
            // Index bits: 1 is inversion, 2 reverses the X axis and 4 reverses the Y axis. For
            // example, index 6 reverses both axes and index 2 reverses only X. Inversion itself is
            // set through the checkbox, and only buttons whose low bit matches it are enabled.
            boolean inverted = ((orientation & 1) == 1);
            boolean vertRev =  ((orientation & 4) == 4);
            boolean horzRev =  ((orientation & 2) == 2);
            ChartDataView dv = target;
            setCurrentButton(radio);
            // Both reversals are made inside one batch on the view, and only when the view has
            // both an X and a Y axis.
            dv.setBatched(true);
            if (dv.getXAxis() != null && dv.getYAxis() != null) {
                dv.getYAxis().setReversed(vertRev);
                dv.getXAxis().setReversed(horzRev);
            }
            dv.setBatched(false);
            setObject();
        }
    }

    /**
     * Moves the painted border from the old current button to radio and selects radio; a null
     * radio is ignored.
     */
    private void setCurrentButton(JRadioButton radio) {
        if (radio != null) {
            if (currentButton != null)
                currentButton.setBorderPainted(false);
            radio.setBorderPainted(true);
            currentButton = radio;
            currentButton.setSelected(true);
        }
    }

   /**
    * Linear search by identity; returns -1 when radio is not one of this page's buttons.
    */
   private int getButtonIndex(JRadioButton radio) {
       int i, index = -1;
       for (i = 0; i < radioButtons.length; i++)
           if (radioButtons[i] == radio) {
               index = i;
               break;
           }
      return index;
   }

   public void actionPerformed(ActionEvent evt) {
       if (target == null)
          return;
   }
	

    public static void main(String[] args) {
	JFrame frame;

        // Standalone demo with the custom frame or a plain JFrame, padded 200 by 100 pixels. A
        // JCChart is not a ChartDataView, so setObject leaves the page without a target.
        try {
            Class c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)c.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        AxisOrientPage ct = new AxisOrientPage();
        ct.setBackground(Color.lightGray);
        ct.init();
        ct.setObject(new JCChart());
        frame.getContentPane().add(ct);
        frame.pack();
        Dimension bigness = ct.getPreferredSize();
        frame.setSize(bigness.width+200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() { return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key231"); }
    public static String getPageName() { return "AxisOrientPage"; }

}
