/*
 * Parent editor for the chart's titles: it shows a list with Header and Footer entries. Its five
 * child editors, named by class in children, edit whichever title is selected. Changing the list
 * selection refreshes the whole editor tree, and the children call getSelectedTitleComponent to
 * get the title to read or change.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TitlesEditor extends Chart3dPropertyEditor
        implements ListSelectionListener {

    private static String[] children = {
        "com.klg.jclass.chart3d.customizer.TitlesGeneralEditor",
        "com.klg.jclass.chart3d.customizer.TitlesLocationEditor",
        "com.klg.jclass.chart3d.customizer.TitlesInteriorEditor",
        "com.klg.jclass.chart3d.customizer.TitlesBorderEditor",
        "com.klg.jclass.chart3d.customizer.TitlesFontEditor"
    };

    private static final String nameKey = "Titles";

    public TitlesEditor() {
        super(nameKey, children);
    }

    public TitlesEditor(PropertyEditor parent) {
        super(nameKey, parent, children);
    }

    /**
     * Dropping the list and content makes the next getEditor build fresh widgets; until then
     * getSelectedTitleComponent falls back to the header.
     */
    public void finalizeEditor() {
        if (content != null) {
            titlesList.removeListSelectionListener(this);
            titlesList = null;

            content = null;
        }
    }

    public Component getEditor() {
        if (content == null) {
            titlesList = createList(new String[] {
                                              getLocalizedString("Header"),
                                              getLocalizedString("Footer"),
                                          },
                                          this);
            // A prototype value sizes every cell from this one string rather than from each entry.
            titlesList.setPrototypeCellValue("XXXXXXXXXXXX");

            Container listPanel = createPreferredSizePanel();
            listPanel.setLayout(new GridLayout(0, 1, 5, 5));
            listPanel.add(titlesList);

            content = Box.createVerticalBox();
            content.add(listPanel);
        }
        return content;
    }

    public JComponent getSelectedTitleComponent() {
        if (content != null) {
            switch (titlesList.getSelectedIndex()) {
                case 0:
                    return getChart().getHeader();
                case 1:
                    return getChart().getFooter();
                default:
                    // do nothing
            }
        }
        // Reached when no widgets exist or nothing is selected (index -1), so the header is the
        // default title.
        return getChart().getHeader();
    }

    public void valueChanged(ListSelectionEvent evt) {
        refreshEditorTree();
    }

    private Container content;

    private JList titlesList;
}
