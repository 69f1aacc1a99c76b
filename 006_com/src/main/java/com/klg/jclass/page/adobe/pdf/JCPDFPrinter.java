package com.klg.jclass.page.adobe.pdf;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.Graphics2DBase;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.adobe.postscript.CharMetricPS;
import com.klg.jclass.page.adobe.postscript.FontPS;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A printer which supports rendering of
 * <code>Graphics2D</code>
 * drawing primitives into a PDF file format.
 */
public class JCPDFPrinter extends JCPrinter
{
	// the number to use for the next object in the file
	protected int objectNumber;

	// the object number of the root of the document's page tree
	protected int rootPagesReference;

	/** The total number of pages in the document */
	protected int totalPageCount = 0;

	/** the id for the current page tree node (page tree has 2 levels) */
	protected int pagesReference;

	// the id of the font encoding array
	protected int encodingObj;

	// the offset in the file
	protected long	 	 fileOffset;

	// byte offset for the start of page contents
	protected long 		 contentsStart;

	//  all the references used in the file
	protected Vector referenceList = new Vector();

	// list of page object references (forms the n-th level of the page tree)
	protected Vector pageList = new Vector();

	// list of page tree references (forms a 2 level tree)
	protected Vector pagesList = new Vector();

	// list of references to image xobjects on a page
	protected Vector xObjectList = new Vector();

	// count of image xobjects on a page
	protected int imageNumber;

	// list of references to color space arrays used on a page
	protected Vector colorSpaceList = new Vector();

	// List of references to contents stream objects on a page.
	protected Vector contentsList = new Vector();

	// list of fonts used in the document
	protected Hashtable fontList = new Hashtable();

	// list of fonts used on a page
	protected Hashtable pageFontList = new Hashtable();

	/** The current content areas boundaries */
	protected Rectangle2D bounds = new Rectangle2D.Double();

	// flag set if text is printed on a page
	protected boolean textPresent = false;

	// flag set if an image is printed on the page
	protected boolean imagePresent = false;

	// flag set if an imagemask is printed on the page
	protected boolean maskPresent = false;

	// flag set if an indexed image is printed on the page
	protected boolean indexImage = false;

	//Used to determine a page size change
	protected Rectangle2D oldPageSize = null;

	
	/**
	 * Constructs a <code>JCPDFPrinter</code>, writing the output to the given
	 * stream.
	 * @param os OutputStream to write to.
	 */
	public JCPDFPrinter(OutputStream os)
	{
		super();
		this.os = os;

		// make sure all fonts got loaded
		FontPS.getAllFonts();
	}

	/**
	 * Constructs a <code>JCPDFPrinter</code>, writing the output to the given
	 * stream and loading fonts from the specified location.
	 * @param os OutputStream to write to.
	 * @param parser the font parser that knows how to create the metrics for the fonts.
	 * @param jarLocation the directory to scan when looking for the font jar files.
	 * @param fileExtension the particular file extension on the jar file that we are looking for.
	 * @param fontMapFileName name of the mapping file from font filename to font name
	 */
	public JCPDFPrinter(OutputStream os, FontParser parser,
		String jarLocation, String fileExtension, String fontMapFileName)
	{
		super();
		this.os = os;

		// load the fonts from the given location
		FontPS.getAllFonts(parser, jarLocation, fileExtension, fontMapFileName);
	}

	/**
	 * Configure the printer.  This method does nothing.
	 */
	public void setup()
	{
	}

	/**
	 * Test to see if Graphics2D images can be scaled.
	 * 
	 * @return true.
	 */
	public boolean isImageScalable()
	{
		return true;
	}

	/**
	 * Opens a document with the given bounding box.  A page size of
	 * <code>JPageSize.LETTER</code>
	 * can be used to create a document appropriate
	 * for the US Letter paper size.
	 * @param pageSize bounding box for the document.
	 */
	public void openDocument(Rectangle2D pageSize)
	{
		super.openDocument(pageSize);
		fileOffset = 0; 

		totalPageCount = 0;
		referenceList.clear();
		pageList.clear();
		pagesList.clear();
		xObjectList.clear();
		colorSpaceList.clear();
		contentsList.clear();
		fontList.clear();
		pageFontList.clear();

		// write the stream header including magic number
		output("%PDF-1.1" + "\n" + "%\u00E2\u00E3\u00CF\u00D3");

		// prime the reference pump
		objectNumber = 0;

		// Objects 1 and 2 are reserved for the root and the first intermediate page tree node.
		// They are written only at close, or for node 2 when the page size first changes. The
		// encoding becomes object 3.
		rootPagesReference = ++objectNumber;
		pagesReference = ++objectNumber;
		writeFontEncoding();
		encodingObj = objectNumber;
	}

