package com.taldatec.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A dialog with a center panel and OK, optional Apply and optional Cancel
 * buttons on the right of its bottom row. getResult() tells how it was
 * closed: RESULT_OK (0) by OK, RESULT_CANCEL (2) by Cancel or the window's
 * close box. Subclasses veto OK by returning false from ok(), and Cancel by
 * returning false from cancel(); apply() runs on Apply, and on OK once ok()
 * agreed, before the dialog closes.
 */
public class StandardDialog extends JDialog {

  public static final int RESULT_OK = 0;
  public static final int RESULT_APPLY = 1;
  public static final int RESULT_CANCEL = 2;

  /** The root panel: the center panel in its center, the buttons south. */
  protected JPanel panelRoot = new JPanel(new BorderLayout());
  /** The button row; subclasses may add their own buttons. */
  protected JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private final JButton okButton = new JButton("OK");
  private final JButton applyButton = new JButton("Apply");
  private final JButton cancelButton = new JButton("Cancel");
  private Component centerPanel;
  private int result = RESULT_CANCEL;

  public StandardDialog() {
    this(null, "", true);
  }

  public StandardDialog(Frame owner, String title, boolean modal) {
    this(owner, title, modal, true, false);
  }

  public StandardDialog(Frame owner, String title, boolean modal, boolean cancelButton) {
    this(owner, title, modal, cancelButton, false);
  }

  public StandardDialog(Frame owner, String title, boolean modal, boolean cancelButton,
                        boolean applyButton) {
    super(owner, title, modal);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    panelRoot.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    buttons.add(okButton);
    if (applyButton) {
      buttons.add(this.applyButton);
    }
    if (cancelButton) {
      buttons.add(this.cancelButton);
    }
    panelRoot.add(buttons, BorderLayout.SOUTH);
    getContentPane().add(panelRoot);
    getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(e -> {
      if (ok()) {
        apply();
        result = RESULT_OK;
        dispose();
      }
    });
    this.applyButton.addActionListener(e -> {
      if (apply()) {
        result = RESULT_APPLY;
      }
    });
    this.cancelButton.addActionListener(e -> closeByCancel());
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeByCancel();
      }
    });
  }

  private void closeByCancel() {
    if (cancel()) {
      result = RESULT_CANCEL;
      dispose();
    }
  }

  /**
   * Sets the dialog's content and sizes the dialog to it.
   */
  public void setCenterPanel(Component panel) {
    if (centerPanel != null) {
      panelRoot.remove(centerPanel);
    }
    centerPanel = panel;
    panelRoot.add(panel, BorderLayout.CENTER);
    pack();
  }

  /**
   * Called by OK; return false to keep the dialog open.
   */
  public boolean ok() {
    return true;
  }

  /**
   * Called by Apply and by OK after ok(); returns whether the changes were
   * applied.
   */
  public boolean apply() {
    return true;
  }

  /**
   * Called by Cancel and the close box; return false to keep the dialog open.
   */
  public boolean cancel() {
    return true;
  }

  public int getResult() {
    return result;
  }

  public void setOkButtonEnabled(boolean enabled) {
    okButton.setEnabled(enabled);
  }

  public void setCancelButtonEnabled(boolean enabled) {
    cancelButton.setEnabled(enabled);
  }

  public void setOKButtonToolTip(String text) {
    okButton.setToolTipText(text);
  }

  public void setCancelButtonToolTip(String text) {
    cancelButton.setToolTipText(text);
  }
}
