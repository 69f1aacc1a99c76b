package com.klg.jclass.field.plaf;

import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCPopupEvent;
import com.klg.jclass.field.validate.JCPopupListener;
import com.klg.jclass.field.validate.PopupFieldEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The FieldPopup subclasses the BasicComboPopup and modifies it so it
 * displays a PopupFieldEditor for use in JCPopupField.
 * The logic to support the installation of the listener on the PopupFieldEditor and
 * the positioning of it on the popup is done in this class.
 */
public class FieldPopup
    extends BasicComboPopup
    implements Serializable
{
    /** Popup field editor */
    PopupFieldEditor popup = null;
    /**
     * This is the combo box passed to the constructor after a cast. Any JComboBox that is not a
     * JCPopupField makes the constructor throw ClassCastException.
     */
    JCPopupField pf;

    /** popup listener. */
    PopupListener popupListener = null;

    /**
     * Constructor.
     * @param comboBox JComboBox instance; must be a JCPopupField.
     * @param popup PopupFieldEditor that gets displayed on the popup.
     */
    public FieldPopup(JComboBox comboBox, PopupFieldEditor popup)
    {
        super(comboBox);
        pf = (JCPopupField)comboBox;
	setPopupFieldEditor(popup);
    }

    /**
     * Sets the PopupFieldEditor component for this popup.
     * @param popup_editor PopupFieldEditor that is displayed on this popup.
     */
    public void setPopupFieldEditor(PopupFieldEditor popup_editor)
    {
	// A null editor is ignored, and the current one stays installed.
	if (popup_editor == null) {
	    return;
	}

	if (popup != null) {
	    // The old editor's component is removed before the new one is added, so the popup holds
	    // only one editor.
	    remove(popup.getEditorComponent());
	}
	add(popup_editor.getEditorComponent());

	popup = popup_editor;
	popup.removePopupListener(popupListener);
	popupListener = new PopupListener();
	popup.addPopupListener(popupListener);

	// Keep the editor's components from requesting focus.
	JComponent popupComponent = popup.getEditorComponent();
	setRequestFocusEnabledOnTree(popupComponent, false);
    }

    /**
     * Sets the requestFocusEnabled flag on the parent and all of its descendants.
     */
    protected void setRequestFocusEnabledOnTree(Component parent, boolean state)
    {
	if (parent == null) {
	    return;
	}
	if (parent instanceof JComponent) {
	    ((JComponent)parent).setRequestFocusEnabled(state);
	}
	// Containers are walked depth first whether or not they are JComponents, so descendants of
	// plain AWT children are reached too.
	if (parent instanceof Container) {
	    Component[] components = ((Container)parent).getComponents();
	    for (int i = 0; i < components.length; i++) {
		setRequestFocusEnabledOnTree(components[i], state);
	    }
	}
    }

    /**
     * Configures the popup.
     */
    protected void configurePopup()
    {
        // This replaces BasicComboPopup's setup, so its list scroller is never added. The popup
        // holds only the editor component, stacked vertically.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setBorderPainted(true);

        setBorder(BorderFactory.createLineBorder(Color.black));

        setOpaque(false);
        setDoubleBuffered(true);
        setRequestFocusEnabled(false);
    }

    /**
     * Displays the popup.
     */
    public void show()
    {
	// Without an editor component, nothing is shown.
	if ((popup == null) || (popup.getEditorComponent() == null)) {
	    return;
	}

	Object value = pf.getValue();
        // A null field value is not pushed, so the editor keeps whatever it showed last.
        if (value != null) {
            popup.setValue(value);
        }

	Dimension b = comboBox.getSize();
	b.setSize(b.width, 200);
	// The editor is sized to its preferred size first, because the popup bounds are computed from
	// its width and height.
	popup.getEditorComponent().setSize(popup.getEditorComponent().getPreferredSize());

	// The requested position is directly under the combo box: x is 0 and y is the combo box
	// height.
	Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height,
	    popup.getEditorComponent().getWidth(), popup.getEditorComponent().getHeight());

	setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
	show(comboBox, popupBounds.x, popupBounds.y );
    }

    /**
     * Computes the bounds of the popup relative to the combo box so that
     * it is displayed on screen.
     * @param px Popup x-coord that we want to display at.
     * @param py Popup y-coord that we want to display at.
     * @param pw Popup width that we want to display at.
     * @param ph Popup height that we want to display at.
     * @return A rectangle representing the popup's new bounds.
     */
    protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
    {
        Insets insets = getInsets();
            // Rectangle containing the bounds of the popup.
        Rectangle r = new Rectangle(px, py, pw, ph);
	Point p = new Point(0, 0);
        Rectangle absBounds = new Rectangle();
	Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();

	// p becomes the screen origin in combo box coordinates. For a combo box at screen (900, 600),
	// it is (-900, -600).
	SwingUtilities.convertPointFromScreen(p, comboBox);

        /* The screen bounds, expressed in the combo box's coordinate space;
         * the popup needs to fit within them.
         */
        absBounds.x = p.x;
        absBounds.y = p.y;
        absBounds.width = scrSize.width;
        absBounds.height = scrSize.height;

	    // Example: on a 1024x768 screen with the combo box at (900, 600), the popup starts at (0,
	    // 25, 300, 200). Its right edge 300 is past 124, so x becomes 0 - 900 + 1024 - 300 = -176,
	    // minus the horizontal insets. Its bottom 225 is past 168, so y becomes -200, minus the
	    // vertical insets.
	    if (isRectangleContainingRectangle(absBounds, r)) {
		return r;
	    }
	    if (!isRectangleContainingRectangleFitRight(absBounds, r)) {
		r.x =  r.x + absBounds.x + absBounds.width  - (r.width + insets.left + insets.right);

	    }
	    // The popup is moved to the screen's left edge only when the combo box starts at or left
	    // of that edge.
	    if (!isRectangleContainingRectangleFitLeft(absBounds, r)) {
		r.x = absBounds.x;
	    }
	    if (!isRectangleContainingRectangleFitDown(absBounds, r)) {
                    // Place the rectangle above the combo box.
		r.y = -(r.height + insets.top + insets.bottom);
	    }

	    return r;
    }

    /**
     * Determines whether b lies entirely within a.
     * @param a Special (usually larger) rectangle.
     * @param b Rectangle to test.
     * @return true if b is in a.
     */
    public final boolean isRectangleContainingRectangle(Rectangle a, Rectangle b)
    {
	if (b.x >= a.x && b.x + b.width <= a.x + a.width
		       && b.y >= a.y && b.y + b.height <= a.y + a.height ) {
	    return true;
	}
	return false;
    }

    /**
     * Determines whether the left edge fits; only the origin of a is tested.
     * @param a Special (usually larger) rectangle.
     * @param b Rectangle to test.
     * @return true if a.x is negative.
     */
    public final boolean isRectangleContainingRectangleFitLeft(Rectangle a, Rectangle b)
    {
	// Rectangle b is not consulted.
	if (a.x < 0) {
	    return true;
	}
	return false;
    }

    /**
     * Determines whether the right edge of b lies left of the right edge of a.
     * @param a Special (usually larger) rectangle.
     * @param b Rectangle to test.
     * @return true if b fits horizontally on the right side of a.
     */
    public final boolean isRectangleContainingRectangleFitRight(Rectangle a, Rectangle b)
    {
	// The comparison is strict: a popup ending exactly at a's right edge counts as not fitting.
	if (b.x + b.width < a.x + a.width) {
	    return true;
	}

	return false;
    }

    /**
     * Determines whether b lies vertically within a.
     * @param a Special (usually larger) rectangle.
     * @param b Rectangle to test.
     * @return true if the top and bottom of b are within a.
     */
    public final boolean isRectangleContainingRectangleFitDown(Rectangle a, Rectangle b)
    {
	// Only the vertical extent is tested.
	if (b.y >= a.y && b.y + b.height <= a.y + a.height ) {
	    return true;
	}
	return false;
    }

    /**
     * Hides the popup.
     */
    public void hide()
    {
	super.hide();
    }

    /**
     * Inner PopupListener class.  Listens for commit events on the
     * popup field editor.
     */
    class PopupListener
        implements JCPopupListener, Serializable
    {
	/**
	 * Commit listener.  Hides the popup.
	 */
	public void commit(JCPopupEvent e)
	{
	    // hides the popup.
	    hide();
	}
    }
}
