/*
 * Feeds small XML samples through the SAX handler and checks the per-element statistics it
 * collects: occurrence counts, text content, repeatable children and what the attribute values
 * look like. handler.getElements maps each element name to one ElementDetails entry.
 */
package com.borland.xml.toolkit.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;

public class SAXHandlerTest {

    @Test
    public void gathersElementStatisticsFromASample() throws Exception {
        // item occurs twice inside order, so it is repeatable there, and the first item has the
        // text "pen"; sku has the values "x-1" and "2 b", and the space in "2 b" makes not all of
        // them NMTOKENs, while id "a1" is a valid XML name.
        String sample = "<order id='a1'><item sku='x-1'>pen</item><item sku='2 b'/></order>";
        SAXHandler handler = new SAXHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(sample.getBytes()), handler);

        ElementDetails order = (ElementDetails) handler.getElements().get("order");
        ElementDetails item = (ElementDetails) handler.getElements().get("item");
        assertEquals(1, order.occurrences);
        assertEquals(2, item.occurrences);
        assertTrue(item.hasCharacterContent);
        assertTrue(((ChildDetails) order.children.get("item")).repeatable);
        AttributeDetails sku = (AttributeDetails) item.attributes.get("sku");
        assertEquals(2, sku.values.size());
        assertFalse(sku.allNMTOKENs);
        assertTrue(((AttributeDetails) order.attributes.get("id")).allNames);
    }

    /** A section nested in a section keeps its children apart from the outer section's. */
    @Test
    public void nestedElementOfTheSameNameKeepsItsOwnSiblings() throws Exception {
        // Each section holds a single title, so title must not be counted as repeated, even though
        // the outer and inner section share one name.
        ElementDetails inner = parse("<section><title/><section><title/></section></section>").get("section");
        assertFalse(((ChildDetails) inner.children.get("title")).repeatable);
        assertTrue(inner.sequenced);
        // Here one section holds two titles with a section between them, so title is repeatable.
        ElementDetails outer = parse("<section><title/><section/><title/></section>").get("section");
        assertTrue(((ChildDetails) outer.children.get("title")).repeatable);
    }

    /**
     * Parses one sample with a fresh handler and returns its element map keyed by name.
     */
    static java.util.Map<String, ElementDetails> parse(String sample) throws Exception {
        SAXHandler handler = new SAXHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(sample.getBytes()), handler);
        return handler.getElements();
    }
}
