package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
  * TitleGeneralPage allows the user to modify general title features,
  * including visibility, text, horizontal and vertical alignment, and
  * font.
  */
public class TitleGeneralPage extends JPropertyPage implements ActionListener {
    /**
      *  Check box indicating whether the title is visible or not
      */
    private JBooleanEditor visibleCheck = null;

    /**
      *  Text box containing the text displayed in the title
      */
    private JTextArea titleTextArea = null;

    /**
      *  The combo box containing valid horizontal alignments
      */
    private JEnumEditor halignCombo = null;
    
    /**
      *  The combo box containing valid vertical alignments
      */
    private JEnumEditor valignCombo = null;
    
    /**
      *  The editor for the title font
      */
    private JFontEditor titleFont = null;

    /**
      *  The title being edited
      */
    private Object title = null;


    //----------------------------------------------------------------------
    // 		PAGE INITIALIZATION METHODS
    //----------------------------------------------------------------------

    public void init() {
	super.init();

        // Set tooltip text
	setToolTipText(getPageTitle());

        // Add some spacing
	setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // Setup constraints and the layout manager.
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets(5, 10, 5, 10);
	constraints.weightx = 1.0;

        // Visible check box
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27") + ":"));
	visibleCheck = new JBooleanEditor("");
	visibleCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(visibleCheck, constraints);
	add(visibleCheck);
        
        // The title string to display
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key109") + ":"));
	// The text area is not placed directly in the layout. It goes inside the scroll pane.
	titleTextArea = new JTextArea(5, 30);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        // Fixing the scroll pane to the text area's viewport size, 5 rows by 30 columns, keeps the
        // pane at that size in the layout.
        scrollPane.setPreferredSize(
            new Dimension(titleTextArea.getPreferredScrollableViewportSize()));
        scrollPane.getViewport().add(titleTextArea);
	// The scroll pane gets default constraints. The label, the text area and the button share one
	// row, and the button ends it.
	add(scrollPane);

        // Button lets you redraw text with the new string.
        JButton textButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key110") +
                    JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key109"));
	// Title text is written to the label only when this button is pressed. The text area has no
	// listener of its own.
	textButton.addActionListener(this);
	gridbag.setConstraints(textButton, constraints);
	add(textButton);

	// This empty label fills the label column, so the alignment panel lines up under the editors.
	add(new JLabel(""));
	
        // Horizontal and Vertical Alignment Combos
	JPanel comboPanel = new JPanel();
	comboPanel.setLayout(new FlowLayout());

	comboPanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key111") + ":"));
	halignCombo = new JEnumEditor(JCChartEnumMappings.halign_i18n_strings,
					JCChartEnumMappings.halign_values);
	halignCombo.addPropertyChangeListener(this);
	comboPanel.add(halignCombo);

	comboPanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key333") + ":"));
	valignCombo = new JEnumEditor(JCChartEnumMappings.valign_i18n_strings,
				      JCChartEnumMappings.valign_values);
	valignCombo.addPropertyChangeListener(this);
	comboPanel.add(valignCombo);
	gridbag.setConstraints(comboPanel, constraints);
	add(comboPanel);

        // Label font
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112") + ":"));
	titleFont = new JFontEditor();
	titleFont.addPropertyChangeListener(this);
	gridbag.setConstraints(titleFont, constraints);
	add(titleFont);
    }

    //----------------------------------------------------------------------
    // 		        TAB PAGE METHODS
    //----------------------------------------------------------------------

    /**
      * Returns the object that is being edited in the current page
      *  @return the object being edited
      */
    public Object getObject() {
	return title;
    }

    /**
      *  This method is called by the customizer events framework to set the
      *  object that is being edited in the current page.
      *  @param source  the object being edited
      */
    public void setObject(Object source) {
	if (source instanceof JLabel) {
	    title = source;
	    if (title != null) {
		JLabel label = (JLabel)source;
		// Fill the text area with the label's text
		String textAreaString = label.getText();
		// A null text leaves the area holding whatever it held before.
		if (textAreaString != null) {
		    titleTextArea.setText(new String(textAreaString));
		}
		visibleCheck.setValue(new Boolean(label.isVisible()));
		halignCombo.setValue(new Integer(label.getHorizontalAlignment()));
		valignCombo.setValue(new Integer(label.getVerticalAlignment()));
		titleFont.setValue(label.getFont());
	    }
	} else
	    // Or JCChartLabel
	    if (source instanceof JCChartLabel) {
		title = source;
		if (title != null) {
		    JCChartLabel label = (JCChartLabel)source;

		    JComponent comp = label.getComponent();
		    // Text and alignment are read only when the wrapped component is a JLabel. Visibility
		    // and font are read for any component.
		    if (comp instanceof JLabel) {
			// Fill the text area with the label's text
			String textAreaString = ((JLabel)comp).getText();
			if (textAreaString != null) {
			    titleTextArea.setText(new String(textAreaString));
			}
			halignCombo.setValue( new Integer(((JLabel)comp).getHorizontalAlignment()));
			valignCombo.setValue( new Integer(((JLabel)comp).getVerticalAlignment()));
		    }
		    visibleCheck.setValue(new Boolean(label.getComponent().isVisible()));
		    titleFont.setValue(label.getComponent().getFont());
		}
	    }
    }

