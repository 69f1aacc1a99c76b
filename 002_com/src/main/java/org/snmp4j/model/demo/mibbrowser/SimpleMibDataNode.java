/*
 * Combines a MIB object definition with an optional SNMP proxy object into one node. Naming, OID,
 * description, type, status and syntax come from the wrapped SmiObject, while the SNMP syntax and
 * current value come from the proxy when it is a scalar. Child nodes are attached afterwards
 * through setChildren, and the node renders itself by its object name.
 */
package org.snmp4j.model.demo.mibbrowser;

import com.talvador.smi.SmiObject;
import com.talvador.smi.SmiStatus;
import com.talvador.smi.SmiSyntax;
import com.talvador.smi.SmiType;
import com.talvador.smi.SmiValueType;

import java.util.List;

import org.snmp4j.model.snmp.proxy.SnmpProxyObject;
import org.snmp4j.model.snmp.proxy.SnmpScalar;
import org.snmp4j.model.snmp.proxy.SnmpScalarRO;
import org.snmp4j.smi.OID;

public class SimpleMibDataNode implements SmiObject, SmiValueType {

    private SmiObject smiObject;
    private SnmpProxyObject proxyObject;
    /**
     * Stays null until setChildren is called; the given list is stored and returned as the same
     * reference, not copied.
     */
    private List<SimpleMibDataNode> children;

    public SimpleMibDataNode(SmiObject smiObject, SnmpProxyObject proxyObject) {
        this.smiObject = smiObject;
        this.proxyObject = proxyObject;
    }

    public void setChildren(List<SimpleMibDataNode> children) {
        this.children = children;
    }

    public String getObjectName() {
        return smiObject.getObjectName();
    }

    public OID getOID() {
        return smiObject.getOID();
    }

    public int getSmiSyntax() {
        return smiObject.getSmiSyntax();
    }

    public int getSnmpSyntax() {
        // Yields -1 for any proxy that is not an SnmpScalar, including a null proxy, since
        // instanceof is false on null.
        if (proxyObject instanceof SnmpScalar) {
            return ((SnmpScalar)proxyObject).getSnmpSyntax();
        }
        return -1;
    }

    public String getDescription() {
        return smiObject.getDescription();
    }

    public SmiType getType() {
        return smiObject.getType();
    }

    public List<? extends SmiObject> getChildren() {
        return children;
    }

    public SmiObject getParent() {
        // The parent is not tracked, so this is null for every node.
        return null;
    }

    public String getReference() {
        return smiObject.getReference();
    }

    public SmiSyntax getSyntax() {
        // Returns null when the wrapped definition carries no value syntax.
        if (smiObject instanceof SmiValueType) {
            return ((SmiValueType)smiObject).getSyntax();
        }
        return null;
    }

    public SmiStatus getStatus() {
        return smiObject.getStatus();
    }

    public String[] getAsn1Comments() {
        return smiObject.getAsn1Comments();
    }

    public SmiObject getSmiObject() {
        return smiObject;
    }

    public Object getValue() {
        // A null proxy or one that is not an SnmpScalarRO gives a null value.
        if (proxyObject instanceof SnmpScalarRO) {
            return ((SnmpScalarRO)proxyObject).getValue();
        }
        return null;
    }

    public SnmpProxyObject getProxyObject() {
        return proxyObject;
    }

    @Override
    public String toString() {
        return smiObject.getObjectName();
    }
}
