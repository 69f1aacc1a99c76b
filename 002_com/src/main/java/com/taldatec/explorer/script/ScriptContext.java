package com.taldatec.explorer.script;

import com.taldatec.explorer.MIBExplorerFrame;
import com.taldatec.explorer.MultiPDUDialog;
import com.taldatec.explorer.MultiVariablePanel;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.explorer.script.external.Snmp;
import com.taldatec.explorer.script.external.TableRow;
import com.taldatec.explorer.script.external.VariableBinding;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.smi.IObject;
import com.taldatec.smi.IObjectID;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmpvalue.ValueConverter;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

/**
 * This is the facade to the MIB Explorer that is given as SNMP object
 * to the scripts.
 */
public class ScriptContext implements Snmp, ResponseListener {

	private GenTarget currentTarget;
	private GenTarget defaultTarget;
	private PDU requestPdu;
	private int requestType = PDU.GET;
	private PDU responsePdu;
	private Map<String,GenTarget> targets;
    private PduBean requestBean;
	private PduBean responseBean;
	private UserConfigFile config;
	private String errorMessage;
	private org.snmp4j.Snmp snmp;
	private SnmpLogger logger;
	private MIBRepository mibRepository;
	private String pduDirectory;
	private String scriptName;
	private TableUtils tableUtils;
	private DefaultPDUFactory pduFactory;
	
    private static final LogAdapter LOG = LogFactory.getLogger("Script.Snmp");

    private static final String[] REQUEST_NAMES = new String[] {
			"GET",
	    	"GETNEXT",
			"GETBULK",
	    	"SET",
			"TRAP",
	    	"INFORM",
    };
	private static final int[] REQUEST_CODES = new int[] {
			PDU.GET,
			PDU.GETNEXT,
			PDU.GETBULK,
			PDU.SET,
			PDU.TRAP,
			PDU.INFORM,
	};
	
	private boolean canceled;

	/**
     * Create a new Context
     * @param session the {@link org.snmp4j.Snmp}
     * @param config the {@link UserConfigFile}
     * @param defaultTarget the default {@link GenTarget}
     * @param targets map of {@link GenTarget} addressed by string name
     * @param logger the SnmpLogger
     * @param rep the {@link MIBRepository}
     * @param name the name of the called script 
     */
    public ScriptContext(org.snmp4j.Snmp session,
    					 UserConfigFile config,
    					 GenTarget defaultTarget,
                         Map<String,GenTarget> targets, SnmpLogger logger,
                         MIBRepository rep, String name) {
        this.scriptName = name;
		this.snmp = session;
    	this.config = config;
    	this.defaultTarget = defaultTarget;
    	this.currentTarget = defaultTarget;
    	this.targets = targets;
    	this.logger = logger;
    	this.mibRepository = rep;
        this.pduFactory = new DefaultPDUFactory();
    	this.pduDirectory = config.get("mibexplorer.PDUPath", "");
        this.tableUtils = new TableUtils(session, pduFactory);
    }

    /**
     * Create a new context with the given response
     * @param session the {@link org.snmp4j.Snmp}
     * @param config the {@link UserConfigFile}
     * @param defaultTarget the default {@link GenTarget}
     * @param targets map of {@link GenTarget} addressed by string name
     * @param logger the SnmpLogger
     * @param rep the {@link MIBRepository}
     * @param name the name of the called script
     * @param responsePDU a {@link PduBean} which contains the response PDU
     */
    public ScriptContext(org.snmp4j.Snmp session,
    					 UserConfigFile config,
    					 GenTarget defaultTarget,
                         Map<String,GenTarget> targets, SnmpLogger logger,
                         MIBRepository rep, String name, PduBean responsePDU) {
    	this(session, config, defaultTarget, targets, logger, rep, name);
        this.responseBean = responsePDU;
		this.responsePdu = responsePDU.getSnmpPdu();
    }

    /**
     * Get current target
     * @return string representation of the target
     */
    public String getCurrentTarget() {
        return currentTarget.toString();
    }
    
    /**
     * Get default target
     * @return String representation of the default target
     */
	public String getDefaultTarget() {
		return defaultTarget.toString();
	}

	/**
     * Set current target by string representation
     * @param target the target to set as current target
     * @return true, if this target is known, false otherwise
     */
    public boolean setCurrentTarget(String target) {
    	GenTarget genTarget = targets.get(target);
    	if (genTarget != null) {
    		currentTarget = genTarget;
    		return true;
    	}
    	return false;
    }

    public String getScriptName() {
    	return scriptName;
    }

