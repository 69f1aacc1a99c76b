/*
 * Runs the DTD-to-Java generator on example DTDs copied into temporary directories, then compiles
 * and loads the output to check the generated classes, or prints a saved object model back as a
 * DTD and parses that text to check it. Each test works on its own copy, so output files never
 * land beside the shared examples.
 */
package com.borland.xml.toolkit.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.wutka.dtd.DTDChoice;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;

public class Dtd2JavaTest {

    /**
     * Copies the named files from the examples folder into a new temporary directory and returns
     * that directory, which also receives the generated output.
     */
    private static File example(String... names) throws Exception {
        File dir = Files.createTempDirectory("dtd2java").toFile();
        for (String name : names)
            Files.copy(new File("005_com/examples", name).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dir;
    }

    @Test
    public void rootOptionWritesBomClassesAndSample() throws Exception {
        File dir = example("order.dtd");
        // With a root element and the sample option the run writes the .bom model, the Java
        // sources and order-sample.xml into the copy's directory.
        Dtd2Java.main(new String[] {new File(dir, "order.dtd").getPath(), "-root", "order", "-sample", "-f"});
        assertTrue(new File(dir, "order.bom").exists());
        // The generated classes read the sample document and find it valid.
        ClassLoader loader = GeneratedSources.compile(dir);
        Class<?> order = loader.loadClass("Order");
        Object doc = order.getMethod("unmarshal", File.class).invoke(null, new File(dir, "order-sample.xml"));
        assertEquals("open", order.getMethod("getStatus").invoke(doc));
        assertEquals(1, order.getMethod("getItemCount").invoke(doc));
        // validate(false) returning null is what the test takes as the sample being valid.
        assertNull(order.getMethod("validate", boolean.class).invoke(doc, false));
    }

    @Test
    public void definitionFileNamesPackageClassesAndInterfaces() throws Exception {
        File dir = example("order.dtd", "order.def");
        // The definition file supplies the package com.example.order, so the sources land in
        // com/example/order, and it adds the Priced interface that LineItem implements.
        Dtd2Java.main(new String[] {new File(dir, "order.dtd").getPath(), "-def", new File(dir, "order.def").getPath(), "-f"});
        File pkg = new File(dir, "com/example/order");
        assertTrue(new File(pkg, "Priced.java").exists());
        String lineItem = new String(Files.readAllBytes(new File(pkg, "LineItem.java").toPath()));
        assertTrue(lineItem, lineItem.contains("public class LineItem extends com.borland.xml.toolkit.XmlObject implements Priced"));
        ClassLoader loader = GeneratedSources.compile(dir);
        Class<?> order = loader.loadClass("com.example.order.Order");
        order.getMethod("getRemarkText");
        // A new Order reports the DTD's file name as its system id.
        assertEquals("order.dtd", order.getMethod("getSystemId").invoke(order.getConstructor().newInstance()));
    }

    @Test
    public void om2DtdPrintsTheDtdOfABom() throws Exception {
        File dir = example("order.dtd");
        // The -nogen run is used here only for the order.bom file it writes, which OM2Dtd reads
        // next.
        Dtd2Java.main(new String[] {new File(dir, "order.dtd").getPath(), "-root", "order", "-f", "-nogen"});
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // OM2Dtd prints to System.out, so the output is captured in a buffer and the original
        // stream is restored in finally even if the call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            OM2Dtd.main(new String[] {new File(dir, "order.bom").getPath()});
        } finally {
            System.setOut(out);
        }
        String dtd = printed.toString();
        assertTrue(dtd, dtd.contains("<!ELEMENT order (customer, item+, note?)>"));
        assertTrue(dtd, dtd.contains("<!ELEMENT item (product, quantity, (gift-wrap | card)?)>"));
        assertTrue(dtd, dtd.contains("<!ATTLIST item currency CDATA #FIXED \"EUR\">"));
        // Parsing the printed text again proves it is a well-formed DTD and that all 8 element
        // declarations survived.
        assertEquals(8, new DTDParser(new StringReader(dtd)).parse().elements.size());
    }

    @Test
    public void om2DtdKeepsASequenceInAChoiceTogether() throws Exception {
        File dir = Files.createTempDirectory("dtd2java").toFile();
        File pay = new File(dir, "pay.dtd");
        Files.write(pay.toPath(), ("<!ELEMENT pay ((card, expiry) | cash)>\n<!ELEMENT card (#PCDATA)>\n"
                + "<!ELEMENT expiry (#PCDATA)>\n<!ELEMENT cash EMPTY>\n").getBytes());
        // -nogen again: only pay.bom is needed, and traverseOM turns it back into DTD text without
        // printing.
        Dtd2Java.main(new String[] {pay.getPath(), "-root", "pay", "-f", "-nogen"});
        String dtd = OM2Dtd.traverseOM(ObjectModel.unmarshal(new File(dir, "pay.bom"))).toString();
        // The choice that holds a sequence comes out wrapped in an extra pair of parentheses,
        // which keeps card and expiry grouped as one branch.
        assertTrue(dtd, dtd.contains("<!ELEMENT pay (((card, expiry) | cash))>"));
        DTDElement element = (DTDElement) new DTDParser(new StringReader(dtd)).parse().elements.get("pay");
        // After reparsing, the first item of the pay content must be a choice; a lost grouping
        // would leave card outside it.
        assertTrue(dtd, ((DTDContainer) element.content).getItem(0) instanceof DTDChoice);
    }
}
