/*
 * Shows two read-only list tables with a column of move buttons between them. The tables and the
 * fields behind the buttons share the data sources passed to setLeftData and setRightData. Each
 * button copies the rows selected in one table onto the other source, then removes those rows from
 * the first.
 */
package com.taldatec.common;

import com.taldatec.common.table.PopupListTable;
import com.taldatec.common.table.TableUtils;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Two lists side by side; the buttons between them move the selected rows
 * from one list to the other.
 */
public class ShufflePanel extends JPanel {

  private final PopupListTable leftTable = new PopupListTable();
  private final PopupListTable rightTable = new PopupListTable();
  private final TitledBorder leftBorder = BorderFactory.createTitledBorder("");
  private final TitledBorder rightBorder = BorderFactory.createTitledBorder("");
  private JCVectorDataSource leftData;
  private JCVectorDataSource rightData;

  public ShufflePanel() {
    // One row of three equal cells: left list, buttons, right list.
    super(new GridLayout(1, 3, 10, 10));
    JScrollPane left = new JScrollPane(leftTable);
    left.setBorder(leftBorder);
    JScrollPane right = new JScrollPane(rightTable);
    right.setBorder(rightBorder);
    JButton toRight = new JButton(">>");
    JButton toLeft = new JButton("<<");
    // The lambdas read the data fields at click time, so the data sources may be set after
    // construction, but both must be set before a button is used.
    toRight.addActionListener(e -> move(leftTable, leftData, rightData));
    toLeft.addActionListener(e -> move(rightTable, rightData, leftData));
    JPanel buttons = new JPanel(new GridLayout(2, 1, 10, 10));
    buttons.add(toRight);
    buttons.add(toLeft);
    JPanel middle = new JPanel(new BorderLayout());
    // Placing the buttons north keeps them at their natural height at the top of the middle cell.
    middle.add(buttons, BorderLayout.NORTH);
    add(left);
    add(middle);
    add(right);
    for (PopupListTable t : new PopupListTable[] {leftTable, rightTable}) {
      t.setRowLabelDisplay(false);
      t.getDefaultCellStyle().setEditable(false);
    }
  }

  /**
   * All selected rows are copied, cell by cell with their row labels, before any is removed, so
   * the selected indexes still point at the original rows while copying.
   */
  private static void move(PopupListTable table, JCVectorDataSource from, JCVectorDataSource to) {
    int[] rows = TableUtils.getSelectedRows(table);
    for (int row : rows) {
      Vector<Object> r = new Vector<Object>();
      for (int c = 0; c < from.getNumColumns(); c++) {
        r.add(from.getTableDataItem(row, c));
      }
      to.addRow(Integer.MAX_VALUE, from.getTableRowLabel(row), r);
    }
    TableUtils.removeSelectedRows(table, from);
  }

  public void setLeftData(JCVectorDataSource data) {
    leftData = data;
    // The field and the table must hold the same source, because move reads the selection from the
    // table but reads and removes rows through the field.
    leftTable.setDataSource(data);
  }

  public void setRightData(JCVectorDataSource data) {
    rightData = data;
    rightTable.setDataSource(data);
  }

  public void setLeftTitle(String title) {
    leftBorder.setTitle(title);
  }

  public void setRightTitle(String title) {
    rightBorder.setTitle(title);
  }
}
