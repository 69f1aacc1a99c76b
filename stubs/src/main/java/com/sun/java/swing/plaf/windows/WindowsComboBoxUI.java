/*
 * Stand-in for the JDK's Windows look-and-feel combo box UI, which exists only in a Windows JDK
 * and on no package registry. The project's Windows UI classes extend it; here it behaves as the
 * basic combo box UI. The Windows look and feel itself is never installed on other systems, so
 * those classes are only chosen where it is.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
