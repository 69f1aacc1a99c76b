package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * JCheckBoxList creates a list box with checkbox items.
 * This class extends <code>javax.swing.JList</code>.
 * 
 * Each item is rendered as a <code>JCheckBox</code> showing the
 * item's <code>toString()</code> text, checked when the item is selected.
 */
public class JCCheckBoxList extends JList {
    /**
     * This constructor creates a <code>JCCheckBoxList</code> with default
     * properties. <code>JCCheckBoxList</code> extends <code>JList</code>,
     * so all <code>JList</code> properties can be set in the usual way.
     */
    public JCCheckBoxList() {
        super();
        setCellRenderer(new CheckBoxCellRenderer());
    }
    public JCCheckBoxList(ListModel aModel) {
        super(aModel);
        setCellRenderer(new CheckBoxCellRenderer());
    }
    public JCCheckBoxList(Object[] aList) {
        super(aList);
        setCellRenderer(new CheckBoxCellRenderer());
    }
    public JCCheckBoxList(Vector<?> aList) {
        super(aList);
        setCellRenderer(new CheckBoxCellRenderer());
    }

    public void setAbout(String s) {
        // Leave this empty
    }

    /**
     * Always returns the version string; setAbout has no effect.
     */
    public String getAbout() {
        return JCVersion.getVersionString();
    }

    /**
     * One checkbox is reused to paint every cell, so its text and state are set fresh on each
     * call.
     */
    class CheckBoxCellRenderer extends JCheckBox implements ListCellRenderer {
        public CheckBoxCellRenderer() {
            super();
            // Opaque so each cell paints its own background.
            setOpaque(true);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus) {
            // Items must be non-null, because toString() is called on each.
            this.setText(value.toString());
            // The check mark shows list selection, not any state held by the item.
            this.setSelected(isSelected);
            return this;
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // A fresh renderer is built after the look-and-feel change so it picks up the new UI.
        setCellRenderer(new CheckBoxCellRenderer());
    }
}
