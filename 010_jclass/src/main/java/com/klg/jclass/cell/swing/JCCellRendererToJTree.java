package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Adapts a generic <code>JCCellRenderer</code> into a
 * <code>TreeCellRenderer</code>. Use when you want a JCDecoratorCellRenderer
 * or one of its derivatives in a JTree.  This class also implements
 * <code>JCCellInfo</code>, since much of the information needed to render
 * the cells is already present in the <code>JTree</code>.
 *
 * @see com.klg.jclass.cell.swing.JCDecoratorCellRenderer
 * @see com.klg.jclass.cell.swing.JCTimeCellRenderer
 */
public class JCCellRendererToJTree extends AbstractRendererToComponent implements TreeCellRenderer {

    /**
     * The wrapped renderer is held by the superclass; this class only supplies the tree-specific
     * parts.
     */
    public JCCellRendererToJTree(JCCellRenderer renderer) {
        super(renderer);
    }

// TreeCellRenderer

    /**
     * This is passed on to <code>getRendererComponent()</code> of the
     * renderer passed to the constructor.  This component is returned.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean isSelected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // The tree is recorded before the renderer is asked, so a renderer can reach it, for
        // example to borrow its Graphics when sizing.
        setParentComponent(tree);

        // The value is stored before the renderer call so it is current if the renderer queries
        // this cell info.
        setValue(value);

        // Get the component from the renderer.
        Component rc = renderer.getRendererComponent(this, value, isSelected);

        // If the renderer returned a JComponent, it may have the wrong
        // "opaque" property.  Fix this.
        if (rc instanceof JComponent) {
            ((JComponent) rc).setOpaque(true);

            // Only JComponent results are recorded; any other component is returned without being
            // recorded.
            setRendererComponent((JComponent) rc);
        }

        return rc;
    }

// JCCellInfo

    public Color getSelectedBackground() {
        // Selection colours come from the look-and-feel defaults, so they follow the installed UI
        // rather than the tree's own colours.
        return UIManager.getColor("Tree.selectionBackground");
    }

    public Color getSelectedForeground() {
        return UIManager.getColor("Tree.selectionForeground");
    }
}
