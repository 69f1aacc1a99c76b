/*
 * Drives a split wizard, which shows one page at a time beside a numbered step list, by clicking
 * its buttons. After each click it checks the current page, which buttons are enabled, the step
 * list selection and the order of listener calls. The listener can refuse a move or send it to
 * another page. The second test checks that a wizard page built from a button mask swaps in a
 * content pane.
 */
package com.klg.jclass.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

public class JCSplitWizardTest {

    /**
     * Names the panel, because the wizard's step labels and the listener log both read getName.
     */
    static JPanel page(String name) {
        JPanel p = new JPanel();
        p.setName(name);
        return p;
    }

    @Test
    public void pagesFollowTheButtonsAndTheListeners() {
        final JCSplitWizard wizard = new JCSplitWizard(BaseWizardPage.ALL, "Steps");
        final JPanel start = page("Start"), options = page("Options"), extras = page("Extras"),
            done = page("Done");
        for (JPanel p : new JPanel[] {start, options, extras, done})
            wizard.addPage(p, p.getName());
        final List<String> calls = new ArrayList<String>();
        // One-element array, so the anonymous listener can read a flag the test flips later; a
        // plain local boolean would have to be effectively final.
        final boolean[] optionsFilled = {false};
        wizard.addWizardListener(new JCWizardListener() {
            public void nextBegin(JCWizardEvent e) {
                calls.add("nextBegin " + wizard.getCurrentPage().getName());
                // nextBegin runs before the move, while the old page is still current. Refusing
                // keeps Options on screen; once the flag is set, setNewPage jumps straight to Done
                // and skips Extras.
                if (e.getCurrentPage() == options && !optionsFilled[0])
                    e.setAllowChange(false);
                else if (e.getCurrentPage() == options)
                    e.setNewPage(done);
            }
            public void nextComplete(JCWizardEvent e) { calls.add("nextComplete " + wizard.getCurrentPage().getName()); }
            public void previousBegin(JCWizardEvent e) { calls.add("previousBegin"); }
            public void previousComplete(JCWizardEvent e) { calls.add("previousComplete " + wizard.getCurrentPage().getName()); }
            public void finished(JCWizardEvent e) { calls.add("finished"); }
            public void canceled(JCWizardEvent e) { calls.add("canceled"); }
            public void help(JCWizardEvent e) { calls.add("help"); }
        });
        JFrame f = new JFrame();
        f.getContentPane().add(wizard);
        f.pack();
        try {
            assertEquals(start, wizard.getCurrentPage());
            assertFalse(wizard.getPreviousButton().isEnabled());
            // The step list is found by type; its entries read "index. name" counting from 1, so
            // four pages give "1. Start" to "4. Done".
            JList steps = com.klg.jclass.util.swing.SwingTree.find(wizard, JList.class, null);
            assertEquals(4, steps.getModel().getSize());
            assertEquals("1. Start", steps.getSelectedValue());

            wizard.getNextButton().doClick();
            assertEquals(options, wizard.getCurrentPage());
            assertEquals("2. Options", steps.getSelectedValue());
            assertTrue(wizard.getPreviousButton().isEnabled());

            wizard.getNextButton().doClick();          // refused: options not filled
            assertEquals(options, wizard.getCurrentPage());
            optionsFilled[0] = true;
            wizard.getNextButton().doClick();          // sent past extras
            assertEquals(done, wizard.getCurrentPage());
            // Done is the last page, so Next is disabled there.
            assertFalse(wizard.getNextButton().isEnabled());

            wizard.getPreviousButton().doClick();
            assertEquals(extras, wizard.getCurrentPage());
            wizard.getHelpButton().doClick();
            wizard.getFinishButton().doClick();
            // The refused click logs a nextBegin with no nextComplete after it. Each Complete
            // entry reads the page after the move, so the redirected move logs Done and the step
            // back logs Extras.
            assertEquals("[nextBegin Start, nextComplete Options, nextBegin Options, nextBegin Options,"
                         + " nextComplete Done, previousBegin, previousComplete Extras, help, finished]",
                         calls.toString());

            // first jumps back to the opening page; the call log is not checked after it.
            wizard.first();
            assertEquals(start, wizard.getCurrentPage());
        } finally {
            // Disposing in finally frees the frame even when an assertion fails.
            f.dispose();
        }
    }

    @Test
    public void aWizardPageSwapsItsContentPane() {
        // The OR-ed flags choose which buttons the page builds; Previous is not in the mask, so
        // its getter gives null.
        JCWizardPage page = new JCWizardPage(BaseWizardPage.NEXT | BaseWizardPage.CANCEL);
        assertTrue(page.getNextButton() != null && page.getCancelButton() != null);
        assertEquals(null, page.getPreviousButton());
        JPanel content = page("content");
        page.setContentPane(content);
        assertEquals(content, page.getContentPane());
        // setContentPane puts the panel in as a direct child of the page itself.
        assertEquals(page, content.getParent());
    }
}
