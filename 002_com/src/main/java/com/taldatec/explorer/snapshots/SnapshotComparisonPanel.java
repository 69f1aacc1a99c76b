/*
 * Builds a two-list chooser of SMI syntax names for a snapshot comparison, plus a checkbox to
 * compare only instances found in both snapshots. Every name in SMI.SMI_SYNTAX starts on the
 * Include side and the Exclude side starts empty. The user moves names between the sides in the
 * ShufflePanel, and getSelectedSyntaxes turns whatever remains on the Include side back into
 * syntax codes.
 */
package com.taldatec.explorer.snapshots;

import com.taldatec.common.ShufflePanel;
import com.taldatec.smiparser.SMI;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The <code>SnapshotComparisonPanel</code> displays SMI syntaxes which can
 * be included into a snapshot comparison or excluded.
 */
public class SnapshotComparisonPanel
    extends JPanel
{
    /**
     * Both sides are single-column tables with this heading.
     */
    private static final String[] columnLabels = {"Syntax"};

    private GridBagLayout layout = new GridBagLayout();
    private ShufflePanel shufflePanel = new ShufflePanel();
    private JCheckBox compareOnlyPresentBox = new JCheckBox();
    private JCVectorDataSource leftData =
        new JCVectorDataSource();
    private JCVectorDataSource rightData =
        new JCVectorDataSource();
    private Border emptyBorder = BorderFactory.createEmptyBorder();

    public SnapshotComparisonPanel() {
        rightData.setNumRows(0);
        rightData.setNumColumns(columnLabels.length);
        rightData.setColumnLabels(columnLabels);
        // One row per SMI.SMI_SYNTAX name, so every syntax starts out included.
        for (int i=0; i<SMI.SMI_SYNTAX.length; i++) {
            rightData.addRow(Integer.MAX_VALUE, null,
                             new Vector(Arrays.asList(
                                 SMI.SMI_SYNTAX[i])));
        }
        leftData.setNumRows(0);
        leftData.setNumColumns(columnLabels.length);
        leftData.setColumnLabels(columnLabels);
        shufflePanel.setLeftData(leftData);
        shufflePanel.setRightData(rightData);
        // A layout failure is only printed; the panel is still created with its data sources
        // filled.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the Include side back to syntax codes through SMI.smiSyntax, one code a row.
     */
    public int[] getSelectedSyntaxes() {
        // The array has one code per Include row, in row order, and is empty when every syntax has
        // been excluded.
        int[] syntaxes = new int[rightData.getNumRows()];
        for (int i=0; i<rightData.getNumRows(); i++) {
            syntaxes[i] =
                SMI.smiSyntax((String)rightData.getTableDataItem(i, 0));
        }
        return syntaxes;
    }

    public boolean isCompareOnlyPresent() {
        return compareOnlyPresentBox.isSelected();
    }

    private void jbInit() throws Exception {
        // With fill NONE, the grid keeps the shuffle panel at this preferred size of 1024 by 768.
        shufflePanel.setPreferredSize(new Dimension(1024, 768));
        this.setLayout(layout);
        shufflePanel.setLeftTitle("Exclude");
        shufflePanel.setRightTitle("Include");
        compareOnlyPresentBox.setText(
            "Compare only instances present in both snapshots");
        this.add(shufflePanel,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(compareOnlyPresentBox,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                        new Insets(10, 10, 10, 10), 0, 0));
    }
}