    /**
     * Change the address of the current target.
     * @param address the address
     */
    public void setCurrentTargetsAddress(String address) {
    	currentTarget = new GenTarget(currentTarget);
    	currentTarget.setAddressString(address);
    	currentTarget.setAddress(null);
    }
    	
    final void setTarget(GenTarget target) {
    	this.currentTarget = target;
    }
    
    /**
     * Is the target string a local target.
     * @param target the string to check
     * @return true, if the target is a remote known target, false otherwise
     */
    public boolean isTarget(String target) {
    	return targets.containsKey(target);
    }
    
    /**
     * Return all known local targets
     * @return vector with strings
     */
    public Vector<String> getTargets() {
    	Vector<String> v = new Vector<String>(targets.size()+1);
    	for (GenTarget target : targets.values()) {
    		v.add(target.toString());
    	}
    	return v;
    }
    
    /**
     * Retrieve a request variable binding from the current request PDU by 
     * name or instance OID. If the passed names exists it is resolved to an
     * object ID and used to retrieve the variable binding, otherwise the
     * name is assumed to be already an OID.
     * @param names the variable names or instances to check for
     * @return the {@link VariableBinding}
     */
    public VariableBinding getRequestVariable(String names) {
    	// for easier access to table cells append .index for VBs
    	String oidName = names;
    	
		if (names.indexOf('.') >= 0) {
			oidName = names.substring(0, names.indexOf('.'));
		}
		
		if (ObjectID.isIdentifier(oidName)) {
			ObjectID oid = mibRepository.getObjectID(oidName);
			if (oid == null) {
				return null;
			}
			oidName = oid.toString()+
				((names.indexOf('.') >= 0) ? names.substring(names.indexOf('.')) : "");
		}

    	return requestBean.getVariableByOid(oidName);
    }

    /**
     * Set the PDU directory to the specified path
     * @param pduDirectory the new directory path
     */
    public void setPduDirectory(String pduDirectory) {
    	this.pduDirectory = pduDirectory;
    }
    
    /**
     * Duplicate a PDU.
     * 
     * @param orig the PDU to duplicate
     * @return a duplicate of the given PDU, or null if it is not a
     *         {@link PduBean}.
     */
    public com.taldatec.explorer.script.external.PDU duplicate(com.taldatec.explorer.script.external.PDU orig) {
        if (!(orig instanceof PduBean)) {
        	return null;
        }
        PduBean bean = (PduBean)orig;
        PDU pdu = currentTarget.makePDU();
        pdu.addAll(bean.getSnmpPdu().toArray());
        pdu.setErrorIndex(bean.getSnmpPdu().getErrorIndex());
        pdu.setErrorStatus(bean.getSnmpPdu().getErrorStatus());
        return new PduBean(mibRepository, pdu, bean.getValueConverters());
    }

