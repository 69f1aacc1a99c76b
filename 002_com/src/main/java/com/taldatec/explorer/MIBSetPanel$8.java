package com.taldatec.explorer;

import com.taldatec.common.ExportPanel;
import com.taldatec.common.ExportThread;
import com.taldatec.common.StandardDialog;

import java.io.File;

import javax.swing.JOptionPane;

final class MIBSetPanel$8 extends StandardDialog {
     private ExportPanel exportPanel;
     private MIBSetPanel owner;
     
     MIBSetPanel$8(MIBSetPanel owner, MIBExplorerFrame mibExplorerFrame, String title, boolean ok$false, boolean ok$true, boolean modal, ExportPanel exportPanel) {
         super(mibExplorerFrame, title, true, true, true);
         this.owner = owner;
         this.exportPanel = exportPanel;
     }

    @Override
    public final boolean apply() {
      // The path is validated first. The export then runs on its own thread via start(), so
      // apply returns at once. False is returned whatever the outcome.
      if (ok()) {
        ExportThread exportThread = new ExportThread(owner.frame,
            owner.frame.getStatusBar(),
            owner.exportSource, owner.exportSelection, this.exportPanel,
            owner.frame.getExportConfig(),
            "https://taldatec.com/DTD/SMI-XML-DTD.txt");
        exportThread.start();
      }
      return false;
    }

    @Override
    public final boolean ok() {
      // The export target must be an existing directory. Otherwise an error is shown and false
      // returned.
      File f = new File(exportPanel.getExportPath());
      if (!f.isDirectory()) {
        String[] msg = {"The specified path '"+
            exportPanel.getExportPath()+"'",
            "is not a directory!"};
        JOptionPane.showMessageDialog(owner.frame, msg,
                                      "Invalid Export Directory",
                                      JOptionPane.ERROR_MESSAGE);
        return false;
      }
      return true;
    }
   }
