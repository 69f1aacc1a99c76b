/*
 * Edits a table's scrollbar layout through a panel of combo boxes and text fields, while the
 * edited state itself lives in tableView rather than in this editor. makePropertyPanel builds the
 * controls and registers this object as their listener, and updateSBLayout copies tableView's
 * current scrollbar settings into them, turning each integer setting into a label through the
 * EnumString tables. When the user picks a combo item or commits a text field, itemChanged or
 * textChanged writes that one setting back to tableView and fires an "sbLayout" property change.
 * setEnabled disables the controls of a scrollbar set to Never, and any tracking field that its
 * tracking choice does not use.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SBLayoutEditor extends TablePropertyEditor implements ActionListener, FocusListener, ItemListener {

	protected	JComboBox	horizPosition;
	protected	JComboBox	vertPosition;

	protected	JComboBox	horizAttachment;
	protected	JComboBox	vertAttachment;

	protected	JComboBox	horizDisplay;
	protected	JComboBox	vertDisplay;

	protected	JComboBox	horizTrack;
	protected	JComboBox	vertTrack;

	protected	JTextField	horizOffset;
	protected	JTextField	vertOffset;

	protected	JTextField	vertTrackColumn;
	protected	JTextField	horizTrackRow;

	protected static final String ALWAYS		= "Always";
	protected static final String NEVER		= "Never";
	protected static final String AS_NEEDED		= "As needed";

	protected static final String BY_CELLS		= "By cells";
	protected static final String AT_SIDE		= "At side";

	protected static final String TO_CELLS		= "To cells";
	protected static final String TO_TABLE 		= "To table";

	protected static final String LIVE		= "Live";
	protected static final String COLUMN_NUMBER	= "Column number";
	protected static final String ROW		= "Row";

	protected static final String ROW_NUMBER	= "Row number";
	protected static final String COLUMN		= "Column";

	/**
	 * Each table pairs a setting value with the label shown in a combo box. Conversions search by
	 * label or by value, never by item index, so the numbers need not follow item order: "As
	 * needed" is the third item of horizDisplay but has value 0.
	 */
	protected static EnumString[] EnumDisplay = {
	    new EnumString(1, ALWAYS),
	    new EnumString(2, NEVER),
	    new EnumString(0, AS_NEEDED)
	};

	protected static EnumString[] EnumPosition = {
	    new EnumString(0, BY_CELLS),
	    new EnumString(1, AT_SIDE)
	};

	protected static EnumString[] EnumAttachment = {
	    new EnumString(0, TO_CELLS),
	    new EnumString(1, TO_TABLE)
	};

	/**
	 * Horizontal and vertical tracking share the values 0 to 2 but use different labels, so
	 * horizTrack is converted with EnumTrackRow and vertTrack with EnumTrackColumn.
	 */
	protected static EnumString[] EnumTrackRow = {
	    new EnumString(0, LIVE),
	    new EnumString(1, COLUMN_NUMBER),
	    new EnumString(2, ROW)
	};

	protected static EnumString[] EnumTrackColumn = {
	    new EnumString(0, LIVE),
	    new EnumString(1, ROW_NUMBER),
	    new EnumString(2, COLUMN)
	};

	public SBLayoutEditor() {
		super(0);
	}

	/**
	 * Sets the value of the SBLayout property.
	 */
	public void setValue(Object value) {
	    // A null value leaves the table and the controls unchanged. Any non-null value must be an
	    // SBLayoutWrapper, or the cast throws ClassCastException.
	    if (value == null)
		return;

	    tableView.setSBLayout((SBLayoutWrapper)value);
	    // The table view is updated and the controls refreshed before the base class receives the
	    // value.
	    updateSBLayout();
	    super.setValue(value);
	}

	/**
	 * Returns the value of the SBLayout property.
	 */
	public Object getValue() {
		// The layout is read from tableView on each call, so it includes every edit already
		// written there by textChanged and itemChanged.
		return tableView.getSBLayout();
	}

	/**
	 * Returns the value of the SBLayout property as text.
	 */
	public String getAsText() {
		return getValue().toString();
	}

	/**
	 * Returns Java initialization string.
	 */
	public String getJavaInitializationString() {
		return tableView.getSBLayout().getJavaInitializationString();
	}

	// ActionListener
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// Pressing Enter in one of the text fields commits its text. Events from any other source
		// are ignored by textChanged.
		textChanged(e);
	}

	// FocusListener
	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		// Leaving a text field also commits its text, so an edit is applied even if Enter is never
		// pressed.
		super.focusLost(e);
		textChanged(e);
	}

	// ItemListener
	public void itemStateChanged(ItemEvent e) {
		super.itemStateChanged(e);
		itemChanged(e);
	}

	protected JComponent makePropertyPanel() {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(4, 4, 4, 4);
		// With gridx RELATIVE, each add places the component to the right of the previous one, in
		// the row chosen by gridy. The same constraints object is reused for every group, so each
		// group resets gridy to 0 first.
		c.gridx = GridBagConstraints.RELATIVE;


		horizDisplay = new JComboBox();
		horizDisplay.addItem(ALWAYS);
		horizDisplay.addItem(NEVER);
		horizDisplay.addItem(AS_NEEDED);

		vertDisplay = new JComboBox();
		vertDisplay.addItem(ALWAYS);
		vertDisplay.addItem(NEVER);
		vertDisplay.addItem(AS_NEEDED);

		GroupPanel p1 = new GroupPanel("Scrollbar Display");
		p1.setLayout(new GridBagLayout());
		c.gridy = 0;
		p1.add(new JLabel("Horizontal"), c);
		p1.add(horizDisplay, c);
		c.gridy++;
		p1.add(new JLabel("Vertical"), c);
		p1.add(vertDisplay, c);


		horizPosition = new JComboBox();
		horizPosition.addItem(BY_CELLS);
		horizPosition.addItem(AT_SIDE);

		vertPosition = new JComboBox();
		vertPosition.addItem(BY_CELLS);
		vertPosition.addItem(AT_SIDE);

		GroupPanel p2 = new GroupPanel("Scrollbar Position");
		p2.setLayout(new GridBagLayout());
		c.gridy = 0;
		p2.add(new JLabel("Horizontal"), c);
		p2.add(horizPosition, c);
		c.gridy++;
		p2.add(new JLabel("Vertical"), c);
		p2.add(vertPosition, c);


		horizAttachment = new JComboBox();
		horizAttachment.addItem(TO_CELLS);
		horizAttachment.addItem(TO_TABLE);

		vertAttachment = new JComboBox();
		vertAttachment.addItem(TO_CELLS);
		vertAttachment.addItem(TO_TABLE);

		GroupPanel p3 = new GroupPanel("Scrollbar Attachment");
		p3.setLayout(new GridBagLayout());
		c.gridy = 0;
		p3.add(new JLabel("Horizontal"), c);
		p3.add(horizAttachment, c);
		c.gridy++;
		p3.add(new JLabel("Vertical"), c);
		p3.add(vertAttachment, c);


		horizOffset = new JTextField("0", 2);
		vertOffset = new JTextField("0", 2);

		GroupPanel p4 = new GroupPanel("Scrollbar Offset");
		p4.setLayout(new GridBagLayout());
		c.gridy = 0;
		p4.add(new JLabel("Horizontal"), c);
		p4.add(horizOffset, c);
		p4.add(new JLabel("pixels  "), c);
		c.gridy++;
		p4.add(new JLabel("Vertical"), c);
		p4.add(vertOffset, c);
		p4.add(new JLabel("pixels  "), c);


		horizTrack = new JComboBox();
		horizTrack.addItem(LIVE);
		horizTrack.addItem(COLUMN_NUMBER);
		horizTrack.addItem(ROW);

		vertTrack = new JComboBox();
		vertTrack.addItem(LIVE);
		vertTrack.addItem(ROW_NUMBER);
		vertTrack.addItem(COLUMN);

		// Each tracking field sits beside its combo box and is usable only when that combo selects
		// Row (horizontal) or Column (vertical); see setEnabled.
		vertTrackColumn = new JTextField("0", 3);
		horizTrackRow = new JTextField("0", 3);

		GroupPanel p5 = new GroupPanel("Scrollbar Tracking");
		p5.setLayout(new GridBagLayout());
		c.gridy = 0;
		p5.add(new JLabel("Horizontal"), c);
		p5.add(horizTrack, c);
		p5.add(horizTrackRow, c);
		p5.add(new JLabel("row "), c);
		c.gridy++;
		p5.add(new JLabel("Vertical"), c);
		p5.add(vertTrack, c);
		p5.add(vertTrackColumn, c);
		p5.add(new JLabel("column "), c);


		// c.gridy is still 1 from the tracking group. So display, position and attachment share
		// one row, gridy++ moves offset and tracking to the next row, and tracking spans two
		// columns.
		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());

		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2, 2, 2, 2);
		c.gridx = GridBagConstraints.RELATIVE;
		p.add(p1, c);
		p.add(p2, c);
		p.add(p3, c);
		c.gridy++;
		p.add(p4, c);
		c.gridwidth = 2;
		p.add(p5, c);


		// register listeners
		horizOffset.addActionListener(this);
		vertOffset.addActionListener(this);

		horizOffset.addFocusListener(this);
		vertOffset.addFocusListener(this);

		vertTrackColumn.addActionListener(this);
		horizTrackRow.addActionListener(this);

		vertTrackColumn.addFocusListener(this);
		horizTrackRow.addFocusListener(this);

		// Listeners are added only after every combo box holds its items. As a result, the
		// first-item selection that addItem makes on an empty JComboBox never reaches itemChanged
		// and cannot overwrite tableView.
		horizDisplay.addItemListener(this);
		vertDisplay.addItemListener(this);
		horizTrack.addItemListener(this);
		vertTrack.addItemListener(this);
		horizPosition.addItemListener(this);
		vertPosition.addItemListener(this);
		horizAttachment.addItemListener(this);
		vertAttachment.addItemListener(this);

		return p;
	}

	protected void updatePropertyPanel(JCCellRange c) {
		// The cell range argument is not consulted. The controls are refreshed from tableView and
		// the current layout is announced.
		updateSBLayout();
		support.firePropertyChange("sbLayout", null, getValue());
	}

	protected void updateSBLayout() {
	    // Each integer setting is shown as its label, found through the EnumString table that
	    // matches its combo box.
	    setSelectedItem(horizDisplay, toString(EnumDisplay, tableView.getHorizSBDisplay()));
	    setSelectedItem(vertDisplay, toString(EnumDisplay, tableView.getVertSBDisplay()));
	    setSelectedItem(horizTrack, toString(EnumTrackRow, tableView.getHorizSBTrack()));
	    setSelectedItem(vertTrack, toString(EnumTrackColumn, tableView.getVertSBTrack()));
	    setSelectedItem(horizPosition, toString(EnumPosition, tableView.getHorizSBPosition()));
	    setSelectedItem(vertPosition, toString(EnumPosition, tableView.getVertSBPosition()));
	    setSelectedItem(horizAttachment, toString(EnumAttachment, tableView.getHorizSBAttachment()));
	    setSelectedItem(vertAttachment, toString(EnumAttachment, tableView.getVertSBAttachment()));

	    updateTextField(vertOffset, tableView.getVertSBOffset());
	    updateTextField(horizOffset, tableView.getHorizSBOffset());
	    updateTextField(vertTrackColumn, tableView.getVertSBTrackColumn());
	    updateTextField(horizTrackRow, tableView.getHorizSBTrackRow());

	    // setEnabled runs last because it reads the combo selections that were set just above.
	    setEnabled();
	}

	protected void setEnabled() {
	    // A scrollbar whose display is Never has all its other controls disabled. For example,
	    // vertDisplay at Never disables vertAttachment, vertPosition, vertOffset, vertTrack and
	    // vertTrackColumn.
	    boolean	hDisplay = !((String)horizDisplay.getSelectedItem()).equalsIgnoreCase(NEVER);
	    boolean	vDisplay = !((String)vertDisplay.getSelectedItem()).equalsIgnoreCase(NEVER);
	    horizAttachment.setEnabled(hDisplay);
	    horizPosition.setEnabled(hDisplay);
	    horizOffset.setEnabled(hDisplay);
	    horizTrack.setEnabled(hDisplay);

	    // The row field is enabled only while the horizontal bar is shown and tracking is Row.
	    // Live or Column number leaves it disabled.
	    horizTrackRow.setEnabled(
			hDisplay && ((String)horizTrack.getSelectedItem()).equalsIgnoreCase(ROW)
	    );

	    vertAttachment.setEnabled(vDisplay);
	    vertPosition.setEnabled(vDisplay);
	    vertOffset.setEnabled(vDisplay);
	    vertTrack.setEnabled(vDisplay);

	    vertTrackColumn.setEnabled(
			vDisplay && ((String)vertTrack.getSelectedItem()).equalsIgnoreCase(COLUMN)
	    );
	}

	protected void updateTextField(JTextField text, int value) {
	    // The text is replaced only when it differs, so a value of 12 over the text "12" leaves
	    // the field untouched.
	    String	s = "" + value;
	    if (!s.equalsIgnoreCase(text.getText()))
		text.setText(s);
	}



	/**
	 * Finds which of the four text fields raised the event, writes its number to tableView and
	 * announces the new layout. Any other source returns without firing. Enablement is not
	 * recomputed here, because no text field affects it.
	 */
	private void textChanged(EventObject e) {
	    Object o = e.getSource();

	    if (o.equals(horizOffset)) {
		tableView.setHorizSBOffset(getInt(horizOffset.getText()));
	    } else if (o.equals(vertOffset)) {
		tableView.setVertSBOffset(getInt(vertOffset.getText()));
	    } else if (o.equals(horizTrackRow)) {
		tableView.setHorizSBTrackRow(getInt(horizTrackRow.getText()));
	    } else if (o.equals(vertTrackColumn)) {
		tableView.setVertSBTrackColumn(getInt(vertTrackColumn.getText()));
	    } else {
		return;
	    }

	    support.firePropertyChange("sbLayout", null, getValue());
	}

	/**
	 * Maps the selected label of the combo box that fired back to its number, through the same
	 * table used to fill it. For example, "As needed" in horizDisplay gives 0, which is then
	 * stored in tableView.
	 */
	private void itemChanged(ItemEvent e) {

	    Object o = e.getSource();
	    if (o.equals(horizPosition)) {
		tableView.setHorizSBPosition(toIntValue(EnumPosition, (String)horizPosition.getSelectedItem()));
	    } else if (o.equals(vertPosition)) {
		tableView.setVertSBPosition(toIntValue(EnumPosition, (String)vertPosition.getSelectedItem()));
	    } else if (o.equals(horizAttachment)) {
		tableView.setHorizSBAttachment(toIntValue(EnumAttachment, (String)horizAttachment.getSelectedItem()));
	    } else if (o.equals(vertAttachment)) {
		tableView.setVertSBAttachment(toIntValue(EnumAttachment, (String)vertAttachment.getSelectedItem()));
	    } else if (o.equals(horizDisplay)) {
		tableView.setHorizSBDisplay(toIntValue(EnumDisplay, (String)horizDisplay.getSelectedItem()));
	    } else if (o.equals(vertDisplay)) {
		tableView.setVertSBDisplay(toIntValue(EnumDisplay, (String)vertDisplay.getSelectedItem()));
	    } else if (o.equals(horizTrack)) {
		tableView.setHorizSBTrack(toIntValue(EnumTrackRow, (String)horizTrack.getSelectedItem()));
	    } else if (o.equals(vertTrack)) {
		tableView.setVertSBTrack(toIntValue(EnumTrackColumn, (String)vertTrack.getSelectedItem()));
	    } else {
		return;
	    }

	    // Display and tracking choices decide which controls are usable, so enablement is
	    // recomputed before the change is announced.
	    setEnabled();
	    support.firePropertyChange("sbLayout", null, getValue());
	}
}
