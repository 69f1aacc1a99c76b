package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import com.sandstone.vparse.SSLexSubtable;
import com.sandstone.vparse.SSYaccTable;
import com.sandstone.vparse.SSYaccTableHeader;
import com.sandstone.vparse.SSYaccTableProd;
import com.sandstone.vparse.SSYaccTableRow;

public class CSSYaccTable
  extends SSYaccTable
{
  public static final String  copyright = FW_Globals.IBMCopyright;

  public int SSYaccTableHeaderSize = 20;			
  public int SSYaccTableEntrySize  = 8;			
  public int SSYaccTableRowSize    = 12;

  static Unit	unit =
    new Unit("CSSYaccTable", "candle.fw.util", "1.3");

  public SSYaccTableRow[] m_rows;
  public SSYaccTableProd[] m_prods;
  public SSLexSubtable[] m_lexSubtables;

  private static CSSYaccTable singleton = null;

  /**
   * Only the first call parses data. Later calls return that table and ignore their argument.
   */
  public static CSSYaccTable make(byte[] data)
  {
    if (singleton == null)
      singleton = new CSSYaccTable(data);
    return(singleton);
  }

  /**
   * Combines 4 bytes (little-endian) starting at index i into an int.
   */
  public int convertInt(
    byte[] data,
    int i )
  {
    // The masks stop Java's sign extension of negative bytes. For example, bytes 01 02 00 00 give
    // 0x0201, which is 513. The array must hold index i + 3.
    return( ( ( data[i + 3] << 24 ) & 0xFF000000 )
      | ( ( data[i + 2] << 16 ) & 0x00FF0000 )
      | ( ( data[i + 1] << 8 ) & 0x0000FF00 )
      | ( data[i] & 0x000000FF ) );
  }

  /**
   * No range check is made here, so an out-of-range index throws ArrayIndexOutOfBoundsException.
   */
  public SSYaccTableRow lookupRow( int state )
  {
    return( m_rows[state] );
  }

  public SSYaccTableProd lookupProd( int prodno )
  {
    return( m_prods[prodno] );
  }

  public SSLexSubtable larTable( int tokenno )
  {
    return( m_lexSubtables[tokenno] );
  }

  /* Constructor */
  private CSSYaccTable()
  {
  }

  /* Constructor */
  private CSSYaccTable(
    byte[] data )
  {	
    Function f = unit.entry(entryOf.Private, "CSSYacctable(byte[])");

    int i;

    SSYaccTableHeader header = new SSYaccTableHeader();
    header.type = convertInt( data, 0 ); // read the type
    header.prodOrLar = convertInt( data, 4 ); // read the production/lar count
    header.numRows = convertInt( data, 8 ); // read the number of rows
    header.rowOffset = convertInt( data, 12 ); // read the offset of the row table
    header.prodOffset = convertInt( data, 16 ); // read the offset of the production table

    // extract the list of productions from the blob; we'll need this
    // to associate the productions with the state machine entries
    int prodCount = header.numProds();
    m_prods = new SSYaccTableProd[prodCount];

    // Go to offset of prod table
    int prodOffset = header.prodOffset;
    int subOffset1, subOffset2;

    for( i=0; i < prodCount; i++ ){
      subOffset1 = convertInt( data, prodOffset );
      subOffset2 = convertInt( data, prodOffset + 4 );
      m_prods[i] = new SSYaccTableProd( subOffset1, subOffset2 );
      // Each production record is two 4-byte ints, 8 bytes in all.
      prodOffset += 8;
    }

    // get the rows
    m_rows = new SSYaccTableRow[header.numRows];

    // Go to offset of row table
    int rowOffset = header.rowOffset;
    for( i=0; i < header.numRows; i++ ){
      subOffset1 = convertInt( data, rowOffset );
      subOffset2 = convertInt( data, rowOffset + 4 );
      int subOffset3 = convertInt( data, rowOffset + 8 );

      m_rows[i] = new SSYaccTableRow( subOffset1, subOffset2, subOffset3, data, rowOffset + 12 );
      // Rows vary in length: a 12-byte fixed part plus 8 bytes per entry. For example, a row with
      // 3 entries advances the offset by 12 + 24 = 36.
      rowOffset  += SSYaccTableRowSize + (SSYaccTableEntrySize * m_rows[i].numEntries());
    }

    f.exit();
  }
}
