/*
 * Holds the description of one table column: its name, SQL type code, width, scale, nullability
 * and primary-key flag. toString returns the name, so a list or combo box shows the column by
 * name.
 */
package com.klg.jclass.datasource.customizer;

import java.sql.DatabaseMetaData;

public class Column {
    protected String name;
    protected int type;
    protected int width;
    protected int scale;
    protected boolean allow_null = false;
    protected boolean is_pkey = false;

    public Column(String name, int type, int width, int scale,
                  int allow_null, boolean is_pkey) {
        this.name = name;
        this.type = type;
        this.width = width;
        this.scale = scale;
        this.is_pkey = is_pkey;

        // Maps the JDBC nullability code to a flag, counting unknown nullability as nullable; any
        // other code leaves the default false.
        switch (allow_null) {
        case DatabaseMetaData.columnNoNulls:
            this.allow_null = false;
            break;
        case DatabaseMetaData.columnNullable:
        case DatabaseMetaData.columnNullableUnknown:
            this.allow_null = true;
            break;
        }
    }

    public String toString() { return name; }
}
