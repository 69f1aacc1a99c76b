package com.klg.jclass.swing;

import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCSpring;

import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * The BaseWizardPage component is the abstract base class for a single page
 * of a wizard, providing the row of navigation buttons.
 */
public abstract class BaseWizardPage extends JPanel implements Serializable
{
	// button flags
	public static final int NO_BUTTONS = 0;
	/**
	 * Each flag is a distinct bit, so flags combine with | and are tested with &.
	 */
	public static final int PREVIOUS = 1;
	public static final int NEXT = 2;
	public static final int FINISH = 4;
	public static final int CANCEL = 8;
	public static final int HELP = 16;
	/**
	 * All five bits together, 1+2+4+8+16 = 31.
	 */
	public static final int ALL = PREVIOUS + NEXT + FINISH + CANCEL + HELP;

	/**
	 * Gap passed to JCBrace between button groups. MARGIN is the gap at the ends of the row.
	 */
	protected static final int GROUP_SPACING = 5;
	protected static final int MARGIN = 11;

	// Action buttons.
	protected JButton previousButton;
	protected JButton nextButton;
	protected JButton finishButton;
	protected JButton cancelButton;
	protected JButton helpButton;

	// Action objects
	protected NextAction nextAction;
	protected PreviousAction previousAction;
	protected CancelAction cancelAction;
	protected HelpAction helpAction;

	// button panel
	protected JPanel buttonBox;

	// separator above buttonBox
	protected JSeparator separator;

	/* Subclasses of BaseWizardPage that need to be flexible should use this
	 * method to create the buttonBox of the wizard page. This allow the buttons
	 * either to be created using the normal BoxLayout or created using the springs
	 * in order to create a box layout.
	 */
	protected void createButtonBox(int button_flags, boolean old)
	{
		// A new panel on every call. It is not added to this page here, and button fields from an
		// earlier call keep their values when their flag is now unset.
		buttonBox = new JPanel();
		buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.X_AXIS));
             	buttonBox.setName("buttonbox");
		// With no flags the box stays empty and every button getter keeps returning its previous
		// value, initially null.
		if (button_flags == NO_BUTTONS)
			return;

		// old type buttons (using spring)
		if (old)
		{
			// Only the old style gets a leading margin and a spring before Previous/Next.
			// Otherwise those buttons start at the left edge.
			buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
			buttonBox.add(JCSpring.createHorizontalSpring());
		}

		// add each button -- the Action will create
		// a JButton that will interact with the Action
		// implementation.
		if ( (button_flags & PREVIOUS) != 0)
		{
			previousAction= new PreviousAction();
			previousButton = previousAction.createButton();
			buttonBox.add(previousButton);
		}
		if ( (button_flags & NEXT) != 0)
		{
                 	nextAction = new NextAction();
			nextButton = nextAction.createButton();
			buttonBox.add(nextButton);
		}
		if ( (button_flags & FINISH) != 0)
		{
			// Finish is a plain JButton with a fixed label and no Action. Nothing is attached to
			// it here.
			buttonBox.add(JCBrace.createHorizontalBrace(GROUP_SPACING));
			finishButton = new JButton("Finish");
			buttonBox.add(finishButton);
		}

		// Always added, so Cancel and Help sit on the far side of the row from the navigation
		// buttons.
		buttonBox.add(JCSpring.createHorizontalSpring());

		if ( (button_flags & CANCEL) != 0)
		{
			buttonBox.add(JCBrace.createHorizontalBrace(GROUP_SPACING));
			cancelAction = new CancelAction();
			cancelButton = cancelAction.createButton();
			buttonBox.add(cancelButton);
		}
		if ( (button_flags & HELP) != 0)
		{
			buttonBox.add(JCBrace.createHorizontalBrace(GROUP_SPACING));
			helpAction = new HelpAction();
			helpButton = helpAction.createButton();
			buttonBox.add(helpButton);
		}

		// The trailing margin is added whenever at least one flag is set.
		buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
	}

	/**
	 * These getters return null for any button whose flag was not passed to createButtonBox.
	 */
	public JButton getNextButton()
	{
		return nextButton;
	}

	public JButton getPreviousButton()
	{
		return previousButton;
	}

  public JButton getFinishButton()
	{
		return finishButton;
	}

	public JButton getCancelButton()
	{
		return cancelButton;
	}

	public JButton getHelpButton()
	{
		return helpButton;
	}

	public void setAbout(String s)
	{
	}

	public String getAbout()
	{
		return JCVersion.getVersionString();
	}

	/**
	 * actionPerformed here and in the other actions does nothing. A click has an effect only
	 * through a listener attached to the button or an override.
	 */
	protected class NextAction extends JCAction implements Serializable
	{
		/**
		 * Set up the name resource string.
		 */
		public NextAction()
		{
			super("ActionNext");
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

	protected class PreviousAction extends JCAction implements Serializable
	{
		public PreviousAction()
		{
			super("ActionPrevious");
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

	protected class CancelAction extends JCAction implements Serializable
	{
		public CancelAction()
		{
			super("ActionCancel");
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

	protected class HelpAction extends JCAction implements Serializable
	{
		public HelpAction()
		{
			super("ActionHelp");
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}
}
