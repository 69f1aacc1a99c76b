/*
 * Adds bean-style properties to a JCTable, each moved in or out as a wrapper object. The
 * constructor builds a default vector data source sized by the static editor row and column
 * counts, with labels and every cell filled with "Cell". Each getter copies the table's current
 * fields or lists into a new wrapper. Each setter ignores null, copies the wrapper back into the
 * table, and in most cases calls requestChange with a fixed code. Helper methods convert between
 * Vectors and String arrays so that DataWrapper can carry the contents of a vector data source.
 * The editor counts are static, so all instances share them.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.table.CellBorderModel;
import com.klg.jclass.table.CellRangeValue;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.JCVersion;
import com.klg.jclass.table.PositionCellSize;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.JCBeanFileDataSource;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.klg.jclass.table.data.JCTableModelDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableModel;

public class LiveTable extends JCTable {

	/**
	 * Variable for cell renderer that all cells created through create method use.
	 */
	protected JCCellRenderer cellRenderer = null;
	/**
	 * Shared by every instance. makeDataSource reads these counts to size a new table and then
	 * stores them back, so changing them affects only tables built afterwards.
	 */
	protected static int numColumns = 5;
	protected static int numRows = 10;

	public LiveTable() {
		// The no-argument form always builds an editable default data source.
		this(true);
	}

	public
	LiveTable(boolean editable) {
		// The data source is built before the popup menu is enabled. The editable flag only
		// chooses which vector data source class is created.
		makeDataSource(editable);
		setPopupMenuEnabled(true);
	}

	public int getFrameBorderType() {
		CellBorderModel border = getFrameBorder();
		// The result stays 0 when the frame border is not a JCCellBorder, which includes a null
		// border, because instanceof is false for null.
		int retval = 0;
		if (border instanceof JCCellBorder) {
			retval = ((JCCellBorder)border).getBorderType();
		}
		return retval;
	}

	public void setFrameBorderType(int borderType) {
	    // This property sets the type of cell border to be displayed around
	    // the frame.
		setFrameBorder((CellBorderModel)new JCCellBorder(borderType));
		// The border object is replaced with a new one each time, and only then is the change
		// requested.
		requestChange(4);
	}

	public void setAbout(String s) {
		// don't allow setting of about
	}


	/**
	 * The value comes from the library version, so the about property is effectively read-only.
	 */
	public String getAbout() {
		return JCVersion.getVersionString();
	}

	public DataWrapper getData() {
		TableDataModel dataSource = getDataSource();
		// The wrapper takes one of three shapes. A file-backed source gives a wrapper holding only
		// its name. A vector source is copied into String arrays of labels and cells. Any other
		// source is handed to DataWrapper as it is.
		DataWrapper dataWrapper = null;
		
		if (dataSource instanceof JCBeanFileDataSource) {
			dataWrapper = new DataWrapper(((JCBeanFileDataSource)dataSource).getName());
		}
		else  {
			if (dataSource instanceof JCVectorDataSource) {
				JCVectorDataSource vds = (JCVectorDataSource) dataSource;
				// createArray casts every label to String, so a label of another type raises
				// ClassCastException here.
				dataWrapper = new DataWrapper(dataSource.getNumRows(),dataSource.getNumColumns(),
							createArray(vds.getRowLabels()), createArray(vds.getColumnLabels()), 
									createArray2D(vds.getCells()));
				
				
			}
			else  {
				dataWrapper = new DataWrapper(dataSource);
			}
		}
		return dataWrapper;
	}

	public void setData(DataWrapper data) {
        // This property either displays a given dataset or specifies a given file
        // to be displayed in the table.
	    if( data == null ) {
			return;
		}
		// Whatever source produced the wrapper, a non-file wrapper always becomes an editable
		// vector source. A read-only vector table therefore comes back editable after a get/set
		// round trip.
		if( data.isFile ) {
			setDataSource(new JCBeanFileDataSource(data.fileName));
		} else {
			// Empty cellValues turn into a null Vector because of the two-dimensional
			// createVector, while null label arrays stay null.
			setDataSource(new JCEditableVectorDataSource(data.rows, data.columns,
													createVector(data.rowLabels),
													createVector(data.columnLabels),
													createVector(data.cellValues)));
		}
	}

	public FrozenCellLayoutWrapper getFrozenCellLayout() {
		return new FrozenCellLayoutWrapper(frozen_rows, frozen_columns,
						   frozen_row_placement, frozen_column_placement);
	}

	public void setFrozenCellLayout(FrozenCellLayoutWrapper wrapper) {
        // This property is for displaying frozen cells within the table.
		if( wrapper == null ) {
			return;
		}
		// The values are copied without checks. One requestChange follows all four assignments
		// rather than one per field.
		frozen_rows = wrapper.rows;
		frozen_row_placement = wrapper.rowPlacement;
		frozen_columns = wrapper.columns;
		frozen_column_placement = wrapper.columnPlacement;
		requestChange(8);
	}

	public LabelLayoutWrapper getLabelLayout() {
		return new LabelLayoutWrapper(row_label_display, column_label_display,
					  row_label_offset, column_label_offset, 
					  row_label_placement, column_label_placement);
	}

	public void setLabelLayout(LabelLayoutWrapper wrapper) {
        // This property is for displaying labels on the individual columns and
        // rows of the table.
		if( wrapper == null ) {
			return;
		}
		row_label_display = wrapper.rowDisplay;
		row_label_offset = wrapper.rowOffset;
		row_label_placement = wrapper.rowPlacement;
		column_label_display = wrapper.columnDisplay;
		column_label_offset = wrapper.columnOffset;
		column_label_placement = wrapper.columnPlacement;
		requestChange(2);
	}

	public SBLayoutWrapper getSBLayout() {
		return new SBLayoutWrapper(hsb_display, vsb_display,
						hsb_attach, vsb_attach,
						hsb_offset, vsb_offset,
						hsb_position, vsb_position,
						hsb_track, vsb_track,
						hsb_track_row, vsb_track_column);
	}

	public void setSBLayout(SBLayoutWrapper wrapper) {
        // This property controls the display of scroll bars in the table
        // widget.
        if (wrapper == null) {
                return;
        }
        // The six horizontal settings are copied, then the six vertical ones, and a single change
        // request covers them all.
        hsb_display = wrapper.hsbDisplay;
        hsb_attach = wrapper.hsbAttach;
        hsb_offset = wrapper.hsbOffset;
        hsb_position = wrapper.hsbPosition;
        hsb_track = wrapper.hsbTrack;
        hsb_track_row = wrapper.hsbTrackRow;
        vsb_display = wrapper.vsblDisplay;
        vsb_attach = wrapper.vsbAttach;
        vsb_offset = wrapper.vsbOffset;
        vsb_position = wrapper.vsbPosition;
        vsb_track = wrapper.vsbTrack;
        vsb_track_column = wrapper.vsbTrackColumn;
		requestChange(8);
	}
	public StyleWrapper getStyles() {
		List list	= getCellStyleValues();
		// The list is copied in iteration order. Every element must be a CellRangeValue, or the
		// cast below fails.
		CellRangeValue[] styles	= new CellRangeValue[list.size()];
		Iterator i;
		int ii;
		for (i=list.iterator(), ii=0; i.hasNext();ii++) {
			styles[ii]	= (CellRangeValue)i.next();
		}
		return new StyleWrapper(styles);
	}

	public void setStyles(StyleWrapper wrapper) {
        // This property is where you specify the styles of the given table.
		if (wrapper == null) {
			return;
		}
		// Ranges are applied in array order. Each range's value must be a CellStyleModel; other
		// types fail the cast.
		for (int i = 0; i < wrapper.styles.length; i++) {
			CellRangeValue rangeValue = wrapper.styles[i];
			CellStyleModel style = (CellStyleModel)rangeValue.value;

			// A JCLiveCellStyle is rebound to this table with setTable before it is installed.
			if (style instanceof JCLiveCellStyle) {
				((JCLiveCellStyle)style).setTable(this);
			}

			setCellStyle(new JCCellRange(rangeValue.start_row, rangeValue.start_column,
										 rangeValue.end_row, rangeValue.end_column),
						 style);
		}
		// A single change request is made after every range has been installed.
		requestChange(2);
	}

	public void setSwingDataModel(TableModel model) {
		JCTableModelDataSource dataSource = new JCTableModelDataSource(model);

		// An adapter that reports itself disabled is dropped, and the current data source stays in
		// place with no error.
		if (dataSource.isEnabled()) {
			setDataSource(dataSource);
		}
	}

	public TableModel getSwingDataModel() {
		TableDataModel dataSource = getDataSource();
		TableModel tm = null;

		// The result is null unless the source wraps a Swing model, as it does not for the default
		// vector source.
		if (dataSource instanceof JCTableModelDataSource) {
			tm = ((JCTableModelDataSource)dataSource).getTableModel();
		}

		return tm;
	}

	public CellSizeWrapper getCellSize() {
		return new CellSizeWrapper(makePositionsArray(getRowHeightValues()), makePositionsArray(getColumnWidthValues()));
	}

	/**
	 * An empty list gives an empty array. The first item that is not a PositionCellSize stops the
	 * copy with IllegalArgumentException.
	 */
	protected PositionCellSize[] makePositionsArray(List list) {
		PositionCellSize[] positions = new PositionCellSize[list.size()];
		Iterator i;
		int ii;

		for (i = list.iterator(), ii = 0; i.hasNext(); ii++) {
			Object o	= i.next();
			if (o instanceof PositionCellSize) {
				positions[ii] = (PositionCellSize)o;
			}
			else {
				throw new IllegalArgumentException("Range item is not a PositionCellSize instance");
			}
		}

		return positions;
	}

	public void setCellSize(CellSizeWrapper wrapper) {
        // This property specifies the height and width cell size values for
        // this table.
		if (wrapper == null) {
			return;
		}
		// All row sizes are applied first, then all column sizes, each keyed by the position
		// stored in its entry.
		for (int i=0;i<wrapper.rowPositions.length;i++) {
			setRowCellSize(wrapper.rowPositions[i].position, wrapper.rowPositions[i].cell_size);
		}
		for (int i=0;i<wrapper.columnPositions.length;i++) {
			setColumnCellSize(wrapper.columnPositions[i].position, wrapper.columnPositions[i].cell_size);
		}
	}

	public SpannedCellsWrapper getSpannedCells() {
		Collection ranges	= getSpannedRanges();
		JCCellRange[] values	= (JCCellRange[])null;

		// A null collection becomes an empty array, so the wrapper never holds null.
		if (ranges != null) {
			values = new JCCellRange[ranges.size()];
			Iterator i;
			int ii;

			for (i = ranges.iterator(), ii = 0; i.hasNext(); ii++) {
				Object o	= i.next();
				if (o instanceof JCCellRange) {
					values[ii] = (JCCellRange)o;
				}
				else {
					throw new IllegalArgumentException("Range item is not a JCCellRange instance");
				}
			}
		}
		else {
			values	= new JCCellRange[0];
		}

		return new SpannedCellsWrapper(values);
	}

	public void setSpannedCells(SpannedCellsWrapper wrapper) {
        // Spanning cells are used to display data over more than one of the
        // actual cells.
		if (wrapper == null) {
			return;
		}
		// The array is copied into a Vector in the same order, because setSpannedRanges is passed
		// a collection rather than an array.
		Vector v	= new Vector();
		for (int i=0;i<wrapper.spannedCells.length;i++) {
			v.addElement(wrapper.spannedCells[i]);
		}

		setSpannedRanges(v);
	}

	protected void makeDataSource(boolean editable) {
		// Row and column counts are set before the loops, which read them back through getNumRows
		// and getNumColumns. With the defaults of 10 and 5, this gives labels "Col: 0" to "Col: 4"
		// and "Row: 0" to "Row: 9", and 50 cells holding "Cell".
		JCVectorDataSource dataSource = editable ? new JCEditableVectorDataSource() : new JCVectorDataSource();

		dataSource.setNumRows(numRows);
		dataSource.setNumColumns(numColumns);
		setVisibleRows(numRows);
		setVisibleColumns(numColumns);

		for (int c = 0; c < dataSource.getNumColumns(); c++) {
			dataSource.setColumnLabel(c, "Col: " + c);
		}
		for (int r = 0; r < dataSource.getNumRows(); r++) {
			dataSource.setRowLabel(r, "Row: " + r);
			for (int c = 0; c < dataSource.getNumColumns(); c++) {
				dataSource.setCell(r, c, "Cell");
			}
		}
		setDataSource(dataSource);

		// The counts are written back to the shared statics after the source is installed. With
		// the default values nothing changes.
		setNumEditorRows(numRows);
		setNumEditorColumns(numColumns);
	}

	/**
	 * The renderer is read when each style is created, so setCellRenderer affects only styles
	 * created later.
	 */
	public CellStyleModel createCellStyle() {
		return new JCLiveCellStyle(this, cellRenderer);
	}

	public void setCellRenderer(JCCellRenderer renderer) {
		cellRenderer = renderer;
	}

	public static int getNumEditorColumns() {
		return numColumns;
	}

	public static void setNumEditorColumns(int nc) {
		numColumns = nc;
	}

	public static int getNumEditorRows() {
		return numRows;
	}

	public static void setNumEditorRows(int nr) {
		numRows = nr;
	}

	/**
	 * @return the first cell range in the current selection
	 */
	protected JCCellRange getSelectedRange() {
		// The result is null both when there is no selection collection and when it is empty. The
		// first element is assumed to be a JCCellRange.
		Collection collection = getSelectedCells();
		if (collection == null) {
			return null;
		}

		Iterator iterator = collection.iterator();

		return iterator.hasNext() ? (JCCellRange)iterator.next() : null;
	}

	protected String[] createArray(Vector v) {
		// Each element is cast to String, so a null Vector or a non-String element throws rather
		// than being skipped.
		String[] s	= new String[v.size()];
		for (int i=0;i<v.size();i++) {
			s[i]	= (String)v.get(i);
		}
		return s;
	}
	protected String[][] createArray2D(Vector v) {
		// The first pass finds the widest Vector row. For example, rows ["a","b"] and ["c"] give a
		// width of 2.
		int v2Size	= 0;
		for (int i=0;i<v.size();i++) {
			Object o	= v.elementAt(i);
			if (o instanceof Vector) {
				v2Size	= Math.max(((Vector)o).size(), v2Size);
			}
		}

		String[][] s	= new String[v.size()][v2Size];
		for (int i=0;i<v.size();i++) {
			Object o	= v.elementAt(i);
			if (o instanceof Vector) {
				// Each Vector row is given an array of its own length, so the example yields
				// {"a","b"} and {"c"}. Elements that are not Strings stay null, and rows that are
				// not Vectors keep the widest-row width filled with nulls.
				s[i]	= new String[((Vector)o).size()];
				for (int j=0;j<((Vector)o).size();j++) {
					Object e	= ((Vector)o).elementAt(j);
					if (e instanceof String) {
						s[i][j]	= (String)e;
					}
				}
			}
		}
		return s;
	}

	protected Vector createVector(String[] s) {
		// Null input gives null, not an empty Vector. Elements, including null ones, keep their
		// order.
		if (s == null) {
			return null;
		}

		Vector v	= new Vector(s.length);
		for (int i=0;i<s.length;i++) {
			v.add(s[i]);
		}
		return v;
	}
	protected Vector createVector(String[][] s) {
		// Both a null array and an array with no rows give null. Each row becomes an inner Vector
		// of its cells, in order.
		if ((s == null) || (s.length == 0))
			return null;
		Vector v	= new Vector();
		for (int i=0;i<s.length;i++) {
			Vector rowV	= new Vector();
			for (int j=0;j<s[i].length;j++) {
				rowV.addElement(s[i][j]);
			}
			v.addElement(rowV);
		}
		return v;
	}
}
