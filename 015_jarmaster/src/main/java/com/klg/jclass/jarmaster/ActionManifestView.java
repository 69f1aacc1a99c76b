package com.klg.jclass.jarmaster;

import com.klg.jclass.util.jar.ManifestTable;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCColumnLayout;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class implements functionality for the "Manifest viewer" menu item of {@link com.klg.jclass.jarmaster.GUI}.
 *
 * <P>This action creates a {@link com.klg.jclass.util.jar.ManifestTable } object from
 * {@link JarView#getManifestTable( )} and formats its output into
 * a new dialog. The final state of the manifest will not be updated but you will be able to use it as a
 * reference tool.
 */
public class ActionManifestView extends JCAction
{
  protected GUI gui;
  /**
   * Per-instance dialog, built on first use.
   */
  protected JDialog dialog      = null;
	protected JTextArea textArea  = null;

  /**
   * Creates a new JCAction object for the given {@link com.klg.jclass.jarmaster.GUI }.
   */
  public ActionManifestView(GUI gui)
  {
    super(gui.getLocaleManager().getString("Manifest Viewer Menu Item"),
		      gui.getLocaleManager().getMnemonic("Manifest Viewer Mnemonic"),
					null);
    this.gui = gui;
  }

  /**
   * This actionPerformed activation function is only used to popup a ManifestTable viewer.
   * The final state of the manifest will not be updated but you will be able to use it as a
   * reference tool.
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Check to make sure we have a JAR file to even look at here!
    JarView view = gui.getJarView();
    if (view == null)
      return;

    JarMasterLocaleManager lm = gui.getLocaleManager();

    ManifestTable mt = view.getManifestTable();

    // Built once. The title and text are refreshed on every call so they follow the currently open
    // JAR.
    if (dialog == null){
      dialog = new JDialog(gui);
      Container cont = dialog.getContentPane();
      cont.setLayout(new JCColumnLayout(0));

      dialog.setLocationRelativeTo(gui);
			textArea = new JTextArea(20,80);
			textArea.setFont(new Font("Courier", Font.PLAIN, 12));
			// Read-only: the text is a snapshot, and edits would not reach the manifest.
			textArea.setEditable(false);

			JScrollPane jsp = new JScrollPane(textArea);
			jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			cont.add(jsp);

			JButton exit = new JButton(lm.getString("Exit Viewer Menu Item"));
			cont.add(exit);
			exit.addActionListener(new closeListener());
		}

    Object[] args = new Object[1];
    args[0] = view.getJarName();
    dialog.setTitle(MessageFormat.format(lm.getString("ManifestViewerTitle"), args));

    // The manifest is written to memory and decoded with the platform default charset.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mt.writeManifest(baos);
		String st = baos.toString();

		textArea.setText(st);

    dialog.pack();
    dialog.setVisible(true);
  }


	class closeListener implements ActionListener
	{
	  public void actionPerformed(ActionEvent evt)
		{
			// Only hides the dialog; the next call fills it again.
			dialog.setVisible(false);
		}
	}
}
