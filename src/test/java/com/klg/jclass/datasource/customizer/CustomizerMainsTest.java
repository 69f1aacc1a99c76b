/*
 * Starts each data bean customizer through its main method and polls for its frame by title, then
 * searches the component trees of shown windows for a tabbed pane holding a named page. Other
 * tests drive single pages directly, filling fields and clicking buttons, and check what they
 * write into NodeProperties or TreeProperties. After each test every window is disposed and any
 * .ser file that was not in the working directory when the test instance was created is deleted.
 */
package com.klg.jclass.datasource.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.beans.TreeProperties;

/**
 * The customizer mains of the data beans open their editor on a new data bean, with the pages
 * of its data source.
 */
public class CustomizerMainsTest {

    /** The design files in the working directory before the test; the customizers save theirs there. */
    Set<String> savedBefore = savedFiles();

    /**
     * Lists only the names in the working directory that end in ".ser".
     */
    static Set<String> savedFiles() {
        String[] names = new File(".").list((dir, name) -> name.endsWith(".ser"));
        return new HashSet<String>(Arrays.asList(names));
    }

    /**
     * Disposes every window on the event thread, and waits for that to finish before removing the
     * files the test left.
     */
    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
        // Deletes only the files missing from the snapshot taken when this test instance was
        // created, so files that were already there are kept.
        for (String name : savedFiles()) {
            if (!savedBefore.contains(name)) {
                new File(name).delete();
            }
        }
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about ten seconds, for a showing frame with
     * exactly this title; it returns null on timeout so the caller's assertNotNull reports the
     * failure.
     */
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
        // Windows that are not showing are skipped, so hidden windows are not searched.
        for (Window w : Window.getWindows()) {
            JTabbedPane found = w.isShowing() ? findTabs(w, tab) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth first: a pane is checked for the tab before its children are searched, so an outer
     * pane is found before a nested one.
     */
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
        // The frame is looked up by polling, since it may appear only after main returns.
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

    /** A node shown again on the connection page keeps its URL when another field is entered. */
    @Test
    public void connectionPageKeepsTheStoredUrl() throws Exception {
        NodeProperties node = new NodeProperties(1, null, "orders", "shop");
        ConnectionPanel page = new ConnectionPanel(null);
        page.init(node);
        // Posting an action event on the host field builds the URL from the chosen prefix, host
        // and port.
        page.urlList.setSelectedItem("jdbc:h2:tcp://");
        page.hostField.setText("localhost");
        page.portField.setText("9092");
        page.hostField.postActionEvent();
        assertEquals("jdbc:h2:tcp://localhost:9092", node.getURL());

        // Showing the same node again and then entering only a login must keep the stored URL.
        page.init(node);
        page.loginField.setText("sa");
        page.loginField.postActionEvent();
        assertEquals("jdbc:h2:tcp://localhost:9092", node.getURL());
        assertEquals("sa", node.getUser());
    }

    /**
     * Add stores the access of the chosen table; with no table to choose, Add and Modify leave
     * the stored access as it is.
     */
    @Test
    public void dataAccessPageNeedsATable() throws Exception {
        NodeProperties node = new NodeProperties(1, null, "orders", "shop");
        node.setStatement("SELECT id, customer FROM orders");
        DataAccessPage page = new DataAccessPage();
        // The statement names one table, so Add stores access under "orders".
        page.init(node);
        page.btnAdd.doClick();
        assertEquals(Collections.singleton("orders"), node.getTableAccess().keySet());

        // An empty statement leaves no table to choose, so neither Add nor Modify changes the
        // stored keys.
        node.setStatement("");
        page.init(node);
        page.btnAdd.doClick();
        page.btnModify.doClick();
        assertEquals(Collections.singleton("orders"), node.getTableAccess().keySet());
    }

    /** The enum editor shows the property's current value and leaves it unchanged. */
    @Test
    public void enumEditorShowsTheCurrentValue() throws Exception {
        CommitPolicyEditor policy = new CommitPolicyEditor();
        policy.setValue(Integer.valueOf(3));
        // The test expects the combo to show the third tag for value 3 without changing the
        // editor's value.
        CustomizeEnumEditor combo = new CustomizeEnumEditor(policy);
        assertEquals(policy.getTags()[2], combo.getSelectedItem());
        assertEquals(Integer.valueOf(3), policy.getValue());
        // the data access page shows the node's policy
        NodeProperties node = new NodeProperties(1, null, "orders", "shop");
        node.setCommitPolicy(3);
        DataAccessPage page = new DataAccessPage();
        page.init(node);
        // The page is expected to read the node's commit policy without changing it.
        assertEquals(policy.getTags()[2], page.commitPolicy.getSelectedItem());
        assertEquals(3, node.getCommitPolicy());
    }

    /** Clear empties the tree of the tree editor. */
    @Test
    public void treeEditorClearsItsTree() throws Exception {
        TreeProperties tree = new TreeProperties(1, "shop");
        tree.setResourceName("shop.ser");
        tree.setRoot(new DataSourceTreeNode(new NodeProperties(1, null, "orders", "shop")));
        TreePropertiesEditor editor = new TreePropertiesEditor();
        editor.setValue(tree);
        // doClick fires the Clear action before returning, so the root is null at once.
        editor.btnClear.doClick();
        assertNull(tree.getRoot());
    }
}
