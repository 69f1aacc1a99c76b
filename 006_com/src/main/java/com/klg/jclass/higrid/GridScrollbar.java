package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataTableModel;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 *   The GridScrollbar class encapsulates the functionality of controlling the scrollbar.
 *
 */
public class GridScrollbar implements Serializable, AdjustmentListener, GridScrollbarCallback {

	//Display settings.

    static final long serialVersionUID = 2256552432959303071L;

    /**
     * HORIZONTAL and VERTICAL equal java.awt.Adjustable's HORIZONTAL and VERTICAL, so they can go
     * straight to JScrollBar. The DISPLAY_* values share the same numbers but belong to a separate
     * setting.
     */
    public final static int HORIZONTAL = 0,
			    VERTICAL = 1,
			    /**
			     *    DISPLAY_AS_NEEDED displays the scrollbar only when needed.
			     */
			    DISPLAY_AS_NEEDED = 0,
			    /**
			     *    DISPLAY_ALWAYS displays the scrollbar regardless of the data in the grid.
			     */
			    DISPLAY_ALWAYS = 1,
			    /**
			     *    DISPLAY_NEVER hides the scrollbar regardless of the data in the grid.
			     */
			    DISPLAY_NEVER = 2;
    /**
     * initValues sets the block increment to this value. A vertical jump of exactly one block
     * increment from rest is treated as a page request, so the vertical block increment must stay
     * at this value.
     */
    protected static final int MAGIC_BLOCK_INCREMENT = 2;

    private int display = DISPLAY_AS_NEEDED;
    private HiGrid grid;
    
    /**
     * -1 means no value is pending. Horizontally this holds the last value drawn.
     */
    private int trackValue = -1;
    private int startValue = 0;
    private int draggingValue = 0;
    private RowNode oldTopRowNode = null;
    private boolean waitingForTrack = false;
    /**
     * While true, adjustment events are ignored so that changing the visible amount cannot scroll
     * the grid.
     */
    private boolean settingVisibility = false;

    private JLabel rowtip = null;
    private GridScrollbarCallback rowtipCallback = null;
    private boolean rowtipVisible = true;

	/**
    * The scrollbar may be any JComponent, but it must implement Adjustable.
    */
    private Adjustable adjustable;
	private Component component;

	private static final int INITIAL_ROWTIP_WIDTH = 100;

    public GridScrollbar(HiGrid grid, int orientation) {
		super();
		this.grid = grid;
		
		JScrollBar adj = new JScrollBar(orientation);
		this.adjustable = adj;
		this.component = adj;
				
		adjustable.addAdjustmentListener(this);

		// Only a vertical scrollbar gets a rowtip. For a horizontal one, rowtip stays null.
		if (orientation == VERTICAL) {
            rowtip = new JLabel();
            rowtip.setHorizontalAlignment(JLabel.CENTER);
            rowtip.setOpaque(true);
            rowtip.setFont(new Font("Serif", Font.PLAIN, 12));
            rowtip.setForeground(Color.black);
            rowtip.setBackground(new Color(255,255,225));
            setRowtipCallback(this);
		}
    }
    
    public Component getComponent() {
    	return component;
    }
    
	/**
	 * Only the component is replaced. The adjustable and its listener stay as they are.
	 */
	public void setComponent(Component comp) {
		 this.component = comp;
		 grid.resetScrollbarConstraints();
		 grid.layoutGrid();
	}

	/************************************************
	 * methods for adjustable
	 * (from java.awt.Adjustable)
	 */

	public void setAdjustable(Adjustable adj) {
		// remove the existing listener
		adjustable.removeAdjustmentListener(this);
		// The listener moves with the adjustable, so the old adjustable no longer drives the grid.
		this.adjustable = adj;
		adjustable.addAdjustmentListener(this);
	}

    public Adjustable getAdjustable() {
		return this.adjustable;
	}
	
