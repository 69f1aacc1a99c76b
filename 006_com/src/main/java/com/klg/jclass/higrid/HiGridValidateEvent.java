package com.klg.jclass.higrid;

import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.datasource.DataModelException;

/**
 * Passes the validate events of the cell editor on to the grid's HiGridValidateListeners,
 * with the row and column of the edited cell.
 */
public class HiGridValidateEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = -8512305513218370567L;

    /** <code>VALUE_CHANGED_BEGIN</code> event type constant */
    public static final int VALUE_CHANGED_BEGIN = 3001;
    /** <code>VALUE_CHANGED_END</code> event type constant */
    public static final int VALUE_CHANGED_END = 3002;
    /** <code>STATE_IS_INVALID</code> event type constant */
    public static final int STATE_IS_INVALID = 3003;

    protected JCValidateEvent validateEvent;

    public HiGridValidateEvent(HiGrid grid, int eventType, JCValidateEvent validateEvent,
                               RowNode node, String columnName) throws DataModelException {
        super(grid, eventType, node, columnName);
        this.validateEvent = validateEvent;
    }

    /** The cell editor's event; a listener marks the value invalid through it. */
    public JCValidateEvent getValidateEvent() {
        return validateEvent;
    }
}
