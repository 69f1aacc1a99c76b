package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.DataModelException;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * FieldDataBinding can be defined as the part that is responsible to
 * visualize the <code>DataModel</code> path that points to the the data row and column
 * that you want of the spreadsheet select.
 * <p>
 * You should at this point create some editor-specific methods that either allow validation or auto
 * setting on data entry. For instance, for you might want to allow masked fields that are validated
 * by user defined functions or just limit the length of the input strings versus some meta defined length. Text
 * editors have much greater character space than their table representations. This could provide a user of
 * your editor some help in knowing if the data they type will conform to the limits the spreadsheet imposes
 * on the underlying data.
 * <p>
 * Java field components are defined as any of the  java.awt fields (including things
 * like checkboxes).
 */

public abstract class FieldDataBinding extends ColumnDataBinding {

    /**
     * Constuct a binding object for the specified component.
     *
     */
    public FieldDataBinding(Component c) {
        super(c);
    }

    /**
     * {@inheritDoc}
     */
    protected void tableChanged() {
        setDataAvailableState();
    }

    /**
     * {@inheritDoc}
     */
    protected void rowDataChanged(int changed_row) {
        refreshCell(readCurrentCell());
    }

    /**
     * Real work is done in the refreshCell method
     * @see #refreshCell
     */
    protected void cellDataChanged(int changed_row, String col) {
        // Only changes to this binding's column refresh the field. col is never null, because
        // afterChangeOfRowData sends nulls to rowDataChanged.
        if (col.equals(column_name)) {
            refreshCell(readCurrentCell());
        }
    }

    /**
     * Real work is done in the refreshCell method
     * @see #refreshCell
     */
    protected void currentRowChanged(int current_row_num) {
        // Availability is updated before the refresh so an unavailable field is cleared, not
        // filled.
        setDataAvailableState();
        refreshCell(readCurrentCell());
    }

    /**
     * Real work is done in the saveCell method
     * @see #saveCell
     */
    protected boolean beforeCurrentRowChange() {
        // Read-only columns never block a row change. Editable ones commit first, and saveCell's
        // result decides whether the move goes ahead.
        if (isColumnEditable()) {
            return saveCell();
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    protected void rowInserted() {
    }

    /**
     * {@inheritDoc}
     */
    protected void rowDeleted() {
        // set available state
        toggleDataAvailableState();
    }

    /**
     * Refreshes the pane's contents. Implemented by subclass to perform redisplay functions.
     * @param o the value to display
     */
    protected abstract void refreshCell(Object o);

    /**
     * Saves the pane contents. Implemented by subclass to perform save functions.
     */
    protected abstract boolean saveCell();

    /**
     * Returns the value in the current cell.
     */
    protected Object readCurrentCell() {
        // Returns null both when no data is available and when the read fails. A failed read is
        // reported first.
        if (isDataAvailable()) {
            Object val = null;
            try {
                val = binding.getCurrentCell(this, column_name);
            } catch (DataModelException dme) {
                ExceptionManager.getHandler().processException(getComponent(), dme);
                val = null;
            }
            return val;
        }

        return null;
    }

    /**
     * Saves the supplied object in the current cell.
     */
    public void saveItem(Object new_value) {
        // Stores the value as given, with no conversion to the column type.
        if (!isDataAvailable()) {
            return;
        }
        try {
            binding.setCurrentCell(this, column_name, new_value);
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
        }
    }

    /**
     * Saves the specified value in the current cell, after performing validation by converting
     * the value to the type of the actual cell.
     * @param value the value to save, which will be validated and converted to the cell's datatype.
     */
    public void convertAndSaveItem(String value) {
        if (!isDataAvailable()) {
            return;
        }

        Object new_value = null;

        // The declared type makes the instanceof a null check. Both null and "" store null,
        // clearing the cell.
        if (value instanceof String && value.length() == 0) {
            new_value = null;
        } else {
            new_value = value;
        }

        try {
            if (new_value != null) {
                // column_type holds the column's type code
                switch (column_type) {
                    case 1000: // boolean
                        // Accepts true/t and false/f in any case. Any other text is passed on as
                        // the original string.
                        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("t")) {
                            new_value = new Boolean(true);
                        } else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("f")) {
                            new_value = new Boolean(false);
                        }
                        break;
                    case 1001: // date
                        new_value = new Date(value.trim());
                        break;
                    case 1002: // double
                        // Surrounding spaces are trimmed, and "infinity" in any case maps to
                        // positive infinity. Other text must be valid for valueOf.
                        if (value.trim().equalsIgnoreCase("infinity")) {
                            new_value = new java.lang.Double(Double.POSITIVE_INFINITY);
                        } else {
                            new_value = java.lang.Double.valueOf(value.trim());
                        }
                        break;
                    case 1003: // float
                        if (value.trim().equalsIgnoreCase("infinity")) {
                            new_value = new java.lang.Float(Float.POSITIVE_INFINITY);
                        } else {
                            new_value = Float.valueOf(value.trim());
                        }
                        break;
                    case 1004: // integer
                        new_value = Integer.valueOf(value.trim());
                        break;
                    case 1006: // decimal
                        new_value = new BigDecimal(value.trim());
                        break;
                    case 1007: // long
                        new_value = java.lang.Long.valueOf(value.trim());
                        break;
                    case 1008: // time
                        new_value = Time.valueOf(value.trim());
                        break;
                    case 1009: // timestamp
                        // Text with no ':' is taken as a date alone, with midnight appended.
                        // "yyyy-mm-dd" becomes "yyyy-mm-dd 00:00:00.0".
                        if (value.indexOf(":") < 0) {
                            new_value = Timestamp.valueOf(value.trim() + " 00:00:00.0");
                        } else {
                            new_value = Timestamp.valueOf(value.trim());
                        }
                        break;
                    case 1011: // byte
                        new_value = Byte.valueOf(value.trim());
                        break;
                    case 1012: // short
                        new_value = java.lang.Short.valueOf(value.trim());
                        break;
                    case 1014: // date
                        new_value = new Date(value.trim());
                        break;
                    // These codes, and any unlisted ones, store the text unchanged.
                    case 1005:
                    case 1010:
                    case 1013:
                    default:
                        new_value = value;
                        break;
                }
            }
        } catch (Exception e) {
            // A conversion failure shows the invalid text and returns without storing anything, so
            // the cell keeps its old value.
            ExceptionManager.getHandler().
                    showException
                    (
                            getComponent(),
                            "Error",
                            LocaleBundle.string("Invalid data format: ") + value
                    );
            return;
        }

        try {
            // Model errors on store go to the shared exception handler rather than the caller.
            binding.setCurrentCell(this, column_name, new_value);
        } catch (DataModelException dme) {
            ExceptionManager.getHandler().processException(getComponent(), dme);
        }
    }

    public void setDataAvailable(boolean data_available) {
        // Does nothing after dispose() has cleared the component.
        if (component != null) {
            // The argument is not consulted. The component is enabled only when isColumnEditable()
            // is true, which requires available data.
            boolean editable = isColumnEditable();
            component.setEnabled(editable);
            // Clears the displayed value whenever no data is available.
            if (!isDataAvailable()) {
                refreshCell(null);
            }
        }
    }

    /**
     * Called to update status information about whether we've got a live field attached.
     */
    public void setDataAvailableState() {
        toggleDataAvailableState();
    }

    /**
     * Toggles data-available state. Used internally to handle the change in binding.
     * @see #setDataAvailableState
     */
    protected void toggleDataAvailableState() {
        setDataAvailable(isDataAvailable());
    }
}
