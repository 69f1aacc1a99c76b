/*
 * Encodes bytes written to it as ASCII85 text on the wrapped stream, turning each four-byte group
 * into five characters. The write methods fill a buffer shared across calls and encode each group
 * once it is complete. Close then pads and encodes any partial group and appends the end marker,
 * so flush alone leaves up to three bytes unwritten.
 */
package com.klg.jclass.page.adobe.pdf;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**************************************************************************
* Converts an output stream into an ASCII85 encoded stream.
***************************************************************************/
public class Ascii85OutputStream extends FilterOutputStream
{
    /**
     * Holds an incomplete group between calls, and bufCount counts its filled bytes, which stays
     * at 0 to 3 after every write returns.
     */
    private byte[] buffer = new byte[4];
    private byte[] tuple  = new byte[5];
    private int bufCount  = 0;
    private static String EOD = "~>";

    public Ascii85OutputStream(OutputStream out)
    {
        super(out);
    }

    public void close() throws IOException
    {
	// A leftover group of one to three bytes goes out as bytes+1 characters before the "~>"
	// marker.
	if(bufCount > 0)
	{
            encode(buffer, 0, bufCount);
            bufCount = 0;
	}
	out.write(EOD.getBytes() );
	out.flush();
	out.close();
    }

    /**
     * Flushes the underlying stream; the pending partial group and the end marker are written on close.
     */
    public void flush() throws IOException
    {
	out.flush();
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
	int b_index = 0;
	// Example with bufCount 2 and len 7: two bytes complete the buffered group, one group is
	// encoded directly from b at offset 2, and the last byte is buffered, leaving bufCount at 1.
	if(len + bufCount >= 4)
	{
	    if(bufCount > 0)
	    {
		while(bufCount < 4)
		{
		    buffer[bufCount++] = b[off+ b_index];
		    b_index++;
		}
		encode(buffer, 0);
		bufCount = 0;
	    }
	    while(b_index + 3 < len)
	    {
		encode(b, off + b_index);
		b_index += 4;
	    }
	}
	for(int i = b_index; i < len; i++)
	{
	    buffer[bufCount++] = b[off + i];
	}
    }

    public void write(byte[] b) throws IOException
    {
	write(b, 0, b.length);
    }

    public void write(int b) throws IOException
    {
	buffer[bufCount++] = (byte) b;
	if(bufCount == 4)
	{
	    encode(buffer, 0);
	    bufCount = 0;
	}
    }

    protected final static char hd[] = {
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
         'A', 'B', 'C', 'D', 'E', 'F'
    };
    private static char char_b[] = new char[2];
    private static char char_l[] = new char[16];
    private static String hexVal(byte b) {
        char_b[0] = hd[(b&0xF0)>>4];
	char_b[1] = hd[b&0x0F];
	return new String(char_b);
    }
    private static String hexVal(long l) {
        char_l[0] = hd[ (int)((l >> 60) & 0xFL)];
	char_l[1] = hd[ (int)((l & 0x0F00000000000000L) >> 56)];
	char_l[2] = hd[ (int)((l & 0x00F0000000000000L) >> 52)];
	char_l[3] = hd[ (int)((l & 0x000F000000000000L) >> 48)];
	char_l[4] = hd[ (int)((l & 0x0000F00000000000L) >> 44)];
	char_l[5] = hd[ (int)((l & 0x00000F0000000000L) >> 40)];
	char_l[6] = hd[ (int)((l & 0x000000F000000000L) >> 36)];
	char_l[7] = hd[ (int)((l & 0x0000000F00000000L) >> 32)];

	char_l[8] = hd[ (int)((l & 0x00000000F0000000L) >> 28)];
	char_l[9] = hd[ (int)((l & 0x000000000F000000L) >> 24)];
	char_l[10]= hd[ (int)((l & 0x0000000000F00000L) >> 20)];
	char_l[11]= hd[ (int)((l & 0x00000000000F0000L) >> 16)];
	char_l[12]= hd[ (int)((l & 0x000000000000F000L) >> 12)];
	char_l[13]= hd[ (int)((l & 0x0000000000000F00L) >> 8 )];
	char_l[14]= hd[ (int)((l & 0x00000000000000F0L) >> 4 )];
	char_l[15]= hd[ (int)((l & 0x000000000000000FL))];
	return new String(char_l);
    }

    private void encode(byte[] b, int offset) throws IOException
    {
	// The & 0xFF stops negative bytes from sign-extending into the packed big-endian value.
	long quad = ((long) (b[offset] & 0xFF)  << 24)   |
		    ((long) (b[offset+1]& 0xFF) << 16)   |
		    ((long) (b[offset+2]& 0xFF) << 8 )   |
		    ((long) (b[offset+3]& 0xFF)      );

	// An all-zero group is written as the single character 'z'
	if(quad == 0)
	{
	    out.write((int)'z');
	    return;
	}

	tuple = getTuple(quad,tuple);
	out.write(tuple);
    }

    private void encode(byte[] b, int offset, int bytes) throws IOException
    {
	long quad = 0;
	int i;
	for(i = 0; i < bytes; i++)
	    quad = (quad << 8) | ((int) b[offset + i] & 0xFF);

	// The missing low bytes are padded with zeros, and the 'z' shortcut is not used here, so a
	// single zero byte becomes "!!".
	for(i= bytes; i< 4; i++)
	    quad = quad << 8;

	tuple = getTuple(quad,tuple);
	out.write(tuple,0,bytes+1);
    }

    private byte[] getTuple(long quad,byte[] out)
    {
	// Peels off five base-85 digits, least significant first into out[4], each offset by 0x21
	// ('!'). Because 0xFFFFFFFF is below 85^5, out[0] fits in one character. For example, one byte
	// 0x41 padded to 0x41000000 gives leading digits 20 and 75, which encode as "5l".
	out[4] = (byte)(( quad % 85 ) + 0x21);
	quad = quad / 85;
	out[3] = (byte)(( quad % 85 ) + 0x21);
	quad = quad / 85;
	out[2] = (byte)(( quad % 85 ) + 0x21);
	quad = quad / 85;
	out[1] = (byte)(( quad % 85 ) + 0x21);
	quad = quad / 85;
	out[0] = (byte)( quad + 0x21);
	return out;
    }
}
