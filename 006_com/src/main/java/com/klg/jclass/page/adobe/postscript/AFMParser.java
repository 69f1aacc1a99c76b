/*
 * Reads Adobe Font Metrics text from a stream and fills one FontPS with global font values,
 * per-character codes, widths, boxes, names and ligatures, pair kerning and track kerning. parse
 * drives the sections in file order. parseGlobals runs until StartCharMetrics, then
 * parseCharMetrics reads the character records. A final loop hands composite, kern-pair and
 * track-kern sections to their own methods until EndFontMetrics or end of input. Every reader
 * shares one BufferedReader and one StringTokenizer through token() and getLine(), so each section
 * method resumes exactly where the previous one stopped. Keywords are turned into the integer
 * constants by recognize().
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.FontParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
The AFMParser class reads an Adobe Font Metrics file and creates a
FontPS object with the font metric information. Currently, this parser
is fairly generic - it does not enforce the exact order or number of
tags in the parameters of the data records.
<p>
A basic font metrics parser that reads font metric files.
*/
public class AFMParser implements FontParser {
    //----------------------------------------------------------
    protected static final int EOF		= -1;
    protected static final int NOT_FOUND	= -1;
    //----------------------------------------------------------

    
    public static final int		ASCENDER		= 0x00;
    public static final int		CHARBBOX		= 0x01;
    public static final int		CODE			= 0x02;
    public static final int		COMPCHAR		= 0x03;
    public static final int		CAPHEIGHT		= 0x04;
    public static final int		COMMENT			= 0x05;
    public static final int		DESCENDER		= 0x06;
    public static final int		ENCODINGSCHEME		= 0x07;
    public static final int		ENDCHARMETRICS		= 0x08;
    public static final int		ENDCOMPOSITES		= 0x09;
    public static final int		ENDFONTMETRICS		= 0x0a;
    public static final int		ENDKERNDATA		= 0x0b;
    public static final int		ENDKERNPAIRS		= 0x0c;
    public static final int		ENDTRACKKERN		= 0x0d;
    public static final int		FAMILYNAME		= 0x0e;
    public static final int		FONTBBOX		= 0x0f;
    public static final int		FONTNAME		= 0x10;
    public static final int		FULLNAME		= 0x11;
    public static final int		ISFIXEDPITCH		= 0x12;
    public static final int		ITALICANGLE		= 0x13;
    public static final int		KERNPAIR		= 0x14;
    public static final int		KERNPAIRXAMT		= 0x15;
    public static final int		LIGATURE		= 0x16;
    public static final int		CHARNAME		= 0x17;
    public static final int		NOTICE			= 0x18;
    public static final int		COMPCHARPIECE		= 0x19;
    public static final int		STARTCHARMETRICS	= 0x1a;
    public static final int		STARTCOMPOSITES		= 0x1b;
    public static final int		STARTFONTMETRICS	= 0x1c;
    public static final int		STARTKERNDATA		= 0x1d;
    public static final int		STARTKERNPAIRS		= 0x1e;
    public static final int		STARTTRACKKERN		= 0x1f;
    public static final int		STDHW			= 0x20;
    public static final int		STDVW			= 0x21;
    public static final int		TRACKKERN		= 0x22;
    public static final int		UNDERLINEPOSITION	= 0x23;
    public static final int		UNDERLINETHICKNESS	= 0x24;
    public static final int		VERSION			= 0x25;
    public static final int		XYWIDTH			= 0x26;
    public static final int		XWIDTH			= 0x27;
    public static final int		WEIGHT			= 0x28;
    public static final int		XHEIGHT			= 0x29;
    /**
     * Returned by recognize() when the keyword is not known.
     */
    public static final int		NOPE			= 0x2a;



    /**
     * Keyword table searched by recognize(). It must stay sorted by String.compareTo, where
     * capitals come before lower case, so "CC" precedes "CapHeight". Each entry's index must equal
     * its constant, because recognize() returns the index itself. The trailing null sits at index
     * NOPE.
     */
    public static String[] keyStrings =
    {
	"Ascender", 
	"B", 
	"C", 
	"CC", 
	"CapHeight", 
	"Comment", 
	"Descender", 
	"EncodingScheme", 
	"EndCharMetrics", 
	"EndComposites", 
	"EndFontMetrics", 
	"EndKernData", 
	"EndKernPairs", 
	"EndTrackKern", 
	"FamilyName", 
	"FontBBox", 
	"FontName", 
	"FullName", 
	"IsFixedPitch", 
	"ItalicAngle", 
	"KP", 
	"KPX", 
	"L", 
	"N", 
	"Notice", 
	"PCC", 
	"StartCharMetrics", 
	"StartComposites", 
	"StartFontMetrics", 
	"StartKernData", 
	"StartKernPairs", 
	"StartTrackKern", 
	"StdHW", 
	"StdVW", 
	"TrackKern", 
	"UnderlinePosition", 
	"UnderlineThickness", 
	"Version", 
	"W", 
	"WX", 
	"Weight", 
	"XHeight",
	null	// slot for NOPE; ends the search
    };
    //----------------------------------------------------------