    /**
     * Scrolls the grid when the value of the scrollbar changes.
     */
     @Override
     public void adjustmentValueChanged(AdjustmentEvent event) {
		// ignore events that have non-standard adjustables
		if (adjustable == null || component == null || adjustable != event.getAdjustable()) {
			return;
		}
		// ignore events fired while the visible amount is being changed
		if (settingVisibility) {
			return;
		}

		int currentValue = event.getValue();
		int adjustmentType = event.getAdjustmentType();
		int orientation = adjustable.getOrientation();

		// vertical scrollbar is for scrolling rows
		if (orientation == Adjustable.VERTICAL) {

		    boolean scrollNow = false;

		    // The top row is captured at the start of a scroll so the refresh can compare the old
		    // and new top rows.
		    if (oldTopRowNode == null) {
				oldTopRowNode = grid.getRowTree().getTopRowNode();
		    }

			// The distance is measured from the last clamped value, not from the last scroll.
			int amt = currentValue - draggingValue;

			Controller controller = grid.getController();
			int currentAction = controller.getCurrentAction();

			// The actions 0, 5 and 6 match NO_ACTION, MOVE_PAGE_UP_ACTION and
			// MOVE_PAGE_DOWN_ACTION in HiGridAction. A page step counts only when no drag is in
			// progress and the jump equals the block increment. Example: from 40 with an increment
			// of 2, a value of 38 gives an amount of -2.
			if (startValue == draggingValue
			    && (currentAction == 0
				|| currentAction == 6
				|| currentAction == 5)
			    && Math.abs(amt) == getBlockIncrement()
			    ) {
			    // have pressed mouse on track of scrollbar or a keyboard key
			    // make sure they have pressed the magic amount
			    scrollNow = true;

			    // Adding back MAGIC_BLOCK_INCREMENT restores the value before the click, for
			    // example 38 + 2 = 40. The row tree pages from that value and returns the new top.
			    if (amt < 0)
				// scrolling up
				currentValue = grid.getRowTree().doPageUp(currentValue + MAGIC_BLOCK_INCREMENT);
			    else if (amt > 0)
				// scrolling down
				currentValue = grid.getRowTree().doPageDown(currentValue - MAGIC_BLOCK_INCREMENT);
			}

			// The value is clamped so the top row never passes maximum minus visible amount.
			currentValue = getAdjustedValue(currentValue);
			draggingValue = currentValue;

			if (adjustable instanceof JScrollBar) {
				// While the thumb is held, only the rowtip follows. Scrolling waits for the
				// release.
				if (((JScrollBar)adjustable).getValueIsAdjusting()) {

				    // we are scrolling around on the scrolltrack but haven't released mouse
				    // if popup already active, "update"
				    if (rowtip.getParent() == null) {
						addRowtip(currentValue);
				    } else {
						trackValue = currentValue;
						updateRowtip(currentValue);
						placeRowtip();
				    }
				}
				else{
					// released "drag"
				    scrollNow = (currentValue != startValue);
	
				    trackValue = -1;
				    removeRowtip();
				    if (!scrollNow) {
					// force refresh of the grid, the user may have clicked the track
					// and it is nice to see the scrollbar and row move together
						grid.refresh(false);
				    }
					
				}
		    } else {
		    	
			// Without getValueIsAdjusting, a value reported twice in a row counts as a release.
			// The first report only shows the rowtip.
			if (trackValue == -1 && !waitingForTrack) {
			    // here for first time so just add the component - don't do any scrolling
			    addRowtip(currentValue);
			}


			if (trackValue == currentValue) {

			    // same value again, so scroll now
			    scrollNow = (currentValue != startValue);

			    trackValue = -1;
			    grid.getGridArea().remove(rowtip);

			} else {
				// remember the value and update the rowtip
			    trackValue = currentValue;
			    updateRowtip(currentValue);
			    placeRowtip();
			}
		    }

		    if (scrollNow) {
			removeRowtip();

			grid.getRowTree().setTopRow(currentValue);

			// The direction comes from the value, so a zero move never reaches here.
			boolean downward = (currentValue > startValue);

			grid.refresh(oldTopRowNode, grid.getRowTree().getTopRowNode(), downward);

			// reposition/refresh the cell editor whenever there's a scroll
			Controller cont = grid.getController();
			// The editor is hidden before it is moved and shown after, so it follows its cell.
			cont.showEditor(false);
			cont.positionEditor();
			cont.showEditor(true);
			cont.acquireFocusForCellEditor();

			// Resetting startValue and draggingValue together lets the next event be recognised as
			// a page step.
			waitingForTrack = false;
			trackValue = -1;
			startValue = currentValue;
			draggingValue = currentValue;
			oldTopRowNode = grid.getRowTree().getTopRowNode();
		    }
		} else if (orientation == Adjustable.HORIZONTAL && trackValue != currentValue) {
		    	// new trackValue so redraw
				trackValue = currentValue;
				adjustable.setValue(currentValue);
				grid.refresh(false);
				grid.getController().acquireFocusForCellEditor();
		}
    }


    //----------------------------------------------------------------
	/**Access and modification of the display
	*/