    /**
     * Load a PDU from the given file name and set it as new a request PDU.
     * @param fileName the filename which is interpreted as relative path to
     * the preset PDU directory or as absolute file path. The format of the
     * file is an serialized {@link com.klg.jclass.table.data.JCEditableVectorDataSource}
     * @return if successfully true
     */
	public Boolean setRequestPdu(String fileName) {
		File pFile = new File(fileName);
		if (!pFile.isAbsolute()) {
			pFile = new File(pduDirectory, fileName);
		}
		FileInputStream pin = null;
		try {
			pin = new FileInputStream(pFile);
			ObjectInputStream ois = new ObjectInputStream(pin);
			JCEditableVectorDataSource v = (JCEditableVectorDataSource)ois.readObject();
			ois.close();
			org.snmp4j.smi.VariableBinding[] vbs = MultiVariablePanel.makeVBsFromModel(v);
			ValueConverter[] converters = MultiVariablePanel.makeVCsFromModel(v);
			PDU pdu = currentTarget.makePDU();
			pdu.addAll(vbs);
			requestPdu = pdu;
			requestBean = new PduBean(mibRepository, pdu, converters);
		}
		catch (Exception ex) {
			LOG.error("Could not set request PDU: "+ex.getMessage());
			errorMessage = ex.getMessage();
			if (pin != null) {
				try {
					pin.close();
				}
				catch (IOException ignore) {
				}
			}
			requestBean = null;
			requestPdu = null;
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

    /**
     * Creates an empty request PDU that can be modified in the
     * script.
     */
    public void createEmptyRequestPdu() {
       	requestPdu = currentTarget.makePDU();
       	requestBean = new PduBean(mibRepository, requestPdu, new ValueConverter[0]);
    }

    /**
	 * Set a new request PDU
	 * @param pdu a {@link PduBean}
	 */
	public void setRequestPdu(com.taldatec.explorer.script.external.PDU pdu) {
		if (pdu instanceof PduBean) {
			PduBean bean = (PduBean)pdu;
			requestBean = bean;
			requestPdu = bean.getSnmpPdu();
		}
		else {
			LOG.warn("Unknown PDU class while setting request PDU: "+
					 pdu.getClass().getName());
		}
	}

	/**
	 * Return the current request PDU.
	 * @return {@link PduBean}
	 */
	public com.taldatec.explorer.script.external.PDU getRequestPdu() {
		return requestBean;
	}
	
    /**
     * Set the PDU type for the current request
     * @param type the requested PDU type as string
     */
	public void setRequestType(String type) {
        for (int i=0; i<REQUEST_NAMES.length; i++) {
            if (REQUEST_NAMES[i].equalsIgnoreCase(type)) {
            	requestType = REQUEST_CODES[i];
            	return;
            }
        }
	}

	/**
	 * This thread is started for sending a request to allow the main script
	 * to wait for a finished response. Asynchronous requests are not possible
	 * in scripts.
	 */
	final class SendThread extends Thread {
		private ScriptContext owner;
		
		SendThread() {
			this.owner = ScriptContext.this;
		}

		public final void run() {
			try {
				owner.responsePdu = null;
				PDU pdu = owner.requestPdu;
				Target target = owner.currentTarget.getTarget();
				ScriptContext listener = owner;
				switch (owner.requestType) {
				case PDU.GET: {
					owner.snmp.get(pdu, target, null, listener);
					break;
				}
				case PDU.GETNEXT: {
					owner.snmp.getNext(pdu, target, null, listener);
					break;
				}
				case PDU.GETBULK: {
					owner.snmp.getBulk(pdu, target, null, listener);
					break;
				}
				case PDU.SET: {
					// Check if all values are set
					for (int i=0; i<pdu.size(); i++) {
						if (pdu.get(i).getVariable() == null) {
							LOG.error("Cannot send PDU because VB #"+(i+1)+" is not set!");
							synchronized(owner) {
								owner.notifyAll();
							}
							return;
						}
					}
					owner.snmp.set(pdu, target, null, listener);
					break;
				}
				case PDU.TRAP: {
					long ticks =
						(System.currentTimeMillis() - MIBExplorerFrame.applicationStart) / 10;
					if (pdu.size() > 0) {
						pdu.get(0).setVariable(new TimeTicks(ticks));
					}
					if (target.getVersion() == SnmpConstants.version1) {
						org.snmp4j.smi.VariableBinding[] vba = pdu.toArray();
						PDUv1 pdu1 = new PDUv1();
						pdu1.setAgentAddress(MultiPDUDialog.getAgentAddress(vba));
						OID trapOID = MultiPDUDialog.getTrapOID(vba);
						int genericTrapID;
						if ((genericTrapID = SnmpConstants.getGenericTrapID(trapOID)) == -1) {
							pdu1.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
							if ((trapOID.size() >= 3) && (trapOID.get(trapOID.size()-2) == 0)) {
								int spc = trapOID.get(trapOID.size()-1);
								trapOID.trim(2);
								pdu1.setEnterprise(trapOID);
								pdu1.setSpecificTrap(spc);
							}
							else {
								owner.errorMessage = "Not send due to invalid SNMPv1 trap OID: " + trapOID;
								synchronized(owner) {
									owner.notifyAll();
								}
								return;
							}
						}
						else {
							pdu1.setGenericTrap(genericTrapID);
						}
						pdu1.setTimestamp(MultiPDUDialog.getTimestamp(vba));
						pdu1.addAll(MultiPDUDialog.getV1TrapVbs(vba));
						pdu = pdu1;
					}
					owner.snmp.notify(pdu, target);
					SnmpLogger.logRequest(pdu, owner.currentTarget);
					synchronized(owner) {
						owner.notifyAll();
					}
					return;
				}
				case PDU.INFORM: {
					long ticks =
						(System.currentTimeMillis() - MIBExplorerFrame.applicationStart) / 10;
					if (pdu.size() > 0) {
						pdu.get(0).setVariable(new TimeTicks(ticks));
					}
					owner.snmp.inform(pdu, target, null, listener);
					break;
				}
				} // switch
				SnmpLogger.logRequest(pdu, owner.currentTarget);
			}
			catch (Exception ex) {
				LOG.error("Could not send PDU: "+ex.getMessage());
				owner.errorMessage = ex.getMessage();
				synchronized(owner) {
					owner.notifyAll();
				}
			}
		}
	}

	/**
	 * Send the currently set request PDU and waits for a response.
	 * @return an {@link Integer} with the error status
	 */
    public synchronized Integer send() {
    	errorMessage = null;
    	if (isCanceled()) {
    		throw new RuntimeException("Script canceled by user!");
    	}
     	SendThread snd = new SendThread();
    	snd.start();
    	try {
			wait(600000);
		} catch (InterruptedException e) {
		}
		if (requestType == PDU.TRAP) {
			return new Integer(0);
		}
		if (responsePdu == null) {
			return new Integer(-1);
		}
        return new Integer(responsePdu.getErrorStatus());
    }

	/**
	 * Retrieves the rows of a table for all columns between the bounding
	 * indexes.
	 * @param columns columns to retrieve, each element might be an
	 *                {@link IObject} or a string with an object name or OID.
	 * @param lowerBound lower bound
	 * @param upperBound upper bound
	 * @param maxRepetitions max repetitions
	 * @return a list of {@link TableRowImpl}, empty on error
	 */
    public List getTable(List columns, String lowerBound, String upperBound, int maxRepetitions) {
    	try {
    		tableUtils.setMaxNumRowsPerPDU(maxRepetitions);
    		final OID o1 = resolveOID(lowerBound);
    		final OID o2 = resolveOID(upperBound);
    		Target target = currentTarget.getTarget();
    		final OID[] cols = new OID[columns.size()];
    		ValueConverter[] converters = new ValueConverter[cols.length];
    		for (int i=0; i<cols.length; i++) {
    			Object oid = columns.get(i);
    			ObjectID col;
    			if (oid instanceof IObject) {
    				col = (ObjectID)((IObject)oid).getObjectID();
    			}
    			else {
    				col = mibRepository.resolveOID(new ObjectID(oid.toString()));
    			}
    			MIBObjectType type = mibRepository.getObjectType(col);
    			if (type != null) {
    				MIBTextualConvention tc = mibRepository.getEffectiveSyntax(type.getSyntax());
    				converters[i] = new ValueConverter(type,
    						tc.getSyntax(),
    						tc.getDisplayHint());
    			}
    			cols[i] = new OID(col.asIntArray());
    		}
            pduFactory.setContextEngineID(currentTarget.getContextEngineID());
            pduFactory.setContextName(currentTarget.getContext());
    		List tableEvents = tableUtils.getTable(target,
    				         cols, o1, o2);
    		ArrayList result = new ArrayList(tableEvents.size());
    		for (TableEvent tableEvent : (List<TableEvent>) tableEvents) {
    			result.add(new TableRowImpl(tableEvent, converters));
    		}
    		return result;
    	}
    	catch (Exception ex) {
			ex.printStackTrace();
    		return new LinkedList();
    	}
    }

    /**
     * Resolve the given string to a valid OID or return null if the string
     * is not valid.
     * @param index the index to resolve
     * @return an {@link OID} for the given index. 
     */
	public OID resolveOID(String index) {
		if ((index == null) || (index.length() == 0)) {
			return null;
		}
		ObjectID i = mibRepository.resolveOID(new ObjectID(index));
		if (i == null) {
			return null;
		}
		return new OID(i.toString());
	} 
	
	/**
	 * Retrieves the rows of a table with max repetitions of 10.
	 * @param columns columns to retrieve, each element might be an
	 *                {@link IObject} or a string with an object name or OID.
	 * @param lowerBound lower bound
	 * @param upperBound upper bound
	 * @return a list of {@link TableRowImpl}, empty on error
	 */
	
    public List getTable(List columns, String lowerBound, String upperBound) {
        return getTable(columns, lowerBound, upperBound, 10);
    }

    /**
     * Return the error status from the response PDU
     * @return -1 if there was no response, otherwise the numeric error status
     */
    public Integer getErrorStatus() {
		if (responsePdu == null) {
			return new Integer(-1);
		}
        return new Integer(responsePdu.getErrorStatus());
    }

    /**
     * Return the textual error status from the response PDU
     * @return the textual error status
     */
    public String getErrorStatusText() {
		if (responsePdu == null) {
			return "";
		}
    	return responsePdu.getErrorStatusText();    	
    }
    
    /**
     * Return the error index from the response PDU.
     * @return an Integer with the error index
     */
    public Integer getErrorIndex() {
		if (responsePdu == null) {
			return null;
		}
        return new Integer(responsePdu.getErrorIndex());
    }

    /**
     * Sleep the given milliseconds.
     * @param millis the milliseconds to sleep
     */
    public void sleep(int millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {
        }
    }

    /* (non-Javadoc)
     * @see org.snmp4j.event.ResponseListener#onResponse(org.snmp4j.event.ResponseEvent)
     */
    public synchronized void onResponse(ResponseEvent e) {
        responsePdu = e.getResponse();
        if (responsePdu != null) {
        	responseBean = new PduBean(mibRepository, responsePdu, null);
        }
        else {
        	responseBean = null;
        }
        if (e.getRequest() != null) {
            snmp.cancel(e.getRequest(), this);
            logger.logResponse(e.getPeerAddress(), e.getRequest(),
                               e.getResponse(), true);
        }
        notifyAll();
    }

    /**
	 * @return the {@link PduBean}
	 */
	public com.taldatec.explorer.script.external.PDU getResponsePdu() {
		return responseBean;
	}

	/**
	 * @param b sets canceled
	 */
	public void setCanceled(boolean b) {
		canceled = b;
	}
	
    /**
     * @return Returns the canceled.
     */
    public boolean isCanceled() {
        return canceled;
    }
    
	/**
	 * Return the current PDU directory
	 * @return the currently set path
	 */
	public String getPduDirectory() {
		return pduDirectory;
	}
	
    /**
     * Return the snmp version of the current target as int.
     * @return an {@link Integer}
     */
    public Integer getSnmpVersion() {
    	return new Integer(currentTarget.getVersion());
    }

    /**
     * Reinitialize the context.
     */
    public void reinit() {
        this.currentTarget = defaultTarget;
        this.requestPdu = null;
        this.responsePdu = null;
        this.requestBean = null;
    }

    /**
     * Stop the currently executing script.
     */
    public void stop() {
        setCanceled(true);
        throw new RuntimeException("Script stopped!");
    }
    
    /**
     * Load a script from the given path
     * @param path the path of the script file
     * @return content of the script file, or null if it could not be read
     */
    public static String getScriptText(String path) {
    	File file = new File(path);
    	try {
    		FileInputStream in = new FileInputStream(file);
    		byte[] b = new byte[in.available()];
    		in.read(b);
    		String s = new String(b);
    		in.close();
    		return s;
    	}
    	catch (Exception ex) {
            LOG.error("Could not read script file '"+path+"': "+ex.getMessage());
    	}
    	return null;
    }
	
	
	/**
	 * Encapsulates a table row and provides direct access to indexed
	 * column values.
	 */
	public class TableRowImpl implements TableRow {

		private ValueConverter[] converters;
		private TableEvent tableEvent;
		
		/**
		 * Creates a TableRowImpl.
		 * 
		 * @param tableEvent TableEvent
		 * @param vcs ValueConverters
		 */
		public TableRowImpl(TableEvent tableEvent, ValueConverter[] vcs) {
			super();
			this.tableEvent = tableEvent;
			this.converters = vcs;
		}

		/**
		 * Returns the status of the request.
		 * 
		 * @return int
		 * @see org.snmp4j.util.TableEvent#getStatus()
		 */
		public int getStatus() {
			return tableEvent.getStatus();
		}

		/**
		 * Returns all columns.
		 * 
		 * @return VariableBinding[]
		 */
		public VariableBinding[] getColumns() {
			PDU pdu = new PDU();
			if (tableEvent.getColumns() != null) {
				pdu.addAll(tableEvent.getColumns());
			}
			PduBean pdub = new PduBean(mibRepository, pdu, converters);
			return (VariableBinding[])pdub.getVariables().toArray(new VariableBinding[0]);
		}

		/**
		 * Returns the index of this table event.
		 * 
		 * @return IObjectID
		 */
		public IObjectID getIndex() {
			OID oid = tableEvent.getIndex();
			if (oid == null) {
				return null;
			}
			return new ObjectID(oid.getValue());
		}

		/**
		 * Returns the index values of this table event. The index values are
		 * constructed from the first column, if this column represents a valid
		 * variable binding.
		 * @return List
		 */
		public List getIndexValues() {
			if ((tableEvent.getStatus() == TableEvent.STATUS_OK) &&
				(tableEvent.getColumns().length != 0)) {
				PDU pdu = new PDU();
				pdu.add(tableEvent.getColumns()[0]);
				PduBean pdub = new PduBean(mibRepository, pdu, converters);
				VariableBinding vb = (VariableBinding)pdub.getVariables().get(0);
				return vb.getIndexValues();
			}
			return null;
		}

		/**
		 * Gets the value of the column identified by index as a Variable.
		 * 
		 * @param index
		 *            a column index between [0..n]
		 * @return a Variable instance.
		 */
		public Variable get(int index) {
			return tableEvent.getColumns()[index].getVariable();
		}
	}

}
