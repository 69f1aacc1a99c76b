/*
 * Parent editor for the chart's titles. It shows a two-entry list, header then footer, and passes
 * the class names of five child editors to its superclass. Child editors call
 * getSelectedTitleComponent to find the title they edit. A change of list selection refreshes the
 * whole editor tree so the children show the newly chosen title.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TitlesEditor extends Chart3dPropertyEditor
                                    implements ListSelectionListener {


    /**
     * Class names of the child editors, in order, given to both constructors; the trailing comma
     * adds no element.
     */
    private static String[] children =
        {"com.klg.jclass.chart3d.customizer.TitlesGeneralEditor",
            "com.klg.jclass.chart3d.customizer.TitlesLocationEditor",
            "com.klg.jclass.chart3d.customizer.TitlesInteriorEditor",
            "com.klg.jclass.chart3d.customizer.TitlesBorderEditor",
            "com.klg.jclass.chart3d.customizer.TitlesFontEditor",};


    private static final String nameKey = "Titles";

    private Container content;
    private JList titlesList;


    public TitlesEditor() {
        super(nameKey, children);
    }
    
    public TitlesEditor(PropertyEditor parent) {
        super(nameKey, parent, children);
    }


    //-------------------------------------------------------------------------
    // TitlesEditor method overrides
    //-------------------------------------------------------------------------

    public Component getEditor() {
    
        if (content == null) {
            // titles list
            String[] titlesModel = {
                getLocalizedString("Header"),
                getLocalizedString("Footer"),
            };
            // The list reports selection changes to valueChanged; finalizeEditor removes this
            // listener again.
            titlesList = createList(titlesModel, this);
            // fixed prototype value sets the list cell width
            titlesList.setPrototypeCellValue("XXXXXXXXXXXX");
        
            // main panel
            JPanel panel = createPreferredSizePanel();
            panel.setLayout(new GridLayout(0, 1, 5, 5));
            panel.add(titlesList);
            content = Box.createVerticalBox();
            content.add(panel);
       }
       return content;
    }


    public void valueChanged(ListSelectionEvent e) {
        // Refreshing the tree rather than only this editor updates the child editors for the newly
        // selected title.
        refreshEditorTree();
    }


    public JComponent getSelectedTitleComponent() {
        if (content != null) {
            // List index 0 is the header and 1 is the footer, matching the model order above.
            int selection = titlesList.getSelectedIndex();
            switch (selection) {
            case 0:
                return getChart().getHeader();
            case 1:
                return getChart().getFooter();
            }
        }
        // Reached when the list is not built, nothing is selected (-1), or the index is neither 0
        // nor 1; the header is the default.
        return getChart().getHeader();
    }


    public void finalizeEditor() {
        if (content != null) {
            titlesList.removeListSelectionListener(this);
            titlesList = null;
            content = null;
        }
    }
}
