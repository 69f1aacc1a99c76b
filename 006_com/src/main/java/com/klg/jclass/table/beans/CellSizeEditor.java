/*
 * Edits the table's cell size through a panel with a Variable/As is combo box and a pixel text
 * field for width and for height. Selection changes, combo changes and typed sizes write pixel
 * values into tableView for every row or column of the current ranged selection, then fire a
 * "cellSize" property change carrying tableView.getCellSize(). The shared updateComponents flag is
 * cleared while the panel is refreshed from the table, so listener callbacks raised by that
 * refresh return at once instead of writing values back. The combo boxes and text fields must
 * exist before updateCellSize runs, because it dereferences them.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCResizeCellEvent;
import com.klg.jclass.table.JCResizeCellListener;

import java.awt.FlowLayout;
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
import javax.swing.JTextField;

/**
* A PropertyEditor for choosing cell size.
*/
public class CellSizeEditor
    extends TablePropertyEditor
    implements ActionListener, FocusListener, ItemListener, JCResizeCellListener
{
    protected JComboBox choiceWidth, choiceHeight;
    protected JTextField textWidth, textHeight;

    protected static final String AS_IS = "As is";
    protected static final String VARIABLE = "Variable";

    /**
     * 33001 is also the value this class tests for and writes when a row or column is Variable.
     */
    protected static EnumString[] EnumCellSize = {
        new EnumString(33000, AS_IS),
        new EnumString(33001, VARIABLE)
    };

    public String getAsText() {
        return tableView.getCellSize().toString();
    }

    public String getJavaInitializationString() {
        return tableView.getCellSize().getJavaInitializationString();
    }

    public Object getValue() {
        return tableView.getCellSize();
    }

    /**
     * A null value returns before super.setValue, so nothing is recorded; otherwise the wrapper is
     * applied to the table first.
     */
    public void setValue(Object value) {
        if(value == null) return;
        tableView.setCellSize((CellSizeWrapper)value);
        super.setValue(value);
    }

    /**
    * An action was performed in a size text field.
    */

    public void actionPerformed(ActionEvent e) {
        // Enter and loss of focus both go through textChanged, so either one applies the typed
        // size.
        if (!updateComponents) return;
        super.actionPerformed(e);
        textChanged(e);
    }

    /**
    * The focus has been gained.
    */

    public void focusGained(FocusEvent e) { }

    /**
    * The focus has been lost.
    */

    public void focusLost(FocusEvent e) {
        if (!updateComponents) return;
        super.focusLost(e);
        textChanged(e);
    }

    /**
    * A cell is about to be resized.
    */

    public void beforeResizeCell(JCResizeCellEvent e) { }

    /**
    * A cell is being resized.
    */

    public void resizeCell(JCResizeCellEvent e) { }

    /**
    * A cell has been resized.
    */

    public void afterResizeCell(JCResizeCellEvent e) {
        // After a drag resize, the panel is refreshed from the selection and a "cellSize" change
        // is fired, so the text fields show the new pixel size.
        if (!updateComponents) return;
        updatePropertyPanel(tableView.getSelectedRange());
    }

    /**
    * An item was selected.
    */

    public void itemStateChanged(ItemEvent e) {
        if (!updateComponents) return;
        super.itemStateChanged(e);
        itemChanged(e);
    }

    protected void init() {
        super.init(false);
        tableView.setAllowCellResize(4);
        tableView.setAllowResizeBy(1);
        // Registering as a resize listener lets afterResizeCell keep the panel in step with
        // interactive resizing.
        tableView.addResizeCellListener(this);
        updateCellSize(tableView.getSelectedRange());
    }

    protected JComponent makePropertyPanel() {
        choiceWidth = new JComboBox();
        choiceHeight = new JComboBox();
        textWidth = new JTextField(3);
        textHeight = new JTextField(3);
        // Variable is added first, so it is each combo box's initial choice until updateCellSize
        // selects one.
        choiceWidth.addItem(VARIABLE);
        choiceWidth.addItem(AS_IS);
        choiceHeight.addItem(VARIABLE);
        choiceHeight.addItem(AS_IS);

        GroupPanel p = new GroupPanel("Cell size");
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 6));
        p.add(new JLabel("Width"));
        p.add(choiceWidth);
        p.add(textWidth);
        p.add(new JLabel("pixels  "));
        p.add(new JLabel("Height"));
        p.add(choiceHeight);
        p.add(textHeight);
        p.add(new JLabel("pixels  "));

        textWidth.addActionListener(this);
        textHeight.addActionListener(this);
        textWidth.addFocusListener(this);
        textHeight.addFocusListener(this);
        choiceWidth.addItemListener(this);
        choiceHeight.addItemListener(this);
        return p;
    }

    protected void updatePropertyPanel(JCCellRange c) {
        updateCellSize(c);
        support.firePropertyChange("cellSize", null, getValue());
    }

    private void updateCellSize(JCCellRange c) {
        // Clearing updateComponents before setSelectedItem and setText keeps the item and action
        // handlers from treating this refresh as user input; it is set back to true at the end.
        updateComponents = false;

        // With no selection, all four controls are disabled and the text fields keep their last
        // contents.
        if (c==null) {
            textHeight.setEnabled(false);
            textWidth.setEnabled(false);
            choiceHeight.setEnabled(false);
            choiceWidth.setEnabled(false);

        } else {
            choiceHeight.setEnabled(true);
            choiceWidth.setEnabled(true);

            // Only the first row and first column of the range are examined: a start row height of
            // 33001 shows Variable, and any other value shows As is.
            setSelectedItem(choiceHeight, (tableView.getPixelHeight(c.start_row)==33001)?VARIABLE:AS_IS);
            setSelectedItem(choiceWidth,  (tableView.getPixelWidth(c.start_column)==33001)?VARIABLE:AS_IS);
            enableText(textHeight, choiceHeight, tableView.getRowPixelHeight(getFirstCell(c.start_row)));
            enableText(textWidth, choiceWidth, tableView.getColumnPixelWidth(getFirstCell(c.start_column)));
        }
        updateComponents = true;
    }


    private void setPixelHeight(JCCellRange r, int h) {
        // The special row values -998 and -997 are set directly,
        // otherwise every row in the range is assigned.
        if (r.start_row == -998 || r.start_row == -997) {
            tableView.setPixelHeight(r.start_row, h);
        } else {
            for (int i=r.start_row; i<=r.end_row; i++) {
                tableView.setPixelHeight(i, h);
            }
        }
    }

    private void setPixelWidth(JCCellRange r, int w) {
        if (r.start_column == -998 || r.start_column == -997) {
            tableView.setPixelWidth(r.start_column, w);
        } else {
            for (int i=r.start_column; i<=r.end_column; i++) {
                tableView.setPixelWidth(i, w);
            }
        }
    }

    /**
     * Returns true when As is is selected; the field is then enabled and shows v, e.g. v=20 gives
     * "20". For Variable, the field is disabled and emptied.
     */
    private boolean enableText(JTextField t, JComboBox c, int v) {
        boolean b = c.getSelectedItem().equals(AS_IS);
        t.setEnabled(b);
        t.setText(b?v+"":"");
        return b;
    }

    private void itemChanged(ItemEvent e) {
        JCCellRange r = tableView.getRangedSelection();
        if (r == null) return;

        Object o = e.getSource();

        if (o.equals(choiceHeight)) {
            int n = tableView.getRowPixelHeight(getFirstCell(r.start_row));
            // b is true when Variable was chosen, and every row in the range then gets 33001.
            // Otherwise each row gets n, the first row's current pixel height, e.g. 18, so
            // switching to As is fixes the rows at the size they already had.
            boolean b = ! enableText(textHeight, choiceHeight, n);
            setPixelHeight(r, b?33001:n);

        } else if (o.equals(choiceWidth)) {
            int n = tableView.getColumnPixelWidth(getFirstCell(r.start_column));

            boolean b = ! enableText(textWidth, choiceWidth, n);
            setPixelWidth(r, b?33001:n);

        } else {
            return;
        }
        support.firePropertyChange("cellSize", null, getValue());
    }

    /**
     * Sizes from getInt are clamped to 0..1024, so "2000" sets 1024 pixels. Non-numeric text shows
     * an error and yields Integer.MIN_VALUE, which the n < 0 checks reject without touching the
     * table.
     */
    private void textChanged(EventObject e) {
        JCCellRange r = tableView.getRangedSelection();
        if (r == null) return;

        Object o = e.getSource();
        int n;

        if (o.equals(textHeight)) {
            n = getInt(textHeight);
            if (n < 0) return;
            setPixelHeight(r, n);

        } else if (o.equals(textWidth)) {
            n = getInt(textWidth);
            if (n < 0) return;
            setPixelWidth(r, n);

        } else {
            return;
        }
        support.firePropertyChange("cellSize", null, getValue());
    }

    /**
    * Returns the field value clamped to 0..1024, or Integer.MIN_VALUE if it is not a number.
    */
    private int getInt(JTextField field) {
        try {
            // Integer.valueOf throws NumberFormatException for empty or non-numeric text; a number
            // such as "-5" clamps to 0.
            return Math.max(Math.min(Integer.valueOf(field.getText()).intValue(), 1024), 0);
        } catch (NumberFormatException e) {
            errorMessageBox("Invalid dimension.");
            return Integer.MIN_VALUE;
        }
    }
}