    protected String       DELIMITERS = "    ;";
    /**
     * Starts over an empty string, so the first token() call finds no tokens and pulls the first
     * line through getLine(). Splitting on semicolons as well as spaces turns a record such as "C
     * 65 ; WX 722 ; N A ;" into plain keyword and value tokens.
     */
    protected StringTokenizer tokenizer = new StringTokenizer("", DELIMITERS);
    /**
     * Last line read, or null once the reader is exhausted. token() relies on this to tell end of
     * input (null) from a blank line ("").
     */
    protected String	  currentLine;
    /**
     * Set by parse(). While it is null, token() returns null and getLine() reads nothing.
     */
    protected BufferedReader reader;
    //----------------------------------------------------------

public	AFMParser ()
{
    super ();
}
//----------------------------------------------------------

public	AFMParser (String afmFileName)
	throws FileNotFoundException, IOException
{
    super ();

    FileInputStream fis;

    fis = new FileInputStream (afmFileName);
    // The stream is closed in finally, so a parse error does not leave the file open.
    try {
	parse(fis);
    } finally {
	fis.close();
    }
}
//----------------------------------------------------------

/**
 * @exclude
 */
public Vector parse(InputStream inputStream) throws IOException {
    if (inputStream == null)
	throw new NullPointerException ("parse(): Input stream is null");

    // Bytes are decoded with the ASCII charset. This reader is then shared by every section method
    // through token() and getLine().
    reader = new BufferedReader(new InputStreamReader(inputStream, "ASCII"));

    boolean cont = true;
    // The single font object filled by the section methods and returned as the only element of the
    // Vector.
    FontPS font = new FontPS("uninitialized", 0, 1);

    // Order matters here. parseGlobals stops right after the StartCharMetrics keyword, so the
    // first token() in parseCharMetrics is the character count.
    parseGlobals (font);
    parseCharMetrics (font);

    // Handles the sections that follow the character metrics. Keywords with no case here, such as
    // StartKernData and EndKernData, are skipped one token at a time, so the kern-pair and
    // track-kern sections nested inside kern data are still found.
    while (cont) {
	
	String keyword = this.token ();
	
	// A null token means the input ended without EndFontMetrics; parsing simply stops and the font
	// read so far is returned.
	if (keyword != null) {
	    switch (this.recognize (keyword)) {
	    case ENDFONTMETRICS	:
		cont = false;
		break;
		
	    case STARTCOMPOSITES :
		this.parseCompCharData ();
		break;
		
	    case STARTKERNPAIRS	:
		this.parsePairKernData (font);
		break;
		
	    case STARTTRACKKERN	:
		this.parseTrackKernData (font);
		break;
		
	    default		:
	    }
	} else {
	    cont = false;
	    break;
	}
    }

    Vector v = new Vector (1);
    v.addElement (font);
    return v;

    }
//----------------------------------------------------------

protected	String token () throws IOException {
    String token = null;

    // Returns the next token, moving to the next line when the current one is used up. A line with
    // no tokens yields "" rather than skipping ahead, and callers just loop again. Null means the
    // reader has no more lines. The tokenizer is not replaced when readLine returns null, so later
    // calls keep returning null.
    if ((tokenizer != null) && (reader != null)) { 
	if (tokenizer.hasMoreTokens() == true) {
	    token = tokenizer.nextToken ();
	} else { 
	    // we have processed/consumed all tokens on the current line

	    this.getLine();
	    if (tokenizer.hasMoreTokens() == true) {
		token = tokenizer.nextToken ();
	    } else {
		if (currentLine == null)
		    token = null;
		else 
		    token = "";
	    }
	}
    }

    return token;
}   
//----------------------------------------------------------

protected String getLine() throws IOException {
    String line = "";

    // Concatenate remainder of the current line

    while (tokenizer.hasMoreTokens() == true) {
	line = line + tokenizer.nextToken() + " ";
    }

    if ((tokenizer != null) && (reader != null)) { 
	currentLine = reader.readLine();

	// A new tokenizer is installed only when a line was read, which is why token() can test
	// currentLine for end of input.
	if (currentLine != null) {
	    tokenizer = new StringTokenizer(currentLine, DELIMITERS);
	}
    }

    return line.trim();
}
//----------------------------------------------------------

protected void parseCompCharData () throws IOException {
    boolean		cont		= true;
    // The count follows StartComposites. Each CC record gives a composite name and its piece
    // count. Each following PCC record adds one piece with a name and integer x and y offsets.
    int			numComposities	= atoi (token ());
    int			ccount		= 0;
    int			pcount		= 0;
    CompCharPS		data		= null;

    while (cont) {
	
	String keyword = token();
	
	// Running out of input inside the composites section throws a RuntimeException.
	if (keyword == null) throw new RuntimeException("");
	if (ccount > numComposities) throw new RuntimeException("");
	
	switch (recognize (keyword)) {
	case COMMENT	:
	    keyword = getLine();
	    break;
	    
	case COMPCHAR	:
	    // A new CC may start only after the previous one received exactly its declared number of
	    // PCC pieces. That case, and any CC or PCC beyond the declared counts, throws a
	    // RuntimeException.
	    if (ccount < numComposities) {
		if ( (ccount > 0) && (pcount != data.numPieces) )
		    throw new RuntimeException ("");
		pcount = 0;
		data = new CompCharPS();
		data.name = this.token ();
		data.numPieces = atoi (this.token ());
		data.pieces = new CompPiecePS[data.numPieces];
		ccount++;
	    } else throw new RuntimeException ("");
	    break;
	    
	case COMPCHARPIECE    :
	    if (pcount < data.numPieces) {
		CompPiecePS c = new CompPiecePS ();
		c.name = this.token ();
		c.deltaX = atoi (this.token ());
		c.deltaY = atoi (this.token ());
		data.pieces[pcount] = c;
		pcount++;
	    } else throw new RuntimeException ("");
	    break;
	    
	case ENDCOMPOSITES	:
	    cont = false;
	    break;
	    
	case ENDFONTMETRICS	:
	    cont = false;
	    break;
	    
	default	:
	}
    }
}
    //----------------------------------------------------------------------

protected void parsePairKernData (FontPS font) throws IOException {
    int 		pcount;
    boolean		cont		= true;
    // Number of pairs declared after StartKernPairs. Any KP or KPX record beyond it throws a
    // RuntimeException.
    int			numKernPairs	= atoi (token ());
    
    pcount = 0;
    while (cont) {
	
	String keyword = this.token ();
	if (keyword == null)
	    break;
	
	switch (this.recognize (keyword)) {
	    
	case COMMENT	:
	    keyword = getLine();
	    break;
	    
	case ENDFONTMETRICS	:
	    cont = false;
	    break;
	    
	case ENDKERNPAIRS	:
	    
	case ENDKERNDATA	:
	    cont = false;
	    break;
	    
	// KP carries both x and y adjustments. KPX, below, carries x only and leaves yAmount at 0.
	case KERNPAIR	:
	    if (pcount < numKernPairs) {
		PairKern pairData = new PairKern();
		pairData.name1 = this.token();
		pairData.name2 = this.token();
		pairData.xAmount = atoi(this.token());
		pairData.yAmount = atoi(this.token());
		pcount++;
		
		// Store pair kerning info with the character
		CharMetricPS c = font.getCharByName(pairData.name1);
		// The pair is stored on the left-hand character, keyed by the right-hand character's name,
		// which is the lookup getKernByName performs. A repeated pair replaces the earlier entry
		// but still counts toward numKernPairs.
		c.getKernPairs().put(pairData.name2, pairData);
	    }
	    else
		throw new RuntimeException("");
	    
	    break;
	    
	case KERNPAIRXAMT	:
	    if (pcount < numKernPairs) {
		PairKern pairData = new PairKern();
		pairData.name1 = this.token();
		pairData.name2 = this.token();
		pairData.xAmount = atoi(this.token());
		pairData.yAmount = 0;
		pcount++;
		
		// Store pair kerning info with the character
		CharMetricPS c = font.getCharByName(pairData.name1);
		c.getKernPairs().put(pairData.name2, pairData);
	    }
	    else
		throw new RuntimeException("");
	    
	    break;

	default		:
	}
    }
}
    //----------------------------------------------------------------------

protected void parseTrackKernData (FontPS font) throws IOException {
    boolean	cont  = true;
    int		tcount = 0;
    // Each TrackKern record gives degree, min point size, min kern, max point size and max kern,
    // e.g. "TrackKern -1 6 -0.1 72 -1.6". The degree is parsed as an int and the other four as
    // floats.
    int		numTrackkern = atoi (token ());

    while (cont) {

	String keyword = this.token ();
	if (keyword == null)
		break;
	switch (this.recognize (keyword)) {

	case COMMENT	:
		keyword = getLine();
		break;

	case ENDFONTMETRICS	:
		cont = false;
		break;
 
	case ENDKERNDATA	:
	case ENDTRACKKERN	:
		cont = false;
		break;
 
	case TRACKKERN	:
		// Unlike the pair-kern section, a record past the declared count ends the section without
		// an error. Its values are left unread and are later skipped as unknown tokens by the loop
		// in parse().
		if (tcount < numTrackkern) {
			TrackKern trackData = new TrackKern();
			trackData.degree = atoi(this.token());
			trackData.minPtSize = atof(this.token());
			trackData.minKernAmount = atof(this.token());
			trackData.maxPtSize = atof(this.token());
			trackData.maxKernAmount = atof(this.token());
			// Keyed by degree, so of two records with the same degree only the later one is kept.
			font.getTrackKerning().put(new Integer(trackData.degree), trackData);
			tcount++;
		}
		else
			cont = false;
		break;

	default		:
	}
    }
}
    //----------------------------------------------------------------------

protected void parseCharMetrics (FontPS font) throws IOException {
    int			count		= 0;
    int			cnt		= 0;
    boolean		cont		= true;
    // The character count from the StartCharMetrics line, which also sizes charMetricList.
    int			numChar		= atoi (token ());
    LigaturePS 		ligature 	= null;
    CharMetricPS 	charInfo	= null;
    
    font.charMetricList = new CharMetricPS[numChar];
    
    while (cont) {
	
	String keyword = this.token ();
	
	if (keyword == null)
	    break;
	
	switch (this.recognize (keyword)) {
	    
	case ENDCHARMETRICS	:
	case ENDFONTMETRICS	:
	    cont = false;
	    break;
	    
	case COMMENT	:
	    keyword = getLine();
	    break;
	    
	// B values go to the character opened by the most recent C record.
	case CHARBBOX	:
	    charInfo.getCharBBox().llx = atoi (this.token ());
	    charInfo.getCharBBox().lly = atoi (this.token ());
	    charInfo.getCharBBox().urx = atoi (this.token ());
	    charInfo.getCharBBox().ury = atoi (this.token ());
	    
	    break;
	    
	case CODE	:
	    // Each C record opens a new character with zero widths and a zero box. A C record past the
	    // declared count ends the section instead. Codes are parsed with Integer.valueOf, so
	    // negative codes such as -1 are accepted.
	    if (count < numChar) {
		charInfo = new CharMetricPS();
		
		/* Initialize to default values */
		charInfo.setWx (0);
		charInfo.setWy (0);
		charInfo.getCharBBox().llx = 0;
		charInfo.getCharBBox().lly = 0;
		charInfo.getCharBBox().urx = 0;
		charInfo.getCharBBox().ury = 0;
		charInfo.setCode (atoi(this.token ()));
		count++;
	    } else
		cont = false;
	    
	    break;
    
	case CHARNAME	:

	    // The N record makes the character reachable by name and appends it to charMetricList in
	    // file order. cnt advances once per N record, separately from the C count.
	    charInfo.setName (this.token ());
	    font.getCharMetrics().put(charInfo.getName(), charInfo);
	    font.charMetricList[cnt++] = charInfo;
	    break;

	case LIGATURE	:
	    ligature = new LigaturePS ();
	    String successor = this.token ();
	    ligature.setSuccessor (successor);
	    ligature.setLigature (this.token ());
	    // Maps the successor name to the ligature name. For example, "L i fi" on character f
	    // stores i → fi.
	    charInfo.getLigatures ().put (successor, ligature.getLigature());
	    break;
	    
	case XWIDTH	:
	    charInfo.setWx (atoi (this.token ()));
	    break;
	    
	case XYWIDTH	:
	    // W sets both x and y widths, while WX leaves wy at its default of 0.
	    charInfo.setWx (atoi (this.token ()));
	    charInfo.setWy (atoi (this.token ()));
	    break;
	    
	    
	default	:
	}
    }
}
//----------------------------------------------------------


protected void parseGlobals (FontPS font) throws IOException {
    // Reads header keywords until StartCharMetrics, EndFontMetrics or end of input. Single-word
    // values are read with token(). FullName, FamilyName and Notice use getLine() so the spaces
    // inside them are kept.
    boolean		cont			= true;

    while (cont) {
	String keyword = this.token ();

	if (keyword == null)
	    break;

	switch (this.recognize (keyword)) {

	case STARTFONTMETRICS	:
	    font.setAfmVersion (this.token());
	    break;

	case FONTNAME		:
	    font.setFontName (this.token());
	    break;

	case FULLNAME		:
	    font.setFullName (this.getLine());
	    break;

	case FAMILYNAME		:
	    font.setFamilyName (this.getLine());	
	    break;

	case WEIGHT		:
	    font.setWeight (this.token());
	    break;

	case FONTBBOX		:
	    font.getFontBBox().llx = atoi (this.token());
	    font.getFontBBox().lly = atoi (this.token());
	    font.getFontBBox().urx = atoi (this.token());
	    font.getFontBBox().ury = atoi (this.token());
	    break;

	case VERSION		:
	    font.setVersion(this.token());
	    break;

	case NOTICE		:
	    font.setNotice (this.getLine());
	    break;

	case ENCODINGSCHEME 	:
	    font.setEncodingScheme (this.token ());
	    break;

	case CAPHEIGHT 		:
	    font.setCapHeight (atoi (this.token()));
	    break;

	case XHEIGHT 		:
	    font.setXHeight (atoi (this.token()));
	    break;

	case ASCENDER 		:
	    font.setAscender (atoi (this.token()));
	    break;

	case DESCENDER 		:
	    font.setDescender (atoi (this.token()));
	    break;

	case UNDERLINETHICKNESS :
	    font.setUnderlineThickness (atoi (this.token()));
	    break;

	case UNDERLINEPOSITION	:
	    font.setUnderlinePosition (atoi (this.token()));
	    break;

	case ITALICANGLE	:
	    font.setItalicAngle (Float.valueOf(this.token()));
	    break;


	case ISFIXEDPITCH	: 
	    String value = this.token();
	    // Only the exact token "false" clears fixed pitch. Any other value, including "False",
	    // sets it.
	    if (value.equals("false"))
		font.setFixedPitch (false);
	    else
		font.setFixedPitch (true);

	    break;

	case STDHW	:
	    font.setStdHW (atoi (this.token()));
	    break;

	case STDVW	:
	    font.setStdVW (atoi (this.token()));
	    break;

	case COMMENT	:
	    keyword = getLine();
	    break;

	case ENDFONTMETRICS	:
	    cont = false;
	    break;

	case STARTCHARMETRICS	:
	    cont = false;
	    break;

	default		:
	    // Unknown keywords discard the rest of their line, so the values of unsupported keys are
	    // never mistaken for keywords.
	    keyword = getLine();
	}
    }
}
    //----------------------------------------------------------------------

protected int atoi (String value) {
    // Integer.valueOf throws NumberFormatException for non-integer text, for "" from a blank line
    // and for null at end of input. A bad numeric field therefore aborts the whole parse.
    return Integer.valueOf(value).intValue();
}
//----------------------------------------------------------

protected float atof(String value) {
    // Float.valueOf accepts forms such as "-0.1" and "72", and throws NumberFormatException for
    // "".
    return Float.valueOf(value).floatValue();
}
//----------------------------------------------------------

