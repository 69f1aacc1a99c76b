package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.html.JCHTMLFileAccessor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Container frame for the chart customizer.
 * 
 */

public class ChartCustomizerFrame extends JFrame implements ActionListener {

	// Constants identifying various activities we can perform
	/**
	 * Do nothing
	 */
	public static final int	NONE = 0;
	/**
	 * Load a chart from a file
	 */
	public static final int LOAD = 1;
	/**
	 * Apply a style from a file to the chart
	 */
	public static final int APPLY = 2;
	/**
	 * Save the chart to a file
	 */
	public static final int SAVE = 3;


	// Exit when the window is closed
	private static boolean exitOnClose = false;

	// Instance count tracker
	private static int instances = 0;

	// User menu items
	private JMenuItem loadItem, applyItem, saveItem, closeItem;

	// File dialog for load and save
	private FileDialog dialog = null;
	/**
	 * Records which menu item opened the shared dialog. fileAction reads it after the modal dialog
	 * returns.
	 */
	private int dialogAction = NONE;
	private JCChart target = null;


	/**
	 * Every frame adds itself here in init. setFramesLookAndFeel walks this list, and its first
	 * entry carries the wait cursor.
	 */
	protected static Vector frames = new Vector();

	public ChartCustomizerFrame() {
		init();
	}

	public ChartCustomizerFrame(String title) {
		super(title);
		init();
	}

