package com.klg.jclass.higrid;

/**
 *   Walk that determines whether a header tip needs to be displayed,
 *   depending on the rows between the top row and the start row.
 */

public class HeaderTipWalk implements Walkable {

static final long serialVersionUID = 3803023194486635795L;

private RowNode startRowNode;
private RowNode topRowNode;
private HeaderFormat startHeaderFormat;
private RecordFormat startRecordFormat;
private int rowTipDisplay;

private boolean done;
private boolean headerVisible;
private boolean recordsContiguous;

/**
  * Constructor.
  * @param topRowNode The topmost row in the screen
  * @param startRowNode The row we are currently focusing on
  * @param rowTipDisplay How the row tip is displayed.
  */
public HeaderTipWalk(RowNode topRowNode, RowNode startRowNode, int rowTipDisplay) {
    this.topRowNode = topRowNode;
    this.startRowNode = startRowNode;
    this.rowTipDisplay = rowTipDisplay;
    startHeaderFormat = startRowNode.getFormatNode().getHeaderFormat();
    // The start row must have a RecordFormat, or this cast throws.
    startRecordFormat = (RecordFormat)startRowNode.getRowFormat();

    done = false;
    headerVisible = false;
    recordsContiguous = true;
}

public boolean getDownward() {
	return false;
}

/**
  * Are we finished walking yet?
  */

public boolean done() {
	return done;
}

/**
  * Process this next row node in the walk
  */

public void next(RowNode rowNode) {
	if ((rowNode == null) || (rowNode.getParent() == null)) {
		// Do nothing for the root node
		return;
	}
	
	// Seen the header if this row's format is HeaderFormat and its format is 
	// the same as startHeaderFormat.
	if (rowNode.getRowFormat() instanceof HeaderFormat) {
		// Only the start row's own header counts.
		if (rowNode.getRowFormat().equals(startHeaderFormat)) {	
	    headerVisible = true;
		}
	}

	// Records are not contiguous if this row's format is RecordFormat and it
	// differs from the start row format, and the header hasn't been found
	// yet.
	if (rowNode.getRowFormat() instanceof RecordFormat) {
		// Another record format counts as a break only if it appears before the header is seen.
		if (!rowNode.getRowFormat().equals(startRecordFormat)
		    && !headerVisible) {
		    recordsContiguous = false;
		}
	}
}

public void previous(RowNode rowNode) {

}

/**
  * Stops the walk once the top row node is reached.
  */

public boolean find(RowNode rowNode) {
	// The top row is matched by identity. Once done, the walk stays done.
	if (rowNode == topRowNode) {
		done = true;
	}
	return (done);
}

public boolean shouldDisplay() {
	boolean display;
	// 0 hides the tip whenever the header is visible. 1 hides it only when the header is visible
	// and the records are contiguous. Any other value always shows it.
	switch (rowTipDisplay) {
		case 0: // Don't show if header is visible.
	    display = !headerVisible;
	    break;
		case 1: // Don't show if header is 
					    // visible and it is contiguous
	    display = (!headerVisible || !recordsContiguous);
	    break;
		default:
	    display = true;
			break;
	}
	return display;
	}
}