    /**
    * Internal
    */
    public int getDisplay() {
        return display;
    }

    /**
    * Determine whether or not the vertical scrollbar will be displayed <BR> </BR>
    * 
    * @param  display
    * <UL>
    * <LI>--> DISPLAY_AS_NEEDED - the scrollbar only appears when the grid has too much data to display at a time</LI>
    * <LI>--> DISPLAY_ALWAYS - the scrollbar always displays</LI>
    * <LI>--> DISPLAY_NEVER - the scrollbar never displays</LI>
    * </UL>
    * @see #DISPLAY_AS_NEEDED
    * @see #DISPLAY_ALWAYS
    * @see #DISPLAY_NEVER
    */
    public void setDisplay(int display) {
        // The value is not checked against the DISPLAY_* constants.
        this.display = display;
	    grid.layoutGrid();
    }

	/************************************************
	 * methods for component
	 * 
	 */
    public void setVisible(boolean visible) {
        component.setVisible(visible);
    }

    public boolean isVisible() {
    	return component.isVisible();
    }

    /**
     * This relies on the installed scrollbar UI extending BasicScrollBarUI.
     */
    public void setSize(Dimension dimension) {
    	component.setSize(dimension);
    	if (component instanceof JScrollBar) {
    		// Force the arrows for the scrollbar to get relayed.
			((BasicScrollBarUI)((JScrollBar)component).getUI()).layoutContainer((JScrollBar)component);
    	}
    }


	/************************************************
	 * cover methods for the Adjustable functionality
	 * good for both horizontal and vertical scrollbars
	 */

    public void setUnitIncrement(int inc) {
        return;
    }

    public int getUnitIncrement() {
    	return adjustable.getUnitIncrement();
    }

    /**
     * The block increment is set only by initValues and adjustValues, and vertical page detection
     * depends on it.
     */
    public void setBlockIncrement(int p) {
        return;
    }

    public int getBlockIncrement() {
        return adjustable.getBlockIncrement();
    }

    /**
     * The value is set last so it is bounded by the final range and visible amount.
     */
    public void setValues(int value, int visibleAmount, int min, int max) {
		adjustable.setMinimum(min);
		adjustable.setMaximum(max);
		adjustable.setVisibleAmount(visibleAmount);
		adjustable.setValue(value);
    }

    public void setValue(int v) {
	    if (v == adjustable.getValue()) {
			// nothing to do
			return;
	    	}
	    adjustable.setValue(v);	
		// Horizontal changes go through the listener explicitly. A duplicate value is skipped
		// there by the trackValue check.
		if (adjustable.getOrientation() == Adjustable.HORIZONTAL) {
			adjustmentValueChanged(new AdjustmentEvent(adjustable, AdjustmentEvent.ADJUSTMENT_FIRST, AdjustmentEvent.TRACK, v));
		}
	}
	
    public int getValue() {
        return adjustable.getValue();
    }


    public int getOrientation() {
	return adjustable.getOrientation();
    }

    public void setMinimum(int minimum) {
        adjustable.setMinimum(minimum);
    }
    public int getMinimum() {
        return adjustable.getMinimum();
    }

    public void setMaximum(int maximum) {
        adjustable.setMaximum(maximum);
    }
    public int getMaximum() {
        return adjustable.getMaximum();
    }


    /**
     * Returns true at either end. Example: with a maximum of 100 and a visible amount of 10, both
     * 0 and 90 count.
     */
    public boolean atEnd() {
        int value = adjustable.getValue();
        int endValue = adjustable.getMaximum();
        int visibleValue = adjustable.getVisibleAmount();

		if (value == 0 ||
				value >= endValue - visibleValue) {
		    return true;
		}
		return false;
	
    }

    public void scrollLineDown() {
		int value = getValue();
		value += getUnitIncrement();
		int type = AdjustmentEvent.UNIT_INCREMENT;
		adjustmentValueChanged(new AdjustmentEvent(getAdjustable(), AdjustmentEvent.ADJUSTMENT_FIRST, type, value));
    }

    public void scrollLineUp() {
		int value = getValue();
		value -= getUnitIncrement();
		int type = AdjustmentEvent.UNIT_DECREMENT;
		adjustmentValueChanged(new AdjustmentEvent(getAdjustable(), AdjustmentEvent.ADJUSTMENT_FIRST, type, value));
    }

