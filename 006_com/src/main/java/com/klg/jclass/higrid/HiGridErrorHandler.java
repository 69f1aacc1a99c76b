package com.klg.jclass.higrid;

/**
 * The listener that a grid keeps as its error handler (HiGrid.setErrorHandler), told of every
 * HiGridErrorEvent. DefaultErrorHandler shows the error in a dialog.
 */
public interface HiGridErrorHandler extends HiGridErrorListener {
}
