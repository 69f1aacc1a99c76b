package com.klg.jclass.datasource.util;

import java.io.Serializable;

/**
 * One condition of a join between a master and a detail level: the master's column equals the
 * detail's column, as in "orders.id = lines.order_id".
 */
public class ColumnMap implements Serializable {

    static final long serialVersionUID = -2231867452905120458L;

    protected String parentColumn;
    protected String childColumn;

    public ColumnMap(String parentColumn, String childColumn) {
        this.parentColumn = parentColumn;
        this.childColumn = childColumn;
    }

    /** The master level's column. */
    public String getParentColumn() {
        return parentColumn;
    }

    /** The detail level's column. */
    public String getChildColumn() {
        return childColumn;
    }
}
