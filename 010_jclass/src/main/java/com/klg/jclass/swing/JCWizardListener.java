package com.klg.jclass.swing;

import java.util.EventListener;

/**
 * Told by a wizard as the user moves through its pages. In nextBegin and previousBegin a listener
 * may refuse the move (setAllowChange(false)) or send it to another page (setNewPage); the
 * Complete calls come once the new page shows.
 */
public interface JCWizardListener extends EventListener
{
	public void nextBegin(JCWizardEvent e);
	public void nextComplete(JCWizardEvent e);
	public void previousBegin(JCWizardEvent e);
	public void previousComplete(JCWizardEvent e);
	public void finished(JCWizardEvent e);
	public void canceled(JCWizardEvent e);
	public void help(JCWizardEvent e);
}
