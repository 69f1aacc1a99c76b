/*
 * Keeps a prompt label in step with the field component that has the focus. The constructor
 * listens only to the given container. Each child added later gets this object as a focus
 * listener, and so does every component below it; containers also get it as a container listener,
 * so their later children are tracked too. Removing a child undoes this for its whole subtree.
 * Gaining focus copies the field's tool tip text into the label, and losing focus clears the
 * label.
 */
package com.klg.jclass.field;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows the tool tip text of the focused field component in a prompt label.
 */
public class JCPromptHelper implements ContainerListener, FocusListener 
{
	/**
	 * May be null, in which case both focus handlers return without doing anything.
	 */
	protected JLabel prompt;

	public JCPromptHelper(Container container, JLabel prompt)
	{
		this.prompt = prompt;
		// Components already inside the container at this point get no focus listener.
		container.addContainerListener(this);
	}

	public JCPromptHelper(Container container)
	{
		this(container, null);
	}

	public void setPromptLabel(JLabel prompt)
	{
		this.prompt = prompt;
	}

	public JLabel getPromptLabel()
	{
		return prompt;
	}

	protected void addChild(Component c)
	{
		c.addFocusListener(this);

		if(c instanceof Container)
		{
			((Container)c).addContainerListener(this);

			Component[] kids = ((Container)c).getComponents();

			if(kids == null || kids.length == 0)
				return;

			for(int i = 0; i < kids.length; i++)
				addChild(kids[i]);
		}
	}

	public void componentAdded(ContainerEvent e) 
	{
		addChild(e.getChild());
	}

	protected void removeChild(Component c)
	{
		// This mirrors addChild, so once a subtree is removed it no longer updates the prompt.
		c.removeFocusListener(this);

		if(c instanceof Container)
		{
			((Container)c).removeContainerListener(this);

			Component[] kids = ((Container)c).getComponents();

			if(kids == null || kids.length == 0)
				return;

			for(int i = 0; i < kids.length; i++)
				removeChild(kids[i]);
		}
	}

	public void componentRemoved(ContainerEvent e) 
	{
		removeChild(e.getChild());
	}

	public void focusGained(FocusEvent e) 
	{
		if(prompt == null)
			return;

		if(e.getComponent() instanceof JCFieldComponent)
		{
			prompt.setText(((JComponent)e.getComponent()).getToolTipText());
		}
		else if(e.getComponent().getParent() instanceof JCFieldComponent)
		{
			// This also covers a component directly inside a field, such as a combo box's editor
			// text field; a component nested deeper is not matched.
			prompt.setText(((JComponent)e.getComponent().getParent()).getToolTipText());
		}
	} 

	public void focusLost(FocusEvent e) 
	{
		if(prompt == null)
			return;

		if(e.getComponent() instanceof JCFieldComponent)
		{
			prompt.setText("");
		}
		else if(e.getComponent().getParent() instanceof JCFieldComponent)
		{
			prompt.setText("");
		}
	}
}
