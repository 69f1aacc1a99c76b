/*
 * Shows a property editor's own component with one tab for each child editor beside it, building
 * contents only for the selected tab. Each tab starts with an empty ProxyComponent placeholder.
 * When the selection changes, handleChange finalizes the previously selected child's editor tree
 * and puts a placeholder back in its tab. It then fills the new tab with a nested TabbedTemplate
 * for the chosen child, so a child's own children appear as nested tabs.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedTemplate extends PropertyEditorTemplate
                                        implements ChangeListener {


    /**
    * The default selected tab index.
    */
    public static final int DEFAULT_SELECTION = 0;


    /**
     * Starts at -1 so the first handleChange sees a different index and builds tab 0.
     */
    private int selectedIndex = -1;
    private PropertyEditor selectedEditor;
    private JPanel editorComponent;
    private JTabbedPane tabbedPane;


    public TabbedTemplate(PropertyEditor source) {
        super(source);
    }


    public Component getEditorComponent() {
        if (editorComponent == null) {
            // create the initial content
            JPanel panel = new JPanel(new BorderLayout());
            Component e = getSource().getEditor();
            if (e != null) {
                panel.add(e, BorderLayout.WEST);
            }
            int childCount = getSource().getChildCount();
            if (childCount > 0) {
                // create the tabs
                tabbedPane = new JTabbedPane();
                tabbedPane.setBorder(new EmptyBorder(5, 5, 5, 5));
                for (int i = 0; i < childCount; i++) {
                    String name = getSource().getChildAt(i).getName();
                    tabbedPane.add(name, new ProxyComponent());
                }
                panel.add(tabbedPane, BorderLayout.CENTER);
            }

            editorComponent = new JPanel(new BorderLayout());
            editorComponent.add(panel, BorderLayout.NORTH);

            // do the rest of the initialization
            if (tabbedPane != null) {
                tabbedPane.addChangeListener(this);
                tabbedPane.setSelectedIndex(DEFAULT_SELECTION);
                handleChange();
            }
        }
        return editorComponent;
    }


    //-------------------------------------------------------------------------
    // ChangeListener method overrides
    //-------------------------------------------------------------------------

    public void stateChanged(ChangeEvent e) {
        handleChange();
    }


    //-------------------------------------------------------------------------
    // Internal methods
    //-------------------------------------------------------------------------

    private void handleChange() {
        // Re-selecting the current tab does nothing, so repeated calls for the same tab are
        // harmless.
        if (tabbedPane.getSelectedIndex() == selectedIndex) {
            return;
        }
        if (selectedEditor != null) {
            selectedEditor.finalizeEditorTree();
            // selectedIndex still holds the old tab here, so the placeholder goes back into the
            // tab being left and its editor component is released.
            tabbedPane.setComponentAt(selectedIndex, new ProxyComponent());
        }
        selectedIndex = tabbedPane.getSelectedIndex();
        selectedEditor = getSource().getChildAt(selectedIndex);
        // The nested template calls the child's getEditor, so the child's widgets exist before
        // refreshEditor fills them.
        TabbedTemplate template = new TabbedTemplate(selectedEditor);
        tabbedPane.setComponentAt(selectedIndex, template.getEditorComponent());
        selectedEditor.refreshEditor();
        // The tab's component was swapped, so the pane is laid out and painted again.
        tabbedPane.invalidate();
        tabbedPane.revalidate();
        tabbedPane.repaint();
    }


    //-------------------------------------------------------------------------
    // ProxyComponent
    //-------------------------------------------------------------------------

    public static class ProxyComponent extends Component {}
}
