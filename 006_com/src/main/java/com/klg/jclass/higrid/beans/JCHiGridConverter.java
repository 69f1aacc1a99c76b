package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.beans.JCDataConverter;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;

/**
* Handles the conversions of the enumerated JCHiGrid properties between their values and the
* names the customizer shows. Each property has its constant names and values in parallel arrays;
* getXxxStrings returns the names translated, and toXxx converts a name (translated or not) back.
*/
public class JCHiGridConverter implements Serializable {

	static final long serialVersionUID = 2871069557520891373L;

	/**
	* The names of the aggregate of an aggregate summary column (SummaryColumn.AGGREGATE_TYPE_*).
	*/
	public static final String[] aggregateTypeStrings = {
		"NONE", "COUNT", "SUM", "AVERAGE", "MIN", "MAX", "FIRST", "LAST" };
	public static final int[] aggregateTypeValues = {
		0, 1, 2, 3, 4, 5, 6, 7 };

	/**
	* The names of how the rows of a level open (FormatNode.AUTO_TRAVERSE_*).
	*/
	public static final String[] autoTraverseStrings = {
		"AUTO_TRAVERSE_NONE", "AUTO_TRAVERSE_EXPAND", "AUTO_TRAVERSE_DETECT_CHILDREN", "AUTO_TRAVERSE_CALLBACK" };
	public static final int[] autoTraverseValues = {
		0, 1, 2, 3 };

	/**
	* The names of which clipped extents of a cell's value are marked.
	*/
	public static final String[] cellClipHintsStrings = {
		"SHOW_NONE", "SHOW_HORIZONTAL", "SHOW_VERTICAL", "SHOW_ALL" };
	public static final int[] cellClipHintsValues = {
		0, 1, 2, 3 };

	/**
	* The names of the horizontal alignment of a cell (SwingConstants).
	*/
	public static final String[] cellHorizontalAlignmentStrings = {
		"LEFT", "CENTER", "RIGHT" };
	public static final int[] cellHorizontalAlignmentValues = {
		2, 0, 4 };

	/**
	* The names of the vertical alignment of a cell (SwingConstants).
	*/
	public static final String[] cellVerticalAlignmentStrings = {
		"TOP", "CENTER", "BOTTOM" };
	public static final int[] cellVerticalAlignmentValues = {
		1, 0, 3 };

	/**
	* The names of the border style of the cells of a section (HiGridBorder); the value
	* equals its index except for the last, which a section whose cells differ reports
	* (RowFormat.MIXED_BORDER_STYLES) and which a single cell leaves out.
	*/
	public static final String[] rowFormatBorderStyleStrings = {
		"BORDER_NONE", "BORDER_ETCHED_IN", "BORDER_ETCHED_OUT", "BORDER_IN", "BORDER_OUT", "BORDER_PLAIN", "BORDER_FRAME_IN", "BORDER_FRAME_OUT", "BORDER_THIN", "MixedBorderStyles" };
	public static final int[] rowFormatBorderStyleValues = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, -1 };

	/**
	* The names of what a summary column shows (SummaryColumn.COLUMN_TYPE_*).
	*/
	public static final String[] summaryColumnTypeStrings = {
		"COLUMN_TYPE_LABEL", "COLUMN_TYPE_DATASOURCE", "COLUMN_TYPE_AGGREGATE", "COLUMN_TYPE_UNBOUND" };
	public static final int[] summaryColumnTypeValues = {
		1, 2, 3, 4 };

	/**
	* The names of the data types of a summary column: the meta column types of the data source.
	*/
	public static final String[] metaDataModelTypeStrings = JCDataConverter.javaDataTypeStrings;
	public static final int[] metaDataModelTypeValues = JCDataConverter.javaDataTypeValues;

	/** A fresh array of the translated names, index i pairing with the value at i. */
	static String[] translate(String[] strings) {
		String[] ss = new String[strings.length];
		for (int i = 0; i < ss.length; i++)
			ss[i] = LocaleBundle.string(strings[i]);
		return ss;
	}

	static int toEnum(String s, String name, String[] strings, int[] values, int def) {
		// a translated name, else an untranslated one or a number
		String[] translated = translate(strings);
		for (int i = 0; s != null && i < translated.length; i++)
			if (s.trim().equalsIgnoreCase(translated[i])) return values[i];
		return JCTypeConverter.toEnum(s, name, strings, values, def);
	}

	public static String[] getAggregateTypeStrings() {
		return translate(aggregateTypeStrings);
	}

	public static int toAggregateType(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "aggregateType", aggregateTypeStrings, aggregateTypeValues, def);
	}

	public static String[] getAutoTraverseStrings() {
		return translate(autoTraverseStrings);
	}

	public static int toAutoTraverse(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "autoTraverse", autoTraverseStrings, autoTraverseValues, def);
	}

	public static String[] getCellClipHintsStrings() {
		return translate(cellClipHintsStrings);
	}

	public static int toCellClipHints(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "cellClipHints", cellClipHintsStrings, cellClipHintsValues, def);
	}

	public static String[] getCellHorizontalAlignmentStrings() {
		return translate(cellHorizontalAlignmentStrings);
	}

	public static int toCellHorizontalAlignment(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "cellHorizontalAlignment", cellHorizontalAlignmentStrings, cellHorizontalAlignmentValues, def);
	}

	public static String[] getCellVerticalAlignmentStrings() {
		return translate(cellVerticalAlignmentStrings);
	}

	public static int toCellVerticalAlignment(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "cellVerticalAlignment", cellVerticalAlignmentStrings, cellVerticalAlignmentValues, def);
	}

	public static String[] getRowFormatBorderStyleStrings() {
		return translate(rowFormatBorderStyleStrings);
	}

	public static int toRowFormatBorderStyle(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "rowFormatBorderStyle", rowFormatBorderStyleStrings, rowFormatBorderStyleValues, def);
	}

	public static String[] getSummaryColumnTypeStrings() {
		return translate(summaryColumnTypeStrings);
	}

	public static int toSummaryColumnType(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "summaryColumnType", summaryColumnTypeStrings, summaryColumnTypeValues, def);
	}

	public static String[] getMetaDataModelTypeStrings() {
		return translate(metaDataModelTypeStrings);
	}

	public static int toMetaDataModelType(JCTypeConverter conv, String s, int def) {
		return toEnum(s, "metaDataModelType", metaDataModelTypeStrings, metaDataModelTypeValues, def);
	}
}