    public void scrollPageDown() {
		int value = getValue();
		value += getBlockIncrement();
		int type = AdjustmentEvent.BLOCK_INCREMENT;
		adjustmentValueChanged(new AdjustmentEvent(getAdjustable(), AdjustmentEvent.ADJUSTMENT_FIRST, type, value));
    }

    public void scrollPageUp() {
		int value = getValue();

		if (value == 0) {
		    return;
		}

		value -= getBlockIncrement();

		// Overshooting the top snaps to 0 through setValue rather than the listener.
		if (value <= 0) {
		    setValue(0);
		    // Always scroll up to 0.
		} else {
		    int type = AdjustmentEvent.BLOCK_DECREMENT;
		    adjustmentValueChanged(new AdjustmentEvent(getAdjustable(), AdjustmentEvent.ADJUSTMENT_FIRST, type, value));
		}
    }

    /**
     * Initialize the scrollbar values.
     */
    public void initValues(){
        // The defaults give a range of 0 to 100 with 10 visible, so values run from 0 to 90. A
        // horizontal step is 10 and a vertical step is 1.
        adjustable.setMinimum(0);
        adjustable.setMaximum(100);
        adjustable.setValue(0);
        adjustable.setUnitIncrement(adjustable.getOrientation() == Adjustable.HORIZONTAL ? 10 : 1);
        adjustable.setBlockIncrement(MAGIC_BLOCK_INCREMENT);
        adjustable.setVisibleAmount(10);
    }

    public void adjustValues(int newMaximum, int newVisibleAmount) {

		// When everything fits, the current values are left unchanged.
		if (newVisibleAmount >= newMaximum) {
		    return;
		}

		if ((newMaximum != adjustable.getMaximum()) || (newVisibleAmount != adjustable.getVisibleAmount())) {
            adjustable.setMaximum(newMaximum);
            // ignore adjustment events fired while the visible amount changes
            settingVisibility = true;
            adjustable.setVisibleAmount(newVisibleAmount);
            settingVisibility = false;
            // A horizontal page is one visible width. The vertical block increment keeps
            // MAGIC_BLOCK_INCREMENT.
            if (adjustable.getOrientation() == Adjustable.HORIZONTAL) {
		        adjustable.setBlockIncrement(newVisibleAmount);
            }
    	}
    }

    // if the value is within the allowed range, then
    // ok
    // if the value is below the range, then return the minimum
    // if the value is above the range, then return the largest allowed value
    // thus the min and max values set by that setValues routine are not changed

    protected int getAdjustedValue(int currentValue) {

		// The minimum is checked first, so if maximum minus visible amount is below the minimum,
		// that smaller value wins. Example: with a maximum of 100 and 10 visible, 95 becomes 90
		// and -3 becomes 0.
		if (currentValue < adjustable.getMinimum()) {
	    currentValue = adjustable.getMinimum();
		}

		if (currentValue > adjustable.getMaximum() - adjustable.getVisibleAmount()) {
	    currentValue = adjustable.getMaximum() - adjustable.getVisibleAmount();
		}

    	return currentValue;
    }

    /** 
     *  Helper method that uses the RowNodeWalk to get record based on
     *  the rowIndex passed in from scrollbar adjustment changed listener
     */
    protected RowNode getLabelRowNode(int rowIndex) {

    	RowTree rt = grid.getRowTree();

    	// Returns null when there is no tree or root. The caller then keeps the old rowtip text.
    	if (rt == null || rt.getRoot() == null) {
    		return null;
    	}

		RowNodeWalk helper = new RowNodeWalk(rowIndex);
		RowNode node = (RowNode)rt.getRootNode().getFirstChild();
		rt.walk(node, helper);
		RowNode found = helper.getFoundNode();
		return found;
    }


    /** 
     * Return the rowtip Callback - default is this.
     */
	public GridScrollbarCallback getRowtipCallback() {
		return rowtipCallback;
	}

    /**
     * Use this method to configure the behavior of your rowtip Label.
	 * Calls to this method will overwrite previous callback
     * @param cb rowtip callback that implements new behavior
     */
	public void setRowtipCallback(GridScrollbarCallback cb) {
		this.rowtipCallback = cb;
	}
	
	/**
     * Return the text used to set the label text
     */
	public String getRowtipText() {
		// Valid only on a vertical scrollbar, since rowtip is null otherwise.
		return rowtip.getText();
	}
	
    /**
     * Allow the user to configure the appearance of the rowtip label if desired.
     * Labels look like a "popup" 
     */
	public Component getRowtip() {
    	return rowtip;
    }
    
