/*
 * Sends one PDU, built from the same variable bindings, to each target in a list. The outcome for
 * each target is shown as a table row, and the response for the selected row is shown in a browse
 * panel below. Each row label starts as its GenTarget. A PduSenderThread walks the rows in order
 * and sends asynchronously with the row index as user object. onResponse uses that index to
 * replace the label with the response (null on timeout) and set the status. The pdus array holds
 * requests still awaiting a reply.
 */
package com.taldatec.explorer;

import com.taldatec.common.StandardDialog;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.mib.MIBRepository;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

public class MultiPDUDialog
    extends StandardDialog implements JCSelectListener {
  /**
   * PDU_TYPES and PDU_IDS match by index, with "TRAP" meaning PDU.TRAP. NON_TRAP_PDU_TYPES
   * equals their first four entries.
   */
  public static final String[] PDU_TYPES =
      {"GET", "GETNEXT", "GETBULK", "SET", "TRAP", "INFORM"};
  public static final String[] NON_TRAP_PDU_TYPES =
      {"GET", "GETNEXT", "GETBULK", "SET"};
  public static final int[] PDU_IDS =
      {PDU.GET, PDU.GETNEXT, PDU.GETBULK, PDU.SET, PDU.TRAP, PDU.INFORM};

  /**
   * Rows are added in this list's order, so a target's index here is its row index; resend relies
   * on this to restore the row labels.
   */
  private List<GenTarget> targets;
  /**
   * Template bindings for every request; each send builds its own bindings from these.
   */
  private VariableBinding vbs[];
  private MIBRepository repository;
  private JCEditableVectorDataSource dataSource =
      new JCEditableVectorDataSource();
  private BrowsePanel browsePanel;
  private PduSenderThread sender;
  private int pduType;
  /**
   * Non-repeaters and max-repetitions, applied only to GETBULK requests.
   */
  protected int nonrep;
  protected int maxrep;

  private JPanel panel = new JPanel();
  JButton resendButton = new JButton();
  private BorderLayout layout = new BorderLayout();
  com.taldatec.common.table.ExtendedListTable resultTable =
      new com.taldatec.common.table.ExtendedListTable();
  private EtchedBorder resultsEtchedBorder;
  private TitledBorder resultsTitledBorder;
  private CompoundBorder resultsBorder;
  private EtchedBorder responseEtchedBorder;
  private TitledBorder responseTitledBorder;
  private CompoundBorder responseBorder;
  private Snmp snmp;

  private SnmpLogger logger;

  private Color foreground = Color.BLACK;
  private Color background = Color.WHITE;


//Construct the dialog
  public MultiPDUDialog(JFrame myFrame,
                        String title, boolean modal,
                        List<GenTarget> targets,
                        Snmp session,
                        VariableBinding[] vbs,
                        int pduType,
                        MIBRepository rep,
                        int nonrep, int maxrep,
                        UserConfigFile config) {
    super(myFrame, title, modal);

    setCancelButtonToolTip("Cancel any outstanding requests");
    setOKButtonToolTip("Close window");
    this.targets = targets;
    this.snmp = session;
    this.vbs = vbs;
    this.nonrep = nonrep;
    this.maxrep = maxrep;
    this.repository = rep;
    this.logger = new SnmpLogger(rep);
    this.pduType = pduType;

    // The browse panel's colours are reused for the borders built in jbInit2, so it must exist
    // before that call.
    browsePanel = new BrowsePanel(rep, config);
    this.foreground = browsePanel.getForeground();
    this.background = browsePanel.getBackground();

    // Column 2 holds the status, which the sender and onResponse rewrite for each row.
    dataSource.setNumColumns(3);
    dataSource.setNumRows(0);
    dataSource.setColumnLabel(0, "Target");
    dataSource.setColumnLabel(1, "Address");
    dataSource.setColumnLabel(2, "Status");

    resultTable.setToolTipText(
      "Select a row to view the corresponding response PDU (if available)");
    ToolTipManager.sharedInstance().registerComponent(resultTable);

    resultTable.setDataSource(dataSource);
    resultTable.setVisibleRows(20);
    resultTable.setVariableEstimateCount(20);

    resultTable.setRowLabelDisplay(false);

    resultTable.getDefaultCellStyle().setEditable(false);
    for (int i=0; i<2; i++) {
      resultTable.setPixelWidth(i, 33002);
    }
    resultTable.addSelectListener(this);
    resultTable.setCharWidth(2, 20);

    for (int i=0; i<targets.size();i++) {
      Object obj = targets.get(i);
      if (!(obj instanceof GenTarget)) {
        System.err.println(obj.getClass()+"="+obj);
      }
      GenTarget target = (GenTarget) obj;
      Vector<Object> row = new Vector(3);
      row.addElement(target.getName());
      row.addElement(target.getAddress().toString());
      row.addElement("Waiting...");
      // The GenTarget is stored as the row label; the sender reads it back from there, and a
      // response later replaces it.
      dataSource.addRow(Integer.MAX_VALUE, target, row);
    }
    // The sender sizes pdus to the current row count, so the rows must be added before it is
    // created.
    sender = new PduSenderThread(dataSource, vbs, pduType);
    sender.setDialog(this);
    // OK and Resend stay disabled until the sender has issued every request.
    this.setOkButtonEnabled(false);
    resendButton.setEnabled(false);
    // Shows the bindings to be sent, with error status and index 0, until a row is selected.
    Vector<Object> row = browsePanel.makeRow(null, vbs);
    browsePanel.set(row, 0, 0);
    try {
      jbInit2();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

//Component initialization
  public MultiPDUDialog() {
    try {
      jbInit2();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  static {
    long start = System.currentTimeMillis();
	}

//Component initialization
  protected void jbInit2() throws Exception  {
    resendButton.setText("Resend All");
    resendButton.setToolTipText(
        "Cancel any outstanding requests and send PDU to all targets once again");
    // Inserts Resend All at position 1 of the inherited button panel.
    buttons.add(resendButton, 1);
    resendButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        resend_actionPerformed(e);
      }
    });
    panel.setLayout(new BorderLayout());
    resultsEtchedBorder = new EtchedBorder(EtchedBorder.RAISED,background, new Color(148, 145, 140));
    resultsTitledBorder = new TitledBorder(resultsEtchedBorder,"Results");
    resultsBorder = BorderFactory.createCompoundBorder(resultsTitledBorder,
        BorderFactory.createEmptyBorder(10,10,10,10));
    responseEtchedBorder = new EtchedBorder(EtchedBorder.RAISED,background, new Color(148, 145, 140));
    responseTitledBorder = new TitledBorder(responseEtchedBorder,"Response PDU ");
    responseBorder = BorderFactory.createCompoundBorder(responseTitledBorder,
        BorderFactory.createEmptyBorder(10,10,10,10));
    panel.setBorder(resultsBorder);
    browsePanel.setBorder(responseBorder);
    panel.add(resultTable, BorderLayout.NORTH);
    panel.add(browsePanel, BorderLayout.CENTER);
    panelRoot.add(panel, BorderLayout.CENTER);

    this.pack();
  }

  /**
   * Sending starts when the dialog is shown, before a modal setVisible blocks. A Thread starts
   * only once, so a sender that has already been started is not started again.
   */
  public void setVisible(boolean b) {
    if (b && sender.getState() == Thread.State.NEW) {
      sender.start();
    }
    // The response view is cleared each time the dialog is shown or hidden.
    browsePanel.clear();
    super.setVisible(b);
  }

  public void resend_actionPerformed(ActionEvent e) {
    // cancel all
    this.cancel();
    browsePanel.clear();
    resendButton.setEnabled(false);
    this.setCancelButtonEnabled(true);
    for (int i=0; i<targets.size();i++) {
      dataSource.setTableDataItem("Waiting...", i, 2);
      // onResponse replaced each row label with a response or null, and run casts the label back
      // to GenTarget. So the targets are restored here, in list order.
      dataSource.setRowLabel(i, targets.get(i));
    }

    // start sender
    sender = new PduSenderThread(dataSource, vbs, this.pduType);
    sender.setDialog(this);
    this.setOkButtonEnabled(false);
    sender.start();
  }

  public boolean cancel() {
    // Marks the current sender canceled, cancels its pending requests and disables Cancel. Rows
    // with no pending request keep their status.
    sender.cancelAll();
    super.setCancelButtonEnabled(false);
    return false;
  }

  /**
   * Any type not listed, such as PDU.REPORT, gives "?".
   */
  public static String getPDUString(int pduType) {
    switch (pduType) {
      case PDU.GET:
      {
        return "GET";
      }
      case PDU.GETNEXT: {
        return "GETNEXT";
      }
      case PDU.GETBULK: {
        return "GETBULK";
      }
      case PDU.SET: {
        return "SET";
      }
      case PDU.TRAP: {
        return "TRAP";
      }
      case PDU.INFORM: {
        return "INFORM";
      }
    }
    return "?";
  }

  public void select(JCSelectEvent e) {
  }

  public void beforeSelect(JCSelectEvent e) {
  }

  /**
   * Shows the response for the first row of the new selection.
   */
  public void afterSelect(JCSelectEvent e) {
    showRow(e.getStartRow());
  }

  private void showRow(int row) {
    browsePanel.clear();
    // Before a response the label is still the GenTarget, and after a timeout it is null; so only
    // rows holding a response PDU are shown.
    if ((dataSource.getTableRowLabel(row) == null)||
        (!(dataSource.getTableRowLabel(row) instanceof PDU))) {
      return;
    }
    PDU pdu = (PDU) dataSource.getTableRowLabel(row);
    Vector<Object> row2 = browsePanel.makeRow(null, pdu.toArray());
    browsePanel.set(row2, pdu.getErrorStatus(), pdu.getErrorIndex());
  }

  /**
   * Sends off the event thread and also receives every asynchronous response. run, cancelAll and
   * onResponse all touch pdus, so writes to it and the two methods synchronise on this thread
   * object.
   */
  final class PduSenderThread extends Thread
      implements org.snmp4j.event.ResponseListener {
    private JCEditableVectorDataSource dataSource;
    private boolean canceled = false;
    private StandardDialog dialog;
    private boolean success = true;
    private VariableBinding[] varBinds;
    private PDU[] pdus;
    private int pduType;

    public PduSenderThread(JCEditableVectorDataSource dataSource, VariableBinding[] vbs,
                         int pduType) {
      this.dataSource = dataSource;
      this.varBinds = vbs;
      this.pduType = pduType;
      // One slot per row. A non-null entry is a request still waiting for a response or a timeout.
      pdus = new PDU[dataSource.getNumRows()];
    }

    public final void setDialog(MultiPDUDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * Rows whose slot is still set are marked Canceled. Setting canceled also makes run stop
     * before the next row.
     */
    public final synchronized void cancelAll() {
      this.canceled = true;
      for (int i=0; i<pdus.length; i++) {
        if (pdus[i] != null) {
          snmp.cancel(pdus[i], this);
          dataSource.setTableDataItem("Canceled", i, 2);
        }
      }
    }
    public final synchronized void onResponse(ResponseEvent responseEvent) {
      // Tells the session to stop handling this request for this listener now that its result has
      // arrived.
      snmp.cancel(responseEvent.getRequest(), this);
      PDU response = responseEvent.getResponse();
      logger.logResponse(responseEvent, null);
      // The user object is the row index that run passed, e.g. 2 for the third target.
      Integer requestID = (Integer) responseEvent.getUserObject();
      int requestIndex = requestID.intValue();
      pdus[requestIndex] = null;
      // A null response (a timeout) also becomes the label, which makes showRow show nothing for
      // that row.
      dataSource.setRowLabel(requestIndex, response);
      if (response == null) {
        dataSource.setTableDataItem("Timeout", requestIndex, 2);
      }
      else if (response.getErrorStatus() != 0) {
        // The status reads as the error status text followed by " at index " and the error index,
        // e.g. " at index 1".
        dataSource.setTableDataItem(response.getErrorStatusText()+
			" at index "+response.getErrorIndex(), requestIndex, 2);
      }
      else {
        dataSource.setTableDataItem("Success", requestIndex, 2);
      }
      boolean complete = true;
      // Rows that run has not reached yet have no slot set, so this check only covers requests
      // already issued.
      for (int i=0; i<pdus.length; i++) {
        if (pdus[i] != null) {
          complete = false;
          break;
        }
      }
      if (complete) {
        dialog.setCancelButtonEnabled(false);
        // With nothing selected, the first row is selected and shown. Otherwise the selected row
        // is shown again, since its response may just have arrived.
        int[] sel = TableUtils.getSelectedRows(resultTable);
        if ((sel == null)||(sel.length == 0)) {
          resultTable.setSelection(0, 0, 0,
                                    resultTable.getNumColumns()-1);
          showRow(0);
        }
        else {
          showRow(TableUtils.getFirstSelectedRow(resultTable));
        }
      }
    }

    public final void run() {
      int i;
      // canceled is checked before each row, so after cancelAll no further row is sent; the
      // remaining rows are marked below.
      for (i=0; !canceled && i<dataSource.getNumRows(); i++) {
        dataSource.setTableDataItem("Processing...", i, 2);
        GenTarget target = (GenTarget) dataSource.getTableRowLabel(i);
        try {
          Target t = target.getTarget();
          PDU base = target.makePDU();
          // Each target gets its own bindings. The read types send only the OIDs; SET, INFORM and
          // TRAP clone the full bindings with their values.
          VariableBinding newVars[] = new VariableBinding[varBinds.length];
          for (int v = 0; v<varBinds.length; v++) {
            switch (pduType) {
              case PDU.GET:
              case PDU.GETNEXT:
              case PDU.GETBULK: {
                newVars[v] = new VariableBinding(varBinds[v].getOid());
                break;
              }
              default: {
                newVars[v] = (VariableBinding) varBinds[v].clone();
              }
            }
          }
          base.addAll(newVars);
          // Traps get no response, so they never take a slot. Other requests take their slot
          // before sending, so a fast response cannot clear it before it is set.
          if (pduType != PDU.TRAP) {
            synchronized (this) {
              pdus[i] = base;
            }
          }
          switch (pduType) {
            case PDU.GET: {
              // The row index i becomes the user object that onResponse reads back.
              snmp.get(base, t, i, this);
              break;
            }
            case PDU.GETNEXT: {
              snmp.getNext(base, t, i, this);
              break;
            }
            case PDU.SET: {
              snmp.set(base, t, i, this);
              break;
            }
            case PDU.GETBULK: {
              base.setNonRepeaters(nonrep);
              base.setMaxRepetitions(maxrep);
              snmp.getBulk(base, t, i, this);
              break;
            }
            case PDU.INFORM: {
              snmp.inform(base, t, i, this);
              break;
            }
            case PDU.TRAP: {
              // SNMPv1 targets get an SNMPv1 trap
              if (t.getVersion() == SnmpConstants.version1) {
                PDUv1 pduv1 = new PDUv1();
                pduv1.setType(PDU.V1TRAP);
                pduv1.setAgentAddress(getAgentAddress(varBinds));
                OID oid = getTrapOID(varBinds);
                // A result of -1 means the OID is not one of the generic trap IDs.
                int genericID = SnmpConstants.getGenericTrapID(oid);
                // convert SNMPv2 trap notification ID to SNMPv1 generic / specific trap ID
                if (genericID == -1) {
                  pduv1.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
                  // An enterprise-specific OID must end in .0.N: 1.2.3.0.7 gives enterprise 1.2.3
                  // and specific trap 7. getTrapOID built a new OID, so trimming it leaves the
                  // bindings unchanged.
                  if ((oid.size() >= 3) && (oid.get(oid.size()-2) == 0)) {
                    int specificTrapID = oid.get(oid.size()-1);
                    oid.trim(2);
                    pduv1.setEnterprise(oid);
                    pduv1.setSpecificTrap(specificTrapID);
                  }
                  else {
                    dataSource.setTableDataItem("Not send due to invalid SNMPv1 trap OID: "+oid,
			i, 2);
                    // Skips the send and the request log for this row and moves on to the next
                    // row.
                    continue;
                  }
                }
                else {
                  pduv1.setGenericTrap(genericID);
                }
                long sysUpTime = getTimestamp(varBinds);
                pduv1.setTimestamp(sysUpTime);
                // The bindings carried by the v1 header fields are left out of the list.
                pduv1.addAll(getV1TrapVbs(varBinds));

                base = pduv1;
              }
              else {
                base.setType(PDU.TRAP);
              }
              // Traps are sent without a listener, so the row is marked Success as soon as the
              // send returns.
              snmp.send(base, t);
              dataSource.setTableDataItem("Success",
                  i, 2);
              break;
            }
            default: {
              // Other types are not sent, but they are still logged below.
              dataSource.setTableDataItem("Not send",
                  i, 2);
            }
          }
          SnmpLogger.logRequest(base, target);
        }
        catch (Exception e) {
          // A failed row releases its slot, so the completion check in onResponse does not wait
          // for it.
          synchronized (this) {
            pdus[i] = null;
          }
          dataSource.setTableDataItem(e.getMessage(), i, 2);
          success = false;
          e.printStackTrace();
        }
      }
      if (canceled) {
        // all which are remaining have canceled
        for (; i<dataSource.getNumRows(); i++) {
          dataSource.setTableDataItem("Canceled",
              i, 2);
          success = false;
        }
      }
      // OK and Resend are enabled once every request has been issued, not when all responses are
      // in. Cancel stays enabled for pending responses, except after traps.
      dialog.setOkButtonEnabled(true);
      resendButton.setEnabled(true);
      if (pduType == PDU.TRAP) {
        // all traps have been send already
        dialog.setCancelButtonEnabled(false);
      }
    }
  }

	/**
	 * Takes the first snmpTrapAddress binding that holds an IpAddress; with none, the v1 agent
	 * address is 0.0.0.0.
	 */
	public static IpAddress getAgentAddress(VariableBinding[] vbs) {
		for (int i=0; i<vbs.length; i++) {
			if (vbs[i].getOid().equals(SnmpConstants.snmpTrapAddress) &&
				(vbs[i].getSyntax() == SMIConstants.SYNTAX_IPADDRESS)) {
				return (IpAddress)vbs[i].getVariable();
			}
		}
		return new IpAddress("0.0.0.0");
	}

	/**
	 * Returns a new OID built from the string form of the first snmpTrapOID binding, or an empty
	 * OID if there is none.
	 */
	public static OID getTrapOID(VariableBinding[] vbs) {
		for (int i=0; i<vbs.length; i++) {
			if (vbs[i].getOid().equals(SnmpConstants.snmpTrapOID) &&
				(vbs[i].getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER)) {
				return new OID(((OID)vbs[i].getVariable()).toString());
			}
		}
		return new OID();
	}

	/**
	 * Returns the TimeTicks value of the first sysUpTime binding, or 0 when there is none.
	 */
	public static long getTimestamp(VariableBinding[] vbs) {
		for (int i=0; i<vbs.length; i++) {
			if (vbs[i].getOid().equals(SnmpConstants.sysUpTime) &&
				(vbs[i].getVariable() instanceof TimeTicks)) {
				return ((TimeTicks)vbs[i].getVariable()).getValue();
			}
		}
		return 0;
	}

	/**
	 * Requires sysUpTime as TimeTicks first and snmpTrapOID as an OID second. Any further bindings
	 * are not checked.
	 */
	public static boolean isValidTrapPDU(VariableBinding[] vbs) {
		if (vbs.length < 2)
			return false;
		if (!vbs[1].getOid().equals(SnmpConstants.snmpTrapOID))
			return false;
		if (!vbs[0].getOid().equals(SnmpConstants.sysUpTime))
			return false;
		if (vbs[0].getSyntax() != SMIConstants.SYNTAX_TIMETICKS)
			return false;
		if (vbs[1].getSyntax() != SMIConstants.SYNTAX_OBJECT_IDENTIFIER)
			return false;

		return true;
	}

	/**
	 * Keeps all other bindings in their original order; e.g. [sysUpTime, snmpTrapOID, x] gives
	 * [x].
	 */
	public static VariableBinding[] getV1TrapVbs(VariableBinding[] vbs) {
		java.util.Vector<VariableBinding> v = new java.util.Vector<VariableBinding>(vbs.length+1);
		for (int i=0; i<vbs.length; i++) {
			if (!vbs[i].getOid().equals(SnmpConstants.sysUpTime) &&
			    !vbs[i].getOid().equals(SnmpConstants.snmpTrapOID) &&
			    !vbs[i].getOid().equals(SnmpConstants.snmpTrapAddress)) {
				v.addElement(vbs[i]);
			}
		}
		VariableBinding[] retval = new VariableBinding[v.size()];
		v.copyInto(retval);
		return retval;
	}

}
