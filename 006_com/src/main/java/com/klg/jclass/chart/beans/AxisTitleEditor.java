/*
 * Lets a user edit the axis title of whichever axis the inherited radio selection picks: its text,
 * rotation, placement and font. makePropertyPanel builds the controls and fills the combos from
 * the enum mapping arrays and the system font list. setValue installs an AxisTitleWrapper, and
 * switchValues copies the selected axis's slot into the controls, so the panel must be built
 * before either runs. User edits come back through the item, action and focus listeners into
 * checkProperties, which writes into the wrapper slot at radioSel and fires an unnamed property
 * change.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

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

/**
 * Beans editor for setting axis title values in the control panel.
 *
 */
public class AxisTitleEditor extends RadioEditor 
implements ItemListener, ActionListener, FocusListener
{
	// GUI-related variables.
	protected JTextField text_tf;
	/**
	 * The selected index maps by position into rotation_vals.
	 */
	protected JComboBox rotation_ch;
	/**
	 * Holds one entry per placement_vals value plus a trailing entry at index
	 * placement_vals.length that means "default placement".
	 */
	protected JComboBox placement_ch;
	/**
	 * Each combo's selected index maps by position into fname_vals, fstyle_vals or fsize_vals.
	 */
	protected JComboBox fname_ch, fstyle_ch, fsize_ch;

	// font arrays
	private String fname_vals[];
	/**
	 * Parallel to fstyle_vals, so "bold+italic" at index 3 selects Font.BOLD+Font.ITALIC.
	 */
	private static final String fstyle_names[] = {"plain", "bold", "italic", "bold+italic"};
	private static final int fstyle_vals[] = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD+Font.ITALIC};
	/**
	 * A font whose size is not listed here, such as 16, leaves the size combo on its previous
	 * entry in switchValues.
	 */
	private static final int fsize_vals[] =  {3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48};

	// Arrays of localized strings and constant values to be returned for rotation & placement.
	protected String[] rotation_names;
	/**
	 * Filled by setEnumArrays and parallel by index to rotation_names, as placement_vals is to
	 * placement_names.
	 */
	protected int[] rotation_vals;
	protected String[] placement_names;
	protected int[] placement_vals;

    /**
     * Instantiates a new axis title editor
     * Sets the title and axis names
     */
	public AxisTitleEditor()
	{
		super(MultiChart.AXIS_RADIO_TITLE,MultiChart.AXIS_RADIO_NAMES);
	}

    /**
     * Sets up arrays of rotation and placement values
     */
	protected void setEnumArrays()
	{
		// Called from makePropertyPanel before the rotation and placement combos are filled, since
		// these arrays start out null.
		rotation_names = JCChartEnumMappings.rotation_i18n_strings;
		rotation_vals = JCChartEnumMappings.rotation_values;
		placement_names = JCLegendEnumMappings.anchor_i18n_strings;
		placement_vals = JCLegendEnumMappings.anchor_values;
	}

    /**
     * Makes the property panel for the axis title editor
     *
     * @return    JPanel containing panel for editing axis titles.
     */
	protected JPanel makePropertyPanel()
	{
		JPanel prop_panel = new JPanel();
		prop_panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key249") ));
		prop_panel.setLayout(new GridLayout(2, 1));
		JPanel font_panel = new JPanel();
		font_panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key196") ));
		font_panel.setLayout(new GridBagLayout());
		GridBagConstraints font_constraints = new GridBagConstraints();
		font_constraints.gridwidth = 6;
		font_constraints.gridx = GridBagConstraints.RELATIVE;
		font_constraints.gridy = 0;
		font_constraints.anchor = GridBagConstraints.WEST;
		font_constraints.insets = new Insets(4, 4, 4, 4);
		JPanel title_panel = new JPanel();
		JPanel text_panel = new JPanel();
		JPanel rotation_panel = new JPanel();
		title_panel.setLayout(new GridLayout(2,1));
		text_panel.setLayout(new GridBagLayout());
		GridBagConstraints text_constraints = new GridBagConstraints();
		text_constraints.gridwidth = 2;
		text_constraints.gridx = GridBagConstraints.RELATIVE;
		text_constraints.gridy = 0;
		text_constraints.anchor = GridBagConstraints.WEST;
		text_constraints.insets = new Insets(4, 4, 4, 4);
		rotation_panel.setLayout(new GridBagLayout());
		GridBagConstraints rotation_constraints = new GridBagConstraints();
		rotation_constraints.gridwidth = 4;
		rotation_constraints.gridx = GridBagConstraints.RELATIVE;
		rotation_constraints.gridy = 0;
		rotation_constraints.anchor = GridBagConstraints.WEST;
		rotation_constraints.insets = new Insets(4, 4, 4, 4);


		fname_ch = new JComboBox();
		fstyle_ch = new JComboBox();
		fsize_ch = new JComboBox();
		rotation_ch = new JComboBox();
		placement_ch = new JComboBox();

		// Family names containing '.' are dropped; the first pass counts the rest so fname_vals
		// can be sized exactly before the second pass copies them.
		String tmp_fnames[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		int num_fnames = 0;
		for (int i = 0; i < tmp_fnames.length; i++)
		{
			if (tmp_fnames[i].indexOf('.') < 0)
			{
				num_fnames++;
			}
		}
		fname_vals = new String[num_fnames];
		int fname_ind = 0;
		for (int i = 0; i < tmp_fnames.length; i++)
		{
			if (tmp_fnames[i].indexOf('.') < 0)
			{
				fname_vals[fname_ind] = new String(tmp_fnames[i]);
				fname_ind++;
			}
		}

		setEnumArrays();
		for (int i = 0; i < fname_vals.length; i++)
        {
			fname_ch.addItem(fname_vals[i]);
        }
		for (int i = 0; i < fstyle_names.length; i++)
        {
			fstyle_ch.addItem(fstyle_names[i]);
        }
		for (int i = 0; i < fsize_vals.length; i++)
        {
			fsize_ch.addItem(fsize_vals[i] + "");
        }
		for (int i = 0; i < rotation_names.length; i++)
        {
			rotation_ch.addItem(rotation_names[i]);
        }
		for (int i = 0; i < placement_names.length; i++)
        {
			placement_ch.addItem(placement_names[i]);
        }
		// Appended after the real placements, so its index equals placement_vals.length, which
		// switchValues and checkProperties treat as the default placement.
		placement_ch.addItem(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key219") );

		JLabel fname_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key197") );
		JLabel fstyle_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key198") );
		JLabel fsize_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key199") );
		JLabel text_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key250") );
		JLabel rotation_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key201") );
		JLabel placement_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key222") );

		// The text field takes 30 columns.
		text_tf = new JTextField(30);

		font_panel.add(fname_label, font_constraints);
		font_panel.add(fname_ch, font_constraints);

		font_panel.add(fstyle_label, font_constraints);
		font_panel.add(fstyle_ch, font_constraints);

		font_panel.add(fsize_label, font_constraints);
		font_panel.add(fsize_ch, font_constraints);

		text_panel.add(text_label, text_constraints);
		text_panel.add(text_tf, text_constraints);
		rotation_panel.add(rotation_label, rotation_constraints);
		rotation_panel.add(rotation_ch, rotation_constraints);
		rotation_panel.add(placement_label, rotation_constraints);
		rotation_panel.add(placement_ch, rotation_constraints);

		title_panel.add(text_panel);
		title_panel.add(rotation_panel);

		prop_panel.add(title_panel);
		prop_panel.add(font_panel);

		add("Center", prop_panel);


		// Only Enter or loss of focus commits the text; typing alone does not touch the wrapper,
		// and setText in switchValues does not write back.
		text_tf.addActionListener(this);
		text_tf.addFocusListener(this);

		// Registered only after the combos are filled, so adding items does not reach
		// checkProperties during construction.
		fname_ch.addItemListener(this);
		fstyle_ch.addItemListener(this);
		fsize_ch.addItemListener(this);
		rotation_ch.addItemListener(this);
		placement_ch.addItemListener(this);

		return prop_panel;
	}

	/**
	 * Shared by every method here; the controls edit this object's arrays in place rather than a
	 * copy.
	 */
	AxisTitleWrapper wrap = null;

	// True while switchValues moves the font combos, so their item events do not rebuild the font.
	private boolean switching_font = false;

	/**
	 * Sets the title values.
	 *
	 * @param  value    Value Object associated with the AxisTitleEditor.
	 */
	public void setValue(Object value)
	{
		// A value of another type fails the cast silently, and both that and a null value keep the
		// current wrapper.
		if (value != null)
		{
			try
			{
			wrap = (AxisTitleWrapper)value;
			}
			catch(ClassCastException e){};
		}
		if (wrap == null)
		{
			// Sized to the number of radio entries so radioSel can index every array.
			wrap = new AxisTitleWrapper(numOfRadios);
		}
		switchValues(radioSel);
		
	}

    /**
     * Switches the axis title values whenever the selection is changed on the radio panel
     *
     * @param sel   Axis to switch to
     */
	protected void switchValues(int sel)
	{
		// Returns with the controls unchanged when no axis is selected or no wrapper exists.
		if (sel < 0 || wrap == null)
        {
        	return;
        }

		text_tf.setText(wrap.text[sel]);
		int tmpInd;
		// The selection changes only if the index differs, because each change fires an item event
		// that writes back and fires a property change; a rotation not found in rotation_vals
		// leaves the combo as it was.
		for (tmpInd = 0; tmpInd < rotation_vals.length; tmpInd++)
		{
			if (wrap.rotation[sel] == rotation_vals[tmpInd])
			{
				if (rotation_ch.getSelectedIndex() != tmpInd)
				{
					rotation_ch.setSelectedIndex(tmpInd);
				}
				break;
			}
		}
		// A default placement is shown by the trailing default entry, so its item event keeps the
		// default flag.
		if (wrap.placement_isdef[sel])
		{
			if (placement_ch.getSelectedIndex() != placement_vals.length)
			{
				placement_ch.setSelectedIndex(placement_vals.length);
			}
		}
		else for (tmpInd = 0; tmpInd < placement_vals.length; tmpInd++)
		{
			if (wrap.placement[sel] == placement_vals[tmpInd])
			{
				if (placement_ch.getSelectedIndex() != tmpInd)
				{
					placement_ch.setSelectedIndex(tmpInd);
				}
				break;
			}
		}

		Font tmpFont = wrap.font[sel];
		if (tmpFont != null)
		{
			// Each font setSelectedIndex fires an item event; without this flag the first one
			// would build a Font from the new name and the old style and size and overwrite
			// wrap.font[sel].
			switching_font = true;
			for (tmpInd = 0; tmpInd < fname_vals.length; tmpInd++)
			{
				// A name missing from fname_vals leaves the name combo unchanged, though the
				// stored font itself stays as it was.
				String cmpName = tmpFont.getName();
				// font names are compared case-insensitively
				if (cmpName.equalsIgnoreCase(fname_vals[tmpInd]))
				{
					if (fname_ch.getSelectedIndex() != tmpInd)
					{
						fname_ch.setSelectedIndex(tmpInd);
					}
					break;
				}
			}

			for (tmpInd = 0; tmpInd < fstyle_vals.length; tmpInd++)
			{
				int cmpStyle = tmpFont.getStyle();
				if (cmpStyle == fstyle_vals[tmpInd])
				{
					if (fstyle_ch.getSelectedIndex() != tmpInd)
					{
						fstyle_ch.setSelectedIndex(tmpInd);
					}
					break;
				}
			}

			for (tmpInd = 0; tmpInd < fsize_vals.length; tmpInd++)
			{
				int cmpSize = tmpFont.getSize();
				if (cmpSize == fsize_vals[tmpInd])
				{
					if (fsize_ch.getSelectedIndex() != tmpInd)
					{
						fsize_ch.setSelectedIndex(tmpInd);
					}
					break;
				}
			}
			// Cleared only after all three combos are set.
			switching_font = false;
		}
	}

	/**
	 * Gets the title values.
	 *
	 * @return    Value Object associated with the AxisTitleEditor.
	 */
	public Object getValue()
	{
		return(wrap);
	}

	/**
	 * Sets the value as text.
	 *
	 * @param  text    The new AsText value
	 */
	public void setAsText(String text)
		throws IllegalArgumentException
	{
		// The four parsed parameters are text, rotation, placement and font, in that order; any
		// other count, or any exception while building the wrapper, is reported as an
		// IllegalArgumentException with no message.
		Vector paramVector = BeanTextParser.parse(text);
		if ((paramVector.size() != 4) )
		{
			throw new IllegalArgumentException();
		}
		AxisTitleWrapper setWrapper = null;
		try
		{
			setWrapper = new AxisTitleWrapper(
				(String)paramVector.elementAt(0),
				(String)paramVector.elementAt(1),
				(String)paramVector.elementAt(2),
				(String)paramVector.elementAt(3)
				);
			setValue(setWrapper);
			// Fired after setValue, so listeners see the new wrapper through getValue.
			support.firePropertyChange("",null, null);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Gets the value as text.
	 *
	 * @return    The AsText value
	 */
	public String getAsText()
	{
		if (wrap !=null)
		{
			return wrap.toString();
		}
		// No wrapper has been set yet.
		return null;
	}

	/**
	 * Gets the JavaInitializationString for this wrapper.
	 *
	 * @return    The generated JavaInitializationString which constructs a wrapper that is
	 * equivalent to the wrapper constructed by the toString method.
	 */
	public String getJavaInitializationString()
	{
		return "new com.klg.jclass.chart.beans.AxisTitleWrapper(" + wrap + ")";
	}


	/**
	 * Returns the preferred size.
	 *
	 * @return    The preferred size.
	 */
	public java.awt.Dimension getPreferredSize()
	{
		// The width is raised to at least 500 and the height grows by 250, so a 300 by 200 base
		// becomes 500 by 450.
		Dimension dim = super.getPreferredSize();
		dim.width = Math.max(dim.width, 500);
		dim.height += 250;

		return dim;
	}


	/**
	 * Handle item state changes from combo boxes, etc.
	 *
	 * @param  ev  event
	 */
	public void itemStateChanged(ItemEvent ev)
	{
		// Only SELECTED events from combos reach checkProperties; a selection change also fires a
		// DESELECTED event for the old entry, which is skipped so each change writes once.
		super.itemStateChanged(ev);
		Object src;
		if ((src = ev.getSource()) instanceof JComboBox &&
			ev.getStateChange() != ItemEvent.DESELECTED)
		{
			checkProperties(src);
		}
	}

	public void focusGained(FocusEvent ev)
	{
	}

	public void focusLost(FocusEvent ev)
	{
		// Only the text field has this listener, so this commits its text when it loses focus.
		Object src = ev.getSource();
		checkProperties(src);
	}

	/**
	 * Handle an action on the title text field
	 *
	 * @param  ev  event
	 */
	public void actionPerformed(ActionEvent ev)
	{
		Object src = ev.getSource();
		checkProperties(src);
	}

	/**
	 * handle when checkProperties of source is changed
	 *
	 * @param src for object
	 */
	public void checkProperties(Object src)
	{
		// Any exception is ignored, so a selected index of -1 (out of range for the value arrays)
		// changes nothing.
		try
		{
			if (src == text_tf)
			{
				wrap.text[radioSel] = text_tf.getText();
				support.firePropertyChange("",null, null);
			}
			else if (src == rotation_ch)
			{
				wrap.rotation[radioSel] = rotation_vals[(rotation_ch.getSelectedIndex())];
				support.firePropertyChange("",null, null);
			}
			else if (src == placement_ch)
			{
				// Choosing the default entry only sets the default flag and keeps the stored
				// placement; choosing a real entry stores it and clears the flag, and re-choosing
				// the current setting fires no event.
				int select = placement_ch.getSelectedIndex();
				if (select >= placement_vals.length)
				{
					if (wrap.placement_isdef[radioSel] != true)
					{
						wrap.placement_isdef[radioSel] = true;
						support.firePropertyChange("",null, null);
					}
				}
				else if (wrap.placement[radioSel] != placement_vals[select] || wrap.placement_isdef[radioSel])
				{
					wrap.placement[radioSel] = placement_vals[select];
					wrap.placement_isdef[radioSel] = false;
					support.firePropertyChange("",null, null);
				}
			}
			else if ((src == fname_ch || src == fstyle_ch || src == fsize_ch) && !switching_font)
			{
				// Rebuilt from all three combos at once, so changing only the size to 14 keeps the
				// shown name and style.
				wrap.font[radioSel] = new Font(fname_vals[fname_ch.getSelectedIndex()],
												fstyle_vals[fstyle_ch.getSelectedIndex()],
												fsize_vals[fsize_ch.getSelectedIndex()]);
				support.firePropertyChange("",null, null);
			}

		}
		catch (Exception e)
		{
		}
	}
}
