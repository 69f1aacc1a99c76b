/*
 * A CellFormat subclass that adds no members of its own.
 */
package com.klg.jclass.higrid;

public class IndicatorCellFormat extends CellFormat {
}
