/*
 * Lays out one wizard page as a vertical box: a replaceable content area at the top, a vertical
 * spring, a separator, and a horizontal row of buttons. A bitmask passed to the constructor picks
 * which buttons are built. The buttons are built once in the constructor and exposed through
 * getters. setContentPane rebuilds the box in the same order and reuses the existing button row.
 */
package com.klg.jclass.swing;

import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCSpring;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class JCWizardPage extends JCBox implements Serializable
{

        // constants
    public static final int NO_BUTTONS = 0;
    /**
     * Bit flags for the constructor mask, combined with OR; for example PREVIOUS | NEXT is 3, and
     * ALL is 31.
     */
    public static final int PREVIOUS = 1;
    public static final int NEXT = 2;
    public static final int FINISH = 4;
    public static final int CANCEL = 8;
    public static final int HELP = 16;
    public static final int ALL =  FINISH | CANCEL | NEXT | PREVIOUS | HELP;

    // buttons
    protected JButton previousButton;
    protected JButton nextButton;
    protected JButton finishButton;
    protected JButton cancelButton;
    protected JButton helpButton;

    /**
     * Each action is created only when its button is requested and stays null otherwise; Finish
     * has no action object.
     */
    private NextAction nextAction;
    private PreviousAction previousAction;
    private CancelAction cancelAction;
    private HelpAction helpAction;

        // member variables
    protected static final int GROUP_SPACING = 10;
    /**
     * Width of the brace placed at both ends of the button row and before the Finish, Cancel and
     * Help buttons.
     */
    protected static final int MARGIN = 10;

    protected JPanel buttonBox;
    protected JSeparator separator;

    /**
     * Starts as an empty panel, so a page has a content area before setContentPane is called.
     */
    protected Container contentPane = new JPanel();

    // constructors

    public JCWizardPage() {
        this(ALL); 
    }

    public JCWizardPage(int buttons) {
        super(BoxLayout.Y_AXIS);

        // Child order is content, spring, separator, button row; setContentPane repeats this order
        // when it swaps the content.
        add(contentPane);
        add(JCSpring.createVerticalSpring());
        add(new JSeparator());
        buttonBox = JCBox.createHorizontalBox();
        buttonBox.setName("buttonbox");
        add(buttonBox);

        // The button row is still added but left empty, so every button getter returns null.
        if (buttons == NO_BUTTONS) {
            return;
        }
        
        // Worked example with NEXT | CANCEL (10): margin, spring, Next, margin, Cancel, margin;
        // Previous and Next sit side by side with no brace between them.
        buttonBox.add (JCBrace.createHorizontalBrace(MARGIN));
        buttonBox.add(JCSpring.createHorizontalSpring());
        if ((buttons & PREVIOUS) != 0) {
            previousAction = new PreviousAction();
            previousButton = previousAction.createButton();
            buttonBox.add(previousButton);
        }
        if ((buttons & NEXT) != 0) {
            nextAction = new NextAction();
            nextButton = nextAction.createButton();
            buttonBox.add(nextButton);
        }
        if ((buttons & FINISH) != 0) {
            buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
            // A plain labelled button with no action attached here.
            finishButton = new JButton("Finish");
            buttonBox.add(finishButton);
        }
        if ((buttons & CANCEL) != 0) {
            buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
            cancelAction = new CancelAction();
            cancelButton = cancelAction.createButton();
            buttonBox.add(cancelButton);
        }
        if ((buttons & HELP) != 0) {
            buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
            helpAction = new HelpAction();
            helpButton = helpAction.createButton();
            buttonBox.add(helpButton);
        }
        // Closing margin at the right end, added whenever at least one flag was set.
        buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
    }

    // accessors


    public JButton getNextButton() {
        // Each button getter returns null when the mask left that button out.
        return this.nextButton;
    }

    public JButton getPreviousButton() {
        return this.previousButton;
    }

    public JButton getFinishButton() {
        return this.finishButton;
    }

    public JButton getCancelButton() {
        return this.cancelButton;
    }

    public JButton getHelpButton() {
        return this.helpButton;
    }

    public void setAbout(String foo) {} 

    public String getAbout() {
        return (JCVersion.getVersionString());
    }

    /**
     * Null is rejected before removeAll runs, so a failed call leaves the page unchanged; the same
     * buttonBox is added back, keeping its buttons, while the spring and separator are new
     * instances.
     */
    public void setContentPane(Container newContent) {
        if (newContent == null)
            throw new NullPointerException("content pane must be non-null");

        this.removeAll();
        contentPane = newContent;
        add(contentPane);
        add(JCSpring.createVerticalSpring());
        add(new JSeparator());
        add(buttonBox);
    }

    public Container getContentPane() {
        return contentPane;
    }

    /**
     * Inner action classes pass a key string to JCAction, and the constructor turns each one into
     * a button through createButton.
     */
    class NextAction extends JCAction implements Serializable {
        public NextAction() {
            super("ActionNext");
        }
        public void actionPerformed(ActionEvent ae) {
        }
    }

    class PreviousAction extends JCAction implements Serializable {
        public PreviousAction() {
            super("ActionPrevious");
        }
        public void actionPerformed(ActionEvent ae) {
        }
    }

    class CancelAction extends JCAction implements Serializable {
        public CancelAction() {
            super("ActionCancel");
        }
        public void actionPerformed(ActionEvent ae) {
        }
    }

    class HelpAction extends JCAction implements Serializable {
        public HelpAction() {
            super("ActionHelp");
        }
        public void actionPerformed(ActionEvent ae) {
        }
    }
}
