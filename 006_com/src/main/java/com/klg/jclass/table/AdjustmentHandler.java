package com.klg.jclass.table;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

/**
 * The AdjustmentHandler handles some events related to scrolling. Whenever the
 * user scrolls back and forth in the table, the viewing offset needs to be
 * changed, and the editor may or may not need to move.
 */

public class AdjustmentHandler implements AdjustmentListener, Serializable {

	protected JCTable table;
	protected boolean isTracking = false;

	// label that displays the row/column number or a cell value when the
	// scroll thumb is dragged
	//
	protected JLabel trackLabel = new JLabel();
	// used in adjustmentValueChanged
	//
	private int vertLastRow = -1;
	/**
	 * The LastValue fields hold the last snapped jump-scroll position, and the LastRealValue
	 * fields hold the last raw scroll bar value. -1 means no value has been seen yet.
	 */
	private int vertLastValue = -1;
	private int vertLastRealValue = -1;
	private int horLastColumn = -1;
	private int horLastValue = -1;
	private int horLastRealValue = -1;

	/**
	 * Construct an AdjustementHandler for the given table.
	 * 
	 * @param table
	 *            The table to be used for this AdjustmentHandler.
	 */
	public AdjustmentHandler(JCTable table) {
		this.table = table;
		trackLabel.setOpaque(true);

		trackLabel.setVisible(false);
	}

	// Event Handling
	// AdjustmentListener

	/**
	 * Called when a scroll bar has changed.
	 * 
	 * @param e
	 *            The AdjustmentEvent.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {

		// While repainting is disabled, the origin is not moved; the table is only marked to
		// recalculate.
		if (!table.isRepaintEnabled()) {

			table.setRecalcRequired(true);

			return;
		}

		Adjustable adjustable = e.getAdjustable();
		CellAreaHandler cellAreaHandler = table.getCellAreaHandler();
		EditTraverseHandler editHandler = table.getEditTraverseHandler();

		int value = e.getValue();
		JCScrollEvent se = null;

		int jumpMode = table.getJumpScroll();

		// Vertical scroll bar
		//
		if (adjustable.getOrientation() == Adjustable.VERTICAL) {
			int y = cellAreaHandler.getCellOrigin().y;
			// The cell origin is the negative of the scroll value. A bar at 30 means origin.y is
			// -30.
			int currentValue = -cellAreaHandler.getCellOrigin().y;

			/*
			 * Ignore the event if the actual value is the same as the old value
			 * and we are not tracking.
			 */
			if (value == currentValue && !isTracking) {
				/* Nothing has changed */
				return;
			}

			// Jump modes 2 and 3 snap vertically. notifyAdj is set when the snapped position
			// differs from the raw value, so the scroll bar is pushed to it.
			boolean notifyAdj = false;

			// jumpScroll (vertical or both)
			if ((jumpMode == 2 || jumpMode == 3)
					&& value != vertLastValue) {

				// This guards the last row and value fields, which are read and written together.
				synchronized (this) {

					int row;
					int startY;

					int standardOffsetY = cellAreaHandler.getCellArea()
							.getStandardOffsetY();

					// row that we're currently at
					//
					row = table.getCellLayout().getRow(0, value
							+ standardOffsetY);

					// if we're still at the last row but jumpscroll is on,
					// then
					// bump the row the user is scrolling towards
					//
					if (row == vertLastRow) {
						// If the value still falls in the last row, the row moves one step in the
						// scroll direction so that small moves still advance.
						row += (value > vertLastValue ? 1 : -1);
					}

					// while dragging, don't move against the drag direction
					if (adjustable instanceof JScrollBar
							&& ((JScrollBar) adjustable).getValueIsAdjusting()
							&& (value > vertLastRealValue && row < vertLastRow || value < vertLastRealValue
									&& row > vertLastRow)) {
						row = vertLastRow;
					}

					vertLastRealValue = value;

					// startY of row that we're currently at
					//
					startY = (table.getCellLayout().getRowPosition(row)
							- standardOffsetY);

					// ensure this isn't too high
					//
					int maxAmount = adjustable.getMaximum()
							- adjustable.getVisibleAmount();

					// The position is clamped to the maximum scroll offset. For maximum 500 and
					// visible amount 120, startY is at most 380.
					if (startY > maxAmount) {
						startY = maxAmount;
					}

					vertLastRow = row;
					vertLastValue = startY;

					if (startY != vertLastRealValue) {
						value = startY;
						notifyAdj = true;
					}
				}
			}

