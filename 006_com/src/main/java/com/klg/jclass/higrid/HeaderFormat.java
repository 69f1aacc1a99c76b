package com.klg.jclass.higrid;

/**
  *   The header row has a special allowance for repeating the header in the same position each page.
  */

public class HeaderFormat extends ShowableRowFormat {

static final long serialVersionUID = 2210262774267300612L;

private boolean repeatHeader;

public HeaderFormat() {
	super(true);
	// Headers repeat by default.
	repeatHeader = true;
}

/**
  * Get whether the header should be repeated every page.  
  * If so, it will appear in the same position each page.
  */

public boolean isRepeatHeader() {
	return (repeatHeader);
}

/**
  * Set whether the header should be repeated every page.
  * If so, it will appear in the same position each page.
  */
public void setRepeatHeader(boolean repeat) {
	repeatHeader = repeat;
}

public String toString() {
	return "Header";
}
}
