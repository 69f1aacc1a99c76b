/*
 * Tests several Swing helpers: the help pane's history and toolbar, the sortable table and
 * row-sort model, word-wrap replacement, the elastic box layout, the progress dialog and the Swing
 * worker. The help-pane tests write small HTML pages to a temporary folder and build the pane on
 * the event thread. Because pages load asynchronously, those tests poll with await, and follow and
 * click also run on the event thread. Several tests read package fields such as urlStack,
 * currentStackPosition, dialog and optionPane directly.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.progress.JCProgressCancelledEvent;
import com.klg.jclass.util.progress.JCProgressCancelledListener;

import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JCHelpPaneTest {

    /**
     * The rule makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Returns a file URL, so relative links such as "a.html" resolve to pages in the same folder.
     */
    URL page(String name, String body) throws Exception {
        File f = dir.newFile(name);
        FileWriter w = new FileWriter(f);
        w.write("<html><body>" + body + "</body></html>");
        w.close();
        return f.toURI().toURL();
    }

    /** Waits until the condition holds, letting the event thread run. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 250 rounds, each about 20 ms plus one event-thread pass, roughly
        // five seconds; the final assertion fails if the condition still does not hold.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            // An empty task returns only after the events queued before it have run.
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Follows a link on the event thread, as a user's click does. */
    static void follow(final JCHTMLPane pane, final URL url) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // ACTIVATED is the event type that a click on a link fires.
            pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url));
        } });
    }

    static void click(final JButton button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { button.doClick(); } });
    }

    @Test
    public void linksLoadInTheViewAndTheToolBarGoesBack() throws Exception {
        final URL contents = page("contents.html", "<a href=\"a.html\">A</a>");
        final URL a = page("a.html", "<h1>A</h1><a href=\"b.html\">to B</a>");
        final URL b = page("b.html", "<h1>B</h1>");
        // built on the event thread, so the first page's load event comes after the pane listens
        final JCHelpPane[] built = new JCHelpPane[1];
        final JFrame f = new JFrame();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The second argument becomes the view page, as the check of getViewPage against a
                // shows.
                built[0] = new JCHelpPane(contents, a);
                f.getContentPane().add(built[0]);
                f.pack();
            }
        });
        final JCHelpPane help = built[0];
        try {
            // the first page is in the history once it has loaded
            await(new Callable<Boolean>() { public Boolean call() { return help.urlStack.size() == 1; } });
            assertEquals(a, help.getViewPage());
            JToolBar bar = SwingTree.find(f.getContentPane(), JToolBar.class, null);
            // The test takes the toolbar's first two components as back and forward.
            JButton back = (JButton)bar.getComponent(0), forward = (JButton)bar.getComponent(1);
            // With only one history entry there is nothing to go back to.
            assertFalse(back.isEnabled());

            final JCHTMLPane view = help.getViewPane();
            final JButton back_ = back;
            follow(view, b);
            // the history takes the page when the pane reports it loaded
            await(new Callable<Boolean>() { public Boolean call() { return b.equals(help.getViewPage()) && back_.isEnabled(); } });
            // At the newest entry, forward stays disabled.
            assertFalse(forward.isEnabled());
            assertEquals("B", view.getDocument().getText(0, view.getDocument().getLength()).trim());

            // Going back to a, the first entry, enables forward and disables back.
            click(back);
            await(new Callable<Boolean>() { public Boolean call() { return a.equals(help.getViewPage()); } });
            assertTrue(forward.isEnabled());
            assertFalse(back.isEnabled());
            // a link in the contents pane does not change the view
            JCHTMLPane contentsPane = help.getContentsPane();
            follow(contentsPane, b);
            // A fixed sleep is used because the check is that nothing changes, which has no
            // condition to await.
            Thread.sleep(100);
            assertEquals(a, help.getViewPage());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void aFailedBackKeepsTheHistoryAndTheButtonsLeaveTheWindowsToolBar() throws Exception {
        final URL a = page("a.html", "A");
        // a plain text page loads at once, so a failed load is told to the caller
        final URL b = page("b.txt", "B");
        final URL c = page("c.html", "C");
        final JCHelpPane[] built = new JCHelpPane[1];
        final JFrame f = new JFrame();
        final JToolBar own = new JToolBar();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The plain-text page b goes in the contents and a in the view.
                built[0] = new JCHelpPane(b, a);
                // The window's own toolbar is added first; the test expects the help pane to place
                // its buttons in it, using component 0 as back.
                f.getContentPane().add(own, java.awt.BorderLayout.NORTH);
                f.getContentPane().add(built[0]);
                f.pack();
            }
        });
        final JCHelpPane help = built[0];
        try {
            final JCHTMLPane view = help.getViewPane();
            await(new Callable<Boolean>() { public Boolean call() { return help.urlStack.size() == 1; } });
            follow(view, b);
            await(new Callable<Boolean>() { public Boolean call() { return help.urlStack.size() == 2; } });
            // Deleting a makes the coming back step fail.
            new File(a.toURI()).delete();
            click((JButton)own.getComponent(0));
            follow(view, c);
            // c follows b in the history
            await(new Callable<Boolean>() { public Boolean call() { return help.urlStack.size() == 3; } });
            // With history [a, b], the failed back leaves the position at b, so c is appended as
            // the third entry at zero-based position 2.
            assertEquals(2, help.currentStackPosition);
            // the buttons leave the window's own toolbar
            help.setUseToolBar(false);
            // Turning the toolbar off takes the buttons out of the window's toolbar, leaving it
            // empty.
            assertEquals(0, own.getComponentCount());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void aSortableTableTakesColumnsWithoutHeaderRenderers() {
        DefaultTableColumnModel columns = new DefaultTableColumnModel();
        // The column is created without a header renderer.
        columns.addColumn(new TableColumn(0));
        DefaultTableModel data = new DefaultTableModel(new Object[][] {{"b"}, {"a"}}, new Object[] {"x"});
        JCSortableTable table = new JCSortableTable(data, columns);
        data.setValueAt("c", 0, 0);
        // With no sort applied, a model change shows through at the same row.
        assertEquals("c", table.getValueAt(0, 0));
    }

    @Test
    public void aSortedViewShowsANewModelUnsortedAndLeavesTheOldOne() {
        DefaultTableModel first = new DefaultTableModel(new Object[][] {{"c"}, {"b"}, {"a"}}, new Object[] {"x"});
        DefaultRowSortTableModel view = new DefaultRowSortTableModel(first);
        view.setSortColumn(0);
        view.setDataSorted(true);
        final int[] structureChanges = {0};
        view.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // HEADER_ROW as the first row marks a structure change, so only those are counted.
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) structureChanges[0]++;
            }
        });
        DefaultTableModel second = new DefaultTableModel(new Object[][] {{"q", "2"}, {"p", "1"}}, new Object[] {"x", "y"});
        view.setModel(second);
        // setModel fires exactly one structure change, and the new model shows unsorted with "q"
        // still at row 0.
        assertEquals(1, structureChanges[0]);
        assertEquals("q", view.getValueAt(0, 0));
        view.setKeyColumns(1, new int[] {1, 0});
        view.setSortColumn(1);
        // Sorting on column 1, "1" comes before "2", so "p" moves to row 0.
        view.setDataSorted(true);
        // a change to the old model no longer unsorts the view
        first.setValueAt("z", 0, 0);
        // After the model swap the view no longer follows the first model, so "p" stays at row 0.
        assertEquals("p", view.getValueAt(0, 0));
    }

    @Test
    public void aSortedViewHasNoKeyColumnsBeforeAnyAreSet() {
        DefaultTableModel data = new DefaultTableModel(new Object[][] {{"b"}, {"a"}}, new Object[] {"x"});
        assertNull(new DefaultRowSortTableModel(data).getKeyColumns(0));
    }

    @Test
    public void wordWrapReplacesEachOccurrenceOnceAndAnEmptySearchNowhere() {
        // Every newline is replaced.
        assertEquals("a<br>b<br>", JCWordWrap.replace("a\nb\n", "\n", "<br>"));
        // The inserted "aa" is not searched again, so "ab" gives "aab".
        assertEquals("aab", JCWordWrap.replace("ab", "a", "aa"));
        // An empty search string matches nowhere, so the text comes back unchanged.
        assertEquals("ab", JCWordWrap.replace("ab", "", "x"));
    }

    @Test
    public void anElasticBoxPlacesItsComponentsInsideItsBorder() {
        JCBox box = JCBox.createVerticalBox();
        // The border leaves 5 pixels at the top and bottom and 7 at the left and right.
        box.setBorder(new EmptyBorder(5, 7, 5, 7));
        JLabel left = new JLabel("x");
        left.setMaximumSize(new Dimension(20, 20));
        JLabel stretched = new JLabel("y");
        stretched.setMaximumSize(new Dimension(20, 20));
        box.add(left);
        box.add(stretched, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
        box.setSize(200, 100);
        box.doLayout();
        // The plain label starts at the left inset of 7.
        assertEquals(7, left.getX());
        assertEquals(7, stretched.getX());
        // The elastic label spans the inner width of 200 - 7 - 7 = 186 despite its maximum width
        // of 20.
        assertEquals(200 - 7 - 7, stretched.getWidth());
    }

    @Test
    public void anElasticBoxsMinimumSizeHoldsItsBorder() {
        JCBox box = JCBox.createVerticalBox();
        box.setBorder(new EmptyBorder(5, 7, 5, 7));
        JLabel label = new JLabel("x");
        label.setMinimumSize(new Dimension(20, 10));
        box.add(label);
        // The label's 20x10 minimum plus the insets gives 20+14 = 34 by 10+10 = 20.
        assertEquals(new Dimension(20 + 7 + 7, 10 + 5 + 5), box.getMinimumSize());
    }

    @Test
    public void aProgressDialogClosesWhenTheWorkCompletesAndANewRunMayContinue() throws Exception {
        final JCProgressHelper progress = new JCProgressHelper(null, "Working", 0, 10, true, false, true);
        final int[] cancels = new int[1];
        progress.addProgressCancelledListener(new JCProgressCancelledListener() {
            public void userCancelledProgress(JCProgressCancelledEvent e) { cancels[0]++; }
        });
        // A zero delay lets the dialog show as soon as progress starts.
        progress.setTimeToPopup(0);
        progress.startProgress();
        await(new Callable<Boolean>() { public Boolean call() { return progress.dialog != null && progress.dialog.isShowing(); } });
        final JDialog first = progress.dialog;
        progress.completeProgress();
        // Completing the work hides the dialog without firing a cancel.
        await(new Callable<Boolean>() { public Boolean call() { return !first.isShowing(); } });
        assertEquals(0, cancels[0]);

        // the user cancels the next run; the run after that goes on
        progress.startProgress();
        await(new Callable<Boolean>() { public Boolean call() { return progress.dialog != null && progress.dialog.isShowing(); } });
        final JDialog second = progress.dialog;
        // Setting the option pane's value to "Cancel" acts as the user's click; the listener has
        // run by the time invokeAndWait returns.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { progress.optionPane.setValue("Cancel"); } });
        assertEquals(1, cancels[0]);
        // After a cancel the run reports that it should not continue.
        assertFalse(progress.isOkayToContinue());
        progress.completeProgress();
        await(new Callable<Boolean>() { public Boolean call() { return !second.isShowing(); } });
        progress.setTimeToPopup(1000);
        progress.startProgress();
        // A new start clears the previous cancel, so this run may continue.
        assertTrue(progress.isOkayToContinue());
        progress.completeProgress();
    }

    @Test
    public void aWorkersGetWaitsForConstructWhileTheEventThreadIsBusy() throws Exception {
        final CountDownLatch busy = new CountDownLatch(1);
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            // This task holds the event thread until the latch opens.
            try { busy.await(); } catch (InterruptedException e) { }
        } });
        JCSwingWorker worker = new JCSwingWorker() {
            public Object construct() { return "built"; }
        };
        // A separate thread opens the latch after about 200 ms, ending the event thread's hold.
        new Thread() { public void run() {
            try { Thread.sleep(200); } catch (InterruptedException e) { }
            busy.countDown();
        } }.start();
        // get must yield construct's "built" even though the event thread is held when the worker
        // is created.
        assertEquals("built", worker.get());
    }
}
