/*
 * Lets the user add and delete the virtual columns of one level's NodeProperties.
 * setNodeProperties fills two lists: the node's virtual column names, and the level's real column
 * identifiers taken from metadata that the DesignTimeMetaData editor builds. On Add,
 * actionPerformed builds a BaseVirtualColumn from the name field, the type and operation combos
 * and the selected based columns. On Delete, it removes the selected virtual column. After either
 * action the node fires a JCDataEvent, so its listeners see the change.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.BaseVirtualColumn;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.JCDataConverter;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Types;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeModel;

/**
 * Edits the virtual columns of a node: each has a name, a type and an operation computed over
 * some of the node's columns.
 */
public class VirtualColumnPage extends DataModelPage implements ActionListener {

    /**
     * The column types offered, and their java.sql.Types codes at the same index.
     */
    static final String[] typeNames = { "DOUBLE", "DECIMAL", "INTEGER", "BIGINT" };
    /**
     * Parallel to typeNames: the type combo's selected index picks the code here, e.g. index 2,
     * "INTEGER", gives Types.INTEGER, so both arrays must change together.
     */
    static final int[] types = { Types.DOUBLE, Types.DECIMAL, Types.INTEGER, Types.BIGINT };

    /**
     * May be null; getLevel then returns null and no based columns are listed.
     */
    DesignTimeMetaData meta;

    DefaultListModel<String> virtualModel = new DefaultListModel<String>();
    JList<String> virtualList = new JList<String>(virtualModel);
    DefaultListModel<String> columnModel = new DefaultListModel<String>();
    JList<String> columnList = new JList<String>(columnModel);
    JTextField name = new JTextField(15);
    JComboBox<String> type = new JComboBox<String>(typeNames);
    /**
     * Its selected index is also used as an index into
     * JCDataConverter.virtualColumnOperationValues, so both arrays must stay in the same order.
     */
    JComboBox<String> operation =
        new JComboBox<String>(JCDataConverter.virtualColumnOperationStrings);
    JButton btnAdd = new JButton(LocaleBundle.string("Add"));
    JButton btnDelete = new JButton(LocaleBundle.string("Delete"));

    public VirtualColumnPage(DesignTimeMetaData meta) {
        super(LocaleBundle.string("Virtual Columns"));
        this.meta = meta;
        setLayout(new BorderLayout());

        JScrollPane virtuals = new JScrollPane(virtualList);
        virtuals.setBorder(new TitledBorder(LocaleBundle.string("Virtual Columns")));
        add(virtuals, BorderLayout.NORTH);

        JPanel fields = new JPanel(new JCAlignLayout());
        fields.add(new JLabel(LocaleBundle.string("Column Name")));
        fields.add(name);
        fields.add(new JLabel(LocaleBundle.string("Column Type")));
        fields.add(type);
        fields.add(new JLabel(LocaleBundle.string("Operation")));
        fields.add(operation);
        JScrollPane based = new JScrollPane(columnList);
        based.setBorder(new TitledBorder(LocaleBundle.string("Based Columns")));
        JPanel center = new JPanel(new BorderLayout());
        center.add(fields, BorderLayout.NORTH);
        center.add(based, BorderLayout.CENTER);
        add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        buttons.add(btnAdd);
        buttons.add(btnDelete);
        add(buttons, BorderLayout.SOUTH);
        btnAdd.addActionListener(this);
        btnDelete.addActionListener(this);
    }

    public void setNodeProperties(NodeProperties comp) {
        // Cleared before refilling, so showing another node does not mix its columns with the last
        // node's.
        virtualModel.removeAllElements();
        for (Enumeration e = comp.getVirtualColumns().elements(); e.hasMoreElements();) {
            virtualModel.addElement(((BaseVirtualColumn) e.nextElement()).getColumnName());
        }
        // Cleared before the lookup, so a level without metadata leaves this list empty; Add then
        // always returns early, since no based column can be selected.
        columnModel.removeAllElements();
        MetaDataModel level = getLevel(comp);
        if (level == null) {
            return;
        }
        // If reading a column fails, the loop stops and only the columns read before it stay
        // listed.
        try {
            for (int i = 0; i < level.getColumnCount(); i++) {
                columnModel.addElement(level.getColumnIdentifier(i));
            }
        } catch (DataModelException ex) {
            // the columns stay unlisted
        }
    }

    /**
     * The metadata of the node's level, built by the editor from the bean, or null while the
     * editor has none (for example without a connection).
     */
    MetaDataModel getLevel(NodeProperties comp) {
        // Without an editor or a built metadata tree there is no level to look up.
        TreeModel tree = meta == null ? null : meta.getMetaDataTree();
        if (tree == null || tree.getRoot() == null) {
            return null;
        }
        // The level is found by searching the editor's model tree for the node holding comp, with
        // the metadata tree searched from its root.
        return meta.getMetaData(comp, meta.getModelTreeRoot(), (DataSourceTreeNode) tree.getRoot());
    }

    public void actionPerformed(ActionEvent e) {
        NodeProperties comp = getNodeProperties();
        // Without a node nothing changes and no event is fired.
        if (comp == null) {
            return;
        }
        if (e.getSource() == btnAdd) {
            List<String> based = columnList.getSelectedValuesList();
            String column = name.getText().trim();
            // Refuses a name that is blank after trimming, an empty selection of based columns, or
            // a name the node already uses, which keeps names unique for the lookup on Delete.
            if (column.length() == 0 || based.isEmpty() || comp.getVirtualColumn(column) != null) {
                return;
            }
            comp.addVirtualColumn(new BaseVirtualColumn(column, types[type.getSelectedIndex()],
                JCDataConverter.virtualColumnOperationValues[operation.getSelectedIndex()],
                based.toArray(new String[based.size()])));
            virtualModel.addElement(column);
            // Only a column that was added clears the name, ready for the next one.
            name.setText("");
        } else if (e.getSource() == btnDelete) {
            String column = virtualList.getSelectedValue();
            if (column == null) {
                return;
            }
            // The list holds names only, so the column object is found again by name.
            comp.removeVirtualColumn(comp.getVirtualColumn(column));
            virtualModel.removeElement(column);
        }
        // Fired after every action that gets past the checks above, so the node's listeners learn
        // of the new or removed column.
        comp.fireJCDataEvent(new JCDataEvent(comp));
    }
}