	/*
	 * Closes the document, writing the document trailer, and any necessary
	 * structures.
	 * @param pageSize bounding box for the document.
	 */
	public void closeDocument (Rectangle2D pageSize)
	{
		writePagesTree(pageSize);

		// write the document catalog
		storeObjectReference(++objectNumber, getCurrentOffset());
		int catalogRef = objectNumber;
		output (objectNumber + " 0 obj\n<<");
		output ("/Type /Catalog");
		output ("/Pages " + rootPagesReference + " 0 R");
		output (">> \nendobj");

		// write the document info
		storeObjectReference(++objectNumber, getCurrentOffset());
		int infoRef = objectNumber;
		output (objectNumber + " 0 obj\n<<");
		output ("/Creator (Sample Corp's PageLayout 6.x)");

		// define time stamp
		GregorianCalendar calendar = new GregorianCalendar();
		StringBuffer date = new StringBuffer("/CreationDate (D:");
		date.append( calendar.get( GregorianCalendar.YEAR ) );
		// Calendar months start at zero. The stamp uses local time with no zone offset, for
		// example "D:20240105093000".
		date.append( String.format( "%02d", calendar.get( GregorianCalendar.MONTH ) + 1 ) );
		date.append( String.format( "%02d", calendar.get( GregorianCalendar.DATE ) ) );
		date.append( String.format( "%02d", calendar.get( GregorianCalendar.HOUR_OF_DAY ) ) );
		date.append( String.format( "%02d", calendar.get( GregorianCalendar.MINUTE ) ) );
		date.append( String.format( "%02d", calendar.get( GregorianCalendar.SECOND ) ) );
		date.append( ") " );
		output(date.toString());

		output (">> \nendobj");
		// This is captured before the "xref" line is written, so startxref points at the start of
		// that line.
		long start_xref = fileOffset;

		// write the document index
		output ("xref");
		// Entry 0 is the required free head of the list, and /Size counts it as well, so 7 objects
		// give a size of 8.
		output("0 " + (objectNumber + 1) + "\n0000000000 65535 f ");

		// Entries are sorted by object number because the xref lists offsets in object order. The
		// loop expects each number from 1 to objectNumber to be stored exactly once: a missing
		// number shifts every later entry, and a duplicate drops the last one.
		Collections.sort(referenceList);
		for (int i=0;i<objectNumber;i++)
		{
			AcroReference reference = (AcroReference)referenceList.elementAt(i);
			output(pad10(reference.offset) + " 00000 n ");
		}

		output("trailer\n<<\n/Size " + (objectNumber + 1));
		output("/Root " + catalogRef + " 0 R");
		output("/Info " + infoRef + " 0 R");
		output(">>");
		output("startxref\n" + start_xref + "\n%%EOF");

		super.closeDocument(pageSize);
		if (graphics != null)
			graphics.dispose();
	}

