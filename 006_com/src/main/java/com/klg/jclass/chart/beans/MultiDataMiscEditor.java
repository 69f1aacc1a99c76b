package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The editor for the "Misc" multi-series property
 */
public class MultiDataMiscEditor extends RadioEditor implements
        ItemListener {
    /**
     * One checkbox per boolean array of MultiDataMiscWrapper. Each shows the value for the
     * currently selected radio.
     */
    protected JCheckBox showing_cb,
            showinglegend_cb, drawfront_cb, autolabel_cb;

    /**
     * Constructor that specifies how the property
     * editor will look.
     */
    public MultiDataMiscEditor() {
        super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
    }


    /**
     * Makes the custom property editor
     */
    protected JPanel makePropertyPanel()  {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key263")));
        panel.setLayout(new GridLayout(4,1));
        showing_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key191"));
        showinglegend_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key264"));
        drawfront_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key265"));
        autolabel_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key266"));
        panel.add(showing_cb);
        panel.add(showinglegend_cb);
        panel.add(drawfront_cb);
        panel.add(autolabel_cb);
        showing_cb.addItemListener(this);
        showinglegend_cb.addItemListener(this);
        drawfront_cb.addItemListener(this);
        autolabel_cb.addItemListener(this);
        add("Center",panel);
        return panel;
    }

    /**
     * The edited value. It stays null until setValue runs, and checkProperties relies on it being
     * set.
     */
    MultiDataMiscWrapper wrap = null;

    /**
    * Sets this Editor's value
    * @param value  The value to set as an Object (MultiDataMiscWrapper)
    */
    public void setValue(Object value) {
        if (value != null) {
            try  {
                // A value of another type is ignored and the previous wrapper, if any, is kept.
                wrap = (MultiDataMiscWrapper)value;
            } catch (ClassCastException ex) {
            }
        }
        // Without a usable value, start from an all-false wrapper sized to the radio count, so
        // switchValues can index it.
        if (wrap == null) {
            wrap = new MultiDataMiscWrapper(numOfRadios);
        }
        // Refresh the checkboxes for whichever radio is selected now.
        switchValues(radioSel);
    }

    /**
     * switches values on the screen depending on which 
     * radio "index" is selected
     */
    protected void switchValues(int index)  {
        // A negative index means no radio is selected, so there is nothing to show.
        if (index < 0) {
            return;
        }

        if (wrap == null) {
            return;
        }
        // Changing a checkbox here fires itemStateChanged. That writes the same value back into
        // the wrapper and fires a property change.
        if (showing_cb.isSelected() != wrap.showing[index])
            showing_cb.setSelected(wrap.showing[index]);
        if (showinglegend_cb.isSelected() != wrap.showinglegend[index])
            showinglegend_cb.setSelected(wrap.showinglegend[index]);
		if (drawfront_cb.isSelected() != wrap.drawfront[index])
			drawfront_cb.setSelected(wrap.drawfront[index]);
		if (autolabel_cb.isSelected() != wrap.autolabel[index])
			autolabel_cb.setSelected(wrap.autolabel[index]);
    }


    /**
     * Gets the Editor's value object
     */
    public Object getValue() {
        return wrap;
    }

    /**
     * Takes a string that is valid for a property of the
	 * type controlled by this editor.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        Vector paramVector = BeanTextParser.parse(text);
        // Exactly four groups are expected, in the order showing, legend, front plane, auto label,
        // as written by the wrapper's toString.
        if (paramVector.size() != 4) {
            throw new IllegalArgumentException();
        }
            MultiDataMiscWrapper setWrapper = null;
            try  {
                setWrapper = new MultiDataMiscWrapper((String)paramVector.elementAt(0),
                (String)paramVector.elementAt(1),
                (String)paramVector.elementAt(2),
                (String)paramVector.elementAt(3)
						);
                setValue(setWrapper);
                support.firePropertyChange("", null, null);
            } catch (Exception e)  {
                // Any failure while building the wrapper, such as a bad group or a cast, is
                // reported as IllegalArgumentException.
                throw new IllegalArgumentException();
            }
    }


    /**
     * Returns a string representation of this editor's value,
     * based on the methods provided in the wrapper;
     */
    public String getAsText() {
        if (wrap != null) {
            return wrap.toString();
        }
        return null;
    }


    /**
     * Returns the string needed tocreate an edited object
     */
    public String getJavaInitializationString() {
        // Relies on the wrapper's toString producing the four constructor arguments, separated by
        // commas.
        return "new com.klg.jclass.chart.beans.MultiDataMiscWrapper(" + wrap + ")";
    }


    /**
     * Returns the preferred size for the custom editor
     */
    public Dimension getPreferredSize()  {
        Dimension dim = super.getPreferredSize();
        // At least 300 pixels wide and 350 pixels taller than the base editor, to fit the four-row
        // checkbox panel.
        dim.width = Math.max(dim.width,300);
        dim.height+= 350;
        return dim;
    }


    /**
     * method for ItemListener
     * listens to clicking events on various
     * properties, writing these as changes to the variable
     * wrap. If any changes are occured, signals change
     * in the PropertyEditorSupport.
     */
    public void itemStateChanged(ItemEvent e) {
        // RadioEditor handles radio clicks first. checkProperties ignores any source that is not
        // one of the four checkboxes.
        super.itemStateChanged(e);
        Object src = e.getSource();
        checkProperties(src);
    }


    /**
	 * Copies the state of the changed checkbox into the wrapper
	 * for the selected radio and signals a property change
	 */
	public void checkProperties(Object src){
		// Any exception, for example from a null wrapper or a radioSel out of range, is swallowed.
		// The click then leaves the wrapper unchanged and fires no change.
		try{
			if (src == showing_cb){
				wrap.showing[radioSel] = showing_cb.isSelected();
				if (support != null) {
		            support.firePropertyChange("",null,null);
				}				
		    } else if (src == showinglegend_cb){
				wrap.showinglegend[radioSel] = showinglegend_cb.isSelected();
				if (support != null) {
					support.firePropertyChange("",null,null);
				}				
		    }else if (src == drawfront_cb){
				wrap.drawfront[radioSel] = drawfront_cb.isSelected();
				if (support != null)
					support.firePropertyChange("",null,null);
			}else if (src == autolabel_cb){
                wrap.autolabel[radioSel] = autolabel_cb.isSelected();
                if (support != null)
                    support.firePropertyChange("",null,null);
		    }
		}catch (Exception e){
			// do nothing, let them fix the problem quietly...
		}
	}
}
