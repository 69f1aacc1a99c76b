package com.klg.jclass.datasource.customizer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The customizer mains of the data beans open their editor on a new data bean, with the pages
 * of its data source.
 */
public class CustomizerMainsTest {

    /** The design files in the working directory before the test; the customizers save theirs there. */
    Set<String> savedBefore = savedFiles();

    static Set<String> savedFiles() {
        String[] names = new File(".").list((dir, name) -> name.endsWith(".ser"));
        return new HashSet<String>(Arrays.asList(names));
    }

    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
        for (String name : savedFiles()) {
            if (!savedBefore.contains(name)) {
                new File(name).delete();
            }
        }
    }

    static Frame waitForFrame(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().equals(title)) {
                    return f;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The tabs that hold the named page, in any window shown. */
    static JTabbedPane findTabs(String tab) {
        for (Window w : Window.getWindows()) {
            JTabbedPane found = w.isShowing() ? findTabs(w, tab) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JTabbedPane findTabs(Container c, String tab) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTabbedPane && ((JTabbedPane) child).indexOfTab(tab) >= 0) {
                return (JTabbedPane) child;
            }
            if (child instanceof Container) {
                JTabbedPane found = findTabs((Container) child, tab);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dataBeanCustomizerOpens() throws Exception {
        JCDataCustomizer.main(new String[0]);
        Frame f = waitForFrame("JCData");
        assertNotNull(f);
        assertNotNull(findTabs("Data Access"));
    }

    @Test
    public void treeDataBeanCustomizerOpens() throws Exception {
        JCTreeDataCustomizer.main(new String[0]);
        Frame f = waitForFrame("JCTreeData");
        assertNotNull(f);
        assertNotNull(findTabs("Data Access"));
    }

    @Test
    public void treePropertiesEditorOpens() throws Exception {
        TreePropertiesEditor.main(new String[0]);
        Frame f = waitForFrame("TreeDataModel Editor");
        assertNotNull(f);
        assertTrue(f.getComponentCount() > 0);
    }
}