	/**
	 * Begins a page with the given bounding box.  A page size of
	 * <code>JPageSize.LETTER</code>
	 * can be used to create a page appropriate
	 * for the US Letter paper size.
	 * @param pageSize bounding box for the page.
	 * @param pageNumber page number to begin.
	 */
	public void beginPage(Rectangle2D pageSize, int pageNumber)
	{
		super.beginPage(pageSize, pageNumber);
		// Check to see if page size has changed
		if(pageChanged(pageSize))
		{
			// Write the page tree node for the previous page size
			writePagesObject(pagesReference, pageList, rootPagesReference, oldPageSize);
			pageList.clear();
			pagesList.add(new Integer(pagesReference));
			pagesReference = ++objectNumber;
			// Reset pageSize
			oldPageSize = (Rectangle2D)pageSize.clone();
		}
		xObjectList.clear();
		colorSpaceList.clear();
		contentsList.clear();
		pageFontList.clear();
		imageNumber = 0;
		imagePresent = false;
		indexImage = false;
		maskPresent = false;
		textPresent = false;

		// write the page contents stream header
		storeObjectReference(++objectNumber, getCurrentOffset());
		contentsList.add (new Integer(objectNumber));

		StringBuffer stream = new StringBuffer();
		stream.append(objectNumber);
		stream.append(" 0 obj\n<< /Length ");
		// /Length points at the next object number, so the length object written in endPage must
		// be the first object allocated after this one.
		stream.append(objectNumber + 1);
		stream.append(" 0 R >>\nstream");
		output(stream.toString());

		contentsStart = fileOffset;
		output ("q");

		// Establish frame root to be non-rotated, non-zero origin
		StringBuffer origin = new StringBuffer("1 0 0 1 ");
		origin.append(pageSize.getX());
		origin.append(" ");
		origin.append(pageSize.getHeight() + pageSize.getY());
		origin.append (" cm");
		output(origin.toString());

		// Establish the page size
		StringBuffer clip = new StringBuffer("0 0 ");
		clip.append(pageSize.getWidth());
		clip.append(" ");
		clip.append(-pageSize.getHeight());
		clip.append(" re W n");
		output(clip.toString());

		// Width and height hold the right and top edges, not sizes, so that CropBox prints llx lly
		// urx ury.
		bounds.setRect(pageSize.getX(), pageSize.getY(),
				pageSize.getWidth() + pageSize.getX(),
				pageSize.getHeight() + pageSize.getY());
	}

	/**
	 * Ends the current page, performing any necessary cleanup.
	 */
	public void endPage(Rectangle2D pageSize)
	{
		int count = 0;

		output ("Q");
		// The stream data starts right after the "stream" line, and the final line end belongs to
		// the "endstream" line. For example, a body of only "q" and "Q" advances the offset by 4,
		// giving a length of 3.
		int streamLength = (int)(fileOffset - contentsStart - 1);

		// finish up the stream and write its length object
		output ("endstream\nendobj");
		// This number must equal the contents stream number plus one, as promised in the stream's
		// /Length reference.
		storeObjectReference(++objectNumber, getCurrentOffset());
		String s = objectNumber + " 0 obj\n" +  streamLength + "\nendobj";
		output (s);

		// A font used for the first time is written here, before the page object, because its
		// object number (-1 until written) is needed in the /Font resources below.
		for(Enumeration e = pageFontList.elements();e.hasMoreElements();)
		{
			String fontName = (String)e.nextElement();
			AcroFontEntry fe = (AcroFontEntry)fontList.get(fontName);
			if(fe.number == -1)
				writeFontDescription(fe);
		}

		// write the page object
		storeObjectReference(++objectNumber, getCurrentOffset());
		pageList.add (new Integer(objectNumber));
		output (objectNumber + " 0 obj\n<<\n/Type /Page");

		String box = "/CropBox [ " +
		bounds.getX() + " " + bounds.getY() +
		" " + bounds.getWidth() + " " + bounds.getHeight() +
		" ] " ;
		output (box);
		output ("/Parent " + pagesReference + " 0 R");
		output ("/Resources <<");

		// output any X objects
		count = xObjectList.size();
		if(count > 0)
		{
			output("/XObject <<");
			for (int i = 0; i < count; i++) {
				int refNum = ((Integer)xObjectList.elementAt(i)).intValue();
				// Resource names come from list positions (Im0, CS0, ...), so content drawing must
				// refer to each entry by its index in that list.
				String xObj = "/Im" + i + " " + refNum + " " + "0 R";
				output(xObj);
			}
			output(">>");
		}

		// output any color space objects
		count = colorSpaceList.size();
		if(count > 0)
		{
			output("/ColorSpace <<");
			for (int i = 0; i < count; i++) {
				int refNm = ((Integer)colorSpaceList.elementAt(i)).intValue();
				String cs = "/CS" + i + " " + refNm + " " + " 0 R";
				output(cs);
			}
			output(">>");
		}

		// nothing to do if no fonts were used
		if(pageFontList.size() > 0)
		{
			output ("/Font <<");

			for(Enumeration e = pageFontList.elements();e.hasMoreElements();)
			{
				String fontName = (String)e.nextElement();
				AcroFontEntry fe = (AcroFontEntry)fontList.get(fontName);
				String entry = "/" + fe.abbrev + " " + fe.number + " " + "0 R";
				output (entry);
			}
			output(">>");
		}

		StringBuffer dict = new StringBuffer("/ProcSet [ /PDF ");

		if(textPresent)
			dict.append(" /Text ");

		if(imagePresent)
			dict.append(" /ImageC ");

		if(maskPresent)
			dict.append(" /ImageB ");

		if(indexImage)
			dict.append(" /ImageI ");

		dict.append("]");
		output(dict.toString());

		output (">>"); // end of resources

		count = contentsList.size();
		if(count > 0)
		{
			int objectNum;
			// write the page's contents stream references
			output ("/Contents [");
			for(int i = 0; i < count; i++)
			{
				objectNum = ((Integer)contentsList.elementAt(i)).intValue();
				output(objectNum + " 0 R");
			}
			output("]");
		}
		output (">>\nendobj");
		super.endPage(pageSize);
	}

