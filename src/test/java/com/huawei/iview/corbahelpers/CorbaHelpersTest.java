/*
 * Runs the module, topology, security and data-share servants on a server ORB and calls them from
 * a second client ORB in the same JVM. Each servant reference crosses between the ORBs as IOR
 * text, so every call goes over the loopback. Static lists record what the servants see, and the
 * test reads them afterwards. Both ORBs are started once before the tests and shut down once after
 * them.
 */
package com.huawei.iview.corbahelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/** Servants on one ORB, called through the helpers from a second ORB over the loopback. */
public class CorbaHelpersTest {

    /**
     * server hosts the module servants and client hosts the listener servant that the data share
     * calls back.
     */
    static ORB server, client;
    static POA serverPoa, clientPoa;
    /**
     * calls records each servant method that ran, and listeners collects the listener references
     * the data share receives; both are static, so the servant code and the test methods share
     * them.
     */
    static List<String> calls = new ArrayList<>();
    static List<DataChangeListenerInterface> listeners = new ArrayList<>();

    /** One module implementation, handed as delegate to the ties. */
    static class Module implements TopoManagerInterfaceOperations, SecurityManagerInterfaceOperations {
        public String getModuleName() { return "topology"; }
        public void processEvent(InternalEvent event) { calls.add("event " + event.eventId); }
        /**
         * "add" sums two long Anys, so 2 and 3 give 5; "echo" hands back its first argument
         * unchanged; any other name throws CrossInvokeException, which reaches the caller as that
         * exception type.
         */
        public Any processCrossInvoke(String target, String method, Any[] arguments) throws CrossInvokeException {
            if (method.equals("add")) {
                // The reply Any is built on the server ORB, where this servant runs.
                Any sum = server.create_any();
                sum.insert_long(arguments[0].extract_long() + arguments[1].extract_long());
                return sum;
            }
            if (method.equals("echo"))
                return arguments[0];
            throw new CrossInvokeException("no method " + method);
        }
        /**
         * Each call activates a new data-share servant on the server POA and returns its
         * reference. The listener id returned is the list size after the add, so the first
         * listener gets 1.
         */
        public DataShareInterface getRemoteDataShare(String moduleId) {
            return DataShareInterfaceHelper.narrow(reference(serverPoa, new DataShareInterfacePOATie(new DataShareInterfaceOperations() {
                public int addDataChangeListener(DataChangeListenerInterface listener) {
                    listeners.add(listener);
                    return listeners.size();
                }
                public boolean removeDataChangeListener(int listenerId) { return false; }
            })));
        }
        public void initialize() { }
        public void reinitialize() { }
        public void stop() { }
        public boolean isAlive() { return true; }
        public void lock() { }
        public void unlock() { }
        public void restartIdleTimer() { }
        public int getIdleTimeLeft() { return 30; }
        public void topoFn() { calls.add("topoFn"); }
        public void securityFn(String name, SecurityInformation info) { calls.add("securityFn " + name + " " + info.item1); }
    }

