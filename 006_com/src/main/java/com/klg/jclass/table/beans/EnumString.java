/*
 * Pairs an int code with a display name; it can be created only from within this package.
 */
package com.klg.jclass.table.beans;

public class EnumString
{
    int enum1;
    String name;

    EnumString(int e, String n) {
        enum1 = e;
        name = n;
    }
}