	/**
	 * Gets a Graphics2D instance for this printer. Initializes the
	 * Graphics2D instance if one does not already exist.
	 * @return configured Graphics2D object
	 */
	public Graphics getGraphics()
	{
		// This is created lazily and once per printer, and closeDocument disposes of it.
		if (graphics == null)
		{
			graphics = new Graphics2DPDF(os, this);
			((Graphics2DBase)graphics).setFrameRoot();
		}
		return graphics;
	}


	protected void writeFontDescription(AcroFontEntry fontEntry)
	{
		int first_char = 0x100;
		int last_char = -1;

		int [] charwidths = new int [256];
		int bitmask = 0;
		CharMetricPS charData = null;
		storeObjectReference(++objectNumber, getCurrentOffset());

		fontEntry.number = objectNumber;
		output (objectNumber + " 0 obj\n<<");
		output ("/Type /Font\n/Subtype /Type1");

		String name = "/Name /" + fontEntry.abbrev  + "\n/BaseFont /" + fontEntry.name;

		output (name);
		output ("/Encoding " + encodingObj + " 0 R");

		// Standard 14 fonts get no descriptor or widths.
		if(isBaseFont(fontEntry.name))
		{
			output (">>\nendobj");
			return;
		}

		// The descriptor and widths take the next two object numbers, so nothing may allocate a
		// number between here and their writes.
		output ("/FontDescriptor " + (objectNumber + 1) + " 0 R");

		FontPS font = fontEntry.font;
		charData = font.getCharMetric(' ');
		int spaceWx = charData.getWx();

		// Codes without their own metric fall back to the space width.
		for (int i = 0; i < 256; i++)
		charwidths[i] = spaceWx;

		int count = font.charMetricList.length;
		for (int i = 0; i < count; i++)
		{
			charData = font.charMetricList[i];
			// Codes must be between 0 and 255, or the width array index fails. If no glyph has a
			// code, first_char stays 256, last_char stays -1, and the widths array is empty.
			if (charData.getCode() != -1)
			{
				if (charData.getCode() < first_char)
				first_char = charData.getCode();
				if (charData.getCode() > last_char)
				last_char = charData.getCode();
				charwidths[charData.getCode()] = charData.getWx();
			}
		}

		output ("/FirstChar " + first_char);
		output ("/LastChar " +  last_char);
		output ("/Widths " +  (objectNumber + 2) + " 0 R");
		output (">>\nendobj");
		storeObjectReference(++objectNumber, getCurrentOffset());

		output (objectNumber + " 0 obj\n<<");
		output ("/Type /FontDescriptor");
		output ("/Ascent " + font.getAscender());
		output ("/CapHeight " + font.getCapHeight());
		output ("/Descent " + font.getDescender());

		// Each bit is a PDF font flag number minus one. For example, 1 << 0 is FixedPitch and 1 <<
		// 6 is Italic.
		if (font.isFixedPitch())
		bitmask |= (1 << 0);

		if ((font.getName().equals("Symbol")) ||
			(font.getName().equals("ZapfDingbats")))
			bitmask |= (1 << 2);
		else
			bitmask |= (1 << 5);

		if (font.getEncodingScheme().equals("AdobeStandardEncoding"))
			bitmask |= (1 << 5);

		if (Math.abs(font.getItalicAngle()) > 4)
			bitmask |= (1 << 6);

			bitmask |= (1 << 18);
			output ("/Flags " + bitmask);
			String fontBox = "/FontBBox [ " + font.getFontBBox().llx +
				" " +
			font.getFontBBox().lly +
			" " +
			font.getFontBBox().urx +
			" " +
			font.getFontBBox().ury +
			" ]";

			output (fontBox);
			output ("/FontName /" + font.getName());
			output ("/ItalicAngle " + ((int)font.getItalicAngle()));
			double width = font.getStdVW();

			if (width <= 0)
			{
				// estimate the stem width from the '!' glyph
				charData = font.getCharMetric('!');
				// For example, an upright '!' with llx 90 and urx 150 gives 150 - 90 - 4 = 56. For
				// an italic font, the slant across the glyph height is subtracted as well.
				width = (charData.getCharBBox().urx -
				charData.getCharBBox().llx);
				if (font.getItalicAngle() != 0)
				width = width - (charData.getCharBBox().ury -
						charData.getCharBBox().lly) *
						Math.abs(Math.tan(Math.toRadians(font.getItalicAngle())));
				width = width - 4;
			}

			output ("/StemV " + ((int)width) );
			output (">>\nendobj");

			storeObjectReference(++objectNumber, getCurrentOffset());
			output (objectNumber + " 0 obj");
			output("[");
			count = 0;
			StringBuffer sb = new StringBuffer();

			for (int i = first_char; i <= last_char; i++)
			{
				sb.append(charwidths[i]);
				count++;
				// Widths are written sixteen to a line.
				if((count % 16) == 0)
				{
					output(sb.toString());
					sb.delete(0, sb.length());
				}
				else
					sb.append(" ");
			}

			// make sure we output any remaining width info
			output(sb.toString());

			output("]");
			output("endobj");
	}

