package com.huawei.iview.corbahelpers;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.StubDelegate;
import org.omg.CORBA.ORB;

/**
 * The stub delegate that javax.rmi.CORBA.Stub (the base of JacORB's references) needs on a JDK
 * without an ORB of its own: identity for equals and hashCode, and no serialization.
 */
public class IdentityStubDelegate implements StubDelegate {
    public int hashCode(Stub self) { return System.identityHashCode(self); }
    public boolean equals(Stub self, Object obj) { return self == obj; }
    public String toString(Stub self) { return self.getClass().getName() + "@" + hashCode(self); }
    public void connect(Stub self, ORB orb) { }
    public void readObject(Stub self, ObjectInputStream s) throws IOException { throw new NotSerializableException(); }
    public void writeObject(Stub self, ObjectOutputStream s) throws IOException { throw new NotSerializableException(); }
}
