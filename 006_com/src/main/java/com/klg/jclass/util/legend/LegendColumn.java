package com.klg.jclass.util.legend;

import java.io.Serializable;

/**
 * How the item text of one legend column is shown: its alignment and the width beyond which it
 * is truncated.
 */
public class LegendColumn implements Serializable {

    /** One of SwingConstants LEFT, CENTER and RIGHT. */
    protected int itemTextAlignment = javax.swing.SwingConstants.LEFT;
    /** The widest the text may be, in pixels; 0 or less for no limit. */
    protected int maxItemTextWidth = 0;
    /** One of the JCUtil TRUNCATE_ constants. */
    protected int truncateMode = com.klg.jclass.util.JCUtil.TRUNCATE_TRAILING;

    public int getItemTextAlignment() {
	return itemTextAlignment;
    }

    public void setItemTextAlignment(int itemTextAlignment) {
	this.itemTextAlignment = itemTextAlignment;
    }

    public int getMaxItemTextWidth() {
	return maxItemTextWidth;
    }

    public void setMaxItemTextWidth(int maxItemTextWidth) {
	this.maxItemTextWidth = maxItemTextWidth;
    }

    public int getTruncateMode() {
	return truncateMode;
    }

    public void setTruncateMode(int truncateMode) {
	this.truncateMode = truncateMode;
    }
}
