/*
 * Edits the cell style of the table view's current selection through color buttons, a font bar,
 * check boxes and combo boxes, with a small sample table as a preview. updateStyle copies the
 * style of the selection's first cell into the controls while the updateComponents flag is false,
 * so callbacks raised by that copying return at once. A user change reaches setStyleProperty,
 * which clones the first cell's style and changes the one attribute named by the event source. It
 * then applies the clone to the ranged selection, refreshes the sample and fires a "styles"
 * change. The static EnumString tables pair style integers with the labels shown in the combo
 * boxes.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.data.JCVectorDataSource;
import com.klg.jclass.util.swing.JCFontChooserBar;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * StyleEditor
 *  A class that provides an editor for the styles property.
 */
public class StyleEditor extends TablePropertyEditor implements ActionListener, ItemListener, JCFontListener {

    /**
     * Create a new StyleEditor.
     */
    public StyleEditor() {
        super(1);
    }

    /**
     * Set the style property.
     * @param obj The style property, a StyleWrapper.
     */
    public void setValue(Object obj) {
        // A null value is ignored. The styles are set on the table view and the controls are
        // refreshed from them before the superclass receives the value.
        if (obj == null) {
            return;
        }

        tableView.setStyles((StyleWrapper) obj);
        updateStyle();
        super.setValue(obj);
    }

    /**
     * Get the style property, a StyleWrapper.
     */
    public Object getValue() {
        return tableView.getStyles();
    }

    public String getAsText() {
        return tableView.getStyles().toString();
    }

    public String getJavaInitializationString() {
        return tableView.getStyles().getJavaInitializationString();
    }

    public void actionPerformed(ActionEvent e) {
        // Events that arrive while updateStyle is copying a style into the controls are dropped
        // here, so they are not written back as edits.
        if (!updateComponents) {
            return;
        }

        super.actionPerformed(e);

        setStyleProperty(e);
    }

    public void itemStateChanged(ItemEvent e) {
        if (!updateComponents) {
            return;
        }

        super.itemStateChanged(e);

        setStyleProperty(e);
    }

    /**
     * Nothing happens while the font is changing; the style is updated only in fontChanged.
     */
    public void fontChanging(JCFontEvent e) {
    }

    /**
     * Unlike the action and item callbacks, this one does not pass the event on to the superclass.
     */
    public void fontChanged(JCFontEvent e) {
        if (!updateComponents) {
            return;
        }

        setStyleProperty(e);
    }

