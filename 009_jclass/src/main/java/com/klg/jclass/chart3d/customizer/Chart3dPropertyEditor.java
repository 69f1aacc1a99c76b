package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.customizer.util.JCBorderChooser;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCFontChooserPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Node in the editor tree. Child entries start as class names and are replaced by editor instances
 * the first time getChildAt reaches them.
 */
public abstract class Chart3dPropertyEditor extends AbstractPropertyEditor {

  // localization
  private static JCLocaleManager localeManager = new JCLocaleManager("com.klg.jclass.chart3d.customizer.resources.LocaleInfo");

  private String nameKey;

  /**
   * Null when there are no children, which makes this editor a leaf. Entries are String class
   * names until they are instantiated.
   */
  private List children;


  public Chart3dPropertyEditor(String nameKey) {
    this(nameKey, null);
  }


  public Chart3dPropertyEditor(String nameKey, String[] childNames) {
    this(nameKey, null, childNames);
  }


  public Chart3dPropertyEditor(String nameKey, PropertyEditor parent, String[] childNames) {
    super(parent);
    this.nameKey = nameKey;
    // A null or empty name array leaves children null.
    if (childNames != null && childNames.length > 0) {
      int childCount = childNames.length;
      children = new ArrayList(childCount);
      for (int each = 0; each < childCount; each++) {
        children.add(each, childNames[each]);
      }
    }

    // localization
    if (localeManager == null) {
      localeManager = JCLocaleManager.getDefault();
      localeManager.add("com.klg.jclass.chart3d.customizer.resources.LocaleInfo");
    }
  }


  /**
   *  Obtain a component that can be used to set property values. This component
   *  is displayed in the main property editing panel when the PropertyEditor
   *  is selected in the tree.
   *  <p> Create a concrete subclass of Chart3dPropertyEditor and populate this
   *  method to create a custom property editor.
   */
  public Component getEditor() {
    return null;
  }
  
  
  public void refreshEditor() {}

  
  /**
   *  Refresh this PropertyEditor's subtree so that it reflects the new values.
   *  You need not override this method, since it does the same thing for all
   *  subtrees.
   */
  public void refreshEditorTree() {
    refreshEditorTree(true);
  }

  
  /**
   * Children are refreshed before this editor. Passing false refreshes only the subtree.
   */
  public void refreshEditorTree(boolean refreshThis) {
    // refresh each child editor
    for (int each = 0; each < getChildCount(); each++) {
      //only traverse a child if it is a PropertyEditor
      if (childExistsAt(each)) {
        getChildAt(each).refreshEditorTree();
      }
    }
    if (refreshThis) {
      refreshEditor();
    }
  }

  
  /**
   *  Resources used to create the property editor's custom editing component
   *  (set in getEditor()) need to be freed when the component is no longer
   *  needed, i.e. the PropertyEditor is not selected. In this method, remove all
   *  listeners, set references to null, etc. of components that were created in
   *  getEditor().
   */
  public void finalizeEditor() {}
  
  
  public void finalizeEditorTree() {
    // finalize children editors
    for (int each=0; each<getChildCount(); each++) {
      // As with refresh, children that were never instantiated are skipped.
      if (childExistsAt(each))
        getChildAt(each).finalizeEditorTree();
    } 
    finalizeEditor();
  }
  
  
  protected boolean childExistsAt(int index) {
    // False for an entry that is still a class name.
    return (children != null) && (children.get(index) instanceof PropertyEditor);
  }


  public int getChildCount() {
    if (children == null)
      return 0;
    else
      return children.size();
  }


  /**
   *  Return PropertyEditor at child index
   */
  public PropertyEditor getChildAt(int index) {
    //generate property editor from className
    if (childExistsAt(index)) {
      return (PropertyEditor)children.get(index);
    }
    else
    {
      // The first access creates the child through its no-argument constructor. The name is
      // removed and the editor is put back at the same index, so tree order is kept.
      PropertyEditor child = null;
      String className = (String)children.remove(index);
      try {
        Class clazz = Class.forName(className);
        child = (PropertyEditor)clazz.newInstance();
        // A no-argument constructor gives no parent, so it is set here.
        child.setParent(this);
      } catch (Exception e) {
        System.out.println("Class " + className + " not found." );
        System.out.println(e.toString());
        // Any failure leaves a NotFoundEditor in that slot, so the class is not looked up again.
        child = new NotFoundEditor();
      }
      children.add(index, child);  
      return child;
    }
  }


  public boolean isLeaf() {
    return (getChildCount() == 0);
  }


  /**
   *  The property editor name that will appear in the tree. Override if you
   *  want a different name, or if the name needs to be constructed at run-time.
   */
  public String getName() {
    return getLocalizedString(nameKey);
  }


