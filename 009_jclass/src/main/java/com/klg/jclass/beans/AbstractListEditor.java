/*
 * A property editor whose editing component is a list of values above the help text, with a text
 * field and Add and Remove buttons beside it. Typed text goes through the subclass's parse before
 * it is added. Each add or remove fires an unnamed property change so listeners read the value
 * again, and toArray exposes the current entries.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCRowLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Convenience class for developing simple property editors that offer a list
 * selection component on top of some HTML text (the help text).
 */
public abstract class AbstractListEditor extends AbstractBeanEditor {

	// Instance variables.
	protected JList list;
	/**
	 * The list and text fields have no initializers on purpose, because an initializer would run
	 * after the superclass constructor and reset them to null.
	 */
	protected JTextField text;

	public AbstractListEditor(String locale_bundle, String help_key,
		String editor_string) {
		// The superclass constructor calls getEditorComponent, which creates list and text, so
		// both exist only once this call returns.
		super(locale_bundle, help_key, editor_string);
		
		// A renderer is installed only when the subclass opts in and also returns one; the default
		// getCellRenderer returns null, which leaves the list's own renderer in place.
		if(hasListCellRenderer()) {
			ListCellRenderer renderer = getCellRenderer();
			if(renderer != null) {
				list.setCellRenderer(renderer);
			}
		}	
	}
	
	/**
	 * Returns whether or not this editor uses a ListCellRenderer
	 */
	protected abstract boolean hasListCellRenderer();
	
	/**
	 * Return the ListCellRenderer for the list.
	 * The default is not to use a ListCellRenderer
	 */
	protected ListCellRenderer getCellRenderer() {
		// default is not to use
		return null;
	}

	public Dimension getPreferredSize() {
		return new Dimension(300, 280);
	}

	public Component getEditorComponent() {

		JPanel panel = new JPanel();
		panel.setLayout(new JCRowLayout());

		// The model must stay a DefaultListModel, since Add, Remove and toArray all cast to it.
		list = new JList(new DefaultListModel());
		list.setVisibleRowCount(10);
		list.setBorder(new TitledBorder("Current list:"));
		list.setToolTipText("Current list of values");
		list.setFixedCellWidth(120);
		list.setFixedCellHeight(15);
		
		JScrollPane scroll_pane = new JScrollPane(list);
		scroll_pane.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scroll_pane.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);


		JPanel panel2 = new JPanel();
		panel2.setLayout(new JCColumnLayout(0));
		panel2.add(JCBrace.createVerticalBrace(10));
		panel2.add(new JLabel("Enter a value:"));

		text = new JTextField(9);
		panel2.add(text, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
		text.setToolTipText("Enter new value:");
		// The text field and the Add button share the same action, so pressing Enter in the field
		// adds the value just as clicking Add does.
		text.addActionListener(new Add());

		panel2.add(JCBrace.createVerticalBrace(10));

		JButton add_button = new JButton("Add");
		add_button.addActionListener(new Add());
		add_button.setToolTipText("Adds the new value to list");

		JButton remove_button = new JButton("Remove");
		remove_button.addActionListener(new Remove());
		remove_button.setToolTipText("Removes selected items from the list");

		panel2.add(add_button, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
		panel2.add(JCBrace.createVerticalBrace(10));
		panel2.add(remove_button, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
		panel2.add(JCBrace.createVerticalBrace(10));
		panel.add(scroll_pane,
			JCElasticLayout.COMPLETELY_ELASTIC_CONSTRAINT);
		panel.add(JCBrace.createHorizontalBrace(25));
		panel.add(panel2);
		panel.add(JCBrace.createHorizontalBrace(20));
		// The minimum size is fixed at the preferred size measured here, so the layout never
		// squeezes the controls below their initial size.
		panel.setMinimumSize(panel.getPreferredSize());
		return panel;

	}

	/**
	 * Convert the given string input into a value appropriate for this list.
	 */
	protected abstract Object parse(String input);
	
	// Adds the parsed text field value to the list
	public class Add implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// A null result from parse means the input is rejected and a value already in the list
			// is skipped. The field is still cleared and the change is still fired in both cases.
			Object value = parse(text.getText());
			if (value != null && !((DefaultListModel)list.getModel()).contains(value)) {
				((DefaultListModel)list.getModel()).addElement(value);
			}

			text.setText("");
			text.requestFocus();
			support.firePropertyChange(null, null, null);
		}
	}

	// Removes the selected entries from the list
	public class Remove implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int[] index = list.getSelectedIndices();
			// Removing from the highest index down keeps the lower indices valid. For example,
			// with {1,3} selected, removing 1 first would shift the old item 3 to index 2.
			for (int i = index.length - 1; i >= 0; i--) {
				((DefaultListModel)list.getModel()).removeElementAt(index[i]);
			}

			list.requestFocus();

			if (index.length > 0) {
				// The selection moves to the first removed position, or to the last row if that
				// position is now past the end. For example, removing {3,4} from five items leaves
				// three, so row 2 is selected.
				if (index[0] >= list.getModel().getSize()) {
					list.setSelectedIndex(list.getModel().getSize() - 1);
				} else {
					list.setSelectedIndex(index[0]);
				}
			}

			// Null arguments still notify listeners, because PropertyChangeSupport suppresses an
			// event only when old and new are non-null and equal.
			support.firePropertyChange(null, null, null);
		}
	}

	// Helper Functions.
	protected String getValueAsText() {
		return null;
	}
	
	public Object[] toArray() {
		DefaultListModel lm = (DefaultListModel)list.getModel();
		// DefaultListModel returns a new array, so changing it does not alter the list.
		return lm.toArray();
	}
}
