package com.klg.jclass.swing;

import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * A BaseWizardPage with a leftPanel and a titled rightPanel area,
 * and a button box below them.
 */
class SplitWizardPage extends BaseWizardPage implements Serializable
{
	protected JPanel leftPanel;
	protected JPanel rightPanel;

	// progress list info
    protected boolean			navList;
    protected DefaultListModel	navigationList;
	protected String			listTitle;
	protected JLabel			label;
    protected JList				stepsList;
	protected Hashtable			stepsName;

	/**
	 * Creates a new wizard page. 
	 * The <i>button_flags</i> parameter specifies what buttons will be present.
	 * If <i>stepsTitle</i> is not <code>null</code>, a progress list with
	 * that title is added to the left panel.
	 */
	protected SplitWizardPage(int button_flags, String stepsTitle)
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(gbl);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.gridwidth = 1;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(12,12,0,0);
		// addProgressList replaces this layout when a progress list is requested.
		leftPanel = new JPanel(new JCGridLayout(1,1,6,6));
		add(leftPanel, gbc);

		JPanel rightHolder = new JPanel(new BorderLayout());
		JCBox labelBox = JCBox.createVerticalBox();
		// title of the right panel
		label = new JLabel();
		labelBox.add(label);

		labelBox.add(new JSeparator());
		rightHolder.add(labelBox, BorderLayout.NORTH);
		rightPanel = new JPanel();
		rightHolder.add(rightPanel, BorderLayout.CENTER);

		gbc = new GridBagConstraints();
		gbc.fill    = GridBagConstraints.BOTH;
		gbc.gridx   = 1;
		gbc.gridy   = 0;
		gbc.weightx = 1;
		// Only column 1 has weight in row 0, so the right holder takes the spare space and the
		// left panel keeps its preferred width.
		gbc.weighty = 1; // to fill in space if needed
		gbc.gridwidth = 2;
		gbc.ipadx = 0;
		gbc.ipady = 0;

		gbc.insets = new Insets(12, 6, 0, 11);
		add(rightHolder, gbc);

		JSeparator jSep = new JSeparator();
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.ipadx = 0;
		gbc.ipady = 5;
		add(jSep, gbc);


//- LEFT COMPONENT OF THE BUTTON BOX ---------------------------------------------------
		gbc = new GridBagConstraints();
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		// This cell is the last in its column.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(0,12,11,0);
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weighty = 0; // to keep pane component from filling space
		gbc.fill   = GridBagConstraints.HORIZONTAL;

		JPanel jp = new JPanel(new BorderLayout());
		add(jp, gbc);


//- RIGHT COMPONENT OF THE BUTTON BOX ---------------------------------------------------
		gbc = new GridBagConstraints();
		gbc.anchor  = GridBagConstraints.SOUTHEAST;
		gbc.fill    = GridBagConstraints.HORIZONTAL;
		gbc.gridx   = 1;
		gbc.gridy   = 2;
		// The button box ends the row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(0,0,11,11);

		createButtonBox(button_flags, false);

		// Constraints are registered with the layout here because add below passes none.
		gbl.setConstraints(buttonBox, gbc);
		add(buttonBox);

		if (stepsTitle != null)
			addProgressList(stepsTitle);
		else
		{
			// Without a title, stepsList stays null, and updateStepSelection checks it before
			// using stepsName.
			stepsList = null;
			stepsName = null;
		}

	}

	/**
	 * Adds a titled progress list of the wizard steps to the left panel.
	 */
	protected void addProgressList(String title)
	{
	    this.navList = true;
	    this.navigationList = new DefaultListModel();
		this.stepsName = new Hashtable();
		listTitle = title;
	    // The three rows are the title, the separator and the scroll pane.
	    leftPanel.setLayout(new JCGridLayout(3,1,6,6));
	    leftPanel.setOpaque(true);
		leftPanel.setBackground(Color.white);
		// This local label hides the label field, which holds the right panel title.
		JLabel label = new JLabel(listTitle);
		label.setOpaque(false);
		leftPanel.add(label);
		leftPanel.add(new JSeparator());

	    stepsList = new JList(navigationList);
		// The list only shows progress, so the user cannot change the selection.
		stepsList.setEnabled(false);
		stepsList.setSelectedIndex(0);
	    JScrollPane scrollPane = new JScrollPane(stepsList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    scrollPane.setBorder(null);
		leftPanel.add(scrollPane);

	}

	/**
	 * Selects the named step in the progress list, if there is one,
	 * and uses the name as the right panel title.
	 */
	protected void updateStepSelection(String name)
	{
		if (stepsList != null)
			stepsList.setSelectedValue(stepsName.get(name), true);
		setRightPanelTitle(name);
	}

	public JPanel getLeftPanel()
	{
		return leftPanel;
	}

	protected JPanel getRightPanel()
	{
		return rightPanel;
	}

    public DefaultListModel getNavigationList()
    {
		return navigationList;
    }
 

	public void setRightPanelTitle(String title)
	{
		label.setText(title);
	}


	public void addToNavList(String title)
	{
		// This does nothing unless addProgressList has run, because navigationList and stepsName
		// are null until then.
		if (navList == true)
		{
			// Numbering starts at 1, so a third step titled "Finish" shows as "3. Finish".
			String navName = navigationList.size()+1+". " + title;
			navigationList.addElement(navName);
			// This maps the plain title to its numbered entry for updateStepSelection, and a
			// repeated title maps to the later entry.
			stepsName.put(title, navName);
			// This pins the left panel to its current preferred size after each new step.
			leftPanel.setMinimumSize(leftPanel.getPreferredSize());
			leftPanel.setMaximumSize(leftPanel.getPreferredSize());
			stepsList.setSelectedIndex(0);
		}
	}
}
