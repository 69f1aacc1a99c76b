/*
 * Builds a two-pane property page. The left panel holds a title, a tree of JCustomNode entries and
 * Add and Remove buttons, and the center holds an editor page loaded by class name. getOutlineDesc
 * supplies a two-element descriptor: the editor page name, then the add/remove dialog class name,
 * where null disables both buttons. The static arrays such as axesOutline have the same shape.
 * Selecting a tree node passes the node's user data to the editor. The buttons create one dialog
 * on first use and give it the model plus either the selected data or a new instance of the edited
 * object's class. setNode adds or prunes tree children, and reduceText strips markup and shortens
 * label text.
 */
package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class OutlinedPropertyPage extends JPropertyPage implements
    TreeSelectionListener, ActionListener{

    // add and remove buttons
    protected JButtonUserData addButton;
    protected JButtonUserData removeButton;
    /**
     * The editor is rebuilt on every init and always ends up set, falling back to
     * DefaultPropertyPage when needed.
     */
    protected JPropertyPage editor=null;
    /**
     * Created on the first button press and then shared by both buttons for the life of the page.
     */
    protected JAddRemoveDialog dialog=null;
    protected JLabel title=null;
    protected JCustomTree tree=null;
    /**
     * Indexes into the descriptor array: slot 0 is the editor page name and slot 1 is the dialog
     * class name.
     */
    private static int EDITOR_NAME=0;
    private static int DIALOG_NAME=1;
    /**
     * The default descriptor names the editor "PropertyPage" and has no dialog, so both buttons
     * start disabled.
     */
    protected static String[] outlineDesc={"PropertyPage",null};
    protected static String[] labelOutline={"ChartLabelTabs", "JChartLabelDialog"};
    protected static String[] axesOutline={"AxisCustomizer", "JCAxisDialog"};
    protected static String[] viewsOutline={"DataViewCustomizer", "ChartDataViewDialog"};
    protected static String[] seriesOutline={"DataViewDataPage",null};
    protected static String[] dataStyleOutline={"DataStyleTabs",null};

    
    /**
     * True until the first initSelection call, which forces a default selection once so that the
     * editor shows something.
     */
    private boolean new_page=true;

    // This is a good method to override.
    public String[] getOutlineDesc() { return outlineDesc; }

    public void init() {
      super.init();
      setToolTipText(getPageTitle());
      setLayout(new BorderLayout());
      String desc[] = getOutlineDesc();

      /** Create Tree on left if needed. */
      if (desc != null && tree == null) {
        tree = new JCustomTree(new JCustomNode());
        tree.addTreeSelectionListener(this);
      }

      JPanel p = new JPanel();
      p.setBorder(BorderFactory.createEmptyBorder(0, 4, 2, 2));
      p.setLayout(new BorderLayout());
      title = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138")+":");
      title.setVerticalAlignment(SwingConstants.BOTTOM);
      title.setHorizontalAlignment(SwingConstants.LEFT);
      title.setFont(new Font("Dialog", Font.BOLD, 14));
      title.setForeground(Color.darkGray);
      p.add(title, BorderLayout.NORTH);
      JScrollPane treePanel = new JScrollPane(tree);
      p.add(treePanel, BorderLayout.CENTER);

      /** Add and Remove buttons, disabled if no dialog was specified. */
      JPanel buttons = new JPanel();
      buttons.setLayout(new GridLayout(2, 1));
      addButton = new JButtonUserData(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133"));
      // Each button carries the dialog class name as user data, and actionPerformed reads it back
      // to create the dialog.
      addButton.setUserData(desc[DIALOG_NAME]);
      addButton.addActionListener(this);
      buttons.add(addButton);
      removeButton = new JButtonUserData(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key135"));
      removeButton.setUserData(desc[DIALOG_NAME]);
      removeButton.addActionListener(this);
      buttons.add(removeButton);
      p.add(buttons, BorderLayout.SOUTH);
      if (desc[DIALOG_NAME] == null) {
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
      }

      add(p, BorderLayout.WEST);

      editor = null;

      // The editor class is looked up in up to three steps. First the name is tried with
      // CUSTOM_PACKAGE as a prefix, so "AxisCustomizer" becomes CUSTOM_PACKAGE +
      // ".AxisCustomizer". Next the name is tried as a fully qualified class. Last, a
      // DefaultPropertyPage is used and given the name as its object.
      try {
        String className = CUSTOM_PACKAGE + "." + desc[EDITOR_NAME];
        Class newclass = Class.forName(className);
        editor = (JPropertyPage)newclass.newInstance();
        editor.init();
        
      } catch(Exception ex) {
         try {
         String className = desc[EDITOR_NAME];
        Class newclass = Class.forName(className);
        editor = (JPropertyPage)newclass.newInstance();
        editor.init();
        // The finally block still runs after this return, so the editor is added to the center in
        // all three cases.
        return;
        }catch(Exception ex2) {
          editor = new DefaultPropertyPage();
          editor.init();
          editor.setObject(desc[EDITOR_NAME]);
        } 
      } finally {
          add(editor,BorderLayout.CENTER);
      }

    }
    public void setObject(Object source) {
    }
    /**
     * With a label, inserts a node at index that carries userData. With a null label, removes
     * every child from index to the end; for example, 5 children and index 2 removes children 4, 3
     * and 2, and an index of 5 or more removes nothing.
     */
    public void setNode(JCustomNode parent, String label, int index, Object userData ){
      int childrenCount = parent.getChildCount();
      if(label != null)
        tree.addNode( parent, label, index).setUserData( userData );
      else {
        if( parent.children() == null || index >= childrenCount ) {
          return;
        } else {
          // Removing from the last child backward keeps the indexes of the children still to be
          // removed from shifting.
          for(int i=childrenCount-1; i > index-1; i--){
             tree.removeNode((JCustomNode)parent.getChildAt(i));
          }
        }
      }
    }

    public Object getSelectedData() {
      Object data = null;
      // Returns the selected node's user data, or null when nothing is selected.
      JCustomNode node = (JCustomNode)tree.getSelectedNode();
      if (node != null) {
        data = node.getUserData();
      }
      return data;
    }
    
    public void initSelection(boolean selectFirst) {
        /* Select first child if nothing is selected. */
        TreePath oldSelectionPath = tree.getSelectionPath();
        // The tree is forced to select something on the first call even when selectFirst is false.
        tree.initSelection(selectFirst || new_page);
        if(new_page) new_page = false;  // in order to display default selection
        // Firing the event with the old and new paths makes the selection listeners run, including
        // valueChanged here, so the editor is refreshed even when the selection did not change.
        tree.fireValueChanged( new TreeSelectionEvent(tree, tree.getSelectionPath(), true,
                                                      oldSelectionPath, tree.getSelectionPath()) );
    }

    /**
     * Returns the unqualified class name of the object being edited.
     */
    public String getItemName() {
      Object target = editor.getObject();
      if (target == null) {
        return null;
      }
      String bigclass = target.getClass().getName();
      if (bigclass == null) {
        return null;
      }
      // Keeps the text after the last dot, so "com.klg.jclass.chart.JCAxis" gives "JCAxis". A name
      // without a dot gives lastIndexOf of -1, so the whole name is returned.
      return bigclass.substring(bigclass.lastIndexOf(".") + 1);
    }
    
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() instanceof JButtonUserData) {
            JButtonUserData button=(JButtonUserData)evt.getSource();
            if (dialog == null) {
              // Create dialog
              String classname = (String)button.getUserData();
              // With no dialog class name there is nothing to open. This is the same condition
              // under which init disabled the buttons.
              if (classname == null) {
                  return;
              }
              try {
                  // Catching Throwable also covers class loading errors and a failed cast to
                  // JAddRemoveDialog. When creation fails, only the button that was pressed is
                  // disabled.
                  dialog = (JAddRemoveDialog)getFramedPage(classname);
              } catch (Throwable e) {
                  dialog = null;
              }
              if (dialog == null) {
                  showError(classname + " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key6")+".");
                  button.setEnabled(false);
              } else {
                  dialog.addPropertyChangeListener(this);
              }
            }
            /* Update the dialog model and object. */
            if (dialog != null) {
              // The dialog receives the page's current object as its model on every press, not
              // only when it is created.
              dialog.setModel(getObject());
              JFrame frame = this.getFrame(dialog);
              /* Prepare the dialog for remove. */
            if(button == removeButton) {
              dialog.setObject(getSelectedData());
              frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key135")+" "+getItemName());
              dialog.setMode(dialog.MODE_REMOVE);
              /* Prepare the dialog for add. */
            } else if(button == addButton) {
                try {
                    // Add mode requires the edited object's class to have a usable no-argument
                    // constructor. If it does not, or if the editor has no object, only the title
                    // changes, the mode is left as it was, and the frame is still shown.
                    Object test=editor.getObject().getClass().newInstance();
                    dialog.setObject(test);
                    frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133")+" "+getItemName());
                    dialog.setMode(dialog.MODE_ADD);
                } catch(Throwable e) {
                    frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key2")+" "+getItemName());
                }
            }
            frame.show();
          }
        }
    }

    public void valueChanged( TreeSelectionEvent e ) {    
        // Events that do not come from a JTree are ignored, and only events from this page's own
        // tree are acted on.
        if( e == null || !( e.getSource() instanceof JTree ) ) return;
        if ( e.getSource() == tree ) {
          Object userData = getSelectedData();
          /** Pass the selected data to the editor. */
          if (userData != null) {
             if (editor != null) {
               editor.setObject(userData);
             }
          }
        }
    }
    public void propertyChanged(Object source, Object value ){
        // Both mode branches are empty, so any change reported by the dialog just triggers the
        // no-argument setObject refresh.
        if(source== dialog){
            if(dialog.getMode() == dialog.MODE_REMOVE){
            } else if(dialog.getMode() == dialog.MODE_ADD){
            }
            setObject();
        }
    }
   public String reduceText(String text){
        return this.reduceText(text, 10);
    }

    /**
     * Tokens come back together with the '<' and '>' delimiters. A '<' token starts skipping and a
     * '>' token ends it, so an unmatched '<' drops the rest of the text. The text must not be
     * null, and an empty text gives an empty result.
     */
    public String reduceText(String text, int numChars){
     /** Collapse the attributes. */
       StringTokenizer tokenizer = new StringTokenizer(text,"<>",true);
       String token;
       boolean ignore=false;
       StringBuffer newTextSB = new StringBuffer();
       while (tokenizer.hasMoreTokens()){
          token = tokenizer.nextToken();
          if (token.charAt(0) == '<'){
              ignore=true;
              continue;
          }
          if (token.charAt(0) == '>'){
              ignore = false;
              continue;
          }
          if (ignore) continue;
          newTextSB.append(token);
       }
       /** check the length of the text and shorten if necessary. */
       if (newTextSB.length() > numChars){
         // Keeps numChars - 1 characters plus "...". For example, "<b>Quarterly</b> sales" strips
         // to "Quarterly sales" (15 characters), which with the default of 10 becomes
         // "Quarterly...", two characters longer than numChars.
         return newTextSB.toString().substring(0,numChars-1)+"...";
       } else {
          return newTextSB.toString();
       }
    }

  /**
   * Main program test harness.
   */
    public static void main(String [] args) {

        JFrame frame = null;

        try {
            // If the custom frame class cannot be created, a plain JFrame is used for the test
            // harness.
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame= (JFrame)newclass.newInstance();
        } catch(Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        OutlinedPropertyPage page = new OutlinedPropertyPage();
        page.setBackground(Color.lightGray);
        page.init();
        frame.getContentPane().add(page);
        frame.pack();
        Dimension bigness = page.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }
    
    public static String getPageTitle(){
      // The title is built from two bundle strings joined by a single space.
      return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138") + " " +
             JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83");
    }
    
    public static String getPageName(){
      return "OutlinedPropertyPage";
    }
}
