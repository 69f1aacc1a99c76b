/*
 * Modal dialog that lets the user define name filters for a directory and then collects the
 * matching files beneath it. The constructor builds a table in which each row holds a condition
 * picked from a combo box and a search string. The dialog is itself the FilenameFilter, so accept
 * reads the live table model while addFilesFromDir walks the tree. showDialog blocks until the
 * dialog is hidden, then getFiles commits any pending cell edit and runs the scan.
 */
package com.klg.jclass.jarmaster;

import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class DirectorySupportDialog extends JDialog implements FilenameFilter{
	protected ArrayList files;
	protected File directory;
	protected JTable table;
	protected DefaultTableModel model;
	/**
	 * The add button copies this template into each new row. Its middle entry is the same
	 * localized text as items[3], so a fresh row starts as an "ends with" condition with an empty
	 * search string. Because it is static, every instance shares it and each constructor rewrites
	 * it.
	 */
	protected static String [] table_list = new String [3];
	protected JComboBox combo;
    /**
     * Localized condition labels for column 1's combo box. accept identifies a row's condition by
     * comparing its text with these entries, so their order fixes what each condition means.
     */
    protected String[] items = new String[5];
	  
 	public DirectorySupportDialog (JFrame g, File dir) {
          super (g, JarMasterLocaleManager.getDefault().getString("DirectoryFilter"), true);
          JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();
	  items[0] = lm.getString("FileNamesContain");
          items[1] = lm.getString("FileNamesDoNotContain");
          items[2] = lm.getString("FileNamesStartWith");
          items[3] = lm.getString("FileNamesEndWith");
          items[4] = lm.getString("FileNamesEqual");
	  table_list[0] = lm.getString("IncludeFiles");
          table_list[1] = lm.getString("FileNamesEndWith");
          table_list[2] = "";
	  directory = dir;
	  getContentPane().setLayout(new JCColumnLayout (0));
	  String message = MessageFormat.format(lm.getString("FilteringNote1"),
						new Object [] {directory.getAbsolutePath()});
	  getContentPane().add(new JLabel(message));
	  message = lm.getString("FilteringNote2");
	  getContentPane().add(new JLabel(message));
	  message = lm.getString("FilteringNote3");
	  getContentPane().add(new JLabel(message));
	  getContentPane().add(JCBrace.createVerticalBrace(10));
	 
	  JPanel bt_panel = new JPanel();
	  String b_message = lm.getString("DirectoryAddFilter");
	  JButton bt = new JButton(b_message);
	  bt.addActionListener(new addFilterListener());
	  String b_message1 = lm.getString("DirectoryRemoveFilter");
	  JButton bt1 = new JButton(b_message1);
	  bt1.addActionListener(new removeFilterListener());
	  bt_panel.add(bt); bt_panel.add(bt1);
	  getContentPane().add(bt_panel);
	  getContentPane().add(JCBrace.createVerticalBrace(10));

	  String title [] = new String [3];
	  title [0] = lm.getString("FileNameTitle");
	  title [1] = lm.getString("DirectorySupportCondition");
	  title [2] = lm.getString("DirectorySearchString");
	  model = new DefaultTableModel(title, 0);
	  table = new JTable(model);
	  table.setShowHorizontalLines(true);
	  table.setShowVerticalLines(true);
	  table.setColumnSelectionAllowed(false);
	  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 	  combo = new JComboBox(items);
  	  // Column 1 is edited through the combo box, so its cells hold only one of the five strings
  	  // that accept recognizes.
  	  table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(combo));
	  JPanel panel = new JPanel();
	  panel.setLayout(new JCColumnLayout(0));
	  String border_string = lm.getString("FiltersBoxTitle");
	  panel.setBorder(new TitledBorder (border_string));
	  JScrollPane s_pane = new JScrollPane(table);
	  s_pane.setPreferredSize(new Dimension (500, 100));
	  s_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  	  s_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	  panel.add(s_pane);
	  getContentPane().add(panel);
	  JCBox box = JCBox.createHorizontalBox();
	  String label1 = lm.getString("ActionOkay");
	  JButton ok_bt = new JButton(label1);
	  ok_bt.addActionListener(new okListener());
	  String help_str = lm.getString("ActionHelp");
	  JButton help = new JButton(help_str);
	  help.addActionListener(new ActionHelpContents());
	  box.add(ok_bt); box.add(help);
	  getContentPane().add(box);
	  setLocationRelativeTo(g);
 	  pack();
	}
	   
     /**
      * Rows are OR-ed: a name passes as soon as any row with a non-empty search string matches it.
      * For example, a "starts with" row for "Foo" accepts "FooBar.class" whatever the other rows
      * say. Directories always pass so the scan can descend into them, and an empty table passes
      * everything. If every row has an empty search string, only directories pass.
      */
     public boolean accept(File dir, String name){
 	  char c = GUI.fileSeparator.charAt(0);
 	  String dir_name= dir.getAbsolutePath();
  	  String file_name = dir_name.replace(c, '/');
	  File f = new File(file_name + "/" + name);
	  int num_items = model.getRowCount();
  	  if(num_items == 0 || f.isDirectory()) return true;
	  for(int i = 0; i < num_items; i++){
	  	String s = (String)model.getValueAt(i, 2);
	     	// A row whose search string is still empty is skipped rather than matching every name.
	     	if(s == null || s.length() == 0) continue;
	    	String compare = (String)model.getValueAt(i, 1);
	    	if(compare.equals(items[0])){
 			if(name.indexOf(s) >= 0) return true;
	    	}
	    	else if(compare.equals(items[1])){
   			if(name.indexOf(s) < 0) return true;
    		}
	    	else if(compare.equals(items[2])){
 			if(name.startsWith(s)) return true;
	    	}
	    	else if(compare.equals(items[3])){
  			if(name.endsWith(s)) return true;
 	    	}
	    	else if(compare.equals(items[4])){
  			if(name.equals(s)) return true;
	    	}
	}
  	return false;
  	}

  	/**
  	 * Depth-first walk that filters each listing through accept and adds the plain files that pass
  	 * to files. Subdirectories are recursed into rather than added. A missing path, a
  	 * non-directory, or a null or empty listing adds nothing.
  	 */
  	protected void addFilesFromDir(File jar_dir) {
    	if(jar_dir.exists() && jar_dir.isDirectory()){
      		String [] f = jar_dir.list(this);
     		if(f == null || f.length == 0) return;
      		char c = GUI.fileSeparator.charAt(0);
      		String dir_name = jar_dir.getAbsolutePath();
      		dir_name = dir_name.replace(c, '/');
      		for(int i = 0; i < f.length; i++){
		  	File _f = new File(dir_name + "/" + f[i]);
		  	if(_f.isDirectory()){
		    		addFilesFromDir(_f);
		  	}
		  	else files.add(_f);
      	}
      	}
    	}

    	public File [] getFiles(){
		// Typed text reaches the model only when editing stops, so stopping it here keeps accept
		// from missing the last edit.
		if(table.isEditing()){
		  	TableCellEditor tce = table.getCellEditor();
		  	if(tce != null) tce.stopCellEditing();
		}
	  	// files is rebuilt on every call, so results from earlier calls don't accumulate.
	  	files = new ArrayList();
	  	addFilesFromDir(directory);
	  	if(files.size() > 0) {
			File [] final_list = new File[files.size()];
	  		files.toArray(final_list);
	  		return final_list;
	  	}
      	// An empty result comes back as null, not as an empty array.
      	return null;
    	}

  	public static File [] showDialog(JFrame frame, File dir){
    		DirectorySupportDialog dialog = new DirectorySupportDialog(frame, dir);
    		// The dialog is modal, so this call blocks until OK or closing the window hides it;
    		// filtering runs in both cases.
    		dialog.setVisible(true);
    		return dialog.getFiles();
  	}

	class okListener implements ActionListener{
	    public void actionPerformed(ActionEvent e){
	    	setVisible(false);
	    }
	 }

     class addFilterListener implements ActionListener{
        public void actionPerformed(ActionEvent e){ 
    		model.addRow(table_list);
	    }
	}

      class removeFilterListener implements ActionListener{
          public void actionPerformed(ActionEvent e){
             int row = table.getSelectedRow();
	     // getSelectedRow gives -1 when nothing is selected, and then no row is removed.
	     if(row >= 0) model.removeRow(row);
          }
      }
}
