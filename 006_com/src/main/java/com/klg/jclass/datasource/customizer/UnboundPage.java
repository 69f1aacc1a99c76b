/*
 * Lets a node's unbound columns be edited as table rows of name, type name and read-only flag.
 * setNodeProperties clears the table and loads it from the node, turning numeric type codes into
 * names. The Apply button reaches actionPerformed, which replaces the node's columns with the
 * table rows, converts names back to codes and calls setChanged. The combo editor offers the same
 * fifteen names both converters know, so types round-trip unchanged.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.BaseColumn;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.beans.NodeProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeModel;

/**
 * <code>UnboundPage</code> edits the provider class name and the
 * unbound columns of a node.
 */
public class UnboundPage extends DataModelPage implements ItemListener, ActionListener
{
	DesignTimeMetaData meta;
	JButton button = new JButton("Apply");
	JTable table = new JTable();
	TreeModel tree;
	JTextField provider = new JTextField();
	JScrollPane scrollPane;

	/**
	 * Field initializers run before the constructor body, so this model exists when ColumnPanel,
	 * built at 527, wraps it in the table.
	 */
	MyTableModel myTableModel= new MyTableModel();


	public UnboundPage(DesignTimeMetaData meta)
	{
		super("Unbound Data");

		setLayout(new BorderLayout());
		this.meta = meta;
		// Only Apply gets a listener; it writes the table back through actionPerformed.
		button.addActionListener(this);

		add(new ColumnPanel(), "Center");

		JPanel panel = new JPanel();
		panel.add(new JLabel("Provider class name"));
		provider.setPreferredSize(new Dimension(225, 25));
		panel.add(provider);

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add(panel, "Center");

		JPanel p2 = new JPanel();
		p2.add(button);
		p2.add(new JButton("Cancel"));
		p.add(p2, "South");

		add(p, "South");
	}

	/**
	 * The table is cleared first so columns from the previously shown node do not remain. Each
	 * column becomes one row: name, type name and a Boolean read-only flag.
	 */
	public void setNodeProperties(NodeProperties comp)
	{
		provider.setText(comp.getProviderName());

		resetTable();
		myTableModel.fireTableChanged(new TableModelEvent(myTableModel));


		Vector rows = comp.getUnboundColumns();

		for ( int row = 0, numRows = rows.size(); row < numRows; row++)
		{
			ColumnModel c = (ColumnModel)rows.elementAt(row);

			Object[] cRow = new Object[myTableModel.getColumnCount()];
			cRow[0] = c.getColumnName();
			cRow[1] = convertTypeToName(new Integer(c.getMetaColumnType()));
			cRow[2] = new Boolean(c.isReadOnly());

			myTableModel.addRow(cRow);
		}
	}


	/**
	 * The count is taken first and row 0 is removed each time, because every removal shifts the
	 * remaining rows up.
	 */
	public void resetTable()
	{
		int cnt = myTableModel.getRowCount();
		System.out.println("cnt = "+cnt);
		for (int i=0; i<cnt; i++)
		{
			myTableModel.removeRow(0);
		}
		myTableModel.fireTableChanged(new TableModelEvent(myTableModel));
	}

	/**
	 * Replaces the node's unbound columns instead of merging them, rebuilding them in table row
	 * order. An unknown type name becomes 1005 through convertNameToType.
	 */
	public void actionPerformed(ActionEvent e)
	{
		NodeProperties nodeProperties = getNodeProperties();
		nodeProperties.setProviderName(provider.getText());

		nodeProperties.getUnboundColumns().removeAllElements();

		for(int row=0 ; row<myTableModel.getRowCount() ; row++)
		{
			BaseColumn c= new BaseColumn();
			c.setColumnName((String)myTableModel.getValueAt(row, 0));
			c.setMetaColumnType(convertNameToType((String)myTableModel.getValueAt(row, 1)));
			c.setReadOnly(((Boolean)myTableModel.getValueAt(row, 2)).booleanValue());
			nodeProperties.addUnboundColumn(c);
		}


		nodeProperties.setChanged();
	}

	public void itemStateChanged(ItemEvent e)
	{
	}

	/**
	 * Inverse of convertNameToType for all fifteen listed pairs, e.g. 1007 and "TYPE_LONG". Any
	 * other code shows as "TYPE_STRING", matching that method's 1005 fallback.
	 */
	public String convertTypeToName(int type)
	{
		String name ="TYPE_STRING";
		switch (type)
		{
			case 1005:
				name = "TYPE_STRING";
				break;
			case 1012:
				name = "TYPE_SHORT";
				break;
			case 1007:
				name = "TYPE_LONG";
				break;
			case 1004:
				name = "TYPE_INTEGER";
				break;
			case 1003:
				name = "TYPE_FLOAT";
				break;
			case 1002:
				name = "TYPE_DOUBLE";
				break;
			case 1011:
				name = "TYPE_BYTE";
				break;
			case 1000:
				name = "TYPE_BOOLEAN";
				break;
			case 1006:
				name = "TYPE_BIG_DECIMAL";
				break;
			case 1009:
				name = "TYPE_SQL_TIMESTAMP";
				break;
			case 1001:
				name = "TYPE_SQL_DATE";
				break;
			case 1008:
				name = "TYPE_SQL_TIME";
				break;
			case 1010:
				name = "TYPE_OBJECT";
				break;
			case 1013:
				name = "TYPE_BYTE_ARRAY";
				break;
			case 1014:
				name = "TYPE_UTIL_DATE";
				break;
			default:
				name ="TYPE_STRING";
		}
		return name;
	}

