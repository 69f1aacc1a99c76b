package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.util.SqlStatement;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * This is the panel that allows the user to express an SQL statement.  Below the 
 * statement text there is a check box that switches the statement to expert mode.
 */
class SqlStatementView extends JPanel implements Observer, ItemListener {
  JTextArea       statementBox;
  JCheckBox       expertMode;
  SqlStatement    sqlStatement;
 
  /**
   * Create the view.
   */
  SqlStatementView (SqlStatement sql_statement) {
      super();
    setBorder(new TitledBorder(LocaleBundle.string("SQL Statement")));
    statementBox = new JTextArea("", 2, 40);
    setLayout(new BorderLayout());
    add(new JScrollPane(statementBox), BorderLayout.CENTER);
    statementBox.setEditable(true);

    expertMode = new JCheckBox(LocaleBundle.string("Expert Mode"), false);
      
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
      
    expertMode.addItemListener(this);
    add(p, BorderLayout.SOUTH);
    p.add(expertMode, BorderLayout.WEST);

    setSqlStatement(sql_statement);
  }  



  /**
   * Sets a SqlStatement model to this editor.
   */
  void setSqlStatement(SqlStatement sql_statement) {
    sqlStatement = sql_statement;
      
    // This view passes itself to notifyObservers, so update can recognise and skip its own
    // changes.
    sqlStatement.addObserver(this);
    refresh();
 }

  /**
   * Clears the SQL statement and notifies its observers.
   */
  void clear() {
    sqlStatement.clear();
    sqlStatement.notifyObservers(this);
  }

  /**
   * Refresh the data in the UI based on the current <CODE>SqlStatement</CODE> object.
   */
  void refresh() {
    statementBox.setText(sqlStatement.getText());
    // If the state changes, setSelected fires itemStateChanged, which writes the same value back;
    // that notification carries this view, so update does not refresh again.
    expertMode.setSelected(sqlStatement.isExpertMode());
  }

  //
  // Observer interface
  //
      
  public void update(Observable o, Object arg) {
    // Only refresh if the notification wasn't from us
    if (arg == null || !equals(arg))
      refresh();
  }
      
  String getText() {
    return statementBox.getText();
  }
  
  void setText(String s) {
    // Updates and notifies only when the text differs; a null current text is always replaced.
    if (sqlStatement.getText() == null || !sqlStatement.getText().equals(s)) {
      sqlStatement.setText(s);
      sqlStatement.notifyObservers(this);
    }
  }
      
  // expert mode check box
  public void itemStateChanged(ItemEvent e) {
    sqlStatement.setExpertMode(expertMode.isSelected());
    // Passing this marks the change as coming from this view, so update skips refreshing it.
    sqlStatement.notifyObservers(this);
  }

   
}
