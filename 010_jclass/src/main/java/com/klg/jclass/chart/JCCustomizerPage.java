package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class does general custimization on an object. Custimized objects
 *  implement the methods defined in this abstract class.
 *
 */
public abstract class JCCustomizerPage extends JPanel {

    /**
     * The object being displayed in the custimizer.
     */
    protected Object target = null;

    /**
     * Initializes the customizer for the current <code>target</code>
     * object. The default implementation does nothing.
     * @see #setObject(Object)
     * @see #getObject()
     */
    public void init() {
    }

    /**
     * Return the object being modified by this object.
     * @see #setObject(Object)
     */
    public Object getObject() {
        return target;
    }

    /**
     * Set the object that will be modified by this object.
     *
     * @param o The object that needs to be customized.
     * @see #getObject()
     */
    public void setObject(Object o) {
        target = o;
    }

    /**
     * Sets the values in the current active object.
     * This method should set all the values from the <code>getObject</code>
     * method so that the system is updated with new values specified in
     * the customizer.
     * @see #getObject()
     */
    public void setObject() {
        // Re-applies the current target through setObject(Object), so an override of that method
        // runs. In this class it only assigns the same object again.
        setObject(getObject());
    }

    /**
     * Show an error message to the user.
     * This method is usually called to warn the user about any
     * condition they might need to be aware of when customizing
     * an object.
     *
     * @param msg The error message.
     */
    public static void showError(String msg) {
        // A null parent means the dialog is not tied to any window. The call blocks until the user
        // dismisses it.
        JOptionPane.showMessageDialog(null, msg, "", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Return a <code>JFrame</code> that should be used to display
     * this customizer panel in.  It will be sized and shown by the
     * customization mechanism.
     * @return The display frame.
     */
    public JFrame getPropertyFrame() {
        return new JFrame();
    }

    /**
     * Shows this customizer in its frame, creating a new frame if it
     * is not contained in one yet.
     * @exclude from public API
     */
    public void launch() {
        // Reuses the frame that already holds this panel; a new frame is built, titled and sized
        // only when no enclosing JFrame is found.
        JFrame frame = getFrame(this);
        if (frame == null) {
            try {
                frame = getPropertyFrame();
                frame.setTitle(JCChartBundle.string("com.klg.jclass.chart.Key90"));
                // A 1x1 grid makes this panel fill the whole content pane of the new frame.
                frame.getContentPane().setLayout(new GridLayout(1,1));
                frame.getContentPane().add(this);
                frame.pack();
                // +10 for border width, +50 for title bar
                Dimension bigness = getPreferredSize();
                // Panels smaller than 400x200 in either dimension get a fixed 880x440 frame.
                // Larger ones get their preferred size plus the margins above, so 500x300 becomes
                // 510x350.
                if (bigness.width >= 400 && bigness.height >= 200) {
                    frame.setSize(bigness.width + 10, bigness.height + 50);
                } else {
                    frame.setSize(880, 440);
                }
            } catch (Throwable e) {
                showError(JCChartBundle.string("com.klg.jclass.chart.Key87") + "\n" + e);
                frame = null;
            }
        }
        if (frame != null) {
            frame.setVisible(true);
        }
    }

    /**
     * Get the <code>JFrame</code> that contains this custmizer window.
     * @exclude from public API
     */
    public static JFrame getFrame(Component comp) {
        // Walks up the parent chain and returns the first JFrame, which may be comp itself.
        // Returns null when the top is reached without one, or when comp is null.
        Component tmp = comp;
        Component parent = comp;
        while (parent != null && !(parent instanceof JFrame)) {
            parent = tmp;
            if (tmp == null) {
                return null;
            }
            tmp = tmp.getParent();
        }
        return (JFrame)parent;
    }
}