	/**
	 * name must be non-null, since equals is called on it; unrecognised names map to 1005.
	 */
	public int convertNameToType(String name)
	{
		int type = 1005;
		if (name.equals("TYPE_BOOLEAN"))
			type = 1000;
		else if (name.equals("TYPE_SQL_DATE"))
			type = 1001;
		else if (name.equals("TYPE_DOUBLE"))
			type = 1002;
		else if (name.equals("TYPE_FLOAT"))
			type = 1003;
		else if (name.equals("TYPE_INTEGER"))
			type = 1004;
		else if (name.equals("TYPE_STRING"))
			type = 1005;
		else if (name.equals("TYPE_BIG_DECIMAL"))
			type = 1006;
		else if (name.equals("TYPE_LONG"))
			type = 1007;
		else if (name.equals("TYPE_SQL_TIME"))
			type = 1008;
		else if (name.equals("TYPE_SQL_TIMESTAMP"))
			type = 1009;
		else if (name.equals("TYPE_OBJECT"))
			type = 1010;
		else if (name.equals("TYPE_BYTE"))
			type = 1011;
		else if (name.equals("TYPE_SHORT"))
			type = 1012;
		else if (name.equals("TYPE_BYTE_ARRAY"))
			type = 1013;
		else if (name.equals("TYPE_UTIL_DATE"))
			type = 1014;
		else
			type = 1005;
		return type;
	}

	class MyTableModel extends DefaultTableModel
	{
		final String[] columnNames =
		{"Column Name",
         "Column Type",
         "ReadOnly"};
		/**
		 * One empty row, which DefaultTableModel pads to three null cells; resetTable removes it
		 * when a node is loaded.
		 */
		final Object[][] data = {new Object[]{}};

		public MyTableModel()
		{
			setDataVector(data, columnNames);
		}

		public Class getColumnClass(int c)
		{
			// The class is read from the value in row 0, so every value in a column should share
			// that row's class.
			// If row 0 is missing or the cell is empty, the default class is used.
			if (getRowCount() == 0 || getValueAt(0, c) == null)
				return super.getColumnClass(c);
			return getValueAt(0, c).getClass();
		}
	}


	public class ColumnPanel extends JPanel
	{
		/**
		 * -1 means no row is selected; the selection listener keeps this current.
		 */
		int selectedRow = -1;

		public ColumnPanel()
		{
			setBorder(new TitledBorder("Add/Remove Columns"));

			table = new JTable(myTableModel);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Add a combo box as the editor for the type column.
			setTypeColumn(table.getColumnModel().getColumn(1));

			//Create the scroll pane and add the table to it.
			scrollPane = new JScrollPane(table);

			JPanel buttonPanel = new JPanel();
			JButton addButton = new JButton("Add Column");
			JButton removeButton = new JButton("Remove Column");
			buttonPanel.add(addButton);
			buttonPanel.add(removeButton);

			setLayout(new BorderLayout());
			add(scrollPane, "Center");
			add(buttonPanel, "South");



			addButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// New rows start with a blank name, TYPE_STRING and a Boolean false. When row
					// 0 holds such a Boolean, getColumnClass gives JTable a check box for that
					// column.
					myTableModel.addRow(new Object[]{"","TYPE_STRING", new Boolean(false)});
				}
			});

			removeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (selectedRow > -1 && myTableModel.getRowCount() > 0)
					{
						// Reset so a second click does not delete the row that has moved into the
						// same index.
						myTableModel.removeRow(selectedRow);
						selectedRow = -1;
					}
				}
			});



			ListSelectionModel rowSM = table.getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (lsm.isSelectionEmpty())
					{
						selectedRow = -1;
					}
					else
					{
						// Single selection mode is set on the table, so the minimum index is the
						// one selected row.
						selectedRow = lsm.getMinSelectionIndex();
					}
				}
			});
		}


		/**
		 * Lists the fifteen names convertNameToType recognises, so any choice converts back to its
		 * code; the plain renderer shows the stored name text.
		 */
		public void setTypeColumn(TableColumn typeColumn)
		{
			//Set up the editor for the type cells.
			JComboBox comboBox = new JComboBox();
			comboBox.addItem("TYPE_BOOLEAN");
			comboBox.addItem("TYPE_SQL_DATE");
			comboBox.addItem("TYPE_DOUBLE");
			comboBox.addItem("TYPE_FLOAT");
			comboBox.addItem("TYPE_INTEGER");
			comboBox.addItem("TYPE_STRING");
			comboBox.addItem("TYPE_BIG_DECIMAL");

			comboBox.addItem("TYPE_LONG");
			comboBox.addItem("TYPE_SQL_TIME");
			comboBox.addItem("TYPE_SQL_TIMESTAMP");
			comboBox.addItem("TYPE_OBJECT");
			comboBox.addItem("TYPE_BYTE");
			comboBox.addItem("TYPE_SHORT");
			comboBox.addItem("TYPE_BYTE_ARRAY");
			comboBox.addItem("TYPE_UTIL_DATE");
			typeColumn.setCellEditor(new DefaultCellEditor(comboBox));

			//Set up the renderer for the type cells.
			DefaultTableCellRenderer renderer =
				new DefaultTableCellRenderer();
			typeColumn.setCellRenderer(renderer);
		}
	}
}
