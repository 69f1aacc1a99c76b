/*
 * Base for a tree of chart customizer editors. Each node keeps a localized name key and a list of
 * child slots that start as class names and are replaced by live editors the first time getChildAt
 * asks for them. Refresh and finalize calls walk the tree depth first but visit only children that
 * already exist, so branches never opened are not created. A shared static locale manager turns
 * keys into display text and falls back to the key itself. Static helpers build the Swing controls
 * the subclasses use and wire each one to the given listener. Other helpers parse text input,
 * report bad input in an error dialog and return null.
 */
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

public abstract class Chart3dPropertyEditor extends AbstractPropertyEditor
{
    /**
     * Shared by every editor; resolves the keys passed to getLocalizedString.
     */
    private static JCLocaleManager localeManager = new JCLocaleManager("com.klg.jclass.chart3d.customizer.resources.LocaleInfo");

    private String nameKey;
    /**
     * Slots hold either String class names or PropertyEditor instances; null when no child classes
     * were given, which makes the editor a leaf.
     */
    private List children;

    public Chart3dPropertyEditor(String nameKey)
    {
        this(nameKey, null); 
    }

    public Chart3dPropertyEditor(String nameKey, String[] childClasses)
    {
        this(nameKey, null, childClasses);
    }

    public Chart3dPropertyEditor(String nameKey, PropertyEditor parent, String[] childClasses)
    {
        super(parent);

        this.nameKey = nameKey;

        // Names are copied into a new list, so when a slot is later replaced by its editor the
        // caller's array is not touched.
        if (childClasses != null && childClasses.length > 0)
        {
            int childCount = childClasses.length;
            children = new ArrayList(childCount);
            for (int each = 0; each < childCount; each++)
                children.add(each, childClasses[each]);
        }

        // Fallback when the static field is null: use the default manager and register the
        // customizer's resource bundle on it.
        if (localeManager == null)
        {
            localeManager = JCLocaleManager.getDefault();
            localeManager.add("com.klg.jclass.chart3d.customizer.resources.LocaleInfo");
        }
    }

    public Component getEditor()
    {
        return null;
    }

    public void refreshEditor()
    {
    }

    public void refreshEditorTree()
    {
        refreshEditorTree(true);
    }

    /**
     * Children refresh before this editor, and each child refreshes its own subtree and then
     * itself. Passing false refreshes only the descendants.
     */
    public void refreshEditorTree(boolean refreshMeToo)
    {
        for (int each = 0; each < getChildCount(); each++)
        {
            if (childExistsAt(each))
                getChildAt(each).refreshEditorTree();
        }
        if (refreshMeToo)
            refreshEditor();
    }

    public void finalizeEditor()
    {
    }

    /**
     * Children are finalized before this editor, so leaves go first.
     */
    public void finalizeEditorTree()
    {
        for (int each = 0; each < getChildCount(); each++)
        {
            if (childExistsAt(each))
                getChildAt(each).finalizeEditorTree();
        }
        finalizeEditor();
    }

    /**
     * False for a slot that still holds a class name, so tree walks skip editors that were never
     * created.
     */
    protected boolean childExistsAt(int index)
    {
        if (children != null && children.get(index) instanceof PropertyEditor)
            return true;
        else
            return false;
    }

    public int getChildCount()
    {
        if (children == null)
            return 0;
        else
            return children.size();
    }

    /**
     * Creates the child at index lazily. The class name is taken out of its slot, instantiated
     * with its no-argument constructor and given this editor as parent. It is then put back at the
     * same index, so the child count and the positions of other children do not change. For
     * example, with slots ["a.B", "c.D"], getChildAt(1) leaves ["a.B", editor D].
     */
    public PropertyEditor getChildAt(int index)
    {
        if (childExistsAt(index))
            return (PropertyEditor) children.get(index);
        else
        {
            PropertyEditor editor = (PropertyEditor) null;

            String className =
                (String) children.remove(index);

            try
            {
                Class clazz = Class.forName(className);
                editor = (PropertyEditor) clazz.newInstance();
                editor.setParent(this);
            }
            catch (Exception e)
            {
                System.out.println("Class " + className + " not found.");
                System.out.println(e.toString());

                // A class that cannot be loaded or created is replaced by a NotFoundEditor, which
                // is stored in the slot, so the load is not retried.
                editor = new NotFoundEditor();
            }
            children.add(index, editor);

            return editor;
        }
    }

