package com.taldatec.common;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Yes/No/Cancel questions that answer 1 (yes), 2 (no) or 3 (cancel). The
 * "to all" variants add a "Yes to all" button: choosing it answers 1 and
 * sets the option object's option to 1, so that callers sharing the object
 * skip the question from then on.
 */
public class YesNoOption {

  public static final int YES = 1;
  public static final int NO = 2;
  public static final int CANCEL = 3;

  private int option;

  /**
   * Returns 1 once "Yes to all" was chosen with this object, else 0.
   */
  public int getOption() {
    return option;
  }

  public static int showYesNoOption(Component parent, Object message, String title,
                                    int messageType) {
    int r = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
                                         messageType, null, new Object[] {"Yes", "No"}, "Yes");
    return (r == 0) ? YES : NO;
  }

  public static int showYesNoCancelOption(Component parent, Object message, String title,
                                          int messageType) {
    return answer(JOptionPane.showOptionDialog(parent, message, title,
        JOptionPane.YES_NO_CANCEL_OPTION, messageType, null,
        new Object[] {"Yes", "No", "Cancel"}, "Yes"), false, null);
  }

  public static int showYesToAllOption(Component parent, Object message, String title,
                                       int messageType, YesNoOption option) {
    return answer(JOptionPane.showOptionDialog(parent, message, title,
        JOptionPane.YES_NO_CANCEL_OPTION, messageType, null,
        new Object[] {"Yes", "Yes to all", "No"}, "Yes"), true, option);
  }

  public static int showYesToAllCancelOption(Component parent, Object message, String title,
                                             int messageType, YesNoOption option) {
    return answer(JOptionPane.showOptionDialog(parent, message, title,
        JOptionPane.YES_NO_CANCEL_OPTION, messageType, null,
        new Object[] {"Yes", "Yes to all", "No", "Cancel"}, "Yes"), true, option);
  }

  private static int answer(int chosen, boolean toAll, YesNoOption option) {
    if (chosen < 0) {
      return CANCEL;
    }
    if (!toAll) {
      return chosen + 1;
    }
    switch (chosen) {
      case 0:
        return YES;
      case 1:
        if (option != null) {
          option.option = 1;
        }
        return YES;
      case 2:
        return NO;
      default:
        return CANCEL;
    }
  }
}
