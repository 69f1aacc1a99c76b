/*
 * Shows a calendar editor component in place of the combo box's usual list popup, and calls the
 * editor's firePopupEvent when the popup closes by any means other than the editor's own commit.
 * The constructor and setPopupCalendarEditor put the editor's component into the popup, make it
 * non-focusable, and register the single PopupListener on the editor. show loads the combo box's
 * current date into the editor, asks computePopupBounds for a place on the screen, and opens the
 * popup under the combo box. A commit from the editor hides the popup through PopupListener, whose
 * inCommit flag tells hide not to fire the editor's event a second time.
 */
package com.klg.jclass.swing.plaf;

import com.klg.jclass.field.validate.JCPopupEvent;
import com.klg.jclass.field.validate.JCPopupListener;
import com.klg.jclass.swing.JCPopupCalendar;
import com.klg.jclass.swing.JCPopupCalendarEditor;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

public class  CalendarPopup
		extends	BasicComboPopup	implements Serializable
{
	/**
	 * The editor whose component fills the popup. It stays null until a non-null editor is set.
	 */
	protected JCPopupCalendarEditor popup	=	null;
	protected JCPopupCalendar	popupCalendar;
	/**
	 * One listener instance is kept so it can be removed from the old editor when the editor is
	 * replaced.
	 */
	protected PopupListener 	popupListener = new PopupListener();
	/**
	 * The combo box value saved by the last show. It is null before the first show and when the
	 * combo held no date.
	 */
	protected Date originalDate = null;

	
	/**
	 * The combo box must be a JCPopupCalendar, because it is cast here. A null editor leaves the
	 * popup empty until one is set.
	 */
	public CalendarPopup(JComboBox comboBox, JCPopupCalendarEditor popup)
	{
		super(comboBox);
		JCDebug.println("calendarPopup", "CalendarPopup.Constructor:");
		this.popupCalendar = (JCPopupCalendar)comboBox;
		setPopupCalendarEditor(popup);
	}
	
	/**
	 * A null argument is ignored and keeps the current editor. Otherwise the old editor loses the
	 * shared listener and its component is removed before the new one is added, so the popup never
	 * holds two editor components.
	 */
	public void setPopupCalendarEditor(JCPopupCalendarEditor popup)
	{
		JCDebug.println("calendarPopup", "CalendarPopup.setPopupCalendarEditor: " + popup);
		if (popup	==	null)		return;

		if (this.popup != null) {
			this.popup.removePopupListener(popupListener);
			this.remove(this.popup.getEditorComponent());
		}
		this.popup = popup;
		this.popup.addPopupListener(popupListener);
		JComponent c = this.popup.getEditorComponent();
		add(c);
		setFocusableOnTree(c, false);
	}
		
	/**
	 * Sets the focusable state of a component and all of its descendants.
	 * @param n The Component to start with, could be a container
	 * @param state The state to set focusable to
	 */
	protected void setFocusableOnTree(Component n, boolean state) {
		if (n == null) return;
		n.setFocusable(state);
		if (n instanceof Container) {
			Component[] children = ((Container)n).getComponents();
			for (int i=0; i < children.length; i++)
				setFocusableOnTree(children[i], state);
		}
	}

	/**
	 * Lays out the popup vertically with a black line border.
	 */
	protected void configurePopup()
	{
		// The BasicComboPopup constructor calls this, so it runs before the editor component is
		// added.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorderPainted(true);
		setBorder(BorderFactory.createLineBorder(Color.black));
		setOpaque(false);
		setDoubleBuffered(true);
		setRequestFocusEnabled(false);
	}

	/**
	 * Does nothing without an editor component. A null combo value leaves the editor's own value
	 * unchanged. The popup is placed at y equal to the combo's height, just below it, and takes
	 * the editor component's current size.
	 */
	public void show()
	{
		if (popup == null || popup.getEditorComponent() == null) return;
		originalDate = popupCalendar.getValue();
		if (originalDate	!=	null)
			popup.setValue(originalDate);
		JComponent c = popup.getEditorComponent();
		Rectangle bounds = computePopupBounds(0,popupCalendar.getBounds().height,
				c.getWidth(), c.getHeight());
		// Copied from the combo box on every show, so a later change to the combo's setting takes
		// effect the next time the popup opens.
		setLightWeightPopupEnabled(popupCalendar.isLightWeightPopupEnabled());
		show(popupCalendar, bounds.x, bounds.y);
	}
	public Date getOriginalDate() { return originalDate; }

	/**
	 * Works in the combo box's coordinates. location is the screen origin seen from the combo, and
	 * adding it moves the screen bounds into those coordinates. Example: getScreenBounds gives
	 * (0,0,1024,768), there are no screen insets, the combo is at screen (100,700), and r is
	 * (0,25,200,150). Then bounds becomes (-100,-700,1024,768). The right fits, since 200 < 924.
	 * The left is kept, since -100 < 0. The bottom at 175 is past 68, so with a one-pixel border
	 * r.y becomes -152 and the popup opens above the combo.
	 */
	protected Rectangle computePopupBounds(int x,int y,int w,int h) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Point location = new Point( 0, 0 );
		SwingUtilities.convertPointFromScreen( location ,comboBox);

		final GraphicsConfiguration gc = comboBox.getGraphicsConfiguration();
		Rectangle bounds = GraphicsUtil.getScreenBounds(comboBox);
		if ( gc != null ) {
		    // With a GraphicsConfiguration, leave out the screen insets
			final Insets insets = toolkit.getScreenInsets( gc );
			bounds.width -= ( insets.left + insets.right );
			bounds.height -= ( insets.top + insets.bottom );
			bounds.x += location.x + insets.left;
			bounds.y += location.y + insets.top;
		} else {
			bounds.x += location.x;
			bounds.y += location.y;
		}

		final Rectangle r = new Rectangle(x,y,w,h);

		if (isRectangleContainingRectangle(bounds,r)) {
		    // Popup is fully on the screen, do nothing.
				return	r;
		}
		else {
		    final Insets insets = getInsets();
		    // When the right edge overflows, r.x moves so that the popup's right edge, border
		    // included, meets the screen's right edge. Example: with bounds from -900 wide 1024, a
		    // popup 200 wide and a one-pixel border, r.x becomes 124 - 202 = -78.
		    if (!isRectangleContainingRectangleFitRight(bounds,r))
		    r.x += bounds.x + bounds.width - (r.width + insets.left + insets.right);
		    // The left test looks only at the screen bounds. When their x is 0 or more, the combo
		    // starts at or left of the usable screen's left edge, and r.x is pinned to that edge.
		    if (!isRectangleContainingRectangleFitLeft(bounds,r))
		    r.x = bounds.x;
		    // When the popup runs off the top or the bottom, it is moved up so that its bottom,
		    // border included, touches the combo's top edge.
		    if (!isRectangleContainingRectangleFitDown(bounds,r))
		    r.y = -(r.height + insets.top + insets.bottom);
		}
		return r;
	}

	/**
	 * Both edges on each axis must lie inside rect1, and touching edges count as inside.
	 */
	final public boolean isRectangleContainingRectangle( Rectangle rect1,
	Rectangle rect2 ) {
		return rect2.x >= rect1.x &&
		    (rect2.x + rect2.width) <= (rect1.x + rect1.width) &&
		    rect2.y >= rect1.y &&
		    (rect2.y + rect2.height) <= (rect1.y + rect1.height);
	}
	
	/**
	 * Ignores rect2 and reports only whether rect1 starts left of the origin.
	 */
	final public boolean isRectangleContainingRectangleFitLeft(
	Rectangle rect1,Rectangle rect2 ) 
	{
		return (rect1.x < 0);
	}
	
	/**
	 * A strict test: a right edge exactly on rect1's right edge counts as not fitting.
	 */
	final public boolean isRectangleContainingRectangleFitRight(
	Rectangle rect1,Rectangle rect2 ) 
	{
		return ((rect2.x + rect2.width) < (rect1.x + rect1.width));
	}
	
	/**
	 * The vertical half of isRectangleContainingRectangle.
	 */
	final public boolean isRectangleContainingRectangleFitDown( Rectangle rect1,
	Rectangle rect2 ) {
		return rect2.y >= rect1.y &&
		    (rect2.y + rect2.height) <= (rect1.y + rect1.height);
	}
	

	public void hide()
	{
		// The combo box also hides a popup that is not showing, for example when its window
		// opens; nothing was chosen then.
		boolean wasVisible = isVisible();
		// Visibility is read before this call because the popup is no longer visible afterwards.
		super.hide();

		// only fire the event if we didn't get the popup event,
		// otherwise we fire it twice
		if (wasVisible && !popupListener.inCommit && null != popup) {
			popup.firePopupEvent();
		}
	}


	/**
	 * The one listener registered on the editor, reused across editor changes.
	 */
	class PopupListener implements JCPopupListener, Serializable
	{
		boolean inCommit = false;

		public void commit(JCPopupEvent e)
		{
			// The flag is true only while this hide runs, so hide skips firePopupEvent for a close
			// the editor itself started.
			inCommit = true;
			CalendarPopup.this.hide();
			inCommit = false;
		}
	}
}
