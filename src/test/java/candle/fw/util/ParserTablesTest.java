/*
 * Builds a small parser table in memory and checks how it is read, then checks the names the lexer
 * gives to token numbers.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sandstone.vparse.SSLexConsumer;
import com.sandstone.vparse.SSLexTable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class ParserTablesTest {

    @Test
    public void yaccTableReadsProductionsAndRowsFromBytes() {
        // Header (type, productions, rows, row offset, production offset), two productions,
        // then a row with one entry and a row with two.
        ByteBuffer data = ByteBuffer.allocate(84).order(ByteOrder.LITTLE_ENDIAN);
        // Header of five little-endian ints, 20 bytes; the productions start at byte 20 and take
        // 16 bytes, so the rows start at 36, matching the two offsets.
        data.putInt(0).putInt(2).putInt(2).putInt(36).putInt(20);
        data.putInt(1).putInt(3).putInt(2).putInt(1);
        // First row at byte 36: its leading int is the entry count (1), two ints follow, then one
        // entry pair, 20 bytes in all, so the second row starts at 56.
        data.putInt(1).putInt(0).putInt(0).putInt(52).putInt(1);
        // Second row: count 2, the same two ints, then two entry pairs; 56 + 28 gives the 84 bytes
        // allocated.
        data.putInt(2).putInt(0).putInt(0).putInt(54).putInt(2).putInt(55).putInt(3);
        CSSYaccTable table = CSSYaccTable.make(data.array());
        assertEquals(2, table.m_prods.length);
        assertEquals(1, table.lookupRow(0).numEntries());
        assertEquals(2, table.lookupRow(1).numEntries());
        // The assertion requires that a call on an empty array returns the very table instance
        // built from the bytes above.
        assertSame(table, CSSYaccTable.make(new byte[0]));
    }

    @Test
    public void lexerNamesTokens() {
        SitParserLexClass lex = new SitParserLexClass(new SSLexTable(), new SSLexConsumer());
        assertEquals("AND", lex.tokenToString(SitParserLexClass.SitParserLexTokenAND));
        assertEquals("eof", lex.tokenToString(-1));
        // -1 is named "eof", while a number with no token of its own gets the fallback text.
        assertEquals("Token Not Found", lex.tokenToString(97));
    }
}