    protected JComponent makePropertyPanel() {
        tableView.setTraversable(true);

        fgButton = new JButton("Foreground...");
        fgButton.getAccessibleContext().setAccessibleName("Foreground color");
        fgButton.getAccessibleContext().setAccessibleDescription("Choose a foreground color");

        bgButton = new JButton("Background...");
        bgButton.getAccessibleContext().setAccessibleName("Background color");
        bgButton.getAccessibleContext().setAccessibleDescription("Choose a background color");

        fontBar = new JCFontChooserBar();
        fontBar.setStyleControls(3);

        editable = new JCheckBox("Editable");
        traversable = new JCheckBox("Traversable");

        sampleTable = new SampleTable();

        // The alignment boxes are filled directly with labels. Both boxes are converted through
        // the single EnumAlignment table, which holds all five labels.
        horizontalAlignment = new JComboBox();
        horizontalAlignment.addItem(LEFT);
        horizontalAlignment.addItem(CENTER);
        horizontalAlignment.addItem(RIGHT);

        verticalAlignment = new JComboBox();
        verticalAlignment.addItem(TOP);
        verticalAlignment.addItem(CENTER);
        verticalAlignment.addItem(BOTTOM);

        borderSides = new JComboBox();
        // Each of these boxes is filled from the same EnumString table that updateStyle and
        // setStyleProperty use to convert its selection.
        initComboBox(borderSides, EnumBorderSides);

        borderType = new JComboBox();
        initComboBox(borderType, EnumBorderType);

        clipHints = new JComboBox();
        initComboBox(clipHints, EnumClipHints);

        borderColorModeCB = new JComboBox();
        initComboBox(borderColorModeCB, EnumBorderColorMode);

        borderColorBtn = new JButton("Color...");
        borderColorBtn.getAccessibleContext().setAccessibleName("Border color");
        borderColorBtn.getAccessibleContext().setAccessibleDescription("Choose a border color");

        JPanel stylePanel = new JPanel();
        stylePanel.setLayout(new GridBagLayout());
        // c places the four groups on stylePanel. c0 is reused for the grids inside leftPanel,
        // alignmentPanel, bordersPanel and samplePanel, so its gridx and gridy are reset before
        // each one.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.NORTHWEST;

            JPanel leftPanel = new JPanel();
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints c0 = new GridBagConstraints();
            c0.fill = GridBagConstraints.BOTH;
            c0.insets = new Insets(2, 2, 2, 2);
            c0.anchor = GridBagConstraints.NORTHWEST;
            c0.gridx = 0; c0.gridy = 0;

            GroupPanel colorPanel = new GroupPanel("Color");
            colorPanel.add(fgButton);
            colorPanel.add(bgButton);
            leftPanel.add(colorPanel, c0);

            GroupPanel fontPanel = new GroupPanel("Font");
            fontPanel.add(fontBar);
            c0.gridy++;
            leftPanel.add(fontPanel, c0);

            GroupPanel alignmentPanel = new GroupPanel("Alignment");
            alignmentPanel.setLayout(new GridBagLayout());
            c0.gridx = 0; c0.gridy = 0;
            c0.anchor = GridBagConstraints.NORTHWEST;
            alignmentPanel.add(new JLabel("Vertical"), c0);
            c0.gridx++;
            alignmentPanel.add(verticalAlignment, c0);
            c0.gridx++;
            alignmentPanel.add(new JLabel("  Horizontal"), c0);
            c0.gridx++;
            alignmentPanel.add(horizontalAlignment, c0);
            // Back on leftPanel, the alignment group goes in the third row, below the color group
            // in row 0 and the font group in row 1.
            c0.gridx = 0; c0.gridy = 2;
            leftPanel.add(alignmentPanel, c0);

            // On stylePanel, the left group and the borders group each span two rows, so the
            // interaction group (row 0) and the sample group (row 1) can stack in column 2.
            c.gridheight = 2;
            c.gridwidth = 1;
            c.gridx = 0; c.gridy = 0;
            stylePanel.add(leftPanel, c);

        GroupPanel bordersPanel = new GroupPanel("Borders");
        bordersPanel.setLayout(new GridBagLayout());
        c0.gridx = 0; c0.gridy = 0;
        bordersPanel.add(new JLabel("Sides"), c0);
        c0.gridx++;
        bordersPanel.add(borderSides, c0);
        c0.gridx = 0; c0.gridy++;
        bordersPanel.add(new JLabel("Type"), c0);
        c0.gridx++;
        bordersPanel.add(borderType, c0);
        c0.gridx = 0; c0.gridy++;
        bordersPanel.add(new JLabel("Clip hints"), c0);
        c0.gridx++;
        bordersPanel.add(clipHints, c0);
        c0.gridx = 0; c0.gridy++;
        bordersPanel.add(new JLabel("Color mode"), c0);
        c0.gridx++;
        bordersPanel.add(borderColorModeCB, c0);
        // gridx is still 1, so the color button sits under the color mode box instead of beside a
        // label.
        c0.gridy++;
        bordersPanel.add(borderColorBtn, c0);

        c.gridheight = 2;
        c.gridx = 1; c.gridy = 0;
        stylePanel.add(bordersPanel, c);

        GroupPanel interPanel = new GroupPanel("Interaction");
        interPanel.add(editable);
        interPanel.add(traversable);

        c.gridheight = 1;
        c.gridx = 2; c.gridy = 0;
        stylePanel.add(interPanel, c);

        GroupPanel samplePanel = new GroupPanel("Sample");
        samplePanel.setLayout(new GridBagLayout());
        // c0 still holds the last borders position, but the sample table is the only component in
        // this grid.
        samplePanel.add(sampleTable, c0);
        c.gridx = 2; c.gridy = 1;
        stylePanel.add(samplePanel, c);

        // Listeners are attached only after every control has been filled, so the items added
        // above reach no callback of this editor.
        fgButton.addActionListener(this);
        bgButton.addActionListener(this);
        borderColorBtn.addActionListener(this);
        fontBar.addJCFontListener(this);
        editable.addActionListener(this);
        traversable.addActionListener(this);
        horizontalAlignment.addItemListener(this);
        verticalAlignment.addItemListener(this);
        borderSides.addItemListener(this);
        borderType.addItemListener(this);
        clipHints.addItemListener(this);
        borderColorModeCB.addItemListener(this);

        return stylePanel;
    }

    protected void updatePropertyPanel(JCCellRange c) {
        // The controls are refreshed before the change is fired. The event carries null as the old
        // value and the table view's styles as the new value.
        updateStyle();
        support.firePropertyChange("styles", null, getValue());
    }

