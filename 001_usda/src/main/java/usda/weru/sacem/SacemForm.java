/*
 * Builds the main window: a menu bar around a ClodPanel, plus a settings dialog, that turns menu
 * choices into property-change events for other objects to act on. The handlers do no file reading
 * or writing. They pick or normalise a File and raise "DS-NEW", "DS-LOAD", "DS-SAVE", "DS-EXCEL"
 * or "SetZero", and initSummaryDTM raises "SummaryTM" with the clod panel's table model. The
 * current file curFil is the shared state: New resets it, Open and Save As replace it, and Save
 * and Save Excel read it. addClodPanelListeners links the clod panel and the settings form to a
 * Relay in both directions, so their events only reach the relay after it runs.
 */
package usda.weru.sacem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Main form of the program.
 */
public class SacemForm extends javax.swing.JFrame implements PropertyChangeListener {

    /**
     * Created with this frame as its parent. Its samples-per-series text seeds the clod panel's
     * total-samples field, both at construction and after the settings dialog closes.
     */
    final SettingsForm configForm = new SettingsForm(this, true);
    final ClodPanel clodPanel = new ClodPanel();
    /**
     * The default is a relative path, so getAbsolutePath resolves it against the working
     * directory. For example, a working directory of /work gives /work/./newfile.sacem.
     */
    private File curFil = new File("./newfile.sacem");
    