    protected boolean isRowtipVisible() {
    	return rowtipVisible;
    }

	protected void setRowtipVisible(boolean visible) {
    	rowtipVisible = visible;
    }

	protected void removeRowtip() {
    	grid.getGridArea().remove(rowtip);
    }

	/**
	 * The label is hidden until its text and position are set. Index 0 puts it in front of the
	 * other children.
	 */
	protected void addRowtip(int currentValue) {
    	if (rowtipCallback != null && isRowtipVisible()) {
    		// Must hide this component so that it only shows once positioned.
    		rowtip.setText("");
			rowtip.setVisible(false);
			updateRowtip(currentValue);
			placeRowtip();
	    	grid.getGridArea().add(rowtip, 0);
	    	rowtip.setVisible(true);
    	}
    }

	protected void placeRowtip() {
    	if (rowtipCallback != null && isRowtipVisible()) {
    		// call the callback methods to reposition/relayout the component
    		rowtipCallback.positionRowtip(grid.getGridArea(), rowtip);
    	}
    }
    
    /** 
     * Let the user override this methods in the callback to customize text shown.
     */
	protected void updateRowtip(int currentValue) {
    	if (rowtipCallback != null && isRowtipVisible()) {
			
			RowNode found = getLabelRowNode(currentValue);
			if (found == null) {
				return;
			}
			// A null result keeps the previous text.
			String newText = rowtipCallback.setRowtipText(found, currentValue, adjustable);
			if (newText != null) {
				rowtip.setText(newText);
			}
    	}
    }
    
	

	@Override
	public String setRowtipText(RowNode row, int currentValue, Adjustable adjustable) {
    	DataTableModel dtm = row.getDataTableModel();
    	RowFormat rowFormat = row.getRowFormat();
		String newText = null;

    	Object currentValueObject = null;
    	String currentValueString = null;
    	
    	// if record row use field value for first column
    	// default if header or some other header like row
    	// is current row

    	if (row.getRowFormat().getDataFormats().isEmpty()) {
    		return "";
    	}

    	CellFormat cf = (CellFormat) row.getRowFormat().getDataFormats().elementAt(0);
    	String columnName = cf.getName();

    	if (rowFormat instanceof RecordFormat) {
    		try {
    			currentValueObject = dtm.getResultData(row.getBookmark(), columnName);
    		}
    		catch (Exception e) {
    			grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));
    		}

    		if (currentValueObject != null) {
    			currentValueString = currentValueObject.toString();
    			newText = currentValueString;
    		}
    	}

    	// otherwise use the column name

    	if (newText == null) {
    		newText = columnName;
    	}
	    return newText;
	}


	@Override
	public void positionRowtip(Container area, Component theTip) {
    	((JLabel)theTip).setHorizontalAlignment(JLabel.CENTER);
        ((JLabel)theTip).setOpaque(true);
        theTip.setFont(new Font("Serif", Font.PLAIN, 12));
        theTip.setForeground(Color.black);
        theTip.setBackground(new Color(255,255,225));

		int tipX = 0;
		int tipY = 0;
		if (area != null) {

			Dimension areaSize = area.getSize();
			
			int fontHeight = getFontHeight(theTip.getFont());
			int labelWidth = getStringWidth(theTip.getFont(), getRowtipText());
	
			// Width is kept between 100 and the area width. Example: in a 400×300 area, text 60
			// wide with a font height of 15 gives width 100, x 299 and y 142.
			labelWidth = Math.max(labelWidth, INITIAL_ROWTIP_WIDTH);
			labelWidth = Math.min(labelWidth, areaSize.width);
	
			theTip.setSize(labelWidth, fontHeight);

			// right edge of the area, vertically centred
			tipX = (areaSize.width - labelWidth) - 1;
			tipY = (areaSize.height - fontHeight) / 2;

			theTip.setLocation(tipX, tipY);

			theTip.setVisible(true);
		}
    }


	protected void removeOldReferences() {

		// The next vertical event captures the top row again.
		oldTopRowNode = null;
	}

	private int getStringWidth(Font font, String str) {
	    FontMetrics fm = getComponent().getFontMetrics(font);
	    // Italic text gets extra width: at size 12 this is 12/3 + 1 = 5 pixels.
	    int width = fm.stringWidth(str) + (font.isItalic() ? (font.getSize()/3 + 1) : 0);
            return width;
	}

	private int getFontHeight(Font font) {
	    FontMetrics fm = getComponent().getFontMetrics(font);
            return fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
	}

}
