/*
 * Hosts a chart customizer in a frame with a File menu and a look-and-feel menu, and passes the
 * edited object through the first JPropertyPage found in its content pane. The five file items
 * share one actionPerformed, which sets up a reused FileDialog, records the chosen action in
 * dialogAction and then calls fileAction with the picked path to save, reload or apply properties
 * to the chart. A static count and list of frames, kept by init, addNotify and dispose, let
 * setExitOnClose end the process when the last frame closes, and let the look-and-feel menu
 * restyle every property page and frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.html.JCHTMLFileAccessor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/***
This class is used internally as a placeholder for customizers.
Before calling <TT>setVisible</TT> on this object, this method
*<BLOCKQUOTE><PRE>
*public void setObject(java.lang.Object )
*</PRE></BLOCKQUOTE>
* must be called with the object to be customized.
****/
public class ChartCustomizerFrame
    extends JFrame
    implements ActionListener
{
/**
 * A constant representing no action type.
 */
    public static final int NONE       = 0;
    /**
     * Action codes that actionPerformed stores in dialogAction and fileAction reads back; the
     * values 1 to 5 only need to differ from each other and from NONE.
     */
    public static final int LOAD       = 01;
    public static final int APPLY      = 02;
    public static final int SAVE       = 03;
    public static final int LOAD_XML   = 04;
    public static final int SAVE_XML   = 05;

    /**
     * Shared by all frames, as is instances: removeInstance exits the process only when the count
     * reaches zero and this flag is set.
     */
    private static boolean exitOnClose = false;
    private static int instances = 0;

    /**
     * Kept as fields so that actionPerformed can tell by identity which item fired; the close and
     * look-and-feel items have their own listeners instead.
     */
    private JMenuItem loadItem;
    private JMenuItem applyItem;
    private JMenuItem saveItem;
    private JMenuItem loadXMLItem;
    private JMenuItem saveXMLItem;

    /**
     * Created on the first file action and reused after that; dispose releases its hidden owner
     * frame and clears it.
     */
    private FileDialog dialog = null;
    private int        dialogAction = NONE;

    /**
     * Holds every live customizer frame. init adds a frame, addNotify adds it again if it is shown
     * after disposal, and dispose removes it; setFramesLookAndFeel walks this list.
     */
    protected static Vector<JFrame> frames = new Vector<JFrame>();

  public ChartCustomizerFrame()
    {
    super();
    init();
    }

  public ChartCustomizerFrame(String title)
  {
  super(title);
        init();
  }

    /**
     * Registers the frame in the static count before building the menus. Each file item reports to
     * this frame's actionPerformed, while Close and the three look-and-feel items use anonymous
     * listeners.
     */
    private void init()
    {
  addInstance();
        JMenuBar menubar = new JMenuBar();
        setJMenuBar(menubar);

        JMenu file = new JMenu(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key106"));
        String s = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key308");
        file.setMnemonic(s.charAt(0));
        menubar.add(file);

        loadItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key53"));
        loadItem.addActionListener(this);
        file.add(loadItem);

        loadXMLItem = new JMenuItem(JCustomizerBundle.string("Load from XML"));
        loadXMLItem.addActionListener(this);
        file.add(loadXMLItem);

        applyItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key29"));
        applyItem.addActionListener(this);
        file.add(applyItem);

        saveItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key107"));
        saveItem.addActionListener(this);
        file.add(saveItem);

        saveXMLItem = new JMenuItem(JCustomizerBundle.string("Save as XML"));
        saveXMLItem.addActionListener(this);
        file.add(saveXMLItem);

        file.addSeparator();
        JMenuItem closeItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key108"));
        closeItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Close disposes the frame as the window's close button does, so the instance
                // count drops and exitOnClose can end the process.
                dispose();
            }
        });
        file.add(closeItem);

        /******
         **** look and feels
         *******/
        JMenu lookAndFeel = new JMenu(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key310"));
        JMenuItem windowsItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key311"));
        JMenuItem motifItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key312"));
        JMenuItem metalItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key313"));
        lookAndFeel.setMnemonic(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key309").charAt(0));
        lookAndFeel.add(windowsItem);
        lookAndFeel.add(motifItem);
        lookAndFeel.add(metalItem);
        menubar.add(lookAndFeel);
        final String prefix = "com.sun.java.swing.plaf.";
        // Each look-and-feel choice restyles all customizer windows through the static
        // setFramesLookAndFeel, not only this frame.
        windowsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setFramesLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            }
        });
        motifItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setFramesLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            }
        });
        metalItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setFramesLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
        });

    }


    /**
     * Handles only the five file items. The dialog's title and mode are chosen per item; Apply
     * uses load mode and the same title as Load because it reads a file.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source ==  saveItem || source == saveXMLItem
            || source == loadItem || source == loadXMLItem
            || source == applyItem) {
            // show file dialog
            if (dialog == null) {
                dialog = new FileDialog(new JFrame());
            }
            if (source == saveItem) {
                dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key36"));
                dialog.setMode(FileDialog.SAVE);
                dialogAction = SAVE;
            } else if (source == saveXMLItem) {
                dialog.setTitle(JCustomizerBundle.string("Save as XML"));
                dialog.setMode(FileDialog.SAVE);
                dialogAction = SAVE_XML;
            } else if (source == loadItem) {
                dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"));
                dialog.setMode(FileDialog.LOAD);
                dialogAction = LOAD;
            } else if (source == loadXMLItem) {
                dialog.setTitle(JCustomizerBundle.string("Load from XML"));
                dialog.setMode(FileDialog.LOAD);
                dialogAction = LOAD_XML;
            } else {
                dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"));
                dialog.setMode(FileDialog.LOAD);
                dialogAction = APPLY;
            }
            // FileDialog is modal, so this blocks until the user picks a file or cancels; on
            // cancel getFile returns null and nothing happens. The path joins the directory and
            // the file name, so /tmp/ and c.txt give /tmp/c.txt.
            dialog.setVisible(true);
            String directory = dialog.getDirectory();
            String file = dialog.getFile();
            if (directory != null && file != null &&
                !file.equals("")) {
                fileAction(directory + file);
            }
        }
    }


  /**
   * Acts on the path according to the dialogAction that actionPerformed set just before. Read and
   * write failures are printed and shown to the user in a dialog titled like the file dialog.
   */
  protected void
  fileAction(String fullFileName)
  {
        if (dialogAction == SAVE || dialogAction == SAVE_XML) {
            // save file
            JCChart chart = (JCChart) getObject();
            try {
                List<ChartDataView> dataViews = chart.getDataView();
                if(dataViews != null) {
                    for(ChartDataView dv : dataViews) {
                        if(dv != null) {
                            OutputDataProperties odp = dv.getOutputDataProperties();
                            if(odp == null) {
                                odp = new OutputDataProperties();
                                odp.setSaveType(1);
                                dv.setOutputDataProperties(odp);
                            }
                        }
                    }
                }

                // The last argument picks the format: 0 for the plain save and 1 for the XML save.
                // Loading below uses the same codes.
                if (dialogAction == SAVE) {
                    JCChartFactory.saveChartToFile(chart,fullFileName, 0);
                } else {
                    JCChartFactory.saveChartToFile(chart,fullFileName, 1);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
                showFileError(ie);
            }
        } else if (dialogAction == LOAD || dialogAction == LOAD_XML) {
            // load file
            JCChart oldChart = (JCChart) getObject();
            String newName = oldChart.getName();
            if (newName == null) {
                newName = "";
            }

            JCChart newChart;
            try {
              if (dialogAction == LOAD) {
                  newChart = JCChartFactory.makeChartFromFile(fullFileName, newName, 0);
              } else {
                  newChart = JCChartFactory.makeChartFromFile(fullFileName, newName, 1);
              }
            } catch (Exception e) {
                e.printStackTrace();
                showFileError(e);
                return;
            }
            // The old chart is removed only after a successful load, so a failed load leaves the
            // display as it was.
            Container chartParent = oldChart.getParent();
            chartParent.remove(oldChart);
            chartParent.add(newChart);
            // The customizer reference moves to the new chart and the property page is rebound to
            // it, so later edits reach the chart on screen; validate then lays out the parent
            // again.
            newChart.customizer = oldChart.customizer;
            oldChart.customizer = null;
            setObject(newChart);
            chartParent.validate();
        } else if (dialogAction == APPLY) {
            // Apply reads property values from the file onto the existing chart rather than
            // replacing it; a null name is first set to empty.
            JCChart chart = (JCChart) getObject();
            if (chart.getName() == null) {
                chart.setName("");
            }
            PropertyAccessModel pam = new JCHTMLFileAccessor(chart);
            try {
                // A read error is printed and shown to the user, and nothing is loaded.
                pam.getProperties(fullFileName);
            } catch (Exception e) {
                e.printStackTrace();
                showFileError(e);
                return;
            }
            // With a null loader no properties are applied and no error is shown.
            PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart);
            if (loader != null) {
                try {
                    loader.loadProperties(pam, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    showFileError(e);
                }
            }
        }
    }

    // Show a file action failure to the user.
    private void showFileError(Exception e) {
        JOptionPane.showMessageDialog(this, e.toString(),
                                      dialog == null ? null : dialog.getTitle(),
                                      JOptionPane.ERROR_MESSAGE);
    }

/**
  * Automatically exits the process when the last customizer
  * is closed. Default is false.
  *
  */
  public void setExitOnClose(boolean exit){
  // The flag is static, so setting it on one frame decides whether closing the last of any frames
  // ends the process.
  exitOnClose = exit;
  }

/**
The first JPropertyPage found in the content pane
is used when setting the object.
****/
            public void
            setObject(Object chart)
            {
            // With no property page in the content pane the object is silently dropped, and
            // getObject then returns null.
            JPropertyPage child = getPropertyPageChild();
            if (child != null)
              child.setObject(chart);
            }

  private JPropertyPage getPropertyPageChild(){
    return getPropertyPageChild(getContentPane());
  }

  /**
   * Searches depth-first in component order: a nested container is searched fully before its later
   * siblings, and the first page found wins.
   */
  private JPropertyPage getPropertyPageChild(Container parent){
  JPropertyPage answer = null;
  Component[] comps = parent.getComponents();
  for (Component child : comps){
    if (child instanceof JPropertyPage){
        answer = (JPropertyPage)child;
        break;
    }
    else if (child instanceof Container){
          answer = getPropertyPageChild((Container)child);
          if (answer != null)
            break;
    }
  }
    return answer;
  }

  public Object getObject()
  {
  JPropertyPage child = getPropertyPageChild();
  if (child == null)
    {
    return null;
    }
  return child.getObject();
  }

    /**
     * Destroys any JApplet among the content pane's direct components, disposes the file dialog's
     * owner and the frame, then decrements the count, which may end the process.
     */
    public synchronized void
dispose() {
        // Only direct children of the content pane are checked for applets; nested ones are not
        // destroyed here.
        Component[] comps = getContentPane().getComponents();
  for (Component comp : comps){
      if (comp instanceof JApplet)
      ((JApplet)comp).destroy();
      }

  if (dialog != null) {
    dialog.getOwner().dispose();
    dialog = null;
  }

  // The count is decremented after the frame is disposed, so a System.exit in removeInstance runs
  // only after this frame's cleanup.
  super.dispose();
  removeInstance();
    }

  /**
   * Closing the window from its title bar disposes it through the overridden dispose, so the count
   * stays correct.
   */
  private void addInstance(){
  setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  instances++;
  frames.addElement(this);
  }

  /**
   * A disposed frame that is shown again goes back in the list of frames and is counted again.
   */
  public void addNotify(){
  // On the first show the frame is already listed by init, so it is not counted twice.
  super.addNotify();
  if (!frames.contains(this)) {
    frames.addElement(this);
    instances++;
  }
  }

  /**
   * With exitOnClose set and three frames open, the process exits only when the third is disposed
   * and the count reaches zero.
   */
  private void removeInstance(){
  instances--;
  frames.removeElement(this);
  if (instances == 0 && exitOnClose == true){
    System.exit(0);
  }
  }

  /**
   * Applies the look and feel to every registered property page and then to every frame, showing a
   * wait cursor on the first frame until done. The first failure shows an error with the collected
   * exception text and skips the rest; the finally block restores the cursor in that case too.
   */
  private static void setFramesLookAndFeel(String lookAndFeelClass){
  JPropertyPage page;
  JFrame frame;
  boolean result;
  /*******
  **** do property pages
  ********/
  int pagesSize = JPropertyPage.pages.size();
  int framesSize = frames.size();
  StringBuffer exception = new StringBuffer();
  // The first registered frame carries the wait cursor. At least one frame is listed whenever this
  // runs from a frame's menu.
  JFrame jFrame = frames.elementAt(0);
  jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  try{
    for (int i=0;i<pagesSize; i++){
      page = (JPropertyPage)JPropertyPage.pages.elementAt(i);
      result = lookAndFeel(lookAndFeelClass,page,exception);
      if (result == false){
          JOptionPane.showMessageDialog(null, JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key314") + "\n" + exception.toString(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key315"), JOptionPane.ERROR_MESSAGE);
          return;
      }
    }
    for (int i=0;i<framesSize;i++){
      frame = frames.elementAt(i);
      result = lookAndFeel(lookAndFeelClass,frame, exception);
      if (result == false){
          JOptionPane.showMessageDialog(null, JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key314") + "\n" + exception.toString(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key315"), JOptionPane.ERROR_MESSAGE);
          return;
      }
    }
  } finally {
    jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
  }

  /**
   * Sets the global look and feel, then updates the component tree of c. On any of the four
   * exceptions it appends the exception's name and message to the shared buffer and returns false;
   * a null component is skipped and counts as success.
   */
  private static
  boolean lookAndFeel(String lookAndFeelClass,Component c, StringBuffer exception){
  boolean error = false;
  if (c!= null){
    try{
      UIManager.setLookAndFeel(lookAndFeelClass);
      SwingUtilities.updateComponentTreeUI(c);
    }catch (ClassNotFoundException cfe){
      error = true;
      exception.append("ClassNotFoundException ");exception.append(cfe.getMessage());
    }catch (InstantiationException ie){
      error = true;
      exception.append("InstantiationException ");exception.append(ie.getMessage());
    }catch (IllegalAccessException iae){
      error = true;
      exception.append("IllegalAccessException ");exception.append(iae.getMessage());
    }catch (UnsupportedLookAndFeelException ulfe){
      error = true;
      exception.append("UnsupportedLookAndFeelException ");exception.append(ulfe.getMessage());
    }

  }
  return !error;

    }
}