	/**
	 * Both constructors share this. The instance is counted and registered before any menu is
	 * built.
	 */
	private void init(){
		addInstance();

		JMenuBar menubar = new JMenuBar();
		setJMenuBar(menubar);

		JMenu file = new JMenu(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key106"));
		menubar.add(file);
		loadItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key53"));
		loadItem.addActionListener(this);	
		// The mnemonic is the first character of a bundle string, so that string must hold at
		// least one character.
		file.setMnemonic((JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key308")).charAt(0));
		file.add(loadItem);

		applyItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key29"));
		applyItem.addActionListener(this);	
		file.add(applyItem);

		saveItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key107"));
		saveItem.addActionListener(this);	
		file.add(saveItem);

		file.addSeparator();

		closeItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key108"));
		// Close disposes the frame as the window's close button does, so the instance count
		// drops and the exit check runs.
		closeItem.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}});
		file.add(closeItem);

		// Add Look and Feel submenu
		JMenu lookAndFeel  = new JMenu(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key310"));
		JMenuItem windowsItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key311"));
		JMenuItem motifItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key312"));
		JMenuItem metalItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key313"));
		lookAndFeel.setMnemonic(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key309").charAt(0));
		lookAndFeel.add(windowsItem);
		lookAndFeel.add(motifItem);
		lookAndFeel.add(metalItem);
		menubar.add(lookAndFeel);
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
	 * Handles only the load, apply and save items. Close and the look-and-feel items have their
	 * own listeners.
	 */
	public void actionPerformed(ActionEvent e){
		// Set action based on source
		Object source = e.getSource();
		if ((source == saveItem) || (source == loadItem) || (source == applyItem)){
			// One FileDialog is created on first use and reused. Its title and mode are reset on
			// every use.
			if (dialog == null){
				dialog = new FileDialog(new JFrame());
			}
			if (source == saveItem){
				dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key36"));
				dialog.setMode(java.awt.FileDialog.SAVE);
				dialogAction = SAVE;
			} else if (source == loadItem){
				dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"));
				dialog.setMode(java.awt.FileDialog.LOAD);
				dialogAction = LOAD;
			} else if (source == applyItem){
				dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"));
				dialog.setMode(java.awt.FileDialog.LOAD);
				dialogAction = APPLY;
			}
			// FileDialog is modal, so this blocks until the user picks a file or cancels.
			dialog.setVisible(true);

			// Get the results of the dialog and do the action
			String directory = dialog.getDirectory();
			String file = dialog.getFile();
			// A cancelled dialog leaves the file null, and then nothing is done.
			if (directory != null && file != null && !file.equals("")){
				fileAction(directory + file);
			}
		}
	}

	/**
	 * Dispatches on the action stored by actionPerformed. Failures are printed, not rethrown.
	 */
	protected void fileAction(String fullFileName){
		// Do the dialog action
		if (dialogAction == SAVE){
			JCChart chart = (JCChart)getObject();
			try {
				JCChartFactory.saveChartToFile(chart, fullFileName, 0, 1, null);
			} catch(Exception e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.toString());
			}
		} else if (dialogAction == LOAD){
			// LOAD needs a property page holding a chart. getObject returns null without one, and
			// getName would then throw.
			JCChart oldChart = (JCChart)getObject();
			JCChart newChart = null;
			String newName = oldChart.getName();
			if (newName == null) newName = "";
			try {	
				// If the read fails, the old chart is kept and the error is shown.
				newChart = JCChartFactory.makeChartFromFile(fullFileName, newName, 0);
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.toString());
				return;
			}
			// Replace oldChart with newChart
			Container chartParent = oldChart.getParent();
			chartParent.remove(oldChart);
			chartParent.add(newChart);
			// Move the customizer to the new chart
			newChart.customizer = oldChart.customizer;
			oldChart.customizer = null;
			setObject(newChart);
			// Lays out the parent again so the swapped-in chart is sized and shown.
			chartParent.validate();
		}  else if (dialogAction == APPLY){
			JCChart chart = (JCChart)getObject();
			// Gives the accessor and loader a chart with a non-null name.
			if (chart.getName() == null) chart.setName("");
			// Create a new property access model for the chart
			PropertyAccessModel pam = null;
			try {
				// If this throws, the error is shown and nothing is loaded.
				pam = new JCHTMLFileAccessor(fullFileName, chart);
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.toString());
				return;
			}

			// Make an appropriate chart loader
			PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart);
			if (loader != null){
				try {
					loader.loadProperties(pam, null);
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Set the system exit on close behavior.  By default, the system
         * continues to run when the window is closed.
	 */
	public void setExitOnClose(boolean exit){
		// The flag is static, so setting it on one frame changes it for every frame.
		exitOnClose = exit;
	}

	/**
	 * Set the object the customizer is operating on.
	 */
	public void setObject(Object chart){
		// A non-JCChart argument throws ClassCastException. The property page found below receives
		// the same object.
		target = (JCChart)chart;
		// Set the appropriate panels in the nested chart and dataset pages
		JPropertyPage child = getPropertyPageChild(this);
		if (child != null) child.setObject(chart);
	}

	// Searches the component tree below the given container for the first
	// property page.
	private JPropertyPage getPropertyPageChild(Container panel){
		JPropertyPage answer = null;
		Component[] comps = panel.getComponents();
		for (int i = 0; i < comps.length; i++){
			Component child = comps[i];
			if (child instanceof JPropertyPage){
				answer = (JPropertyPage)child;
				break;
			} else if (child instanceof Container){
				answer = getPropertyPageChild((Container)child);
				if (answer != null) break;
			}
		}
		return answer;
	}

	/**
	 * Get the currently selected object.
	 * 
	 * @return the selected object
	 */
	public Object getObject(){
		// Returns what the property page holds, not the target field.
		JPropertyPage child = getPropertyPageChild(this);
		if (child == null) return null;
		else return child.getObject(); 
	}

	/**
	 * Only direct children of the content pane are checked for applets.
	 */
	public synchronized void dispose(){
		// Destroy any associated applets before removing the frame
		Component[] comps = getContentPane().getComponents();
		for (int i = 0; i < comps.length; i++){
			if (comps[i] instanceof JApplet){
				((JApplet)comps[i]).destroy();
			}
		}
		// Finish off the dispose and instance count
		super.dispose();
		// The count drops after the frame is disposed. When the last counted frame goes and
		// exitOnClose is set, the VM exits.
		removeInstance();
	}

	// This will get called before the first frame is shown
	private void addInstance(){
		// Makes the window's close button go through dispose, and so through the instance count.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		instances++;
		frames.addElement(this);
	}

	// A disposed frame that is shown again goes back in the list of frames and is counted again.
	public void addNotify(){
		super.addNotify();
		if (!frames.contains(this)) {
			frames.addElement(this);
			instances++;
		}
	}

	private void removeInstance(){
		frames.removeElement(this);
		instances--;
		if ((instances == 0) && exitOnClose) System.exit(0);
	}

	/**
	 * Registered pages are updated first, then frames. The first failure shows an error and stops,
	 * and the cursor is reset in either case. frames must hold at least one
	 * frame.
	 */
	private static void setFramesLookAndFeel (String lookAndFeelClass) {
		int pagesSize = JPropertyPage.pages.size();
		int framesSize = frames.size();
		// Collects the message of a failing lookAndFeel call for the error dialog.
		StringBuffer exception = new StringBuffer();

		((JFrame)frames.elementAt(0)).setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		for ( int i = 0; i < pagesSize; i++ ) {
			JPropertyPage page = (JPropertyPage)JPropertyPage.pages.elementAt(i);
			if (!lookAndFeel (lookAndFeelClass, page, exception)) {
				((JFrame)frames.elementAt(0)).setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog (null, JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key314") + "\n" + exception.toString(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key315"), JOptionPane.ERROR_MESSAGE);
				return;	
			}
		}
		for ( int i = 0; i < framesSize; i++ ) {
			JFrame frame = (JFrame)frames.elementAt(i);
			if (!lookAndFeel (lookAndFeelClass, frame, exception)) {
				((JFrame)frames.elementAt(0)).setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog (null, JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key314") + "\n" + exception.toString(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key315"), JOptionPane.ERROR_MESSAGE);
				return;	
			}
		}
		((JFrame)frames.elementAt(0)).setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Sets the global look and feel on each call, then refreshes c's tree. A null c counts as
	 * success. Any of the four failures returns false and appends its type and message.
	 */
	private static boolean lookAndFeel(String lookAndFeelClass, Component c, StringBuffer exception) {
		boolean error = false;
		if (c != null) {
			try {
				UIManager.setLookAndFeel(lookAndFeelClass);
				SwingUtilities.updateComponentTreeUI (c);
			} catch ( ClassNotFoundException cfe ) {
				error = true;
				exception.append ("ClassNotFoundException " + cfe.getMessage() );
			} catch ( InstantiationException ie ) {
				error = true;
				exception.append ("InstantiationException " + ie.getMessage() );
			} catch ( IllegalAccessException iae ) {
				error = true;
				exception.append ("IllegalAccessException " + iae.getMessage() );
			} catch (UnsupportedLookAndFeelException ulfe ) {
				error = true;
				exception.append ("UnsupportedLookAndFeelException " + ulfe.getMessage() );
			}
		}
		return !error;
	}

}
