package com.taldatec.explorer.log;

import com.taldatec.mib.MIBRepository;
import com.taldatec.snmp.GenTarget;
import com.talvador.smibridge.SmiManagerBridge;

import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.log.LogLevel;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.VariableBinding;

/**
 * Logs the SNMP traffic of the program: requests, responses and received
 * notifications, with bindings named through the MIB repository. The log
 * categories are "SNMP.Request", "SNMP.Response" and "SNMP.TrapReceiver".
 */
public class SnmpLogger {

  private static final LogAdapter cRequest = LogFactory.getLogger("SNMP.Request");
  private static final LogAdapter cResponse = LogFactory.getLogger("SNMP.Response");
  /** The category of the trap receiver. */
  public static final LogAdapter cTrapRcv = LogFactory.getLogger("SNMP.TrapReceiver");

  private final SmiManagerBridge formatter;

  public SnmpLogger(MIBRepository repository) {
    this.formatter = new SmiManagerBridge(null, repository);
  }

  /**
   * Logs a request sent to a target, with its bindings as numeric OIDs.
   */
  public static void logRequest(PDU request, GenTarget target) {
    if (cRequest.isInfoEnabled()) {
      cRequest.info(PDU.getTypeString(request.getType()) + " to " + target.getName() + " (" +
                    target.getAddress() + "): " + request.getVariableBindings());
    }
  }

  /**
   * Logs a request sent to a target with named bindings; debug only logs at
   * debug level.
   */
  public void logRequest(PDU request, GenTarget target, boolean debug) {
    String msg = PDU.getTypeString(request.getType()) + " to " + target.getName() + " (" +
        target.getAddress() + "): " + format(request);
    log(cRequest, msg, debug);
  }

  /**
   * Logs the response (or timeout) of a request event.
   */
  public void logResponse(ResponseEvent event, Object userObject) {
    logResponse(event.getPeerAddress(), event.getRequest(), event.getResponse(), false);
  }

  /**
   * Logs the response (or timeout) of a request to an address.
   */
  public void logResponse(Address peer, PDU request, PDU response, boolean debug) {
    String msg;
    if (response == null) {
      msg = "Timeout for " + ((request == null) ? "request" : PDU.getTypeString(request.getType())) +
          " to " + peer;
    }
    else {
      msg = "Response from " + peer + ": " + response.getErrorStatusText() +
          ((response.getErrorStatus() != 0) ? " at index " + response.getErrorIndex() : "") +
          " " + format(response);
    }
    log(cResponse, msg, debug);
  }

  /**
   * Logs a received notification at the level configured for its ID.
   */
  public static void logTrapReceived(CommandResponderEvent event, LogLevel level) {
    String msg = PDU.getTypeString(event.getPDU().getType()) + " from " + event.getPeerAddress() +
        ": " + event.getPDU().getVariableBindings();
    cTrapRcv.log((level == null) ? LogLevel.INFO : level, msg, null);
  }

  private String format(PDU pdu) {
    StringBuilder sb = new StringBuilder("[");
    for (VariableBinding vb : pdu.getVariableBindings()) {
      if (sb.length() > 1) {
        sb.append(", ");
      }
      sb.append(formatter.format(vb.getOid(), vb.getVariable(), true));
    }
    return sb.append(']').toString();
  }

  private static void log(LogAdapter category, String msg, boolean debug) {
    if (debug) {
      category.debug(msg);
    }
    else {
      category.info(msg);
    }
  }
}
