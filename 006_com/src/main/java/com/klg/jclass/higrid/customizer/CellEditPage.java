/*
 * Edits whether the selected column's cell may be edited and which renderer and editor classes
 * draw and edit it. A static block builds the class-name lists once from LookupTable, and all
 * pages share them. Changes to the check box or either list reach valueChanged through
 * itemStateChanged or actionPerformed, unless the page is being filled. valueChanged loads the
 * chosen class names and stores only what differs in the cell format. It then marks the level
 * changed and sends one JCHiGridEvent. showValue fills the controls from the recorded cell format.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.LookupTable;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edit page for the cell format of the selected record column: whether it may be edited, and
 * the classes that draw and edit its values. The lists offer the renderers and editors that the
 * grid chooses for the data types; another class can be typed in.
 */
public class CellEditPage extends CellFormatPage implements ActionListener, ItemListener {

    /** The renderer and editor classes offered, by name. */
    static Vector cellRendererClasses = new Vector();
    static Vector cellEditorClasses = new Vector();

    static {
        // Each type code from 1000 to 1014 is asked for its renderer and editor names. Null names
        // are skipped, and a name shared by several types is added only once, so each list keeps
        // the order in which names are first seen.
        for (int type = 1000; type <= 1014; type++) {
            String renderer = LookupTable.getCellRendererName(type);
            String editor = LookupTable.getCellEditorName(type);
            if (renderer != null && !cellRendererClasses.contains(renderer))
                cellRendererClasses.addElement(renderer);
            if (editor != null && !cellEditorClasses.contains(editor))
                cellEditorClasses.addElement(editor);
        }
    }

    JCheckBox editable;
    JComboBox renderer;
    JComboBox editor;

    public CellEditPage() {
        super(LocaleBundle.string("Edit"));
        init();
    }

    public void init() {
        editable = new JCheckBox(LocaleBundle.string("Editable"), true);
        renderer = new JComboBox(cellRendererClasses);
        editor = new JComboBox(cellEditorClasses);
        // Editable lists let the user type a class that is not offered.
        renderer.setEditable(true);
        editor.setEditable(true);
        editable.addItemListener(this);
        renderer.addActionListener(this);
        editor.addActionListener(this);

        JPanel panel = new JPanel(new JCAlignLayout());
        panel.add(new JLabel(""));
        panel.add(editable);
        panel.add(new JLabel(LocaleBundle.string("Renderer")));
        panel.add(renderer);
        panel.add(new JLabel(LocaleBundle.string("Editor")));
        panel.add(editor);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    /**
     * Gives the cell format the settings shown, and tells the grid properties if they changed.
     * A class that cannot be loaded is reported and left as it was.
     */
    public void valueChanged() {
        // No column is selected, so there is nothing to store.
        if (cellFormat == null)
            return;
        boolean changed = false;
        if (cellFormat.isEditable() != editable.isSelected()) {
            cellFormat.setEditable(editable.isSelected());
            changed = true;
        }
        try {
            // Class objects are compared by reference, so only a different class counts as a
            // change; choosing the current class again changes nothing.
            Class c = Class.forName((String) renderer.getSelectedItem());
            if (c != cellFormat.getCellRenderer()) {
                cellFormat.setCellRenderer(c);
                changed = true;
            }
            c = Class.forName((String) editor.getSelectedItem());
            if (c != cellFormat.getCellEditor()) {
                cellFormat.setCellEditor(c);
                changed = true;
            }
        } catch (Exception ex) {
            // A name that cannot be loaded ends the try block here, so a bad renderer name also
            // skips the editor. An editable change already made is kept and still reported below.
            ErrorDialog.showError(this, ex.toString());
        }
        // One event covers every change made in this call.
        if (changed) {
            getJCHiGridNode().setChanged();
            getJCHiGridNode().getGridProperties().fireJCHiGridEvent(
                new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
        }
    }

    public void showValue() {
        if (cellFormat == null)
            return;
        editable.setSelected(cellFormat.isEditable());
        // A null class leaves the list's current selection unchanged.
        if (cellFormat.getCellRenderer() != null)
            renderer.setSelectedItem(cellFormat.getCellRenderer().getName());
        if (cellFormat.getCellEditor() != null)
            editor.setSelectedItem(cellFormat.getCellEditor().getName());
    }

    public void setJCHiGridNode(JCHiGridNode node, CellFormat cfmt, SummaryColumn col) {
        // Shows the column recorded by init or setSelectedColumn; the arguments are not read here.
        showValue();
    }

    public void setSelectedColumn(CellFormat cfmt, SummaryColumn col) {
        super.setSelectedColumn(cfmt, col);
        showValue();
    }

    public void actionPerformed(ActionEvent e) {
        // Events fired while the controls are being filled are not taken for edits.
        if (isInitializing()) return;
        valueChanged();
    }

    public void itemStateChanged(ItemEvent e) {
        if (isInitializing()) return;
        valueChanged();
    }
}
