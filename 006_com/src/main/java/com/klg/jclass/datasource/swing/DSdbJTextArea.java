/*
 * Binds a text area to one data field. The inner FieldDataBinding pushes cell values into the text
 * through refreshCell, and the text goes back through convertAndSaveItem. Writes happen when focus
 * is lost, on Ctrl+Enter, or when the binding calls saveCell. While the binding reports no data
 * available, paint and getPreferredSize draw and size a fixed placeholder string instead of the
 * contents.
 */
package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

public class DSdbJTextArea extends JTextArea
implements FocusListener, KeyListener
{
	FieldDataBinding fieldBinding;
	
	public DSdbJTextArea() {
		super("");
		fieldBinding = new FieldDataBinding();
		addFocusListener(this);
		addKeyListener(this);
    }
	
	public DSdbJTextArea(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
		this();
		setDataBinding(dataModel, metaDataModel, columnName);
    }
	public DSdbJTextArea(BindingModel binding, String columnName) {
		this();
		setDataBinding(binding, columnName);
    }
	public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel, String columnName){ 
		// The binding is taken from metaDataModel.getBinding(); the dataModel argument is not
		// passed on.
		fieldBinding.setDataBinding(metaDataModel.getBinding(), columnName);
	}
	public void setDataBinding(DataModel dataModel, String metaPath){ 
		fieldBinding.setDataBinding(dataModel, metaPath);
	}
	public void setDataBinding(String dataBinding){ 
		fieldBinding.setDataBinding(dataBinding);
	}
	public void setDataBinding(BindingModel binding, String columnName) { 
		fieldBinding.setDataBinding(binding, columnName);
	}
	public String getDataBinding() { 
		return fieldBinding.getDataBinding();
	}
	
	public void focusGained(FocusEvent fe)
	{
	}

	private boolean focusRequested = false;
	
/**
 * Saves the text when focus is lost; focusRequested guards
 * against reentrant calls while the save is in progress.
 */
 	public void focusLost(FocusEvent fe)
	{
		if (focusRequested)
			return;
		focusRequested = true;
		fieldBinding.convertAndSaveItem(getText());
		focusRequested = false;
	}
	
	public void keyPressed(KeyEvent e) 
	{
		// Only Ctrl+Enter saves, so a plain Enter still goes to the text area as normal typing.
		if(e.getKeyCode()== KeyEvent.VK_ENTER && e.isControlDown())
		{
			fieldBinding.convertAndSaveItem(getText());
		}
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
	
	
	// when no data is available, paint a placeholder text instead of the contents
	protected final static String nullDatabindingText = "DSdbJTextArea";
	
	protected int textMargin = 2;
	public void paint(Graphics g) {
		if ( this.fieldBinding.isDataAvailable() )
			super.paint(g);
		else
		{
			FontMetrics fm = g.getFontMetrics();
			Rectangle r = g.getClipBounds();
			Dimension d = getPreferredSize();
			// Centers the placeholder in the clip area, offset by the margin: with a clip 100 wide
			// and a preferred width of 84, x = 2 + (100 - 84) / 2 = 10.
			g.drawString(nullDatabindingText,
				textMargin + (r.width - d.width) / 2,
				textMargin + fm.getLeading() + fm.getAscent() + (r.height - d.height) / 2);
		}
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if ( !this.fieldBinding.isDataAvailable() )
		{
			FontMetrics fm = getFontMetrics(getFont());
			// Sizes to the placeholder text plus the margin on each side, so text 80 pixels wide
			// gives a width of 84.
			d = new Dimension(fm.stringWidth(nullDatabindingText) + textMargin * 2,
				fm.getHeight() + textMargin * 2);
		}
		return d;
	}

	public Dimension getMinimumSize() {
		// Minimum equals preferred, so a layout manager never shrinks the area below its contents
		// or placeholder.
		return getPreferredSize();
	}

	
	class FieldDataBinding extends com.klg.jclass.datasource.util.FieldDataBinding {
		
		public FieldDataBinding() {
			super(DSdbJTextArea.this);
		}
		
		protected void refreshCell(Object item) {
			// A null item clears the text instead of showing the string "null".
			if (item == null || item.toString() == null)
				DSdbJTextArea.this.setText("");
			else
				DSdbJTextArea.this.setText(item.toString());
		}

		/**
		 * Reports success once the current text has been handed to convertAndSaveItem.
		 */
		protected boolean saveCell() {	
			convertAndSaveItem(DSdbJTextArea.this.getText());
			return true;
		}

	}

	
}