	// binary search
protected int recognize(String key)
{
    // Binary search over keyStrings; the index found equals the keyword's constant. upper starts
    // at NOPE, so a search that reaches the null slot stops and returns NOPE. Example: "C" probes
    // "KPX" (21), "EndFontMetrics" (10), "CapHeight" (4) and "B" (1), then matches at index 2,
    // which is CODE.
    int lower=0, upper=NOPE, midpoint=0;
    boolean found = false;
    
    while ( (upper>=lower) && (!found) ) {
	midpoint = (lower + upper)/2;
	if (keyStrings[midpoint] == null)
	    break;
	int cmpvalue = key.compareTo(keyStrings[midpoint]);
	if (cmpvalue == 0)
	    found = true;
	else if ( cmpvalue<0 )
	    upper = midpoint - 1;
	else
	    lower = midpoint + 1;
    }
    
    if (found) return midpoint;
    else return NOPE;
}
//----------------------------------------------------------


public static void main(String[] args) {
    // Parses the file named by the first argument and prints any exception instead of rethrowing
    // it.
    if (args.length > 0) {
	try {
	    new AFMParser(args[0]);
	}
	catch (Exception fnf) {
	    System.out.println(fnf.toString());
	}
    }
    else
	System.out.println("Usage: AFMParser <fileName>");

    // Exits with status 0 whether or not parsing succeeded.
    System.exit(0);
}
//----------------------------------------------------------


}