    /**
     * With no selection, the controls are disabled and their contents are left as they were.
     * fgButton, bgButton and borderColorBtn are not touched by setEnabledAll. With a selection,
     * the controls show the style at the selection's start row and column, which for a multi-cell
     * selection is only its first cell.
     */
    protected synchronized void updateStyle() {
        JCCellRange range = tableView.getSelectedRange();
        if (range == null) {
            setEnabledAll(false);
            return;
        }
        setEnabledAll(true);

        // The cast expects the table view to return JCLiveCellStyle instances; any other style
        // type throws ClassCastException.
        JCLiveCellStyle style = (JCLiveCellStyle) (tableView.getCellStyle(range.start_row, range.start_column));
        // The flag is cleared before any control is set and restored at the end, so the action and
        // item callbacks triggered by these calls return early.
        updateComponents = false;

        updateSampleTable(range);
        fontBar.setSelectedFont(style.getFont());
        setSelected(editable, style.isEditable());
        setSelected(traversable, style.isTraversable());
        // Style integers are turned into labels through the EnumString tables; horizontal and
        // vertical alignment share EnumAlignment.
        setSelectedItem(horizontalAlignment, toString(EnumAlignment, style.getHorizontalAlignment()));
        setSelectedItem(verticalAlignment, toString(EnumAlignment, style.getVerticalAlignment()));
        setSelectedItem(borderSides, toString(EnumBorderSides, style.getCellBorderSides()));
        setSelectedItem(borderType, toString(EnumBorderType, style.getCellBorderType()));
        setSelectedItem(clipHints, toString(EnumClipHints, style.getClipHints()));
        setSelectedItem(borderColorModeCB, toString(EnumBorderColorMode, style.getCellBorderColorMode()));

        updateComponents = true;
    }

    // Set the enabled state of the font, interaction, alignment and border controls to b.
    protected void setEnabledAll(boolean b) {
        fontBar.setEnabled(b);
        editable.setEnabled(b);
        traversable.setEnabled(b);
        horizontalAlignment.setEnabled(b);
        verticalAlignment.setEnabled(b);
        borderSides.setEnabled(b);
        borderType.setEnabled(b);
        clipHints.setEnabled(b);
        borderColorModeCB.setEnabled(b);
    }

    /**
     * Builds the preview from clones of three styles taken at the selection's first cell. The
     * style at row -1 of its column goes to the sample's row -1 across all columns. The style at
     * column -1 of its row goes to the sample's column -1 down all rows. The cell's own style goes
     * to every ordinary sample cell.
     */
    protected void updateSampleTable(JCCellRange range) {
        JCLiveCellStyle style;

        style = (JCLiveCellStyle) ((tableView.getCellStyle(-1, range.start_column)).clone());
        sampleTable.setCellStyle(new JCCellRange(-1, 0, -1, Integer.MAX_VALUE), style);

        style = (JCLiveCellStyle) ((tableView.getCellStyle(range.start_row, -1)).clone());
        sampleTable.setCellStyle(new JCCellRange(0, -1, Integer.MAX_VALUE, -1), style);

        // When the selection starts at row -1 or column -1, this step is skipped and the sample
        // cells keep whatever style they had before.
        if (range.start_row != -1 && range.start_column != -1) {
            style = (JCLiveCellStyle) ((tableView.getCellStyle(range.start_row, range.start_column)).clone());
            sampleTable.setCellStyle(new JCCellRange(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE), style);
        }
    }

