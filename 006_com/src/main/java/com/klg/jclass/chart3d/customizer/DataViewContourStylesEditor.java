/*
 * Edits the contour styles of the data view chosen in the parent DataViewEditor. A JList backed by
 * a private list model shows one entry per style, and the Add, Remove and Reset Styles buttons
 * change that list. refreshEditor loads the contour's style list into the model with the
 * refreshing flag set, so the list-data events that load fires are not written back. Any other
 * model change is passed to the contour through setContourStyles. A change of selection rebuilds
 * the editor tree, and the protected getters hand out parts of the selected style.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourStyle;
import com.klg.jclass.chart3d.JCFillStyle;
import com.klg.jclass.chart3d.JCLineStyle;
import com.klg.jclass.chart3d.JCSymbolStyle;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataViewContourStylesEditor
    extends Chart3dPropertyEditor
    implements ActionListener, ListDataListener, ListSelectionListener
{
    /**
     * Fully qualified class names passed to the superclass constructor as this editor's children.
     */
    static private String[] children =
    {
        "com.klg.jclass.chart3d.customizer.DataViewContourStyleLineStyleEditor",
        "com.klg.jclass.chart3d.customizer.DataViewContourStyleSymbolStyleEditor",
        "com.klg.jclass.chart3d.customizer.DataViewContourStyleFillStyleEditor",
    };
    static private final String nameKey                            = "Contour Styles";

    static private String style                    =
        Chart3dPropertyEditor.getLocalizedString("Style"); //$NON-NLS-1$

    /**
     * True only while refreshEditor copies contour data into the model; the listener methods check
     * it so that loading neither writes the list back to the contour nor rebuilds the editor tree.
     */
    private boolean refreshing                     = false;
    private Container content;
    private JList contourStylesList;
    private JButton addButton;
    private JButton removeButton;
    private JButton resetButton;
    private ContourStylesModel contourStylesModel;

    public DataViewContourStylesEditor()
    {
        super(nameKey, children);
    }

    /**
     * Builds the panel on the first call and caches it in content; later calls return the same
     * panel. The other methods treat a non-null content as the sign that the widgets exist.
     */
    public Component getEditor()
    {
        if (content == null)
        {
            String local = getLocalizedString("Add");               //$NON-NLS-1$
            addButton = createButton(local, this);
            local = getLocalizedString("Remove");                   //$NON-NLS-1$
            removeButton = createButton(local, this);
            local = getLocalizedString("Reset Styles");             //$NON-NLS-1$
            resetButton = createButton(local, this);

            contourStylesModel = new ContourStylesModel();
            // The editor listens to its own model, so every add, remove or replace in the model is
            // copied back to the contour by handleContourStyleChange.
            contourStylesModel.addListDataListener(this);
            contourStylesList = new JList(contourStylesModel);
            contourStylesList.addListSelectionListener(this);
            // The prototype string fixes cell width and height, so the list does not measure each
            // entry.
            contourStylesList.setPrototypeCellValue("XXXXXXXXXXXX"); //$NON-NLS-1$

            JScrollPane scrollPane = new JScrollPane(contourStylesList);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);


            JPanel controls = createPreferredSizePanel();
            // Three rows and a computed column count stack the three buttons vertically with
            // 5-pixel gaps.
            controls.setLayout(new GridLayout(3, 0, 5, 5));
            controls.add(addButton);
            controls.add(removeButton);
            controls.add(resetButton);
            controls.setAlignmentX(Component.LEFT_ALIGNMENT);

            content = createPreferredSizePanel();
            content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));
            content.add(scrollPane);
            content.add(Box.createVerticalStrut(5));
            content.add(controls);
            content.add(Box.createVerticalGlue());
        }
        return content;
    }

    /**
     * Detaches this editor from every widget and drops the references; content becomes null, so
     * refreshEditor and actionPerformed do nothing until getEditor builds a new panel.
     */
    public void finalizeEditor()
    {
        if (content != null)
        {
        	contourStylesList.removeListSelectionListener(this);
        	contourStylesList = null;
            contourStylesModel.removeListDataListener(this);
            contourStylesModel = null;
        	contourStylesList = null;
            addButton.removeActionListener(this);
            addButton = null;
            removeButton.removeActionListener(this);
            removeButton = null;
            resetButton.removeActionListener(this);
            resetButton = null;
            content = null;
        }
    }

    public void refreshEditor()
    {
        if (content != null)
        {
            // Must be set before setContourStyles, which fires intervalRemoved and intervalAdded;
            // those events would otherwise call handleContourStyleChange.
            refreshing = true;

            DataViewEditor parent = (DataViewEditor) getParent();
            JCContour contour = parent.getSelectedDataView().getContour();

            // A data view without a contour passes null, which empties the list. The model keeps
            // the list object it is given, and its add and remove change that same list.
            contourStylesModel.setContourStyles(contour != null ? contour.getContourStyles() : null);

            refreshing = false;
        }

    }

    public void contentsChanged(final ListDataEvent e) {
        handleContourStyleChange();
    }

    public void intervalAdded(final ListDataEvent e) {
        handleContourStyleChange();
    }

    public void intervalRemoved(final ListDataEvent e) {
        handleContourStyleChange();
    }

    /**
     * Ignores intermediate events while the selection is still being dragged, and events caused by
     * a refresh.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!refreshing && !e.getValueIsAdjusting())
        {
            refreshEditorTree(false);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if(refreshing) return;
        if (content != null )
        {
            DataViewEditor parent = (DataViewEditor)getParent();
            JCContour contour = parent.getSelectedDataView().getContour();
            Object source = e.getSource();
            if (source == addButton)
            {
                // Appends a default style at the end; the model's intervalAdded event then hands
                // the list to the contour.
                contourStylesModel.add(new JCContourStyle());
            }
            else if (source == removeButton)
            {
                // Remove acts only when an entry is selected, because getSel returns -1 otherwise.
                if (getSel() != -1)
                {
                    contourStylesModel.remove(getSel());
                }
            }
            else if (source == resetButton)
            {
                // Reset works on the contour directly instead of through the model, so no
                // list-data event fires here.
                contour.resetContourStyles();
            }
        }
    }

    /**
     * Hands the model's current list to the contour. It is skipped during a refresh and does
     * nothing when the selected view has no contour.
     */
    private void handleContourStyleChange(){
        if(refreshing) return;
        DataViewEditor parent = (DataViewEditor) getParent();
        JCContour contour = parent.getSelectedDataView().getContour();

        if(contour != null){
            contour.setContourStyles(contourStylesModel.getContourStyles());
        }
    }

    private int getSel(){
        return contourStylesList.getSelectedIndex();
    }

    /**
     * These three getters return the line, fill or symbol style of the selected entry, or null
     * when nothing is selected.
     */
    protected JCLineStyle getSelectedLineStyle(){
        if(getSel()!=-1)
            return contourStylesModel.getContourStyleAt(getSel()).getLineStyle();
        else
            return null;
    }

    protected JCFillStyle getSelectedFillStyle(){
        if(getSel()!=-1)
            return contourStylesModel.getContourStyleAt(getSel()).getFillStyle();
        else
            return null;
    }

    protected JCSymbolStyle getSelectedSymbolStyle(){
        if(getSel()!=-1)
            return contourStylesModel.getContourStyleAt(getSel()).getSymbolStyle();
        else
            return null;
    }

    /**
     * List model whose entries are display labels; the style objects themselves are reached
     * through getContourStyleAt and getContourStyles.
     */
    static private class ContourStylesModel extends AbstractListModel
    {
        private ArrayList contourStyles;

        public ContourStylesModel()
        {
        }

        /**
         * Announces removal of the old range before swapping lists, so listeners still see the old
         * size. Example: 3 old styles fire intervalRemoved(0,2), then 4 new ones fire
         * intervalAdded(0,3).
         */
        public void setContourStyles(final ArrayList contourStyles)
        {
            if (getSize() > 0)
            {
                fireIntervalRemoved(this, 0, getSize() - 1);
            }

            // A null argument clears the list and stops here.
            if (contourStyles == null)
            {
                this.contourStyles = null;
                return;
            }

            this.contourStyles = contourStyles;

            if (getSize() > 0)
            {
                fireIntervalAdded(this, 0, getSize() - 1);
            }
        }

        public ArrayList getContourStyles(){
            return this.contourStyles;
        }

        public Object getElementAt(int index)
        {
            // Returns a label string, not the style, so the JList renders text.
            return toString(index, (JCContourStyle)contourStyles.get(index));
        }

        public JCContourStyle getContourStyleAt(int index)
        {
            return (JCContourStyle)contourStyles.get(index);
        }

        public int getSize()
        {
            if (contourStyles == null)
            {
                return 0;
            }
            return contourStyles.size();
        }

        public void remove(int index)
        {
            contourStyles.remove(index);
            fireIntervalRemoved(this,index,index);
        }

        public void add(JCContourStyle contourStyle)
        {
            contourStyles.add(contourStyle);
            // After the append, getSize()-1 is the new index: adding to 4 styles gives size 5 and
            // index 4.
            fireIntervalAdded(this,getSize() - 1,getSize() - 1);
        }

        private String toString(int index, JCContourStyle contourStyle)
        {
            if (contourStyle == null)
            {
                return ""; //$NON-NLS-1$
            }
            // The label is the localized word plus the position, for example "Style 2"; labels
            // follow position, so entries after a removed one renumber.
            return new StringBuilder(String.valueOf(style)).append(" ").append(index).toString(); //$NON-NLS-1$
        }
    }

}
