package com.klg.jclass.higrid;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * A JComponent to display a tip for the HiGrid. 
 */
public class HiGridTip extends JToolTip implements Serializable {
	static final long serialVersionUID = -1935142391221415679L;
	protected HiGrid		grid;
	protected JLabel	label = null;
	/**
	 * Not serialized; drawTip creates a new image whenever this is null.
	 */
	protected transient Image	panelImage = null;
	protected ImageIcon	panelIcon = null;
	protected Dimension	preferredSize = null;
	protected RowNode	headerRowNode = null;

	/**
	 * Construct a HiGridTip for the given grid.
	 *
	 * @param grid			The HiGrid.
	 */
	public HiGridTip(HiGrid grid) {
		super();
		this.grid = grid;
		// getPreferredSize returns this same object; getTip resets it to 0x0 and only grows it to
		// the label size when a tip is drawn.
		preferredSize = new Dimension(1, 1);
		label = new JLabel();
		label.setOpaque(true);
		setLayout(new BorderLayout());

	}

	/**
	 * Get the HeaderRowNode corresponding to the given CellPosition
	 */
	protected RowNode getHeaderRowNode(CellPosition cell) {
		// One header row node is reused, and each call re-points it at the given cell's header
		// format, so a node returned earlier also changes.
		if (headerRowNode == null)
		headerRowNode = new RowNode();
		headerRowNode.setFormatNode(cell.getRowNode().getFormatNode());
		headerRowNode.setRowFormat(cell.getRowNode().getFormatNode().getHeaderFormat());

		return headerRowNode;
	}

	/**
	 * Draws the header of the given cell's row into the tip image and
	 * computes where the tip should be positioned.
	 *
	 * @param point		The point for the tip to appear.
	 * @param cell		The CellPosition to display the tip for.
	 * @param pointToPosition	Receives the position of the tip.
	 * @return		true if the tip should be displayed.
	 */
	protected boolean drawTip(Point point, CellPosition cell,
				Point pointToPosition) {
		// Only record rows get a tip, and never for indicator cells.
		if ((cell.getRowNode().getRowFormat() instanceof RecordFormat) &&
				 (cell.isIndicator() == false)) {
			// For any row but the top row, the walk decides from the grid's header tip display
			// setting whether this row's header tip is shown.
			if (!grid.getTopRowNode().equals(cell.getRowNode()))
			{
				HeaderTipWalk walkable = 
					new HeaderTipWalk(grid.getTopRowNode(), 
					cell.getRowNode(), 
					grid.getHeaderTipDisplay());
	
				grid.getRowTree().walk(cell.getRowNode(), walkable);
	
				if (walkable.shouldDisplay() == false)
					return false;
			}

			HeaderFormat	format;
			RowNode		rowNode = getHeaderRowNode(cell);
			int		tipLeft = 0;
			int		tipTop = 0;
			int		tipWidth, tipHeight;

			// Scrolling pushes the tip left, so tipLeft goes negative when scrolled past the
			// indent, e.g. scroll 50, indent 20 gives -30.
			tipLeft -= grid.getHorizontalScrollbar().getValue();

			tipLeft += rowNode.getRowFormat().getIndicatorIndent(grid, 
				rowNode.getFormatNode());

			Point pt = grid.getPointFromCellPosition(cell);

			// The tip sits directly above the cell's row, one header height up.
			tipTop = pt.y - rowNode.getHeight();

			// Calculate the clipping area.
			format = rowNode.getFormatNode().getHeaderFormat();
			int	maxWidth = grid.getGridArea().getSize().width;

			tipWidth = format.getDataWidth();

			// Keeps the tip inside the grid area, e.g. width 400, tipLeft -30, data width 300
			// gives min(400, 270) = 270.
			if (tipLeft > 0)
				tipWidth = Math.min(maxWidth - tipLeft, tipWidth);
			else
				tipWidth = Math.min(maxWidth, tipWidth + tipLeft);

			tipHeight = format.getHeight();

			// The image is reused only while its size matches; otherwise the old one is flushed
			// before a new one is made.
			if (panelImage == null ||
			    panelImage.getWidth(null) != tipWidth ||
			    panelImage.getHeight(null) != tipHeight) {
				// Flush off un-needed resources
				if (panelImage != null)
			    		panelImage.flush();

				panelImage = grid.createImage(tipWidth, tipHeight);
			}

			// createImage returns null while the grid is not displayable, and drawing is skipped
			// then.
			if (panelImage != null) {
				Graphics gc = panelImage.getGraphics();
				Rectangle	areaToDraw = new Rectangle(0, 0, 0, 0);

				Rectangle indics = new Rectangle(0, 0, 
					format.getDataWidth(), tipHeight);
	
				// Shifts the scrolled-off part of the header out of the image so the visible part
				// starts at x = 0.
				if (tipLeft < 0)
					gc.translate(tipLeft, 0);

				format.drawCells(gc, grid, rowNode, 
				rowNode.getRowFormat().getDataFormats(),
				areaToDraw, indics);

				gc.translate(-areaToDraw.x, 0);
				if (tipLeft < 0)
					gc.translate(-tipLeft, 0);

				gc.setClip(0, 0, areaToDraw.x, tipHeight);
				gc.setColor(getBackground());
				gc.drawRect(0, 0, panelImage.getWidth(null) - 1,
					  panelImage.getHeight(null) - 1);
				
				// Releases the Graphics obtained from the image.
				gc.dispose();
				panelIcon = new ImageIcon(panelImage);
				label.setIcon(panelIcon);
			}

			// The negative offset is already applied inside the image, so the tip itself never
			// starts left of 0.
			pointToPosition.x = Math.max(tipLeft, 0);
			pointToPosition.y = tipTop;

			return true;
		}

		return false;
	}

	/**
	 * Returns the point to position the tip.
	 */
	public Point getTip(Point pt) {
		// Get the row and cell
		CellPosition	cell = grid.getHorizontalScrollableCellPositionFromPoint(pt);

		// With no cell, row or cell format, the tooltip text is cleared so nothing shows, and null
		// is returned.
		if (cell == null ||
		    cell.getRowNode() == null || 
		    cell.getCellFormat() == null) {
			grid.getGridArea().setToolTipText((String)null);
			return null;
		}

		// Starts from an empty 0x0 tip, so a failed draw leaves nothing visible.
		preferredSize.setSize(0, 0);
		removeAll();

		Point	pointToPosition = new Point(0, 0);

		if (drawTip(pt, cell, pointToPosition)) {
			String t = grid.getGridArea().getToolTipText();

			// Toggle the text so the tooltip is refreshed
			grid.getGridArea().setToolTipText((t == "1") ? "2" : "1");

			// The label takes the image's size, and the preferred size copies it.
			label.setSize(panelImage.getWidth(null),
				      		   panelImage.getHeight(null));
				
			preferredSize.setSize(label.getSize());
			add(label);
		}
		else {
			grid.getGridArea().setToolTipText((String)null);
		}
	
		return pointToPosition;
	}

	/**
	 * Returns the preferredSize of the tip.
	 */
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	/**
	 * Dispose of the tip.
	 */
	public void dispose() {
		// Releases the image and drops every reference; the tip cannot be used after this because
		// grid and label are null.
		if (panelImage != null)
			panelImage.flush();

		panelImage = null;
		panelIcon = null;
		headerRowNode = null;
		label = null;
		removeAll();
		setLayout(null);
		setComponent(null);
		grid = null;
	}
}