    /**
      * This method is called by the customizer events framework when
      * someone on this page has clicked a button.
      * @param ev an action event
      */
    public void actionPerformed(ActionEvent ev) {
        // Get the text from the text area and alter the labels
	// accordingly.
	if (title == null) return;
	// Only a JCChartLabel triggers a refresh of an enclosing page.
	if (title instanceof JLabel) {
	    ((JLabel)title).setText(titleTextArea.getText());
	} else if (title instanceof JCChartLabel) {
	    ((JCChartLabel)title).setText(titleTextArea.getText());

	    // Refresh the enclosing property page, if any.
	    Component parent;
	    // The enclosing JPropertyPage is looked for exactly four levels up. If the chain is
	    // shorter, or that ancestor is not a JPropertyPage, no refresh happens.
	    if ( (parent = getParent()) != null &&
		(parent = parent.getParent()) != null && 
		(parent = parent.getParent()) != null &&
		(parent = parent.getParent()) != null &&
		parent instanceof JPropertyPage) {
		JPropertyPage page = (JPropertyPage)parent;
		page.setObject();
		page.repaint();
	    }
	}
    }

    /**
      * This method is called by the customizer events framework when an edit
      * field on this page has been modified.
      * @param source the edit field that has changed
      * @param value the new value of the edit field
      */
    public void propertyChanged(Object source, Object value) {
	// A null value is ignored for every editor.
	if (title == null || value == null) return;

	// The title is either a JLabel or a JCChartLabel wrapping a component
	JLabel thisLabel = null;
	JComponent thisComponent = null;
	JCChartLabel thisChartLabel = null;

	// thisLabel stays null when a chart label wraps a component other than a JLabel, and alignment
	// edits are then ignored.
	if (title instanceof JLabel) {
	    thisLabel = (JLabel)title;
	    thisComponent = (JComponent)title;
	} else if (title instanceof JCChartLabel) {
	    thisChartLabel = (JCChartLabel)title;
	    thisComponent = ((JCChartLabel)title).getComponent();
	    if (thisComponent instanceof JLabel) {
		thisLabel = (JLabel)thisComponent;
	    }
	}

	// Modify the text alignment
	if (source == halignCombo) {
	    if (thisLabel != null) {
		thisLabel.setHorizontalAlignment(((Integer)value).intValue());
	    }
	} else if (source == valignCombo) {
	    if (thisLabel != null) {
		thisLabel.setVerticalAlignment(((Integer)value).intValue());
	    }
	} else if (source == visibleCheck) {
	    boolean toggle = ((Boolean)value).booleanValue();
	    if (thisComponent != null) {
		thisComponent.setVisible(toggle);
	    }
        } else if (source == titleFont) {
	    if (thisComponent != null) {
		Font f = (Font)value;
		thisComponent.setFont(f);
		if (thisChartLabel != null) {
		    // Mark the chart label as changed so it lays out again
		    thisChartLabel.setChanged(true, 2);
		}
	    }
        }
    }
    
    public static void main(String[] args) {
	// Create the frame 
	JFrame frame;
	try {
            Class user_JFrame = Class.forName (
		"com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
		frame = (JFrame)user_JFrame.newInstance();
	}
	catch (Exception ex) {
	System.out.println(ex);
            frame = new JFrame(); // Revert to JFrame
	}
	frame.setTitle(getPageTitle());
	
	// Create the TitleGeneralPage
	TitleGeneralPage titleGeneralPage = new TitleGeneralPage();
	titleGeneralPage.setBackground(Color.lightGray);
	// No object is set here, so title stays null and every edit on this page is ignored.
	titleGeneralPage.init();

	// Set up the frame with the TitleGeneralPage
	frame.getContentPane().add(titleGeneralPage);
	frame.pack(); // Automatically size the frame according to the TitleGeneralPage
	Dimension bigness = titleGeneralPage.getPreferredSize();
	frame.setSize(bigness.width + 200, 
		      bigness.height + 100);
	frame.show();
    }

    /**
      * Returns a title that may be used for this page..
      */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key113");
    }

    /**
      * Returns a corresponding name for this page. In Swing, this would
      * correspond to the JavaBeans "name" of the component.
      */
    public static String getPageName() {
      return "TitleGeneralPage";
    }
}
