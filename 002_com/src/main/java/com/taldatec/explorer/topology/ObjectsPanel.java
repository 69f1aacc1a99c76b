/*
 * Edits a two-column list of instance OIDs and their column titles and stores it in the user
 * configuration under two parallel arrays. load fills the table from the config and save writes it
 * back, both sorting by the OID column. Row 0 is hidden: load trims the table down to it and save
 * skips it, so only rows from index 1 are real entries. Rows are added and removed both from the
 * popup menu, through actionPerformed, and from the buttons built in jbInit, which call the same
 * addRow and removeRows. The no-argument constructor passes null config and repository, which
 * load, save and OID display then dereference.
 */
package com.taldatec.explorer.topology;

import com.taldatec.common.TableSorter;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.explorer.editors.cell.LogLevelCellEditor;
import com.taldatec.explorer.editors.cell.ObjectIDCellEditor;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.TablePopupMenu;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The objects panel displays all table column objects for the MIB table
 * entries in the topology table.
 */
public class ObjectsPanel extends JPanel
   implements JCCellDisplayListener, ActionListener
{

   private static final String[] columnTitles =
   {
      "Instance OID",
      "Column Title"
   };
   private static final int[] columnWidths =
   {
      40,
      40
   };
   private BorderLayout layout = new BorderLayout();
   private MIBRepository repository;
   private UserConfigFile config;
   private ExtendedListTable table;
   private JCEditableVectorDataSource dataSource = new JCEditableVectorDataSource();
   private JCCellStyle editableStyle;
   private JCCellStyle logLevelStyle;
   private TableSorter sorter;
   private JPanel buttonPanel = new JPanel();
   private JButton addButton = new JButton();
   private JButton removeButton = new JButton();

   public ObjectsPanel(UserConfigFile config, MIBRepository rep)
   {
      this.repository = rep;
      this.config = config;
      // The table subclass shows a cell's full text as its tooltip and lets the popup's second
      // item be used only while a row is selected.
      table = new ExtendedListTable()
      {
         public final String getToolTipText(MouseEvent e)
         {
            JCCellPosition pos = XYToCell(e.getX(), e.getY());
            if ((pos.column < 0) ||
               (pos.row < 0)) {
               return null;
            }
            int row = pos.row;
            int col = pos.column;

            Object o = getDataView().getTableDataItem(row, col);
            if (o == null) {
               return null;
            }
            return o.toString();
         }

         public final boolean isPopupAllowed(int x, int y)
         {
            int selRow = TableUtils.getFirstSelectedRow(table);
            TablePopupMenu popupMenu = super.getPopupMenu();
            if (selRow >= 0) {
               // Component 1 is expected to be the "Remove" item, added to the popup after "Add"
               // further down; the popup is always allowed.
               popupMenu.getComponent(1).setEnabled(true);
            }
            else {
               popupMenu.getComponent(1).setEnabled(false);
            }

            return true;
         }

      };
      dataSource.setNumRows(10);
      dataSource.setNumColumns(columnTitles.length);
      dataSource.setColumnLabels(columnTitles);
      table.setDataSource(dataSource);
      // Hiding row 0 keeps the placeholder row that load and save skip out of view.
      table.setRowHidden(0, true);
      table.setRowLabelDisplay(false);
      table.setPopupMenuEnabled(true);
      // Sorting is by column 0, the instance OID.
      sorter = new TableSorter(table, dataSource, false);
      sorter.addSortColumn(0);
      TablePopupMenu popupMenu = table.getPopupMenu();
      popupMenu.addItem("Add", this);
      popupMenu.addItem("Remove", this);
      // A failure while building the panel is printed and construction still goes on to set up
      // styles and editors.
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      editableStyle = new JCCellStyle(table.getDefaultCellStyle());
      editableStyle.setEditable(true);
      editableStyle.setBackground(Color.blue);
      editableStyle.setForeground(Color.white);
      logLevelStyle = new JCCellStyle(editableStyle);
      logLevelStyle.setCellEditor(new LogLevelCellEditor());
      for (int i=0; i<columnWidths.length; i++) {
         table.setCharWidth(i, columnWidths[i]);
      }
      // Any ObjectID cell is edited with an editor that uses the same MIB repository as the
      // display code.
      table.setCellEditor(ObjectID.class, new ObjectIDCellEditor(repository));
      table.addCellDisplayListener(this);
   }

   public ObjectsPanel()
   {
      this(null, null);
   }

   public void actionPerformed(ActionEvent e)
   {
      int currentRow = TableUtils.getFirstSelectedRow(table);
      // The popup item labels double as the action commands compared here.
      if (e.getActionCommand().equals("Add")) {
         addRow();
      }
      else if (e.getActionCommand().equals("Remove")) {
         removeRows();
      }
   }

   public void cellDisplay(JCCellDisplayEvent e)
   {
      if (e.getRow() == -1) {
         return;
      }
      if (e.getDisplayData() == null) {
         return;
      }

      // Only column 0 is rendered specially: an ObjectID is shown by its MIB object name, else its
      // path suffix, else its raw form.
      switch (e.getColumn()) {

         case 0:
           if (e.getCellData() instanceof ObjectID) {
            ObjectID oid = (ObjectID)e.getCellData();
            String oidName = repository.getObjectName(oid);
            if (oidName == null) {
               oidName = repository.getPathSuffix(oid);
            }
            if (oidName != null) {
               e.setDisplayData(oidName);
            }
           }
           break;
      }
   }


   /**
    * Sets the config attribute of the ObjectsPanel object
    *
    * @param   config  The new config value
    */
   public void setConfig(UserConfigFile config)
   {
      this.config = config;
   }


   /**
    * Gets the config attribute of the ObjectsPanel object
    *
    * @return   The config value
    */
   public UserConfigFile getConfig()
   {
      return config;
   }


   /**
    * PRIVATE: THIS METHOD SHOULD NOT BE USED BY APPLICATION CODE.
    * Adds a new row to the table.
    */
   final void addRow()
   {
      Vector row = new Vector(columnTitles.length);
      // A new row starts with an empty ObjectID and an empty title and goes after all existing
      // rows.
      row.add(new ObjectID());
      row.add("");
      dataSource.addRow(Integer.MAX_VALUE, null, row);

   }


   /**
    * PRIVATE: THIS METHOD SHOULD NOT BE USED BY APPLICATION CODE.
    * Removes the selected rows from the table.
    */
   final void removeRows()
   {
      TableUtils.removeSelectedRows(table, dataSource);
   }

   public void load()
   {
      // Cutting back to one row drops all earlier entries and keeps just the hidden row 0.
      dataSource.setNumRows(1);

      Vector objectIDs = config.getArray("mibexplorer.topo.instance");
      Vector titles;

      // titles.get(i) is read for each OID index, so the title array must hold at least as many
      // entries as the OID array.
      titles = config.getArray("mibexplorer.topo.instance.title",
                                    objectIDs.size());
      for (int i=0; i<objectIDs.size(); i++) {
         Vector row = new Vector(columnTitles.length);
         // Each stored OID is turned back into an ObjectID so the OID editor and display logic
         // apply; for three stored OIDs, rows 1 to 3 are filled and then sorted.
         row.add(new ObjectID(objectIDs.elementAt(i).toString()));
         row.add(titles.get(i));
         dataSource.addRow(Integer.MAX_VALUE, null, row);
      }
      sorter.sort();

   }

   public void save()
   {
      // Sorting first makes the saved order follow column 0; values are read through the table's
      // data view, starting at 1 to skip the hidden row.
      sorter.sort();
      Vector objectIDs = new Vector(dataSource.getNumRows()-1);
      Vector titles = new Vector(dataSource.getNumRows()-1);
      for (int i=1; i<dataSource.getNumRows(); i++) {
         // OIDs are saved as strings, the form load parses them from, while titles are saved as
         // they are.
         objectIDs.add(table.getDataView().getTableDataItem(i,0).toString());
         titles.add(table.getDataView().getTableDataItem(i,1));
      }
      config.putArray("mibexplorer.topo.instance", objectIDs);
      config.putArray("mibexplorer.topo.instance.title", titles);
   }


   private void jbInit() throws Exception
   {
      ObjectsPanel _this = this;

      // Puts the table in the centre with the Add and Remove buttons below it, wired to the same
      // row methods as the popup menu.
      _this.setLayout(layout);
      addButton.setToolTipText("Add a new row");
      addButton.setText("Add");
      addButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _this.addRow();
            }
         } );
      removeButton.setToolTipText("Remove selected rows");
      removeButton.setText("Remove");
      removeButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _this.removeRows();
            }
         } );

      _this.add(table, BorderLayout.CENTER);
      _this.add(buttonPanel, BorderLayout.SOUTH);
      buttonPanel.add(addButton, null);
      buttonPanel.add(removeButton, null);
   }
}
