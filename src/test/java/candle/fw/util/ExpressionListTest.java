/*
 * Checks that an expression list writes each added predicate qualified by its table name and a
 * dot, and keeps a connector such as "AND" that was passed inside the predicate text.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExpressionListTest {

    @Test
    public void joinsPredicatesWithTheirConnectors() {
        ExpressionList list = new ExpressionList(7, "busy");
        list.addPredicate("NT_System", "CPU > 90 AND", "%");
        list.addPredicate("NT_System", "Memory < 10", "%");
        assertEquals("  NT_System.CPU > 90 AND NT_System.Memory < 10", list.toString());
    }
}