  /**
   * Gets the JCChart3d of this editor's Customizer.
   */
  public JCChart3d getChart() {
    return getCustomizer().getTarget();
  }


  /**
   *  Gets the Customizer associated with this Editor
   */
  public AbstractChart3dCustomizer getCustomizer() {
    return (AbstractChart3dCustomizer) getRoot();
  }


  public int getIndexOfChild(PropertyEditor aChild) {
    if (isLeaf()) {
      return -1;
    } else {
      // Gives -1 for a child still stored as a class name.
      return children.indexOf(aChild);
    }
  }


  public String toString() {
    return getName();
  }


  /**
   *  Convenience method for getting a border chooser
   */
  public JCBorderChooser getBorderChooser() {
    return new JCBorderChooser();
  }


  /**
   *  Convenience method for getting a color chooser
   */
  public JCColorChooser getColorChooser() {
    return new JCColorChooser();
  }


  public JCFontChooserPane getFontChooser() {
    return new JCFontChooserPane();
  }


  /*
   *  Convenience Methods
   */

  /**
   *  Get the locale manager used by this PropertyEditor
   */
  public static JCLocaleManager getLocaleManager() {
    return localeManager;
  }


  /**
   *  Return a localized string for given key
   */
  public static String getLocalizedString(String key) {
    // A null key gives an empty string; a key without a translation is returned unchanged.
    if (key == null)
      return "";
    String localizedKey = localeManager.getString(key);
    return (localizedKey == null) ? key : localizedKey;
  }


  public static JCheckBox createCheckBox(String title, ActionListener listener) {
    JCheckBox checkBox = new JCheckBox(title);
    checkBox.addActionListener(listener);
    return checkBox;
  }


  public static JList createList(String[] data, ListSelectionListener listener) {
    JList list = new JList(data);
    list.setBorder(BorderFactory.createEtchedBorder());
    list.addListSelectionListener(listener);
    // The listener is already attached, so selecting index 0 notifies it at once.
    list.setSelectedIndex(0);
    return list;
  }


  public static JRadioButton createRadioButton(String title,
                                               ActionListener actionListener) {
    JRadioButton radioButton = new JRadioButton(title);
    radioButton.addActionListener(actionListener);
    return radioButton;
  }


  public static JButton createButton(String label, ActionListener listener) {
    JButton button = new JButton(label);
    button.addActionListener(listener);
    return button;
  }


  public static JTextField createTextField(int columns,
                                           ActionListener actionListener,
                                           FocusListener focusListener) {
    JTextField textField = new JTextField(columns);
    textField.addActionListener(actionListener);
    textField.addFocusListener(focusListener);
    return textField;
  }


  public static JComboBox createComboBox(Object items[],
                                         ActionListener listener) {
    JComboBox comboBox = new JComboBox(items);
    comboBox.addActionListener(listener);
    return comboBox;
  }


  public static JPanel createBorderPanel() {
    JPanel panel = new JPanel(new BorderLayout(5, 5));
    panel.setBorder(new EmptyBorder(5, 5, 5, 5));
    return panel;
  }


  /**
   *  Create border panel
   */
  public static JPanel createBorderPanel(int top, int left, int bottom, int right) {
    JPanel panel = new JPanel(new BorderLayout(5, 5));
    panel.setBorder(new EmptyBorder(top, left, bottom, right));
    return panel;
  }


  /**
   *  This panel's maximum size is its preferred size, so it does not stretch
   *  beyond what its components need.
   *  <p>Put most Editor components in this panel.
   */
  public static JPanel createPreferredSizePanel() {
    // Capping the maximum at the preferred size keeps box layouts from stretching the panel.
    JPanel preferredSizePanel = new JPanel(new BorderLayout(5, 5)) {
          public Dimension getMaximumSize() {
            return getPreferredSize();
          }
        };
    preferredSizePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    return preferredSizePanel;
  }


  /**
   *  Error handling
   */
  public static void doError(Component parent, String messageKey, String titleKey) {
    JOptionPane.showMessageDialog(parent,
                                  getLocalizedString(messageKey),
                                  getLocalizedString(titleKey),
                                  JOptionPane.ERROR_MESSAGE);
  }


  public static Integer parseIntegerInput(JTextComponent component) {
    try {
      // On bad input this shows an error dialog and returns null. Surrounding spaces make the
      // parse fail.
      return new Integer(component.getText());
    } catch (NumberFormatException e) {
      doError(component, "Integers Only", "Error");
      return null;
    }
  }


  public static Double parseDoubleInput(JTextComponent component) {
    try {
      // On bad input this shows an error dialog and returns null. Surrounding whitespace, "NaN"
      // and "Infinity" are accepted.
      return new Double(component.getText());
    } catch (NumberFormatException e) {
      doError(component, "Illegal Value", "Error");
      return null;
    }
  }

}
