package com.klg.jclass.swing;

import com.klg.jclass.swing.resources.LocaleBundle;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A BaseWizardPage with a single content pane and a button box below it.
 */
public class JCWizardPage extends BaseWizardPage implements Serializable
{
	protected Container contentPane;
	/**
	 * Default constructor which uses the button flags 31.
	 */
	public JCWizardPage()
	{
		// Delegates so both constructors build the same layout.
		this(31);
	}

	/**
	 * Constructor which allows you to specify which buttons will be 
	 * visible.
	 *
	 * @param button_flags specify which buttons will be visible
	 */
	public JCWizardPage(int button_flags)
	{
		// Content pane in the center, separator and button box in the south.
		setLayout(new BorderLayout());
		contentPane = new JPanel();
		add(contentPane, BorderLayout.CENTER);
		setName("");

		createButtonBox(button_flags, true);

		// The bottom strip runs, top to bottom: an 11 gap, a separator, a 5 gap, the buttons and
		// another 11 gap.
		JCBox bottomBox = JCBox.createVerticalBox();
		bottomBox.add(JCBrace.createVerticalBrace(11));
		bottomBox.add(new JSeparator());
		bottomBox.add(JCBrace.createVerticalBrace(5));

		bottomBox.add(buttonBox);
		bottomBox.add(JCBrace.createVerticalBrace(11));
		add(bottomBox, BorderLayout.SOUTH);
	}

	/**
	 * Set the content pane container. This method is not available on 
	 * the SplitWizardPage since the right panel is already used to
	 * insert content.
	 * @param new_pane that will be used as the content pane.
	 * @throws NullPointerException if new_pane is null
	 */
	public void setContentPane(Container new_pane)
	{
		// Null is rejected before anything is removed, so a failed call leaves the current pane in
		// place.
		if (new_pane == null)
		{
			String s = LocaleBundle.string("Content pane must be non-null");
			throw new NullPointerException(s);
		}

		// Removing the old pane first keeps it from staying a child of this page once the new pane
		// takes BorderLayout.CENTER.
		remove(contentPane);
		contentPane = new_pane;
		add(contentPane, BorderLayout.CENTER);
	}

	public Container getContentPane()
	{
		return contentPane;
	}
}