    public boolean isLeaf()
    {
        if (getChildCount() == 0)
            return true;
        else
            return false;
    }

    public String getName()
    {
        return getLocalizedString(nameKey);
    }

    public JCChart3d getChart()
    {
        return getCustomizer().getTarget();
    }
    /**
     * The root of the editor tree is cast to the customizer; getChart reaches the chart through
     * it.
     */
    public AbstractChart3dCustomizer getCustomizer()
    {
        return (AbstractChart3dCustomizer) getRoot();
    }

    public int getIndexOfChild(PropertyEditor aChild)
    {
        if (isLeaf())
            return -1;
        else
            return children.indexOf(aChild);
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Each chooser getter builds a new instance on every call.
     */
    public JCBorderChooser getBorderChooser()
    {
        return new JCBorderChooser();
    }

    public JCColorChooser getColorChooser()
    {
        return new JCColorChooser();
    }

    public JCFontChooserPane getFontChooser()
    {
        return new JCFontChooserPane();
    }

    /* static members/methods */

    public static JCLocaleManager getLocaleManager()
    {
        return localeManager;
    }

    /**
     * A null key gives an empty string, and a key with no entry comes back unchanged, so keys
     * double as default text; for example "Add" shows as "Add" when no translation exists.
     */
    public static String getLocalizedString(String key)
    {
        if (key == null)
            return "";
        String localized = localeManager.getString(key);
        if (localized == null)
            localized = key;

        return localized;
    }

    public static JCheckBox createCheckBox(String text, ActionListener listener)
    {
        JCheckBox checkBox = new JCheckBox(text);
        checkBox.addActionListener(listener);

        return checkBox;
    }

    public static JList createList(String[] model, ListSelectionListener listener)
    {
        JList list = new JList(model);
        list.setBorder(BorderFactory.createEtchedBorder());
        list.addListSelectionListener(listener);
        // Row 0 is selected after the listener is attached, so the listener gets a selection event
        // at once when the model is not empty; callers that rebuild lists must guard against this.
        list.setSelectedIndex(0);

        return list;
    }

    public static JRadioButton createRadioButton(String text, ActionListener listener)
    {
        JRadioButton button = new JRadioButton(text);
        button.addActionListener(listener);

        return button;
    }

    public static JButton createButton(String text, ActionListener listener)
    {
        JButton button = new JButton(text);
        button.addActionListener(listener);

        return button;
    }

    public static JTextField createTextField(int width, ActionListener actionListener, 
        FocusListener focusListener)
    {
        JTextField field = new JTextField(width);
        field.addActionListener(actionListener);
        field.addFocusListener(focusListener);

        return field;
    }

    public static JComboBox createComboBox(Object[] model, ActionListener actionListener)
    {
        JComboBox comboBox = new JComboBox(model);
        comboBox.addActionListener(actionListener);

        return comboBox;
    }

    public static JPanel createBorderPanel()
    {
        // Five-pixel gaps between regions and a five-pixel empty margin on every side.
        JPanel panel = new JPanel(new BorderLayout(5,5));
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

        return panel;
    }

    public static JPanel createBorderPanel(int top, int left, int bottom, int right)
    {
        JPanel panel = new JPanel(new BorderLayout(5,5));
        panel.setBorder(new EmptyBorder(top, left, bottom, right));

        return panel;
    }
    
    public static JPanel createPreferredSizePanel() 
    {
        // Capping the maximum size at the preferred size stops box layouts from stretching the
        // panel to fill spare space.
        JPanel panel = new JPanel(new BorderLayout(5,5)) {
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

        return panel;
    }
    
    /* util methods */
    
    public static void doError(Component component, String messageKey, String titleKey)
    {
        JOptionPane.showMessageDialog(component, getLocalizedString(messageKey), getLocalizedString(titleKey), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns null after showing an error dialog when the text is not an integer; callers treat
     * null as rejected input.
     */
    public static Integer parseIntegerInput(JTextComponent component)
    {
        try
        {
            return new Integer(component.getText());
        }
        catch (NumberFormatException e)
        {
            doError(component, "Integers Only", "Error");
            return null;
        }
    }

    /**
     * Same contract as parseIntegerInput, but for decimal numbers.
     */
    public static Double parseDoubleInput(JTextComponent component)
    {
        try
        {
            return new Double(component.getText());
        }
        catch (NumberFormatException e)
        {
            doError(component, "Illegal Value", "Error");
            return null;
        }
    }
}
