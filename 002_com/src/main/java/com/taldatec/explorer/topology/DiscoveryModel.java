/*
 * Shows discovered network devices as table rows and formats their cells for display. onScanEvent
 * wraps each scanned entity in a TopoItem and hands it to addRow, which builds one row: address,
 * DNS name, reachability, source address, hops, last update time, two values read through
 * columnOIDs entries 1 and 0, SNMP versions, then one binding per further column OID. A
 * key-to-row-index map lets a later event for the same key overwrite that row in place instead of
 * appending a new one. columnOIDs must hold at least two OIDs before the first event, and the
 * repository must be set before OID-valued cells are drawn.
 */
package com.taldatec.explorer.topology;

import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.talvador.netscan.MonitoredVariableBinding;
import com.talvador.netscan.SNMPScanEntity;
import com.talvador.netscan.ScanEntity;
import com.talvador.netscan.ScanEvent;
import com.talvador.netscan.ScanListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * The <code>DiscoveryModel</code> implements the data model for storing
 * discovered network devices.
 */
public class DiscoveryModel extends JCEditableVectorDataSource
      implements JCCellDisplayListener,
                 ScanListener

{
   private static final LogAdapter logger = LogFactory.getLogger("Discovery");
   private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                               Locale.getDefault());
   private static final String[] deviceTypeNames =
   {
      "Repeater",
      "Bridge",
      "Gateway",
      "Host",
      "Application"
   };
   /**
    * Both maps go from a TopoItem key to its row index; addRow looks up existing rows only through
    * knownIndexByKey, and reset clears both.
    */
   private Hashtable indexByKey = new Hashtable(25);
   private Hashtable knownIndexByKey = new Hashtable(25);
   private Vector columnOIDs;
   private MIBRepository repository;
   private boolean enabled = false;

   protected void addRow(TopoItem newRow)
   {
      Vector data = new Vector(super.getNumColumns());
      Integer index = null;
      if (newRow.getDiscoveredItem() != null) {
         ScanEntity se = newRow.getDiscoveredItem();
         // The lookup happens only when there is a discovered item; without one, index stays null
         // and a row with an empty data vector is appended.
         index = (Integer) knownIndexByKey.get(newRow.getKey());
         data.add(newRow.getDiscoveredItem().getAddress());
         data.add(se.getDns());
         data.add(new Boolean(se.isReachable()));
         if (newRow.getDiscoveredItem().getSource() != null) {
            data.add(newRow.getDiscoveredItem().getSource().getAddress());
         }
         else {
            data.add(null);
         }
         data.add(new Integer(se.getHopsFromRoot()));
         data.add(new Date(se.getLastUpdateTime()));
         MonitoredVariableBinding mvb;
         if (((mvb = se.getVariable(
            (OID) columnOIDs.get(1))) != null) &&
            mvb.getVariable() instanceof Integer32) {
            // An Integer32 of 1 becomes TRUE and any other integer FALSE; a missing or non-integer
            // value leaves the cell null.
            data.add(((Integer32)mvb.getVariable()).getValue() == 1 ? Boolean.TRUE : Boolean.FALSE);
         }
         else {
            data.add(null);
         }
         if (((mvb = se.getVariable(
            (OID) columnOIDs.get(0))) != null) &&
            mvb.getVariable() instanceof Integer32) {
            // The Integer32 itself is stored, with "-" when the variable is absent or of another
            // type.
            data.add(mvb.getVariable());
         }
         else {
            data.add("-");
         }
         if (!(se instanceof SNMPScanEntity)) {
            data.add("?");
         }
         else {
            SNMPScanEntity sse = (SNMPScanEntity)se;
            // Flags are joined by commas, for example v1 and v3 give "v1,v3"; an entity with no
            // flag set gets an empty string.
            StringBuffer snmpVersions = new StringBuffer(10);
            if (sse.isSNMPv1()) {
               snmpVersions.append("v1");
            }
            if (sse.isSNMPv2c()) {
               if (snmpVersions.length() > 0) {
                  snmpVersions.append(",");
               }
               snmpVersions.append("v2c");
            }
            if (sse.isSNMPv3()) {
               if (snmpVersions.length() > 0) {
                  snmpVersions.append(",");
               }
               snmpVersions.append("v3");
            }
            data.add(snmpVersions.toString());
         }
         // Starts at 2 because entries 0 and 1 were already used for the fixed columns above;
         // whole bindings are stored so cellDisplay can render them.
         for (int i=2; i < columnOIDs.size();i++) {
            if ((mvb = 
                        se.getVariable((OID)columnOIDs.get(i))) != null) {
               data.add(mvb);
            }
            else {
               data.add(null);
            }
         }
      }
      // A known key rewrites each cell of its existing row, column by column, rather than adding a
      // row.
      if (index != null) {
         indexByKey.put(newRow.getKey(), index);
         knownIndexByKey.put(newRow.getKey(), index);
         if (newRow.getDiscoveredItem() != null) {
            for (int i=0; i<data.size();i++) {
               super.setTableDataItem(data.get(i), index.intValue(), i);
            }
         }
      }
      else {
         // The row count taken before appending at position Integer.MAX_VALUE becomes the new
         // row's index.
         index = new Integer(super.getNumRows());
         super.addRow(Integer.MAX_VALUE, newRow, data);
         indexByKey.put(newRow.getKey(), index);
         knownIndexByKey.put(newRow.getKey(), index);
      }
   }

   /**
    * PRIVATE: THIS METHOD SHOULD NOT BE USED BY APPLICATION CODE.
    * On the given JCCellDisplayEvent, the display data is set to
    * an appropriate string value.
    *
    * @param e the JCCellDisplayEvent.
    *
    */
   public void cellDisplay(JCCellDisplayEvent e)
   {
      if (e.getCellData() == null) {
         return;
      }
      boolean setOID = enabled;
      // A binding whose value is an OID is shown by its MIB object name, else by its path suffix,
      // else left as is; the early return keeps the later branches from overriding it.
      if ((e.getDisplayData() instanceof MonitoredVariableBinding) &&
          (((MonitoredVariableBinding)e.getDisplayData()).getVariable() instanceof OID))
      {
         ObjectID oid = new ObjectID(
            ((MonitoredVariableBinding)e.getDisplayData()).getVariable().toString());
         String objectName = repository.getObjectName(oid);
         if (objectName == null) {
            objectName = repository.getPathSuffix(oid);
         }
         if (objectName != null) {
            e.setDisplayData(objectName);
         }
         return;
      }
      if (e.getCellData() instanceof MonitoredVariableBinding) {
         MonitoredVariableBinding mvb = (MonitoredVariableBinding)e.getCellData();
         Variable var = mvb.getVariable();
         // The column with OID VARIABLE_OIDS[8] holds a device type bit mask; every other binding
         // shows its value's string form.
         if (!mvb.getOid().equals(TopoItem.VARIABLE_OIDS[8])) {
            e.setDisplayData(var.toString());
         }
         else {
            // decode device type bit mask
            if (var instanceof Integer32) {
               int deviceType = ((Integer32)var).getValue();
               StringBuffer typeNames = new StringBuffer();
               for (int i=0; i<deviceTypeNames.length; i++) {
                  // Bit i selects name i, so a value of 10 (bits 1 and 3) displays "Bridge+Host";
                  // bits above 4 are ignored and 0 yields an empty string.
                  if ((deviceType & (1 << i)) > 0) {
                     if (typeNames.length() > 0) {
                        typeNames.append("+");
                     }
                     typeNames.append(deviceTypeNames[i]);
                  }
               }
               e.setDisplayData(typeNames.toString());
            }
            else {
               e.setDisplayData(var.toString());
            }
         }
      }
      else if (e.getCellData() instanceof Date) {
         e.setDisplayData(dateFormat.format((Date)e.getCellData()));
      }
   }

   /**
    * Clearing the maps before dropping all rows makes later events append fresh rows instead of
    * writing to indices that no longer exist.
    */
   public void reset()
   {
      this.indexByKey.clear();
      this.knownIndexByKey.clear();
      super.setNumRows(0);
   }

   public java.util.Vector getColumnOIDs()
   {
      return columnOIDs;
   }

   public void setColumnOIDs(java.util.Vector columnOIDs)
   {
      this.columnOIDs = columnOIDs;
   }

   public void setRepository(MIBRepository rep)
   {
      this.repository = rep;
   }

   public MIBRepository getRepository()
   {
      return repository;
   }

   public void onScanEvent(ScanEvent scanEvent)
   {
      final ScanEntity scanEntity = scanEvent.getScanEntity();
      // Only type 1 is logged, but every event, whatever its type, is passed on to addRow.
      if (scanEvent.getType() == 1) {
         logger.info("Network item discovered: "+scanEntity);
      }
      addRow(new TopoItem(scanEntity));
   }
}
