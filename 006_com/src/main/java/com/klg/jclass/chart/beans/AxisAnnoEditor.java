/*
 * A bean property editor for axis annotation settings that keeps one AxisAnnoWrapper and edits the
 * entry picked by the inherited radio selection. makePropertyPanel builds combo boxes for
 * annotation method, rotation, font name, style and size, plus a text field for the gap; each
 * combo is backed by a parallel array that maps a list index to the stored value. switchValues
 * copies the wrapper's values for one selection into the controls while the updating flag mutes
 * their events. User edits reach checkProperties, which writes the chosen value into the wrapper
 * at radioSel and fires a property change. setAsText and getAsText convert the whole wrapper to
 * and from text.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AxisAnnoEditor extends RadioEditor 
							implements ItemListener, ActionListener, FocusListener {
	protected JComboBox	annometh_ch;
     	protected JComboBox	annorot_ch;
     	protected JComboBox	fname_ch, fstyle_ch;
     	protected JComboBox	fsize_ch;
     	protected JTextField gap_tf;
     	
     	/**
     	 * Font families offered in fname_ch, filled by makePropertyPanel. Index i of the combo is
     	 * fname_vals[i], so this array must be in place before switchValues or checkProperties
     	 * runs.
     	 */
     	private String[] fname_vals;
     	/**
     	 * Display names for fstyle_ch, paired by position with fstyle_vals; the fourth entry maps
     	 * to Font.BOLD+Font.ITALIC.
     	 */
     	private static final String[] fstyle_names = {"plain", "bold", "italic", "bold+iitalic"};
     	private static final int[] fstyle_vals = { Font.PLAIN, Font.BOLD, Font.ITALIC, 
     									Font.BOLD+Font.ITALIC};
     	/**
     	 * Font sizes offered in fsize_ch, shown as text and mapped back by index. A font whose
     	 * size is not listed here, such as 11, cannot be shown in the size combo.
     	 */
     	private static final int[] fsize_vals = { 3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48};
     	
    	/* localized display names and their matching enum values,
	 * kept in arrays to make it easier to use them in the combo boxes
	 */
	protected String[] annometh_names;
	/**
	 * The enum value at each index matches the name at the same index in annometh_names;
	 * annorot_vals pairs with annorot_names the same way.
	 */
	protected int[] annometh_vals;
	protected String[] annorot_names;
	protected int[] annorot_vals;
     	
	// Constructor - sets title and item names 
     	public AxisAnnoEditor() {
     		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
     	}
     	
     	// fill the localized enum names and values
    		protected void setEnumArrays() {
    			// The method names are copied into a new array, while the rotation fields below
    			// hold references to the JCChartEnumMappings arrays themselves.
    			annometh_names = new String[JCChartEnumMappings.annotationMethod_i18n_strings.length];
    			System.arraycopy(JCChartEnumMappings.annotationMethod_i18n_strings, 0,
    						annometh_names, 0, JCChartEnumMappings.annotationMethod_i18n_strings.length);
    			    annometh_vals = JCChartEnumMappings.annotationMethod_values;

    			    annorot_names = JCChartEnumMappings.annRotation_i18n_strings;
    			    annorot_vals = JCChartEnumMappings.annRotation_values;
    		}

     	// create title and property panel, add it to this editor
     	protected JPanel makePropertyPanel() {
     		JPanel p2 = new JPanel();
		p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key195")));
     		// Two rows: p4, with the annotation controls, is added first and so sits on top; p3,
     		// with the font controls, sits below it.
     		p2.setLayout(new GridLayout(2,1));
     		
     		JPanel p3 = new JPanel();
		p3.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key196")));
     		p3.setLayout(new GridBagLayout());
     		GridBagConstraints gbc3 = new GridBagConstraints();
     		// With gridx RELATIVE and gridy fixed at 0, each add places the next label or control
     		// to the right of the previous one, on a single row.
     		gbc3.gridwidth = 6;
     		gbc3.gridx = GridBagConstraints.RELATIVE;
		gbc3.gridy = 0;
     		gbc3.anchor = GridBagConstraints.WEST;
		gbc3.insets = new Insets(4, 4, 4, 4);
     		
     		JPanel p4 = new JPanel();
     		p4.setLayout(new GridBagLayout());
     		GridBagConstraints gbc4 = new GridBagConstraints();
      		gbc4.gridwidth = 6;
      		gbc4.gridx = GridBagConstraints.RELATIVE;
		gbc4.gridy = 0;
      		gbc4.anchor = GridBagConstraints.WEST;
		gbc4.insets = new Insets(4, 4, 4, 4);
     		
     		fname_ch = new JComboBox();
     		fstyle_ch = new JComboBox();
     		fsize_ch = new JComboBox();
     		annometh_ch = new JComboBox();
     		annorot_ch = new JComboBox();
     		
			// exclude font families with '.'
			String[] tmp_fnames = GraphicsEnvironment.getLocalGraphicsEnvironment()
							.getAvailableFontFamilyNames();
			// Two passes over the family list: the first counts the names without a '.' so
			// fname_vals can be sized exactly, and the second copies those names in the same
			// order.
			int num_fnames = 0;
			for (int i = 0; i < tmp_fnames.length; i++) {
				if (tmp_fnames[i].indexOf('.') < 0) {
					num_fnames++;				
				}
			}
			fname_vals = new String[num_fnames];
			int fname_ind = 0;
			for (int i = 0; i < tmp_fnames.length; i++) {
				if (tmp_fnames[i].indexOf('.') < 0) {
					fname_vals[fname_ind] = new String(tmp_fnames[i]);
					fname_ind++;
				}
			}
     		
			// Must run before the combo loops below, which read annometh_names and annorot_names.
			setEnumArrays();
     		
     		// All items are added before any listener is attached, so filling the combos does not
     		// reach checkProperties.
     		for (int i = 0; i < fname_vals.length; i++) {
     		    fname_ch.addItem(fname_vals[i]);	
     		}
		for (int i = 0; i < fstyle_names.length; i++) {
    			fstyle_ch.addItem(fstyle_names[i]);
    		}
    		for (int i = 0; i < fsize_vals.length; i++) {
    			fsize_ch.addItem(""+fsize_vals[i]);
    		}
    		for (int i = 0; i < annometh_names.length; i++) {
     			annometh_ch.addItem(annometh_names[i]);
     		}
     		for (int i = 0; i < annorot_names.length; i++) {
     			annorot_ch.addItem(annorot_names[i]);
     		}
     		
     		JLabel namelabel = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key197"));
     		JLabel stylelabel = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key198"));
     		JLabel sizelabel = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key199"));
     		
     		JLabel methlabel = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key200"));
    		JLabel rotlabel = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key201"));
    		JLabel gaplabel = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key202"));
    		
    		gap_tf = new JTextField(5);

     		p3.add(namelabel, gbc3);
     		p3.add(fname_ch, gbc3);
     		p3.add(stylelabel, gbc3);
     		p3.add(fstyle_ch, gbc3);
     		p3.add(sizelabel, gbc3);
     		p3.add(fsize_ch, gbc3);
     		
     		p4.add(methlabel, gbc4);
     		p4.add(annometh_ch, gbc4);
     		p4.add(rotlabel, gbc4);
     		p4.add(annorot_ch, gbc4);
     		p4.add(gaplabel, gbc4);
     		p4.add(gap_tf, gbc4);
     		
     		p2.add(p4);
     		p2.add(p3);
     	     		
     		// The panel is added to this editor here and is also returned to the caller.
     		this.add("Center", p2);
     		
    		// add listeners
     		fname_ch.addItemListener(this);
     		fstyle_ch.addItemListener(this);
     		fsize_ch.addItemListener(this);
     		annometh_ch.addItemListener(this);
     		annorot_ch.addItemListener(this);
     		
     		// The gap is committed both when Enter is pressed (an action event) and when the field
     		// loses focus.
     		gap_tf.addActionListener(this);
     		gap_tf.addFocusListener(this);
     		
     		return p2;
     	}
	
	// actual wrapper which is edited
	AxisAnnoWrapper wrap = null;
	
	// true while switchValues moves the controls, so their events are not written back
	private boolean updating = false;
	
	// set the edited wrapper and show the values of the current radio selection
	public void setValue(Object value) {
		// A value that is not an AxisAnnoWrapper is ignored and the previous wrapper is kept.
		if (value != null) {
			try { 
				wrap = (AxisAnnoWrapper) value;
			}
			catch(ClassCastException ex) {
			}
		}
		
		// With no earlier wrapper, a new AxisAnnoWrapper sized to numOfRadios is made, so the
		// controls always have values to show.
		if (wrap == null) {
			wrap = new AxisAnnoWrapper(numOfRadios);
		}
		
		switchValues(radioSel);
	}		
     	
     	// show the annotation settings of the given radio selection in the controls
     	protected void switchValues(int sel) {
      		// A negative selection means no radio entry is chosen, so the controls are left as
      		// they are.
      		if (sel < 0 || wrap == null) {
      			return;
      		}
      		// Set so the setSelectedIndex calls below do not write back through itemStateChanged;
      		// the finally block clears it even if a lookup throws.
      		updating = true;
      		try {
      		
      		// Finds the combo index whose enum value equals the stored one and changes the index
      		// only when it differs. A stored value absent from annometh_vals leaves the combo
      		// unchanged.
      		for (int i = 0; i < annometh_vals.length; i++) {
      			if (wrap.annometh[sel] == annometh_vals[i]) {
      				if (annometh_ch.getSelectedIndex() != i) annometh_ch.setSelectedIndex(i);
      				break;
      			}
      		}
      		
      		for (int i = 0; i < annorot_vals.length; i++) {
      			if (wrap.annorot[sel] == annorot_vals[i]) {
      				if (annorot_ch.getSelectedIndex() != i) annorot_ch.setSelectedIndex(i);
      				break;
      			}
      		}
      		
      		// A null font leaves all three font combos at their current selections. Name matching
      		// ignores case, while style and size must match a listed value exactly.
      		Font tmpFont = wrap.font[sel];
      		if (tmpFont != null) {
      			for (int i = 0; i < fname_vals.length; i++) {
      				if (tmpFont.getName().equalsIgnoreCase(fname_vals[i])) {
      					if (fname_ch.getSelectedIndex() != i) fname_ch.setSelectedIndex(i);
      					break;
      				}
      			}
      			for (int i = 0; i < fstyle_vals.length; i++) {
      				if (tmpFont.getStyle() == fstyle_vals[i]) {
      					if (fstyle_ch.getSelectedIndex() != i) fstyle_ch.setSelectedIndex(i);
      					break;
      				}
      			}
      			for (int i = 0; i < fsize_vals.length; i++) {
      				if (tmpFont.getSize() == fsize_vals[i]) {
      					if (fsize_ch.getSelectedIndex() != i) fsize_ch.setSelectedIndex(i);
      					break;
      				}
      			}
      		}
      		
      		// The gap is always redisplayed; for example, a stored gap of 5 shows as the text 5.
      		gap_tf.setText(""+wrap.gap[sel]);
      		} finally {
      			updating = false;
      		}
      	}
      	
      	public Object getValue() {
		return wrap;
	}

	public void setAsText(String text) throws IllegalArgumentException {
    		Vector paramVector = BeanTextParser.parse(text);
    		
    		// The text must parse into exactly four parameters, which are passed in order to the
    		// four-string AxisAnnoWrapper constructor. Any other count, or any exception while
    		// building or applying the wrapper, comes out as IllegalArgumentException.
    		if (paramVector.size() != 4) {
			throw new IllegalArgumentException();
		}
			
		AxisAnnoWrapper setWrapper = null;
		try {
			setWrapper = new AxisAnnoWrapper((String) paramVector.elementAt(0), 
								(String) paramVector.elementAt(1),
								(String) paramVector.elementAt(2),
								(String) paramVector.elementAt(3));
			setValue(setWrapper);
			// Fires with an empty property name and null old and new values, the same signal
			// checkProperties sends after each edit.
			support.firePropertyChange("", null, null);
		}
		catch(Exception e) {
			throw new IllegalArgumentException();
		}
      	}

	public String getAsText() {
		if (wrap != null) {
			// Gives null when no wrapper has been set yet.
			return wrap.toString();
		}
		else {
			return null;
		}
	}

	public String getJavaInitializationString() {
		// Places the wrapper's toString text between the constructor parentheses, so the result
		// relies on that text being valid constructor arguments.
		return "new com.klg.jclass.chart.beans.AxisAnnoWrapper("+wrap+")";
	}
	
     	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		
		// Width is at least 500, and height gains 250 over the inherited size; for example, 320 by
		// 120 becomes 500 by 370.
		dim.width = Math.max(dim.width, 500);
		dim.height += (250);
		return dim;
	}	
	
	// ItemListener
	public void itemStateChanged(ItemEvent ev) {
		super.itemStateChanged(ev);
		Object src;
		// Selecting a new combo item fires a DESELECTED event for the old item and a SELECTED
		// event for the new one. Skipping DESELECTED writes the value once, and the updating check
		// skips events caused by switchValues.
		if (!updating && (src = ev.getSource()) instanceof JComboBox &&
			ev.getStateChange() != ItemEvent.DESELECTED) {
			checkProperties(src);
		}
           	
     	}


	public void focusGained(FocusEvent ev) {
	}
	
	/**
	 * Losing focus commits whatever was typed in the gap field.
	 */
	public void focusLost(FocusEvent ev) {
		Object src = ev.getSource();
		checkProperties(src);
	}
	
	/**
	 * Enter in the gap field is the only action source registered here.
	 */
	public void actionPerformed(ActionEvent ev) {
		Object src = ev.getSource();
		checkProperties(src);
	}
	
     	/**
     	 * Writes the control that changed into wrap, at the current radio selection.
     	 */
     	public void checkProperties(Object src) {
     		try {
     			if (src == annometh_ch) {
      		  		// The selected index is mapped through the parallel value array. A -1 index,
      		  		// when nothing is selected, throws, and the catch below drops the edit with no
      		  		// event fired.
      		  		wrap.annometh[radioSel] = annometh_vals[annometh_ch.getSelectedIndex()];
      		  		support.firePropertyChange("", null, null);
     			}
     			else if (src == annorot_ch) {
     		  		wrap.annorot[radioSel] = annorot_vals[annorot_ch.getSelectedIndex()];
     		  		support.firePropertyChange("", null, null);	
     			}
     			else if (src == fname_ch || src == fstyle_ch ||
		     			 src == fsize_ch) {
     				// A change in any of the three font combos rebuilds the whole Font from all
     				// three current selections, so name, style and size are always stored
     				// together.
     				wrap.font[radioSel] = 
     					new Font(fname_vals[fname_ch.getSelectedIndex()],
     							fstyle_vals[fstyle_ch.getSelectedIndex()],
     							fsize_vals[fsize_ch.getSelectedIndex()]);
     				support.firePropertyChange("", null, null);
     			}
     			else if (src == gap_tf) {
     				setIntProperty(gap_tf.getText(), wrap.gap, radioSel, wrap.gap_def);
      		  		// Rewrites the field from wrap.gap[radioSel], so it shows the stored number
      		  		// rather than the raw typed text.
      		  		switchValues(radioSel);
     			}
     		}
     		catch(Exception ex) {
     		}
     	}
     	
}
