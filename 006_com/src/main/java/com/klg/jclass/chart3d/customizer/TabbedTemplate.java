/*
 * Lays out a property editor as its own component above a tabbed pane with one tab per child
 * editor, and builds all of it once, on first request. Unselected tabs hold empty placeholders. On
 * each tab change the previous child's editor tree is finalized and its tab is emptied. The newly
 * selected child is then wrapped in a fresh TabbedTemplate, so its own children show as nested
 * tabs, and refreshed. The selected index and editor are kept between changes so the old editor
 * can be torn down.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedTemplate extends PropertyEditorTemplate
        implements ChangeListener {

    /**
     * Empty placeholder for any tab whose editor is not currently built.
     */
    public static class ProxyComponent extends Component {}

    public static final int DEFAULT_SELECTION = 0;

    public TabbedTemplate(PropertyEditor source) {
        super(source);
    }

    public Component getEditorComponent() {
        if (editorComponent == null) {

            JPanel borderPanel = new JPanel(new BorderLayout());

            Component mainEditor = getSource().getEditor();
            if (mainEditor != null) {
                borderPanel.add(mainEditor, BorderLayout.WEST);
            }

            int childCount = getSource().getChildCount();
            if (childCount > 0) {
                tabbedPane = new JTabbedPane();
                tabbedPane.setBorder(new EmptyBorder(5, 5, 5, 5));

                for (int i = 0; i < childCount; i++) {
                    String name = getSource().getChildAt(i).getName();
                    tabbedPane.add(name, new ProxyComponent());
                }

                borderPanel.add(tabbedPane, BorderLayout.CENTER);
            }

            // simple holder for single editors

            editorComponent = new JPanel(new BorderLayout());
            // NORTH keeps the editors at their preferred height instead of stretching them to fill
            // the holder.
            editorComponent.add(borderPanel, BorderLayout.NORTH);

            if (tabbedPane != null) {
                tabbedPane.addChangeListener(this);

                tabbedPane.setSelectedIndex(DEFAULT_SELECTION);

                // This call builds the first tab even if selecting index 0 fired no event; if an
                // event did fire, the index guard in handleChange makes this call return at once.
                handleChange();
            }
        }

        return editorComponent;
    }

    private void handleChange() {
        if (tabbedPane.getSelectedIndex() == selectedIndex) {
            return;
        }

        // do the old one first

        if (selectedEditor != null) {
            selectedEditor.finalizeEditorTree();

            // Only the selected tab holds a live editor component; the old tab goes back to a
            // placeholder.
            tabbedPane.setComponentAt(selectedIndex,
                                      new ProxyComponent());
        }

        // do the new

        selectedIndex = tabbedPane.getSelectedIndex();

        selectedEditor = getSource().getChildAt(selectedIndex);

        // Wrapping the child in its own template gives it the same own-editor-plus-tabs layout,
        // one level down.
        TabbedTemplate childTemplate = new TabbedTemplate(selectedEditor);

        tabbedPane.setComponentAt(selectedIndex,
                                  childTemplate.getEditorComponent());

        // Runs after getEditorComponent has created the child's widgets, so there are widgets to
        // fill with current values.
        selectedEditor.refreshEditor();

        tabbedPane.invalidate();
        tabbedPane.revalidate();
        tabbedPane.repaint();
    }

    public void stateChanged(ChangeEvent evt) {
        handleChange();
    }

    /**
     * -1 means no tab is shown yet, so the first handleChange never matches it and always builds a
     * tab.
     */
    private int selectedIndex = -1;
    private PropertyEditor selectedEditor;

    private JPanel editorComponent;
    private JTabbedPane tabbedPane;
}
