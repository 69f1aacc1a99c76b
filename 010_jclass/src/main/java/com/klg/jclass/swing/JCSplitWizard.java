package com.klg.jclass.swing;

import com.klg.jclass.util.JCListenerList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;

/**
 * A wizard laid out as a SplitWizardPage: the pages show one at a time in the right panel, a
 * numbered list of their names in the left panel marks the current step, and the buttons below
 * move through them.
 */
public class JCSplitWizard extends BaseWizard
{
	protected SplitWizardPage splitPage;
	/**
	 * The name each page was added under.
	 */
	protected Hashtable pageNames = new Hashtable();

	/**
	 * Creates a wizard with all buttons and no step list.
	 */
	public JCSplitWizard()
	{
		this(BaseWizardPage.ALL, null);
	}

	/**
	 * @param button_flags the buttons to show, BaseWizardPage flags added together
	 * @param stepsTitle the title of the step list, or null for none
	 */
	public JCSplitWizard(int button_flags, String stepsTitle)
	{
		setLayout(new BorderLayout());
		splitPage = new SplitWizardPage(button_flags, stepsTitle);
		add(splitPage, BorderLayout.CENTER);
		cardOwner = splitPage.getRightPanel();
		cardOwner.setLayout(cardLayout);
		if (getNextButton() != null)
			getNextButton().addActionListener(nextListener);
		if (getPreviousButton() != null)
			getPreviousButton().addActionListener(previousListener);
		if (getFinishButton() != null)
			getFinishButton().addActionListener(finishListener);
		if (getCancelButton() != null)
			getCancelButton().addActionListener(cancelListener);
		if (getHelpButton() != null)
			getHelpButton().addActionListener(helpListener);
	}

	/**
	 * Adds a page after the others, under a name that also stands in the step list.
	 */
	public void addPage(Component page, String name)
	{
		pageNames.put(page, name);
		cardOwner.add(page, name);
		splitPage.addToNavList(name);
		// the page shown may no longer be the last one
		pageShown(getCurrentPage());
	}

	public JButton getNextButton()
	{
		return splitPage.getNextButton();
	}

	public JButton getPreviousButton()
	{
		return splitPage.getPreviousButton();
	}

	public JButton getFinishButton()
	{
		return splitPage.getFinishButton();
	}

	public JButton getCancelButton()
	{
		return splitPage.getCancelButton();
	}

	public JButton getHelpButton()
	{
		return splitPage.getHelpButton();
	}

	/**
	 * The page that shows, or null when there is none.
	 */
	public Component getCurrentPage()
	{
		for (int i = 0; i < cardOwner.getComponentCount(); i++) {
			if (cardOwner.getComponent(i).isVisible())
				return cardOwner.getComponent(i);
		}
		return null;
	}

	/**
	 * The pages are the cards of the right panel, not children of the wizard itself.
	 */
	public boolean isLastPage(Component comp)
	{
		int n = cardOwner.getComponentCount();
		return n > 0 && comp == cardOwner.getComponent(n - 1);
	}

	protected int indexOf(Component page)
	{
		for (int i = 0; i < cardOwner.getComponentCount(); i++) {
			if (cardOwner.getComponent(i) == page)
				return i;
		}
		return -1;
	}

	public void first()
	{
		super.first();
		pageShown(getCurrentPage());
	}

	public void last()
	{
		super.last();
		pageShown(getCurrentPage());
	}

	/**
	 * Marks the page's step and sets Previous and Next for its place.
	 */
	protected void pageShown(Component page)
	{
		if (page == null)
			return;
		splitPage.updateStepSelection((String)pageNames.get(page));
		int i = indexOf(page);
		if (getPreviousButton() != null)
			getPreviousButton().setEnabled(i > 0);
		if (getNextButton() != null)
			getNextButton().setEnabled(!isLastPage(page));
	}

	/**
	 * Moves by one page in the given direction, letting the listeners refuse or redirect it.
	 */
	protected boolean move(boolean forward)
	{
		Component current = getCurrentPage();
		int i = indexOf(current) + (forward ? 1 : -1);
		if (current == null || i < 0 || i >= cardOwner.getComponentCount())
			return false;
		Component next = cardOwner.getComponent(i);
		JCWizardEvent ev = new JCWizardEvent(this, current, next, isLastPage(next), true);
		fire(forward ? NEXT_BEGIN : PREVIOUS_BEGIN, ev);
		if (!ev.getAllowChange() || ev.getNewPage() == null)
			return false;
		next = ev.getNewPage();
		show((String)pageNames.get(next));
		pageShown(next);
		fire(forward ? NEXT_COMPLETE : PREVIOUS_COMPLETE,
		     new JCWizardEvent(this, next, next, isLastPage(next), true));
		return true;
	}

	public boolean next()
	{
		return move(true);
	}

	public boolean previous()
	{
		return move(false);
	}

	public boolean finish()
	{
		fire(FINISHED, new JCWizardEvent(this, getCurrentPage(), null, true, true));
		return true;
	}

	public boolean cancel()
	{
		fire(CANCELED, new JCWizardEvent(this, getCurrentPage(), null, false, true));
		return true;
	}

	public void help()
	{
		Component current = getCurrentPage();
		fire(HELP, new JCWizardEvent(this, current, null, isLastPage(current), true));
	}

	private static final int NEXT_BEGIN = 0, NEXT_COMPLETE = 1, PREVIOUS_BEGIN = 2,
		PREVIOUS_COMPLETE = 3, FINISHED = 4, CANCELED = 5, HELP = 6;

	protected void fire(int type, JCWizardEvent ev)
	{
		Enumeration e = JCListenerList.elements(listeners);
		while (e.hasMoreElements()) {
			JCWizardListener l = (JCWizardListener)e.nextElement();
			switch (type) {
				case NEXT_BEGIN: l.nextBegin(ev); break;
				case NEXT_COMPLETE: l.nextComplete(ev); break;
				case PREVIOUS_BEGIN: l.previousBegin(ev); break;
				case PREVIOUS_COMPLETE: l.previousComplete(ev); break;
				case FINISHED: l.finished(ev); break;
				case CANCELED: l.canceled(ev); break;
				case HELP: l.help(ev); break;
			}
		}
	}
}