			// fire
			if (table.scrollListeners != null && value != currentValue) {
				// A type-1 event goes out before scrolling. If a listener changes its value, the
				// bar is reset to that value and the origin is left unchanged.
				se = new JCScrollEvent(this, 1,
						adjustable, adjustable.getOrientation(), value, e);
				table.fireJCScrollEvent(se);

				if (se.getValue() != value) {
					/* Listener asked to cancel scrolling */
					adjustable.setValue(se.value);
					return;
				}
			}

			// set the value
			//
			cellAreaHandler.cellOrigin.y = -value;

			// The origin is updated first, so the AdjustmentEvent raised by setValue finds value
			// equal to currentValue and returns early unless tracking.
			if (notifyAdj) {
				adjustable.setValue(value);
			}

			// The event source must be a JScrollBar, or this cast throws.
			JScrollBar sb = ((JScrollBar) e.getSource());

			if (sb.getValueIsAdjusting()) {

				// vertical tracking label

				if (table.getVertSBTrack() != 0) {

					// The first drag event only sets up the label and leaves it hidden; later
					// events fill in its text and show it.
					if (isTracking) {
						int top_row;
						String track_text = "";

						top_row = table.getVisibleCells().start_row;

						if (table.getVertSBTrack() == 1) {
							// Mode 1 shows the 1-based top row number. Other modes show the track
							// column's value in the top row, or blank if it is null.
							track_text = Integer.toString(top_row + 1);
						} else {
							int track_column = table.getVertSBTrackColumn();
							Object track_object = table.getDataView().getObject(
									top_row, track_column);
							if (track_object != null && track_object.toString() != null) {
								track_text = track_object.toString();
							} else {
								track_text = "";
							}
						}

						if (!trackLabel.isVisible()) {
							trackLabel.setVisible(true);
						}

						trackLabel.setText(track_text);
					} else {
						CellArea area = getRightCellArea();
						area.add(trackLabel, 0);

						// request focus so that editor does not take it
						// when focus will be restored to it.
						table.getFocusManager().requestFocus(trackLabel);

						// The label defaults to 50 by 20 when the table gives no track size.
						int track_width = 50;
						int track_height = 20;

						Dimension d = table.getTrackSize();

						if (d != null) {
							track_width = d.width;
							track_height = d.height;
						}

						trackLabel.setBounds(area.getWidth() - track_width,
								(area.getHeight() - track_height) / 2, track_width,
								track_height);
						trackLabel.setHorizontalAlignment(SwingConstants.RIGHT);

						if (table.getTrackBackground() != null) {
							trackLabel.setBackground(table.getTrackBackground());
						}

						if (table.getTrackForeground() != null) {
							trackLabel.setForeground(table.getTrackForeground());
						}

						trackLabel.setText("");
						isTracking = true;
					}

					// fire track event
					se = new JCScrollEvent(this, 2,
							adjustable, adjustable.getOrientation(), value, e);
					table.fireJCScrollEvent(se);
					// Returning here while dragging skips the editor move and repaint until the
					// drag ends.
					return;
				}
			} else {
				// When the drag ends, the label is hidden, focus goes back to the editor, a final
				// track event is fired, and the areas are laid out again to clear the label.
				if (isTracking) {
					isTracking = false;
					trackLabel.setVisible(false);
					editHandler.setFocusOnEditor();

					// fire the last track event
					JCScrollEvent lastSE = null;

					lastSE = new JCScrollEvent(this,
							2, adjustable, adjustable
									.getOrientation(), value, e);

					table.fireJCScrollEvent(lastSE);

					// make sure a repaint is done of the area containing the
					// track label.
					table.layoutAreas();
				}
			}

			//
			// Do editor last so that table changes first.
			//

			if (editHandler.getCellEditor() != null) {
				// y is the old origin, so y + value is the scroll delta. Scrolling from 40 to 100
				// moves the editor by 60.
				editHandler.move(1, y + value);
			}