		protected void writeFontEncoding()
		{
			storeObjectReference(++objectNumber, getCurrentOffset());
			output (objectNumber + " 0 obj\n<<");
			output ("/Type /Encoding \n/BaseEncoding /WinAnsiEncoding");

			// list the differences from WinAnsiEncoding
			output("/Differences [");
			// Codes not listed here keep their WinAnsiEncoding glyph. Each run assigns consecutive
			// codes from its starting number.
			output("39 /quoteright 45 /minus 96 /quoteleft");

			// 7-bit ASCII differences only
			output("127 /.notdef");

			// extend the coded character set a bit (129 - 143)
			output("129 /.notdef /.notdef /.notdef /.notdef");
			output("   /.notdef /.notdef /.notdef /.notdef /.notdef /.notdef");
			output("   /.notdef /.notdef /.notdef /.notdef /.notdef");

			// extend the coded character set a bit (144 - 157)
			output("144 /dotlessi /grave /acute /circumflex /tilde /macron /breve");
			output("   /dotaccent /dieresis");

			output("153 /.notdef");
			output("154 /ring /cedilla");

			output("156 /.notdef");
			output("157 /hungarumlaut /ogonek /caron ]");
			output (">>\nendobj");
		}

		/**
		 * Writes the page tree which defines the page structure
		 * of the document as a two level tree: the root node links
		 * to intermediate nodes, which link to the page objects.
		 */
		protected void writePagesTree(Rectangle2D pageSize)
		{

			// get page objects and link to the n-th level intermediate nodes
			// to implement a 2 level tree structure
			writePagesObject(pagesReference, pageList,
			rootPagesReference, oldPageSize != null ? oldPageSize : pageSize);

			// The last intermediate node must be added before the root is written, or its pages
			// are left out of the tree.
			pagesList.add (new Integer(pagesReference));

			// link intermediate nodes to tree root
			writePagesObject(rootPagesReference, pagesList, 0, null);
		}

		/**
		 * Emits a page tree node which defines the structure of the document in
		 * the PDF file format.
		 */
		protected void writePagesObject(int referenceNumber, Vector childList, int parent, Rectangle2D pageSize)
		{
			// write the page tree node, linking to its children
			storeObjectReference(referenceNumber, getCurrentOffset());
			output (referenceNumber + " 0 obj");
			output ("<<\n/Type /Pages\n/Kids [");

			int count = childList.size();
			for(int i = 0; i < count; i++)
			{
				int page_ref = ((Integer)childList.elementAt(i)).intValue();
				output (page_ref + " 0 R");
			}

			// page tree root has no parent such that we don't emit the
			// "/Parent" clause at this level
			if (parent != 0) {
				// intermediate node
				output ("]\n/Count " + count);
				// Only intermediate nodes add to the total, so the root must be written after all
				// of them for its /Count to cover every page.
				totalPageCount = totalPageCount + count;
			} else {
				output ("]\n/Count " + totalPageCount);
			}

			// get a reference to the parent node
			if (parent != 0) {
				output ("/Parent " + parent + " 0 R");
			}

			// The root is passed a null size, so pages inherit MediaBox from their intermediate
			// node.
			if(pageSize != null)
			{
				// add the media clause to this node
				// which applies to all its leaf nodes
				String box = "/MediaBox [ " +
				pageSize.getX() + " " + pageSize.getY() +
				" " + (pageSize.getWidth() + pageSize.getX()) +
				" " + (pageSize.getHeight() + pageSize.getY()) +
				" ]";
				output (box);
			}
			output (">>\nendobj");
		}