    /**
     * Activates the servant on the given POA and returns its reference, wrapping any checked POA
     * exception so callers can use the call inline.
     */
    static org.omg.CORBA.Object reference(POA poa, Servant servant) {
        try {
            return poa.servant_to_reference(servant);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reference as the other ORB sees it, from its IOR text. */
    static org.omg.CORBA.Object remote(org.omg.CORBA.Object ref) {
        // The round trip through the IOR string gives a proxy owned by the client ORB, so calls
        // leave the server ORB's local path.
        return client.string_to_object(server.object_to_string(ref));
    }

    static ORB orb() throws Exception {
        Properties props = new Properties();
        // The ORB server host is set to the loopback address, so references that an ORB creates
        // name that address.
        props.setProperty("com.sun.corba.ee.ORBServerHost", InetAddress.getLoopbackAddress().getHostAddress());
        return ORB.init(new String[0], props);
    }

    @BeforeClass
    public static void startOrbs() throws Exception {
        server = orb();
        client = orb();
        serverPoa = POAHelper.narrow(server.resolve_initial_references("RootPOA"));
        // Each POA manager must be activated before its servants can take requests; the client's
        // matters because the listener callback runs there.
        serverPoa.the_POAManager().activate();
        clientPoa = POAHelper.narrow(client.resolve_initial_references("RootPOA"));
        clientPoa.the_POAManager().activate();
    }

    @AfterClass
    public static void stopOrbs() {
        // shutdown(true) waits for pending requests to finish before returning.
        client.shutdown(true);
        server.shutdown(true);
    }

    @Test
    public void moduleCallsCarryAnyValuesAndCrossInvokeException() throws Exception {
        ModuleInterface module = ModuleInterfaceHelper.narrow(remote(reference(serverPoa, new ModuleInterfacePOATie(new Module()))));
        assertEquals("topology", module.getModuleName());
        assertTrue(module.isAlive());
        // The event id 7 should show up in calls as "event 7".
        module.processEvent(new InternalEvent("client", 7, new EventPayload(new String[] {"node"}, new String[] {"a1"})));

        Any a = client.create_any(), b = client.create_any();
        a.insert_long(2);
        b.insert_long(3);
        assertEquals(5, module.processCrossInvoke("topology", "add", new Any[] {a, b}).extract_long());

        Any info = client.create_any();
        SecurityInformationHelper.insert(info, new SecurityInformation(42, true));
        // A SecurityInformation struct goes out in an Any and comes back from "echo" with the same
        // fields.
        SecurityInformation back = SecurityInformationHelper.extract(module.processCrossInvoke("topology", "echo", new Any[] {info}));
        assertEquals(42, back.item1);
        assertTrue(back.item2);

        // No servant method is named "missing", so the call must throw CrossInvokeException;
        // reaching fail means it did not.
        try {
            module.processCrossInvoke("topology", "missing", new Any[0]);
            fail("CrossInvokeException expected");
        } catch (CrossInvokeException expected) {
        }

        TopoManagerInterface topo = TopoManagerInterfaceHelper.narrow(remote(reference(serverPoa, new TopoManagerInterfacePOATie(new Module()))));
        topo.topoFn();
        SecurityManagerInterface security = SecurityManagerInterfaceHelper.narrow(remote(reference(serverPoa, new SecurityManagerInterfacePOATie(new Module()))));
        security.securityFn("admin", new SecurityInformation(3, false));
        // The servants ran in this JVM and recorded into the shared list, so the client can check
        // all three calls.
        assertTrue(calls.toString(), calls.contains("event 7") && calls.contains("topoFn") && calls.contains("securityFn admin 3"));
    }

    @Test
    public void dataShareListenerReceivesDataChanged() throws Exception {
        ModuleInterface module = ModuleInterfaceHelper.narrow(remote(reference(serverPoa, new ModuleInterfacePOATie(new Module()))));
        DataShareInterface share = module.getRemoteDataShare("topology");
        CountDownLatch received = new CountDownLatch(1);
        List<DataChangeNotification> got = new ArrayList<>();
        // The listener servant lives on the client ORB; passing its reference to the server's data
        // share makes the server hold a reference back to the client.
        DataChangeListenerInterface listener = DataChangeListenerInterfaceHelper.narrow(reference(clientPoa,
                new DataChangeListenerInterfacePOATie(data -> {
                    got.add(data[0]);
                    received.countDown();
                })));
        share.addDataChangeListener(listener);
        // The last listener in the list is the server's copy of the reference just registered;
        // calling dataChanged on it sends the notification back to the client servant.
        listeners.get(listeners.size() - 1).dataChanged(new DataChangeNotification[] {
            new DataChangeNotification(true, 1, new String[] {"state"}, new String[] {"up"})});
        // The callback runs on an ORB thread, so the test waits on the latch for up to ten seconds
        // rather than reading got at once.
        assertTrue(received.await(10, TimeUnit.SECONDS));
        assertEquals("up", got.get(0).values[0]);
    }
}
