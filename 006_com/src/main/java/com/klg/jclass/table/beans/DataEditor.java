/*
 * Edits a table's data in one of two modes: typed cells and labels held in an in-memory vector
 * source, or a file loaded into a file-backed source. The grid is the inherited tableView. The
 * radio buttons, the file name field and the buttons feed itemChanged, textChanged and
 * buttonPressed. These switch sources through showSource and setDataSource, then call setStateFile
 * to line up the radio buttons, the enabled buttons and the column widths. The editor listens on
 * whichever source is current, so every cell change re-runs updatePixelWidth and fires a
 * "dataSource" property change carrying getValue's result. tableSource keeps the last in-memory
 * source, so leaving file mode restores it.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.JCBeanFileDataSource;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DataEditor extends TablePropertyEditor
        implements ActionListener, ItemListener, FocusListener, JCTableDataListener {

    private JRadioButton chbxTable;
    private JRadioButton chbxFile;
    private JTextField textFName;
    private JButton buttonColumns;
    private JButton buttonClear;
    private JButton buttonRows;
    private JButton buttonBrowse;
    /**
     * Null until the first label dialog is shown; after that it holds where the user left the
     * dialog, so later dialogs reopen there.
     */
    private Point textDialogLocation = null;

    /**
     * The in-memory source. It is kept while a file source is shown, so that choosing "table", or
     * a failed file load, can switch back to it.
     */
    private JCEditableVectorDataSource tableSource = null;

    public DataEditor() {
        super(0);
        // The cast requires the parent's table to start with an editable vector source, or
        // construction throws ClassCastException.
        tableSource = (JCEditableVectorDataSource) tableView.getDataSource();
        updatePixelWidth();
        repaint();
    }

    public Object getValue() {
        // Committing first writes any cell still being typed into the source, so the returned data
        // includes it.
        tableView.commitEdit(true);
        return tableView.getData();
    }

    public void setValue(Object value) {
        if (value == null)
            return;
        // The listener moves from the old source to the new one, so edits to a replaced source no
        // longer fire updates here.
        if (tableView.getDataSource() != null)
            tableView.getDataSource().removeTableDataListener(this);
        tableView.setData((DataWrapper) value);
        TableDataModel dataSource = tableView.getDataSource();
        if (dataSource != null)
            dataSource.addTableDataListener(this);
        boolean file;
        // The assignment in the condition records whether the new source is file-backed; only then
        // is the name field filled from it.
        if (file = dataSource instanceof JCBeanFileDataSource)
            textFName.setText(((JCBeanFileDataSource) dataSource).getName());
        setStateFile(file);
        super.setValue(value);
    }

    public String getAsText() {
        return tableView.getData().toString();
    }

    public String getJavaInitializationString() {
        return tableView.getData().getJavaInitializationString();
    }

    /**
     * Every action event goes to both helpers. Each helper checks the event source, so pressing
     * Enter in the name field loads a file and a button press runs its own action.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        textChanged(e);
        buttonPressed(e);
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Leaving the file name field loads the typed name, the same as pressing Enter in it.
     */
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        textChanged(e);
    }

    /**
     * Any change to the current source recomputes column widths and republishes the value.
     */
    public void dataChanged(JCTableDataEvent e) {
        updatePixelWidth();
        updateData();
    }

    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        itemChanged(e);
    }

    protected void init() {
        super.init(true);
        tableView.setSelectionPolicy(SelectionModel.SELECT_NONE);
        tableView.setAllowCellResize(4);
    }

    protected JComponent makePropertyPanel() {
        chbxTable = new JRadioButton("table", true);
        chbxFile = new JRadioButton("file", false);
        ButtonGroup checkSource = new ButtonGroup();
        checkSource.add(chbxTable);
        checkSource.add(chbxFile);
        textFName = new JTextField();
        buttonClear = new JButton("Clear Cells");
        buttonColumns = new JButton("Column Labels...");
        buttonRows = new JButton("Row Labels...");
        buttonBrowse = new JButton("Browse...");
        GroupPanel p = new GroupPanel("Data source");
        p.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A gridx of -1 is GridBagConstraints.RELATIVE, so each add lands just right of the
        // previous component in the current row.
        c.gridx = -1;
        c.gridy = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(2, 2, 2, 2);
        p.add(chbxTable, c);
        p.add(buttonClear, c);
        p.add(buttonColumns, c);
        p.add(buttonRows, c);
        c.gridy++;
        p.add(chbxFile, c);
        // The name field spans the three cells under Clear, Column Labels and Row Labels, which
        // pushes Browse into a fifth column.
        c.gridwidth = 3;
        p.add(textFName, c);
        c.gridwidth = 1;
        p.add(buttonBrowse, c);
        // Listeners are attached only after all components exist; this editor handles every event
        // itself.
        chbxTable.addItemListener(this);
        chbxFile.addItemListener(this);
        buttonClear.addActionListener(this);
        buttonColumns.addActionListener(this);
        buttonRows.addActionListener(this);
        buttonBrowse.addActionListener(this);
        textFName.addActionListener(this);
        textFName.addFocusListener(this);
        return p;
    }

    // Override the parent method so we don't have to update the property panel when the cell is selected
    protected void updatePropertyPanel(JCCellRange c) {
    }

    protected void updateData() {
        // Because the old value is null, PropertyChangeSupport fires even when the data is
        // unchanged.
        support.firePropertyChange("dataSource", null, getValue());
    }

    /**
     * Syncs the radio buttons, the table-only buttons and the column widths with the current mode.
     */
    private void setStateFile(boolean isFile) {
        if (isFile) {
            setSelected(chbxFile, true);
            // In file mode tableSource is left alone, so it still holds the in-memory data to
            // return to.
            tableView.setPixelWidth(-998, 33001);
        } else {
            setSelected(chbxTable, true);
            // Reloads tableSource from the view, so this branch needs a vector source to be
            // current.
            tableSource = (JCEditableVectorDataSource) tableView.getDataSource();
            updatePixelWidth();
        }
        // Clear, Column Labels and Row Labels are enabled only in table mode.
        setSelected(!isFile);
    }

    private void browseFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Load Data Source");
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Cancelling, or a null selection, leaves the field and the source unchanged; an approved
        // file goes into the field and is loaded at once.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            if (file != null) {
                textFName.setText(file.getAbsolutePath());
                showSource();
            }
        }
    }

    private void clearData() {
        // Repaints are paused and the listener is detached so that each setCell does not trigger
        // dataChanged; a single updateData fires after the loop.
        tableView.setRepaintEnabled(false);
        tableSource.removeTableDataListener(this);
        for (int r = 0; r < tableSource.getNumRows(); r++)
            for (int c = 0; c < tableSource.getNumColumns(); c++)
                tableSource.setCell(r, c, "");
        tableSource.addTableDataListener(this);
        updatePixelWidth();
        tableView.setRepaintEnabled(true);
        updateData();
    }

    /**
     * A column counts as empty when its label and all its cells are blank. An empty column gets 70
     * pixels and any other gets 33001. For example, a column with label null and cells "" and " "
     * gets 70, while one cell holding "x" gives it 33001. A non-blank label skips the cell scan.
     */
    private void updatePixelWidth() {
        for (int c = 0; c < tableSource.getNumColumns(); c++) {
            boolean isEmpty = isEmpty(tableSource.getTableColumnLabel(c));
            if (isEmpty) {
                for (int r = 0; r < tableSource.getNumRows(); r++) {
                    Object o = tableSource.getTableDataItem(r, c);
                    if (!isEmpty(o)) {
                        isEmpty = false;
                        break;
                    }
                }
            }
            if (isEmpty)
                tableView.setPixelWidth(c, 70);
            else
                tableView.setPixelWidth(c, 33001);
        }
    }

    private boolean isEmpty(Object o) {
        // Returns true for null, for any non-String (an Integer 5 counts as empty) and for
        // all-whitespace strings such as " ". It returns false only for a string with visible
        // text.
        if (!(o == null || !(o instanceof String) || ((String) o).trim().length() == 0))
            return false;
        return true;
    }

    private void editLabels(boolean rows) {
        TextDialog textDialog = new TextDialog(new JFrame(), (rows ? "Row" : "Column") + " Labels");
        // The cast needs the in-memory source; the label buttons are enabled only in table mode.
        JCEditableVectorDataSource dataSource = (JCEditableVectorDataSource) tableView.getDataSource();
        // The labels are joined one per line, so each line of the dialog is one label.
        String s = rows ? this.toString(dataSource.getRowLabels(), "\n") : this
                .toString(dataSource.getColumnLabels(), "\n");
        textDialog.setText(s);
        textDialog.pack();
        if (textDialogLocation == null) {
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            // The first dialog is centred using this editor's size. For example, a 1920x1080
            // screen and a 400x300 editor give (760,390). Negative values are clamped to 0.
            textDialogLocation = new Point(Math.max((screenDim.width - getSize().width) / 2, 0), Math.max(
                    (screenDim.height - getSize().height) / 2, 0));
        }
        textDialog.setLocation(textDialogLocation);
        // The dialog is modal, so show() blocks until OK, Cancel or closing hides it; the
        // following lines then read the user's choice.
        textDialog.show();
        textDialogLocation = textDialog.getLocation();
        // Each call makes a new hidden JFrame as owner; disposing it releases that frame.
        textDialog.getOwner().dispose();
        // Only OK applies the edited text; each line becomes one label, and then the value is
        // republished.
        if (textDialog.getResult()) {
            s = textDialog.getText();
            if (rows)
                dataSource.setRowLabels(toVector(s, "\n"));
            else
                dataSource.setColumnLabels(toVector(s, "\n"));
            updateData();
        }
        repaint();
    }

    private void setSelected(boolean table) {
        buttonColumns.setEnabled(table);
        buttonClear.setEnabled(table);
        buttonRows.setEnabled(table);
    }

    /**
     * Loads the file named in the field and switches to it; on failure it falls back to the
     * in-memory source.
     */
    protected void showSource() {
        TableDataModel dataSource = tableView.getDataSource();
        String name = textFName.getText().trim();
        if (dataSource instanceof JCBeanFileDataSource) {
            // The same file is not reloaded when the current file source already has this name,
            // ignoring case.
            if (((JCBeanFileDataSource) dataSource).getName().equalsIgnoreCase(name))
                return;
        }
        // The pending edit is committed before the source is replaced, so it is not lost.
        tableView.commitEdit(true);
        try (FileInputStream stream = new FileInputStream(name)) {
            JCBeanFileDataSource file = new JCBeanFileDataSource(name, stream);
            setDataSource(file);
            setStateFile(true);
            updateSizePanel();
            updateData();
            return;
        } catch (FileNotFoundException e) {
            // An empty name makes FileInputStream throw FileNotFoundException. A missing file is
            // reported only while the file radio is selected, so losing focus in table mode stays
            // silent.
            if (name.length() == 0)
                errorMessageBox("Please enter data file name first.");
            else if (chbxFile.isSelected())
                errorMessageBox("Specified data file is not found.");
        } catch (IOException e) {
            errorMessageBox("Specified data file is not valid: " + e);
        }
        // After any failure the view returns to the in-memory source. If that source is already
        // current, only the buttons and radios are reset.
        if (tableView.getDataSource() != tableSource) {
            setDataSource(tableSource);
            setStateFile(false);
            updateSizePanel();
            updateData();
            return;
        }
        setStateFile(false);
    }

    protected void setDataSource(TableDataModel dataSource) {
        if (tableView.getDataSource() != null)
            tableView.getDataSource().removeTableDataListener(this);
        tableView.setDataSource(dataSource);
        // The new source must be non-null, because it gets the listener unconditionally.
        dataSource.addTableDataListener(this);
    }

    private void itemChanged(ItemEvent e) {
        Object o = e.getSource();
        // A switch fires item events for both radios (one deselected, one selected), so the branch
        // follows the table radio's current state, not the event.
        if (o.equals(chbxTable) || o.equals(chbxFile)) {
            tableView.commitEdit(true);
            if (chbxTable.isSelected()) {
                // The first switch to table mode with no saved source starts from an empty vector
                // source.
                if (tableSource == null)
                    tableSource = new JCEditableVectorDataSource();
                setDataSource(tableSource);
                setStateFile(false);
                updateSizePanel();
                updateData();
            } else {
                showSource();
            }
        }
    }

    private void buttonPressed(ActionEvent e) {
        Object o = e.getSource();
        if (o.equals(buttonBrowse))
            browseFile();
        else if (o.equals(buttonClear))
            clearData();
        else if (o.equals(buttonColumns) || o.equals(buttonRows))
            editLabels(o.equals(buttonRows));
    }

    private void textChanged(EventObject e) {
        Object o = e.getSource();
        // Only the file name field reacts; the call comes from Enter or from focus loss.
        if (o.equals(textFName))
            showSource();
    }

    public static Vector toVector(String s, String delimiter) {
        if (s == null)
            return null;
        // The tokenizer also returns delimiters as tokens. A text token consumes the delimiter
        // after it, and a delimiter met where text was expected stands for an empty entry. For
        // example, "a\n\nb" gives ["a","","b"], and "a\n" gives just ["a"].
        StringTokenizer st = new StringTokenizer(s, delimiter, true);
        String token;
        Vector v = new Vector();
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (token.equalsIgnoreCase(delimiter))
                token = "";
            else if (st.hasMoreTokens())
                st.nextToken();
            v.addElement(token);
        }
        return v;
    }

    /**
     * Any element that is not a String, null included, adds an empty entry but still gets a
     * delimiter. Dropping the final character removes the last delimiter. For example, ["a", null,
     * "b"] gives "a\n\nb", and an empty or null vector gives "".
     */
    public static String toString(Vector v, String delimiter) {
        if (v == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            if (o instanceof String)
                buffer.append((String) o);
            buffer.append(delimiter);
        }
        if (buffer.length() > 0)
            buffer.setLength(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * A modal text-area dialog whose result is true only when OK hid it. Closing it from the title
     * bar hides it with the result left false.
     */
    class TextDialog extends JDialog implements ActionListener {
        private JTextArea text;
        private JButton buttonOK;
        private JButton buttonCancel;
        private boolean result = false; // cancel

        TextDialog(Frame parent, String title) {
            super(parent, title, true);

            getContentPane().setLayout(new BorderLayout(0, 10));

            JPanel panelText = new JPanel();
            panelText.setLayout(new BorderLayout());
            text = new JTextArea("", 15, 50);
            panelText.add("Center", text);

            JPanel panelButton = new JPanel();
            panelButton.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 8));
            buttonOK = new JButton("OK");
            panelButton.add(buttonOK);
            buttonCancel = new JButton("Cancel");
            panelButton.add(buttonCancel);

            getContentPane().add("Center", panelText);
            getContentPane().add("South", panelButton);

            // Event listeners

            buttonCancel.addActionListener(this);
            buttonOK.addActionListener(this);

            // Centres the dialog on the owner. editLabels then overrides this with its own
            // location.
            setLocation();
            pack();
            repaint();
        }

        public void setText(String s) {
            text.setText(s);
        }

        public boolean getResult() {
            return result;
        }

        public String getText() {
            return text.getText();
        }

        public void actionPerformed(ActionEvent event) {
            Object o = event.getSource();
            if (o instanceof JButton) {
                // Hiding the dialog ends the modal show() in editLabels, which then reads result.
                result = o.equals(buttonOK);
                setVisible(false);
            }
        }

        private void setLocation() {
            Container parent = getParent();
            Point p = parent.getLocation();
            Dimension d = parent.getSize();
            // Puts the dialog's top-left corner at the parent's centre. For example, a parent at
            // (100,100) sized 800x600 gives (500,400).
            setLocation(p.x + d.width / 2, p.y + d.height / 2);
        }
    }

}
