/*
 * Turns indices into spreadsheet labels: a negative column gives the 1-based row number, otherwise
 * column_label gives a letter label.
 */
package com.klg.jclass.table.data;

/** Creates spreadsheet-style labels: numbers for rows and
    letters (A, B, ... Z, AA, AB, ...) for columns.
*/
public class JCSpreadLabel {
    static String symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static void base26(StringBuffer cp, int length, int depth, int value) {
        if (value <= 25) {
            // Pads with 'A', the zero digit, up to the required length.
            while (depth++ < length)
                cp.append(symbols.charAt(0));
        } else
            base26(cp, length, depth+1, value/26);

        cp.append(symbols.charAt(value % 26));
    }

    private static String column_label(int value) {
        StringBuffer buffer = new StringBuffer();
        int i = 0, num = 0;
        // Skips whole blocks of shorter labels to find the length; e.g. 27 passes 26, so num is 26
        // and base26 encodes 1 at length 2, giving "AB".
        while (value >= (26*(num+1))) {
            num = 26*(num+1);
            i++;
        }
        base26(buffer, i+1, 1, value-num);
        return buffer.toString();
    }

    public static String create(int row, int column) {
        if (column < 0)
            return Integer.toString(row+1);
        return column_label(column);
    }
}