    /**
     * Works on a clone, so the table is unchanged until setCellStyle runs, and any early return
     * leaves it untouched. The clone comes from the cell at getFirstCell of the start row and
     * column, whereas updateStyle reads the start row and column directly.
     */
    private void setStyleProperty(EventObject e) {
        JCCellRange range = tableView.getSelectedRange();
        if (range == null) {
            return;
        }

        Object o = e.getSource();
        int row = getFirstCell(range.start_row);
        int column = getFirstCell(range.start_column);

        JCLiveCellStyle style = (JCLiveCellStyle) ((tableView.getCellStyle(row, column)).clone());

        if (o.equals(fgButton)) {
            Color color = style.getForeground();
            Color newColor = this.selectColor(true, color);
            // A null result (dialog cancelled) or the very same Color object ends the method with
            // no change. The test compares references, so an equal but distinct Color is still
            // applied.
            if (newColor == null || newColor == color) {
                return;
            }
            style.setForeground(newColor);
        }
        else if (o.equals(bgButton)) {
            Color color = style.getBackground();
            Color newColor = this.selectColor(false, color);
            if (newColor == null || newColor == color) {
                return;
            }
            style.setBackground(newColor);
        }
        else if (o.equals(borderColorBtn)) {
            Color color = style.getCellBorderColor();
            Color newColor = JColorChooser.showDialog(findParent(), "Border Color", color);
            if (newColor == null || newColor == color) {
                return;
            }
            style.setCellBorderColor(newColor);
        }
        else if (o.equals(fontBar)) {
            // The new font is taken from the event, not read from fontBar.
            Font font = ((JCFontEvent) e).getFont();
            style.setFont(font);
        }
        else if (o.equals(editable)) {
            style.setEditable(editable.isSelected());
        }
        else if (o.equals(traversable)) {
            style.setTraversable(traversable.isSelected());
        }
        else if (o.equals(horizontalAlignment)) {
            // The selected label is turned back into its style integer through the matching
            // EnumString table.
            int horizontal = toIntValue(EnumAlignment, (String) horizontalAlignment.getSelectedItem());
            style.setHorizontalAlignment(horizontal);
        }
        else if (o.equals(verticalAlignment)) {
            int vertical = toIntValue(EnumAlignment, (String) verticalAlignment.getSelectedItem());
            style.setVerticalAlignment(vertical);
        }
        else if (o.equals(borderSides)) {
            style.setCellBorderSides(toIntValue(EnumBorderSides, (String) borderSides.getSelectedItem()));
        }
        else if (o.equals(borderType)) {
            style.setCellBorderType(toIntValue(EnumBorderType, (String) borderType.getSelectedItem()));
        }
        else if (o.equals(borderType)) {
            style.setCellBorderColorMode(toIntValue(EnumBorderColorMode, (String) borderColorModeCB.getSelectedItem()));
        }
        else if (o.equals(clipHints)) {
            style.setClipHints(toIntValue(EnumClipHints, (String) clipHints.getSelectedItem()));
        }
        else if (o.equals(borderColorModeCB)) {
            style.setCellBorderColorMode(toIntValue(EnumBorderColorMode, (String) borderColorModeCB.getSelectedItem()));
        }
        else {
            return;
        }

        // The clone, made of the first cell's style plus this one change, is passed for the whole
        // ranged selection rather than for the selected range read above.
        tableView.setCellStyle(tableView.getRangedSelection(), style);
        updateSampleTable(range);
        support.firePropertyChange("styles", null, getValue());
    }

    /**
     * Returns null when the dialog is cancelled. The title reads "Foreground Color" or "Background
     * Color".
     */
    protected Color selectColor(boolean foreground, Color color) {
            String title = (foreground ? "Foreground" : "Background") + " Color";
            return JColorChooser.showDialog(findParent(), title, color);
    }

    // UI components
    protected JCFontChooserBar fontBar;
    protected JButton fgButton, bgButton, borderColorBtn;
    protected JComboBox horizontalAlignment, verticalAlignment;
    protected JComboBox borderSides, borderType;
    protected JComboBox borderColorModeCB;
    protected JComboBox clipHints;
    protected JCheckBox editable, traversable;
    protected PropertyEditorTable sampleTable;

    /**
     * Preview table for this editor: no cells can be selected, labels are shown on both axes, and
     * its data is a fixed grid of sampleRows by sampleColumns.
     */
    class SampleTable extends PropertyEditorTable {
        SampleTable() {
            super(false);
            setSelectionPolicy(SelectionModel.SELECT_NONE);
            clearSelectedCells();

            setAllowCellResize(0);
            setFocusIndicator(0);
            setColumnLabelDisplay(true);
            setRowLabelDisplay(true);
            setPixelWidth(-998, 33001);
            setPixelHeight(-998, 33001);
        }

        /**
         * Builds a 3 by 2 JCVectorDataSource with column labels "Column: 0" and "Column: 1", row
         * labels "Row: 0" to "Row: 2", and the text "Cell" in all six cells. The visible rows and
         * columns are set to the same counts, so the whole grid shows at once.
         */
        protected void makeDataSource(boolean init) {
            JCVectorDataSource dataSource = new JCVectorDataSource();
            dataSource.setNumRows(sampleRows);
            dataSource.setNumColumns(sampleColumns);
            setVisibleRows(sampleRows);
            setVisibleColumns(sampleColumns);

            for (int c = 0; c < dataSource.getNumColumns(); c++) {
                dataSource.setColumnLabel(c, "Column: " + c);
            }

            for (int r = 0; r < dataSource.getNumRows(); r++) {
                dataSource.setRowLabel(r, "Row: " + r);
                for (int c = 0; c < dataSource.getNumColumns(); c++) {
                    dataSource.setCell(r, c, "Cell");
                }
            }

            setDataSource(dataSource);
        }
    }

