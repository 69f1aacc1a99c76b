/*
 * Shows a modal dialog in which the user enters a new USM user, then creates that user on the
 * agent behind the operational target through Operations.addNewUser. It returns the resulting
 * GenTarget, renamed if the user gave a new target name. It returns null if the dialog is
 * cancelled or the creation fails, and in the failure case the error is first shown in a message
 * box.
 */
package com.taldatec.explorer.usm;

import com.taldatec.common.StandardDialog;
import com.taldatec.commons.snmp.DirectUsmUserEditor;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmp.NewRowException;
import com.taldatec.snmp.Operations;
import com.taldatec.snmp.ReportException;
import com.taldatec.snmp.SetActiveFailedException;
import com.taldatec.snmp.SetAuthException;
import com.taldatec.snmp.SetPrivException;
import com.taldatec.snmp.TimeoutException;
import com.taldatec.snmp.UnderConstructionException;
import com.taldatec.snmp.UserProfile;

import java.awt.Frame;
import java.io.IOException;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JOptionPane;

import org.snmp4j.Snmp;
import org.snmp4j.security.UsmUser;

public class UsmKeyChangeDialog {
    private final Snmp snmp;
    private final GenTarget operationalTarget;
    private final Set<String> existingTargetNames;

    public UsmKeyChangeDialog(Snmp snmp, GenTarget operationalTarget, Set<String> existingTargetNames) {
        this.snmp = snmp;
        this.operationalTarget = operationalTarget;
        this.existingTargetNames = existingTargetNames;
    }

    public GenTarget runUsmKeyChange(Frame parent) {
        // A name counts as valid only if no existing target already uses it.
        Function<String, Boolean> isValidGroupname = (String sName) -> !existingTargetNames.contains(sName);
        final StandardDialog dlg = new StandardDialog(parent, "USM Key Change", true, true) ;
        // OK stays disabled until the editor reports through statusChanged that all required data
        // is present.
        dlg.setOkButtonEnabled(false);
        DirectUsmUserEditor editor = new DirectUsmUserEditor(snmp, operationalTarget, isValidGroupname,
                false) {
            @Override
            public void statusChanged(boolean allDataPresent) {
                dlg.setOkButtonEnabled(allDataPresent);
            }
        };
        dlg.setCenterPanel(editor.getPanel());
        dlg.setLocationRelativeTo(parent);
        // display
        dlg.setVisible(true);
        // A dialog result of 2 ends the method without contacting the agent.
        if (dlg.getResult() == 2) {
            return null;
        }
        UsmUser usmUser = new UsmUser(
                editor.getSecurityName(),
                editor.getAuthenticationProtocolOID(),
                editor.getAuthPassphrase(),
                editor.getPrivacyProtocolOID(),
                editor.getPrivPassphrase());
        try {
            // The engine ID the editor collected is passed as raw bytes, along with a profile that
            // has an empty name and the user's choice on copying the VACM group.
            GenTarget result = Operations.addNewUser(snmp, operationalTarget,
                    editor.getEngineID().getValue(), new UserProfile("", usmUser), true, true,
                    editor.isCopyVacmGroup());
            // An empty new target name keeps whatever name addNewUser assigned.
            if (!editor.getNewTargetName().isEmpty())
                result.setName(editor.getNewTargetName());
            return result;
        } catch (SetAuthException | SetPrivException | IOException
                | ReportException | SetActiveFailedException | NewRowException
                | UnderConstructionException | TimeoutException e) {
            // Only the listed exceptions are shown to the user; any other exception propagates to
            // the caller.
            JOptionPane.showMessageDialog(parent,
                    "USM Key Change failed, with error: "+e.getMessage(),
                    "USM Key Change Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
}