		/*
		 * Test to see if the page size differs from the last recorded page size.
		 * The first call records the page size and reports no change.
		 */
		protected boolean pageChanged(Rectangle2D pageSize)
		{
			// The first call records the size and reports no change, so the first page reuses the
			// node reserved in openDocument.
			if(oldPageSize == null)
			{
				oldPageSize = (Rectangle2D)pageSize.clone();
				return false;
			}
			else
				return !oldPageSize.equals(pageSize);
		}

		/**
		 *
		 * See if a given font name is actually a valid entry in the standard 14.
		 */
		public boolean isBaseFont(String name)
		{
			String style = null;
			String family = null;

			if(name.indexOf('-') != -1)
			{
				style = name.substring(
					name.indexOf('-') + 1, name.length());
				family = name.substring(0, name.indexOf('-'));
			}
			else
				family = name;

			if(family.equals("Courier") || family.equals("Helvetica"))
			{
				if(style == null || style.equals("Bold") ||
					style.equals("Oblique") || style.equals("BoldOblique"))
					return true;
			}
			else if (family.equals("Times"))
			{
				// Times matches only with a style. For example, "Times-Roman" is a base font but
				// "Times" is not, while a bare "Courier" or "Helvetica" is.
				if(style != null && (style.equals("Roman") || style.equals("Bold") ||
					style.equals("Italic") || style.equals("BoldItalic")))
					return true;
			}
			else if(family.equals("Symbol") || family.equals("ZapfDingbats"))
				return true;

			return false;
		}

		protected void storeObjectReference(int objNumber, long offset)
		{
			AcroReference reference = new AcroReference();
			reference.number = objNumber;
			reference.offset = offset;

			referenceList.add(reference);
		}

		protected class AcroReference implements Comparable
		{
			protected int number;
			protected long offset;

			public AcroReference()
			{
			}
			public AcroReference(int number, long offset)
			{
				this.number = number;
				this.offset = offset;
			}
			public int compareTo(Object o)
			{
				AcroReference ar = (AcroReference)o;
				// Subtracting is safe here because object numbers are small and positive.
				return (this.number - ar.number);
			}
		}

		protected long getCurrentOffset()
		{
			return fileOffset;
		}

		protected long getStreamStart()
		{
			return contentsStart;
		}

		protected void setStreamStart()
		{
			contentsStart = fileOffset;
		}

		protected String pad10(long offset)
		{
			StringBuffer sb = new StringBuffer(Long.toString(offset));
			int length = sb.length();
			for(int i = length; i < 10; i++)
				sb.insert(0, 0);
			return sb.toString();
		}

		protected void output(String string)
		{
			if(!isDocumentOpen())
				return;
			// update internal location cursor
			fileOffset += string.length() + 1;
			super.output(string);
		}

		protected String getFontAbbreviation(String fontName)
		{
			// The font must have been added with addFontToList first, since a missing name gives a
			// null entry here.
			AcroFontEntry fe = (AcroFontEntry)fontList.get(fontName);
			return fe.abbrev;
		}

		protected void addFontToList(FontPS font)
		{
			// Abbreviations follow insertion order: F1, F2, and so on.
			String abbrev = "F" + (fontList.size() + 1);
			AcroFontEntry entry = new AcroFontEntry();
			entry.font = font;
			entry.name = font.getName();
			entry.abbrev = abbrev;
			entry.number = -1;
			fontList.put(entry.name, entry);
		}

		protected class AcroFontEntry
		{
			protected FontPS font;
			protected String name;
			protected String abbrev;
			protected int number;
		}
}
