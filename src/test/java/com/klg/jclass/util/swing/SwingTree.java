package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Test helper: shows a component the way the mains do, and finds components in its tree.
 */
public class SwingTree {

    /** Puts the component in a packed frame, as the editors' mains do. */
    public static JFrame show(Component c) {
        JFrame f = new JFrame();
        f.getContentPane().add(c);
        f.pack();
        return f;
    }

    /** The first component of the class in the tree, with the given text if it is not null. */
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(textOf(c))))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container)c, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static String textOf(Component c) {
        if (c instanceof AbstractButton)
            return ((AbstractButton)c).getText();
        if (c instanceof JLabel)
            return ((JLabel)c).getText();
        return null;
    }
}
