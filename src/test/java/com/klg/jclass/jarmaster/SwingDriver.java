package com.klg.jclass.jarmaster;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Drives JarMaster's window in the tests as a user does: menu items and buttons are pressed
 * later on the event thread (they may open modal dialogs), dialogs are waited for, and what
 * they show is read on the event thread.
 */
class SwingDriver {

    static <T> T call(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (call(() -> condition.getAsBoolean())) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The first component of the type under the container that passes the test, or null. */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for a showing window of the type or holding a component of it, and returns the window. */
    static Window window(Class<? extends Component> type) throws Exception {
        AtomicReference<Window> found = new AtomicReference<Window>();
        waitFor("a window with a " + type.getSimpleName(), () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && (type.isInstance(w) || find(w, type, t -> true) != null)) {
                    found.set(w);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Waits for a showing window with a button of that text, and returns the window. */
    static Window windowWithButton(String text) throws Exception {
        AtomicReference<Window> found = new AtomicReference<Window>();
        waitFor("a window with " + text, () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && button(w, text) != null) {
                    found.set(w);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    /** Presses the button later, so that a modal dialog it opens does not hold the test. */
    static void click(Container c, String text) throws Exception {
        AbstractButton b = call(() -> button(c, text));
        if (b == null) {
            fail("no button " + text);
        }
        SwingUtilities.invokeLater(b::doClick);
    }

    static void menu(JMenuBar bar, String menu, String item) throws Exception {
        JMenuItem mi = call(() -> {
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu m = bar.getMenu(i);
                if (m != null && menu.equals(m.getText())) {
                    for (int j = 0; j < m.getItemCount(); j++) {
                        if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
                            return m.getItem(j);
                        }
                    }
                }
            }
            return null;
        });
        if (mi == null) {
            fail("no menu item " + menu + " > " + item);
        }
        SwingUtilities.invokeLater(mi::doClick);
    }

    /** Chooses the files in the file chooser that is showing. */
    static void choose(File... files) throws Exception {
        Window w = window(JFileChooser.class);
        call(() -> {
            JFileChooser chooser = find(w, JFileChooser.class, c -> true);
            if (chooser.isMultiSelectionEnabled()) {
                chooser.setSelectedFiles(files);
            } else {
                chooser.setSelectedFile(files[0]);
            }
            chooser.approveSelection();
            return null;
        });
    }
}