			// redraw tempResize cursor only if we're not resizing
			//
			if (!table.mouseHandler.isResizing()) {
				// the following repaint line will get rid of the temp
				// resize cursor
				//
				Rectangle cellRect = table.cellAreaHandler.cellRect;

				if (cellRect != null) {
					// The whole width of the cell row strip is repainted.
					table.repaint(0, cellRect.y, table.getSize().width,
							cellRect.height);
				}
			}

		}

		// horizontal scroll bar
		//
		else {
			int x = cellAreaHandler.getCellOrigin().x;
			int currentValue = -cellAreaHandler.getCellOrigin().x;

			/*
			 * Ignore the event if the actual value is the same as the old value
			 * and we are not tracking.
			 */
			if (value == currentValue && !isTracking) {
				/* Nothing has changed */
				return;
			}

			// Jump modes 1 and 3 snap horizontally; the steps mirror the vertical case.
			boolean notifyAdj = false;

			// jumpScroll (horizontal or both)
			if ((jumpMode == 1 || jumpMode == 3)
					&& value != horLastValue) {

				synchronized (this) {

					int column;
					int startX;

					int standardOffsetX = cellAreaHandler.getCellArea()
							.getStandardOffsetX();

					// column that we're currently at
					//
					column = table.getCellLayout().getColumn(
							value + standardOffsetX, 0);

					// if we're still at the last column but jumpscroll is on,
					// then
					// bump the column the user is scrolling towards
					//
					if (column == horLastColumn) {
						column += (value > horLastValue ? 1 : -1);
					}

					// while dragging, don't move against the drag direction
					if (adjustable instanceof JScrollBar
							&& ((JScrollBar) adjustable).getValueIsAdjusting()
							&& (value > horLastRealValue && column < horLastColumn || value < horLastRealValue
									&& column > horLastColumn)) {
						column = horLastColumn;
					}

					horLastRealValue = value;

					// startX of column that we're currently at
					//
					startX = (table.getCellLayout().getColumnPosition(column) - standardOffsetX);

					// ensure this isn't too high
					//
					int maxAmount = adjustable.getMaximum()
							- adjustable.getVisibleAmount();

					if (startX > maxAmount) {
						startX = maxAmount;
					}

					horLastColumn = column;
					horLastValue = startX;

					if (startX != horLastRealValue) {
						value = startX;
						notifyAdj = true;
					}
				}
			}

			// fire
			if (table.scrollListeners != null && value != currentValue) {
				se = new JCScrollEvent(this, 1,
						adjustable, adjustable.getOrientation(), value, e);
				table.fireJCScrollEvent(se);

				if (se.getValue() != value) {
					/* Listener asked to cancel scrolling */
					adjustable.setValue(se.value);
					return;
				}
			}

			// set the value
			//
			cellAreaHandler.cellOrigin.x = -value;

			if (notifyAdj) {
				adjustable.setValue(value);
			}

			JScrollBar sb = ((JScrollBar) e.getSource());

			if (sb.getValueIsAdjusting()) {
				// horizontal tracking label
				//
				if (table.getHorizSBTrack() != 0) {

					if (isTracking) {
						int track_row, left_column;
						String track_text = "";

						left_column = table.getVisibleCells().start_column;

						if (table.getHorizSBTrack() == 1) {
							track_text = Integer.toString(left_column + 1);
						} else {
							track_row = table.getHorizSBTrackRow();
							// Track rows below -1 are treated as -1.
							track_row = track_row >= -1 ? track_row : -1;

							Object track_object = table.getDataView().getObject(
									track_row, left_column);

							if (track_object != null && track_object.toString() != null) {
								track_text = track_object.toString();
							} else {
								track_text = "";
							}
						}

						if (!trackLabel.isVisible()) {
							trackLabel.setVisible(true);
						}

						trackLabel.setText(track_text);
					} else {
						CellArea area = getBottomCellArea();
						area.add(trackLabel, 0);
						// request focus so that editor does not take it
						// when focus will be restored to it.
						table.getFocusManager().requestFocus(trackLabel);

						int track_width = 50;
						int track_height = 20;

						Dimension d = table.getTrackSize();

						if (d != null) {
							track_width = d.width;
							track_height = d.height;
						}

						// The horizontal label is centred along the bottom edge, while the
						// vertical one sits at the right edge.
						trackLabel.setBounds((area.getWidth() - track_width) / 2,
								area.getHeight() - track_height, track_width,
								track_height);
						trackLabel.setHorizontalAlignment(SwingConstants.CENTER);

						if (table.getTrackBackground() != null) {
							trackLabel.setBackground(table.getTrackBackground());
						}

						if (table.getTrackForeground() != null) {
							trackLabel.setForeground(table.getTrackForeground());
						}

						trackLabel.setText("");
						isTracking = true;
					}

					// fire track event
					se = new JCScrollEvent(this, 2,
							adjustable, adjustable.getOrientation(), value, e);
					table.fireJCScrollEvent(se);
					return;
				}
			} else {
				if (isTracking) {
					isTracking = false;
					trackLabel.setVisible(false);
					editHandler.setFocusOnEditor();

					// fire the last track event
					JCScrollEvent lastSE = null;

					lastSE = new JCScrollEvent(this,
							2, adjustable, adjustable
									.getOrientation(), value, e);

					table.fireJCScrollEvent(lastSE);

					// make sure a repaint is done of the area containing the
					// track label.
					table.layoutAreas();
				}
			}

			//
			// Do editor last so that table changes first.
			//

			if (editHandler.getCellEditor() != null) {
				// As in the vertical case, x + value is the horizontal scroll delta.
				editHandler.move(0, x + value);
			}

			// redraw tempResize cursor only if we're not resizing
			//
			if (!table.mouseHandler.isResizing()) {
				// the following repaint line will get rid of the temp
				// resize cursor
				//
				Rectangle cellRect = table.cellAreaHandler.cellRect;

				if (cellRect != null) {
					table.repaint(cellRect.x, 0, cellRect.width, table.getSize().height);
				}
			}
		}

		// The closing type-2 event is fired only when an earlier event was fired on this pass.
		if (table.scrollListeners != null && se != null) {
			se = new JCScrollEvent(this, 2, adjustable,
					adjustable.getOrientation(), value, e);
			table.fireJCScrollEvent(se);
		}
	}

	// Code
	protected void adjustOrigin() {
		Point p = table.getCellAreaHandler().getCellOrigin();

		// check horizontal
		JScrollBar hsb = table.getHorizSB();

		// Only visible scroll bars are synced; a hidden bar leaves its coordinate of the origin
		// unchanged.
		if (hsb != null && hsb.isVisible() && hsb.getValue() != -p.x) {
			p.x = -hsb.getValue();
		}

		hsb = null;

		// check vertical
		JScrollBar vsb = table.getVertSB();

		if ((vsb != null && vsb.isVisible()) && vsb.getValue() != -p.y) {
			p.y = -vsb.getValue();
		}

		vsb = null;
	}

	/**
	 * Returns the bottom-most cell area, which holds the horizontal tracking
	 * label. This may be the column label area or the frozen row area.
	 * 
	 * @return the bottom-most cell area. 
	 */
	protected CellArea getBottomCellArea() {

		// Bottom column labels come first, then bottom frozen rows, then the main area (type 0).
		if (table.isColumnLabelDisplay()
				&& table.getColumnLabelPlacement() == SwingConstants.BOTTOM) {
			return table.getCellAreaHandler().findByType(CellArea.COLUMNLABEL);
		} else if (table.getFrozenRows() > 0
				&& table.getFrozenRowPlacement() == SwingConstants.BOTTOM) {
			return table.getCellAreaHandler().findByType(CellArea.FROZENROW);
		} else {
			return table.getCellAreaHandler().findByType(CellArea.CELL);
		}
	}

	/**
	 * Returns the right-most cell area, which holds the vertical tracking
	 * label. This may be the row label area or the frozen column area.
	 * 
	 * @return the right-most cell area
	 */
	protected CellArea getRightCellArea() {

		// Right-side row labels come first, then right-side frozen columns, then the main area.
		if (table.isRowLabelDisplay()
				&& table.getRowLabelPlacement() == SwingConstants.RIGHT)
			return table.getCellAreaHandler().findByType(CellArea.ROWLABEL);
		else if (table.getFrozenColumns() > 0
				&& table.getFrozenColumnPlacement() == SwingConstants.RIGHT)
			return table.getCellAreaHandler().findByType(CellArea.FROZENCOLUMN);
		else {
			return table.getCellAreaHandler().findByType(CellArea.CELL);
		}
	}

	/**
	 * Returns true if the table is currently tracking. 
	 * @return true if the table is currently tracking.
	 */
	public boolean isTracking() {
		return isTracking;
	}

	/**
	 * Dispose of any resources used in the Adjustment Handler.
	 */
	public void dispose() {
		// After dispose, table and trackLabel are null, so this handler must not receive further
		// events.
		table = null;
		trackLabel = null;
	}
}