    /**
     * Creates new form SacemForm
     */
    public SacemForm() {
        initComponents();
        setTitle(curFil.getAbsolutePath());
        // JP_main only exists after initComponents, so the panel must be added after that call.
        JP_main.add(clodPanel);
        clodPanel.JTF_totalSamples.setText(configForm.JTF_samplesPerSeries.getText());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        JP_main = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        JM_file = new javax.swing.JMenu();
        JMI_new = new javax.swing.JMenuItem();
        JMI_open = new javax.swing.JMenuItem();
        JMI_save = new javax.swing.JMenuItem();
        JMI_saveAs = new javax.swing.JMenuItem();
        JMI_saveExcel = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        JMI_exit = new javax.swing.JMenuItem();
        JM_edit = new javax.swing.JMenu();
        JM_settings = new javax.swing.JMenu();
        JMI_startPorts = new javax.swing.JMenuItem();
        JMI_zero = new javax.swing.JMenuItem();

        // Closing the window exits straight away; only the Exit menu item asks for confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // GridLayout with one row and zero columns puts any number of children side by side, so
        // the single clod panel fills JP_main.
        JP_main.setLayout(new java.awt.GridLayout(1, 0));

        JM_file.setText("File");

        // Ctrl+N creates a new file; Open, Save, Save As, Save Excel, Exit, Settings and Zero
        // below use Ctrl+O, S, A, L, X, T and Z.
        JMI_new.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        JMI_new.setText("New ");
        JMI_new.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_newActionPerformed(evt);
            }
        });
        JM_file.add(JMI_new);

        JMI_open.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        JMI_open.setText("Open");
        JMI_open.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_openActionPerformed(evt);
            }
        });
        JM_file.add(JMI_open);

        JMI_save.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        JMI_save.setText("Save");
        JMI_save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_saveActionPerformed(evt);
            }
        });
        JM_file.add(JMI_save);

        JMI_saveAs.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_MASK));
        JMI_saveAs.setText("Save As");
        JMI_saveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_saveAsActionPerformed(evt);
            }
        });
        JM_file.add(JMI_saveAs);

        JMI_saveExcel.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_MASK));
        JMI_saveExcel.setText("Save Excel");
        JMI_saveExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_saveExcelActionPerformed(evt);
            }
        });
        JM_file.add(JMI_saveExcel);
        JM_file.add(jSeparator1);

        JMI_exit.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
        JMI_exit.setText("Exit");
        JMI_exit.setToolTipText("");
        JMI_exit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_exitActionPerformed(evt);
            }
        });
        JM_file.add(JMI_exit);

        jMenuBar1.add(JM_file);

        // The Edit menu is added to the bar with no items.
        JM_edit.setText("Edit");
        jMenuBar1.add(JM_edit);

        JM_settings.setText("Settings");

        // Despite its field name, this item is labelled "Settings" and opens the settings dialog.
        JMI_startPorts.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_MASK));
        JMI_startPorts.setText("Settings");
        JMI_startPorts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_startPortsActionPerformed(evt);
            }
        });
        JM_settings.add(JMI_startPorts);

        JMI_zero.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK));
        JMI_zero.setText("Zero");
        JMI_zero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JMI_zeroActionPerformed(evt);
            }
        });
        JM_settings.add(JMI_zero);

        jMenuBar1.add(JM_settings);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // JP_main keeps its preferred size. The gaps before it (2) and after it (794) can shrink
        // to 0 or grow without limit, so extra width goes into the gaps, not the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 2, Short.MAX_VALUE)
                .addComponent(JP_main, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 794, Short.MAX_VALUE))
        );
        // Same pattern vertically: a 14 gap above and a 659 gap below take the slack.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 14, Short.MAX_VALUE)
                .addComponent(JP_main, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 659, Short.MAX_VALUE))
        );

        // pack sizes the frame from the preferred sizes and gaps set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void JMI_zeroActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_JMI_zeroActionPerformed
    {//GEN-HEADEREND:event_JMI_zeroActionPerformed
        // With a null old value, Component.firePropertyChange always delivers the event, so
        // pressing Zero twice notifies listeners both times.
        firePropertyChange("SetZero", null, "1");
    }//GEN-LAST:event_JMI_zeroActionPerformed

    private void JMI_startPortsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_startPortsActionPerformed
        // The total-samples field is refreshed only if the settings form is no longer visible when
        // setVisible returns.
        configForm.setVisible(true);
        if (!configForm.isVisible()) {
            clodPanel.JTF_totalSamples.setText(configForm.JTF_samplesPerSeries.getText());
        }
    }//GEN-LAST:event_JMI_startPortsActionPerformed

    private void JMI_newActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_newActionPerformed
        // Listeners own the reset of the data; this form resets the current file, raises the event
        // and refreshes the title.
        curFil = new File("./newfile.sacem");
        // The new value is only a non-null marker; listeners react to the property name. Old null
        // ensures the event is never suppressed.
        firePropertyChange("DS-NEW", null, "dummy");
        setTitle(curFil.getAbsolutePath());
}//GEN-LAST:event_JMI_newActionPerformed

    private void JMI_openActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_openActionPerformed
        // Adding the filter keeps the chooser's accept-all option, so any file name can be chosen.
        FileFilter filter = new FileNameExtensionFilter("SACEM files", "sacem");
        JFileChooser jfc = new JFileChooser(".");
        jfc.addChoosableFileFilter(filter);
        int showOpenDialog = jfc.showOpenDialog(this);
        if (showOpenDialog == JFileChooser.APPROVE_OPTION) {
            curFil = jfc.getSelectedFile();
            String fil = curFil.getAbsolutePath();
            // The check ignores case: "RUN.SACEM" is kept as it is, while "run1" becomes
            // "run1.sacem" and "data.txt" becomes "data.txt.sacem".
            if (!fil.toLowerCase().endsWith(".sacem")) {
                fil = fil + ".sacem";
                curFil = new File(fil);
            }
            // The existence check runs after the extension is added, so picking "run1" when only
            // run1.sacem exists still loads it.
            if (!curFil.exists()) {
                JOptionPane.showMessageDialog(this, "File " + curFil.getAbsolutePath() + " not found.",
                    "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            setTitle(fil);
            // Load listeners get the normalised File; the title is set before they run.
            firePropertyChange("DS-LOAD", null, curFil);
        }
}//GEN-LAST:event_JMI_openActionPerformed

    private void JMI_saveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_saveActionPerformed
        // No dialog: the event carries whatever curFil holds. Before any Open or Save As, that is
        // ./newfile.sacem.
        firePropertyChange("DS-SAVE", null, curFil);
}//GEN-LAST:event_JMI_saveActionPerformed

    private void JMI_saveAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_saveAsActionPerformed
        FileFilter filter = new FileNameExtensionFilter("SACEM files", "sacem");
        JFileChooser jfc = new JFileChooser(".");
        jfc.addChoosableFileFilter(filter);
        // Same normalisation as Open, but with no existence check, because Save As may name a new
        // file.
        int showSaveDialog = jfc.showSaveDialog(this);
        if (showSaveDialog == JFileChooser.APPROVE_OPTION) {
            curFil = jfc.getSelectedFile();
            String fil = curFil.getAbsolutePath();
            if (!fil.toLowerCase().endsWith(".sacem")) {
                fil = fil + ".sacem";
                curFil = new File(fil);
            }
            setTitle(fil);
            firePropertyChange("DS-SAVE", null, curFil);
        }
}//GEN-LAST:event_JMI_saveAsActionPerformed

    private void JMI_saveExcelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_saveExcelActionPerformed
        FileFilter filter = new FileNameExtensionFilter("Excel file", "xls");
        // The chooser starts in the current file's folder; for the default ./newfile.sacem, that
        // folder is ".".
        JFileChooser jfc = new JFileChooser(curFil.getParentFile());
        jfc.addChoosableFileFilter(filter);
        int showSaveDialog = jfc.showSaveDialog(this);
        if (showSaveDialog == JFileChooser.APPROVE_OPTION) {
            // The Excel file is not stored, so curFil and the title stay on the .sacem file.
            File excelFil = jfc.getSelectedFile();
            String fil = excelFil.getAbsolutePath();
            // A name without ".xls" in any case gets it appended, e.g. "summary" becomes
            // "summary.xls".
            if (!fil.toLowerCase().endsWith(".xls")) {
                fil = fil + ".xls";
                excelFil = new File(fil);
            }
            firePropertyChange("DS-EXCEL", null, excelFil);
        }
}//GEN-LAST:event_JMI_saveExcelActionPerformed

    private void JMI_exitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JMI_exitActionPerformed
        // With a null parent the dialog is not tied to this frame. Only YES exits; NO or closing
        // the dialog leaves the program running.
        int closeDialog = JOptionPane.showConfirmDialog(null, "Are you sure you want to exit?", "Warning", JOptionPane.YES_NO_OPTION);
        if (closeDialog == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }//GEN-LAST:event_JMI_exitActionPerformed

    /**
     * Prints the title and sets it with a "Sacem" prefix.
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        System.out.printf("title %s\n", title);
        // Every title passes through here, including the constructor's. For example,
        // "/data/run.sacem" shows as "Sacem: ...//data/run.sacem".
        super.setTitle("Sacem: .../" + title);
    }

    /**
     * add listeners to clod panel, the relay, and the settings form
     *
     * @param relay
     */
    public void addClodPanelListeners(Relay relay) {
        // Each link is registered both ways, so relay events reach the panel and panel events
        // reach the relay; the same holds for configForm.
        relay.addPropertyChangeListener(clodPanel);
        clodPanel.addPropertyChangeListener(relay);
        relay.addPropertyChangeListener(configForm);
        configForm.addPropertyChangeListener(relay);
        // getFields is passed the panel itself and runs only after both listener links exist.
        clodPanel.getFields(clodPanel);
    }

    /**
     * Initialize the summary TableModel that is supplied by the clod panel
     */
    public void initSummaryDTM() {
        System.out.printf("initSummaryDTM\n");
        // The model may be null; the print below and the event both tolerate it.
        DefaultTableModel summaryModel = clodPanel.getModel();
        System.out.printf("DS_pC: summaryModel %s\n", summaryModel == null ? null : summaryModel.toString());
        // Old null means the event fires even when the model is also null.
        firePropertyChange("SummaryTM", null, summaryModel);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks the first installed look and feel named Nimbus; if none matches, the default
            // stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Look-and-feel failures are logged and startup goes on with the default look and
            // feel.
            java.util.logging.Logger.getLogger(SacemForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(SacemForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(SacemForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(SacemForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Runs on the Swing event thread through invokeLater, so the form is built and shown
            // there.
            public void run() {
                System.out.printf("Starting up\n");
                new SacemForm().setVisible(true);
            }
        });
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only "Balance", "LoadCell" and "Motor" are tested, and none of those branches acts; all
        // other names fall through.
        String prop = evt.getPropertyName();
        if (prop.equals("Balance")) {
        } else if (prop.equals("LoadCell")) {
        } else if (prop.equals("Motor")) {
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenu JM_edit;
    private javax.swing.JMenu JM_file;
    private javax.swing.JMenu JM_settings;
    private javax.swing.JPanel JP_main;
    private javax.swing.JMenuItem JMI_exit;
    private javax.swing.JMenuItem JMI_new;
    private javax.swing.JMenuItem JMI_open;
    private javax.swing.JMenuItem JMI_save;
    private javax.swing.JMenuItem JMI_saveAs;
    private javax.swing.JMenuItem JMI_saveExcel;
    private javax.swing.JMenuItem JMI_startPorts;
    private javax.swing.JMenuItem JMI_zero;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    // End of variables declaration//GEN-END:variables
}