    // local data
    protected static final String BOTTOM = "Bottom";
    protected static final String CENTER = "Center";
    protected static final String LEFT   = "Left";
    protected static final String RIGHT  = "Right";
    protected static final String TOP    = "Top";

    /**
     * One table serves both alignment boxes: horizontal uses Left, Center and Right, and vertical
     * uses Top, Center and Bottom. Center maps to the same value in both. Each label appears once,
     * so a label leads to one value.
     */
    protected static EnumString[] EnumAlignment =
    {
        new EnumString(3,             BOTTOM),
        new EnumString(JLabel.CENTER, CENTER),
        new EnumString(JLabel.LEFT,   LEFT),
        new EnumString(JLabel.RIGHT,  RIGHT),
        new EnumString(1,             TOP),
    };

    protected static final String BORDER_ETCHED_IN    = "Etched in";
    protected static final String BORDER_ETCHED_OUT   = "Etched out";
    protected static final String BORDER_FRAME_IN     = "Frame in";
    protected static final String BORDER_FRAME_OUT    = "Frame out";
    protected static final String BORDER_IN           = "Border in";
    protected static final String BORDER_OUT          = "Border out";
    protected static final String BORDER_PLAIN        = "Plain";
    protected static final String BORDER_NONE         = "None";
    protected static final String BORDER_THIN         = "Thin";
    protected static final String BEVEL_BORDER        = "Bevel";
    protected static final String SOFT_BEVEL_BORDER   = "Soft bevel";

    /**
     * Used by borderType in both directions. Each label appears once, and the entries are not in
     * value order.
     */
    protected static EnumString[] EnumBorderType =
    {
        new EnumString(1,    BORDER_ETCHED_IN),
        new EnumString(2,    BORDER_ETCHED_OUT),
        new EnumString(6,    BORDER_FRAME_IN),
        new EnumString(7,    BORDER_FRAME_OUT),
        new EnumString(3,    BORDER_IN),
        new EnumString(4,    BORDER_OUT),
        new EnumString(5,    BORDER_PLAIN),
        new EnumString(0,    BORDER_NONE),
        new EnumString(8,    BORDER_THIN),
        new EnumString(9,    BEVEL_BORDER),
        new EnumString(10,   SOFT_BEVEL_BORDER),
    };

    protected static final String BORDERSIDE_ALL    = "All";
    protected static final String BORDERSIDE_BOTTOM = "Bottom";
    protected static final String BORDERSIDE_LEFT   = "Left";
    protected static final String BORDERSIDE_NONE   = "None";
    protected static final String BORDERSIDE_RIGHT  = "Right";
    protected static final String BORDERSIDE_TOP    = "Top";

    /**
     * Used only by borderSides. Some of its labels match alignment labels, but because each box
     * converts through its own table, they never mix.
     */
    protected static EnumString[] EnumBorderSides =
    {
        new EnumString(15,   BORDERSIDE_ALL),
        new EnumString(4,    BORDERSIDE_BOTTOM),
        new EnumString(1,    BORDERSIDE_LEFT),
        new EnumString(0,    BORDERSIDE_NONE),
        new EnumString(8,    BORDERSIDE_RIGHT),
        new EnumString(2,    BORDERSIDE_TOP),
    };

    protected static final String BASE_ON_BACKGROUND            = "Cell background";
    protected static final String BASE_ON_FOREGROUND            = "Cell foreground";
    protected static final String USE_CELL_BORDER_COLOR         = "Cell border";

    protected static EnumString[] EnumBorderColorMode =
    {
        new EnumString(1,  BASE_ON_BACKGROUND),
        new EnumString(2,  BASE_ON_FOREGROUND),
        new EnumString(0,  USE_CELL_BORDER_COLOR),
    };

    protected static final String SHOW_NONE         = "None";
    protected static final String SHOW_HORIZONTAL   = "Horizontal";
    protected static final String SHOW_VERTICAL     = "Vertical";
    protected static final String SHOW_ALL          = "All";

    /**
     * Used by clipHints, with the values 0 to 3 in the same order as the labels.
     */
    protected static EnumString[] EnumClipHints =
    {
        new EnumString(0,     SHOW_NONE),
        new EnumString(1,     SHOW_HORIZONTAL),
        new EnumString(2,     SHOW_VERTICAL),
        new EnumString(3,     SHOW_ALL),
    };

    /**
     * Size of the preview grid that SampleTable.makeDataSource builds.
     */
    private static final int sampleColumns = 2;
    private static final int sampleRows = 3;
}
