package com.klg.jclass.higrid;

import com.klg.jclass.util.swing.JCMessageHelper;

import java.io.Serializable;

/**
 * This error handler class is used by default by HiGrid. It takes instance of the grid and
 * handles the error (by popping up a dialog with error message). Methods in this class can be overriden
 * for custom needs.
 */

public class DefaultErrorHandler implements
HiGridErrorHandler, Serializable
{
	static final long serialVersionUID = -2814928107046785138L;

    private HiGrid grid = null;

	/**
	 * When false, this handler shows nothing, and the error event is otherwise ignored here.
	 */
	private boolean showErrorDialog = true;
	private String errorDialogTitle = null;

	public DefaultErrorHandler(HiGrid grid)
	{
		this.grid = grid;
	}

	public void setShowErrorDialog(boolean show)
	{
		showErrorDialog = show;
	}

	public void setErrorDialogTitle(String title)
	{
		errorDialogTitle = title;
	}

	public void processError(HiGridErrorEvent evt)
	{
		Exception e = evt.getException();

		// CHECK IF ERROR DIALOGS ARE ENABLED
		if (showErrorDialog)
		{
			// A null title falls back to the localized "Error" string.
			String title = (errorDialogTitle != null ? errorDialogTitle : 
			                LocaleBundle.string("Error"));

			String msg = e.getMessage();

			// A null or empty message falls back to toString(), which includes the exception class
			// name.
			if (msg == null || msg.length() == 0)
				msg = e.toString();

			JCMessageHelper.showError(title, msg);
		}
	}
}
