/*
 * Reads a tagged binary font-metrics stream fully into memory and turns each typeface directory in
 * it into a FontPCL holding a filled TypeFacePCL. parse takes the byte order from the first two
 * bytes, reads the version, counts directories by following their chained next offsets, then walks
 * each directory's 12-byte entries and dispatches on the tag to the read helpers. Every reader
 * advances the one cursor buffer.offset and obeys Intel_byte_order, so the order mark must be read
 * first, and out-of-line values are reached by saving the cursor, jumping and restoring.
 * buildCharacterTable runs last per typeface, as it needs the symbol map, symbol sets and kern
 * pairs.
 */
package com.klg.jclass.page.pcl;

import com.klg.jclass.page.FontParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Parser state (cursor, byte order, seen-tag flags) lives in instance fields, so one instance
 * serves one parse at a time; each parse call replaces the buffer with a fresh one.
 */
public 
class TFMParser 
implements FontParser 
{

    /**
     * Data-type codes found in each directory entry; type_size maps each code to its width in
     * bytes, so an entry's total length is width times count.
     */
    public static final int tagBYTE		=  1;	  /* 8-bit unsigned integer */
    public static final int tagASCII	     =  2;	  /* 8-bit, null-terminated */
    public static final int tagSHORT	     =  3;	  /* 16-bit unsigned integer */
    public static final int tagLONG		=  4;	  /* 32-bit unsigned integer */
    public static final int tagRATIONAL     =  5;	  /* two LONGs = numerator+denominator */
    public static final int tagSIGNEDBYTE   = 16;
    public static final int tagSIGNEDSHORT  = 17;	  /* 16-bit signed integer */
    public static final int tagSIGNEDLONG   = 18;	  /* 32-bit signed integer */

    /**
     * Each flag is set to true when its tag is met; parse never clears them, so they stay true for
     * later typefaces and later parse calls on the same instance. Only Spacing_Flag is read in
     * this class.
     */
    protected boolean Copyright_Flag	= false;
    protected boolean Comment_Flag		= false;
    protected boolean SymbolMap_Flag	= false;
    protected boolean SymbolSetDir_Flag	= false;
    protected boolean UniqueAssocID_Flag	= false;
    protected boolean Point_Flag		= false;
    protected boolean NominalPoint_Flag 	= false;
    protected boolean DesignUnits_Flag	= false;
    protected boolean TypeStruct_Flag	= false;
    protected boolean StrokeWt_Flag		= false;
    protected boolean Spacing_Flag		= false;
    protected boolean Slant_Flag		= false;
    protected boolean AppearWidth_Flag	= false;
    protected boolean SerifStyle_Flag	= false;
    protected boolean TypeStyle_Flag	= false;
    protected boolean Typeface_Flag		= false;
    protected boolean TFSource_Flag		= false;
    protected boolean AverageWd_Flag	= false;
    protected boolean MaxWidth_Flag		= false;
    protected boolean InterWordSP_Flag	= false;
    protected boolean ReclineSP_Flag	= false;
    protected boolean CapHeight_Flag	= false;
    protected boolean XHeight_Flag		= false;
    protected boolean Ascent_Flag		= false;
    protected boolean Descent_Flag		= false;
    protected boolean LowerAscent_Flag	= false;
    protected boolean LowerDescent_Flag 	= false;
    protected boolean UnderDepth_Flag	= false;
    protected boolean UnderThick_Flag	= false;
    protected boolean UpperAccent_Flag	= false;
    protected boolean LowerAccent_Flag	= false;
    protected boolean HorizontalEsc_Flag	= false;
    protected boolean VerticalEsc_Flag	= false;
    protected boolean LeftExtent_Flag	= false;
    protected boolean RightExtent_Flag	= false;
    protected boolean CharAscent_Flag	= false;
    protected boolean CharDescent_Flag	= false;
    protected boolean KernPairs_Flag 	= false;
    protected boolean SectorKern_Flag	= false;
    protected boolean TrackKern_Flag	= false;
    protected boolean TFSelectStr_Flag	= false;
    protected boolean Panose_Flag		= false;



    /**
     * Place values for assembling bytes into integers, equal to shifting left by 8, 16 and 24
     * bits.
     */
    protected static final int TWO_8  = 0x100;
    protected static final int TWO_16 = 0x10000;
    protected static final int TWO_24 = 0x1000000;

    /**
     * Starts false (most significant byte first) and is changed only by the order mark; an
     * unrecognised mark keeps the value from the previous parse, or false for a new instance.
     */
    boolean	Intel_byte_order;

    Buffer	buffer;
    /**
     * Chunk size used when Buffer reads the stream; it must be set before parse, since the Buffer
     * built there reads it at that moment.
     */
    public int bufferSize = 5000;	

    /**
     * Indexed by data-type code, so codes 0 to 18 are valid; codes without an entry have width 0,
     * giving length 0, and are treated as inline.
     */
    short[] type_size = new short[19];


    /**
     * Returns one FontPCL per typeface directory, in file order. Offsets and counts are not
     * range-checked, so malformed data ends in an ArrayIndexOutOfBoundsException rather than an
     * IOException.
     */
    public java.util.Vector parse(InputStream is) throws IOException {
	  short	num_symsets	= 0;
	  long	pos			= 0;
	  char	processorFamily;

	  Vector	fonts		= new Vector(1);
	  buffer		= new Buffer(is);

	  // RATIONAL is 8 because it holds two 32-bit values.
	  type_size[tagBYTE] = 1;
	  type_size[tagASCII] = 1;
	  type_size[tagSHORT] = 2;
	  type_size[tagLONG] = 4;
	  type_size[tagRATIONAL] = 8;
	  type_size[tagSIGNEDBYTE] =1;
         type_size[tagSIGNEDSHORT] = 2;
         type_size[tagSIGNEDLONG] = 4;

	  // Read byte order

	  short	ptype = getShort();

	  // Both marks are the same byte twice, so they read identically in either byte order, which
	  // is why the mark can be read before the order is known.
	  if ( ptype == 0x4d4d ) {
		// Motorola
	    Intel_byte_order = false;
	    processorFamily = 'M';
	  } else if ( ptype == 0x4949 ) {
		// Intel
	    Intel_byte_order = true;
	    processorFamily = 'I';
	  }

	  // Read version

	   String version = getVersion(is);

	  // Determine number of typefaces in file

	   int		i;
	   // Counts directories and puts the cursor back on the first-directory offset field, so the
	   // first getLong in the loop reads that offset.
	   short numberTypefaces = getNumberTypefaces();


        // After each pass the cursor sits just past the last 12-byte tag entry, which is where a
        // directory stores the next directory's offset, so the getLong at the top of the next pass
        // yields that directory.
        for ( i = 0; i < numberTypefaces; i++) {
		// Create the typeface and fill it from its tag directory

		TypeFacePCL	typeface = new TypeFacePCL();

		/* Parse directory */
		long dir_offset = getLong();

		setPos(dir_offset,0);

		short	number_tags	= getShort();
		int		j;

		for ( j = 0; j < number_tags; j++ ) {
		    long		offset = 0;
		    short		tag_value = getShort();
		    short		data_type	= getShort();
		    long		block_size	= getLong();
		    // E.g. a SHORT entry with count 3 is 6 bytes and is stored at an offset, while a SHORT
		    // with count 2 fits inline in the 4-byte value field.
		    long		length		= ( type_size[data_type] * block_size );

		    /* If the data is greater than 4 bytes long than
		     * the next 4 bytes is the offset to the file location */

		    if ( (length > 4) ) {
			  // pos is the start of the next entry, since the offset field ends the current one;
			  // it is restored after the switch.
			  offset		= getLong();
			  pos			= getPos();
			  setPos(offset,0);
		    }

		    // Inline values must consume exactly the 4-byte value field so the cursor lands on the
		    // next entry; hence each short or byte read is followed by skipping the unused rest.
		    switch ( tag_value ) {
		    case 400: {
			  // The 4-byte inline value is truncated to a short.
			  typeface.general.TFMType	 = (short) getLong();
			  break;
		    }
		    case 401: {
			  Copyright_Flag	= true;
			  typeface.general.copyright	= getString();
			  // For an inline string, e.g. count 3 ("ab" plus its terminator), getString consumes
			  // 3 bytes and this skips 1 more; out-of-line strings need no skip, as the cursor is
			  // restored anyway.
			  skipBytesInOffsetField(block_size,length);
			  break;
		    }
		    case 402: {
			  Comment_Flag	= true;
			  typeface.general.comment	= getString();
			  skipBytesInOffsetField(block_size,length);
			  break;
		    }

		    case 403: {
			  /* Read entire symbol map in one pass */
			  SymbolMap_Flag	= true;
			  // The entry count becomes the number of characters; each map element is one short.
			  readSymbolMap(typeface,block_size);
			  break;
		    }
		    case 404: {
			  SymbolSetDir_Flag = true;
			  // Here block_size is taken as a byte count; each symbol-set record is 14 bytes
			  // (three 4-byte fields and a 2-byte length), e.g. 42 bytes gives 3 sets, with any
			  // remainder dropped.
			  num_symsets = (short) (block_size / 14); // 14 is the size each symbol block
			  readSymbolSets(typeface,num_symsets);
			  break;
		    }
		    case 405: {
			  UniqueAssocID_Flag = true;
			  typeface.general.uniqueAssociationID = getString();
			  skipBytesInOffsetField(block_size,length);
			  break;
		    }
		    case 406: {
			  Point_Flag	= true;
			  // Rationals are 8 bytes, so they are always read at the data offset and the cursor
			  // is restored afterwards.
			  typeface.typefaceMetrics.point = getRational();
			  break;
		    }
		    case 407: {
			  NominalPoint_Flag	= true;
			  typeface.typefaceMetrics.nominalPointSize = getRational();
			  break;
		    }
		    case 408: {
			  DesignUnits_Flag = true;
			  typeface.typefaceMetrics.designUnits = getRational();
			  break;
		    }
		    case 410: {
			  TypeStruct_Flag = true;
			  /* read the first byte and discard the 3 unused bytes */
			  typeface.typefaceMetrics.typeStruct = getByte();
			  // 1 byte read plus 3 skipped fills the 4-byte value field.
			  skipUnusedBytes(3);
			  break;
		    }
		    case 411: {
			  StrokeWt_Flag	= true;
			  /* read the first byte and discard the 3 unused bytes */
			  typeface.typefaceMetrics.strokeWeight = getByte();
			  skipUnusedBytes(3);				
			  break;
		    }
		    case 412: {
			  Spacing_Flag		= true;
			  typeface.typefaceMetrics.spacing  = getShort();
			  // 2 bytes read plus 2 skipped fills the 4-byte value field.
			  skipUnusedBytes(2);
			  break;
		    }
		    case 413: {
			  Slant_Flag			= true;
			  typeface.typefaceMetrics.slant	= getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 414: {
			  AppearWidth_Flag  = true;
			  /* read the first byte and discard the 3 unused bytes */
			  typeface.typefaceMetrics.appearanceWidth	= getByte();
			  skipUnusedBytes(3);
			  break;
		    }
		    case 415: {
			  SerifStyle_Flag	= true;
			  /* read the first byte and discard the 3 unused bytes */
			  typeface.typefaceMetrics.serifStyle	= getByte();
			  skipUnusedBytes(3);
			  break;
		    }
		    case 416: {
			  TypeStyle_Flag  = true;
			  /* read the first byte and discard the 3 unused bytes */
			  typeface.typefaceMetrics.typeStyle = getByte();
			  skipUnusedBytes(3);
			  break;
		    }
		    case 417: {
			  Typeface_Flag  = true;
			  typeface.general.typeface = getString();
			  skipBytesInOffsetField(block_size,length);
			  break;
		    }
		    case 418: {
			  TFSource_Flag  = true;
			  typeface.general.typefaceSource = getString();
			  skipBytesInOffsetField(block_size,length);
			  break;
		    }
		    case 419: {
			  AverageWd_Flag	= true;
			  typeface.typefaceMetrics.averageWidth = getRational();
			  break;
		    }
		    case 420: {
			  MaxWidth_Flag	= true;
			  typeface.typefaceMetrics.maximumWidth = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 421: {
			  InterWordSP_Flag = true;
			  typeface.typefaceMetrics.interWordSpacing = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 422: {
			  ReclineSP_Flag  = true;
			  typeface.typefaceMetrics.recommendedLineSpacing = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 423: {
			  CapHeight_Flag	= true;
			  typeface.typefaceMetrics.capHeight = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 424: {
			  XHeight_Flag	= true;
			  typeface.typefaceMetrics.xHeight = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 425: {
			  Ascent_Flag  = true;
			  typeface.typefaceMetrics.ascent = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 426: {
			  Descent_Flag = true;
			  typeface.typefaceMetrics.descent = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 427: {
			  LowerAscent_Flag = true;
			  typeface.typefaceMetrics.lowercaseAscent = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 428: {
			  LowerDescent_Flag = true;
			  typeface.typefaceMetrics.lowercaseDescent = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 429: {
			  UnderDepth_Flag  = true;
			  typeface.typefaceMetrics.underscoreDescent = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 430: {
			  UnderThick_Flag  = true;
			  typeface.typefaceMetrics.underscoreThickness = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 431: {
			  UpperAccent_Flag  = true;
			  typeface.typefaceMetrics.uppercaseAccentHeight = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 432: {
			  LowerAccent_Flag = true;
			  typeface.typefaceMetrics.lowercaseAccentHeight = getShort();
			  skipUnusedBytes(2);
			  break;
		    }
		    case 433: {
			  HorizontalEsc_Flag  = true;
			  // The per-character readers loop over numberCharacters set by readSymbolMap, so the
			  // symbol map entry must come earlier in the directory for them to read each
			  // character's value.
			  readHorizontalEscapement(typeface);
			  break;
		    }
		    case 434: {
			  VerticalEsc_Flag  = true;
			  readVerticalEscapement(typeface);
			  break;
		    }
		    case 435: {
			  LeftExtent_Flag  = true;
			  readLeftExtent(typeface);
			  break;
		    }
		    case 436: {
			  RightExtent_Flag  = true;
			  readRightExtent(typeface);
			  break;
		    }
		    case 437: {
			  CharAscent_Flag  = true;
			  readCharAscent(typeface);
			  break;
		    }
		    case 438: {
			  CharDescent_Flag  = true;
			  readCharDescent(typeface);
			  break;
		    }
		    case 439: {
			  KernPairs_Flag = true;
			  readKernPairs(typeface);
			  break;
		    }
		    case 440: {
			  SectorKern_Flag = true;
			  readSectorKern(typeface);
			  break;
		    }
		    case 441: {
			  TrackKern_Flag = true;
			  readTrackKern(typeface);
			  break;
		    }
		    case 442: {
			  TFSelectStr_Flag  = true;
			  typeface.general.typefaceSelectionString = getString();
			  skipBytesInOffsetField(block_size,length);
			  break;
		    }
		    case 443: {
			  Panose_Flag = true;
                            // Ten bytes exceed the value field, so they lie at the data offset and
                            // the cursor is restored after the switch.
                            typeface.panose.familyType = getByte();
                            typeface.panose.serifStyle = getByte();
                            typeface.panose.weight = getByte();
                            typeface.panose.proportion = getByte();
                            typeface.panose.contrast = getByte();
                            typeface.panose.strokeVariation = getByte();
                            typeface.panose.armStyle = getByte();
                            typeface.panose.letterForm = getByte();
                            typeface.panose.midLine = getByte();
                            typeface.panose.xHeight = getByte();
			  break;
		    }
		    default: {
			  // skip the value/offset field of an unknown tag
			  getLong();
			  break;
		    }
		    } // switch

		    // Returns to the next directory entry after an out-of-line read; inline reads already
		    // end there.
		    if (offset != 0) {
			  /* Restore the position in the directory if the
			   * data was read using the offset.  */
			  setPos(pos,0);
		    }
		} // for each tag

		// Must follow the tag loop, as it reads the symbol sets, symbol map and kern pairs filled
		// above.
		buildCharacterTable(typeface);


		int size        = -1;
		String name     = typeface.getName();
		int style   = typeface.getStyle();
		
            // A nonzero spacing value adds bit 0x40 to the typeface's style before the font is
            // built.
            if ( Spacing_Flag && (typeface.typefaceMetrics.spacing != 0) ){
                style |= 0x40;
                typeface.setStyle(style);
		}
		
		// Size is always passed as -1.
		FontPCL font = new FontPCL(name,style,size,typeface);

		fonts.addElement(font);

	  } // for each font
	  return fonts;
    }

    /* Public methods */

    /* Read 2 uint_32. First is numerator, second is denominator.
     * Return floating value as numerator/denominator */
    public
    double getRational() {
	  // Both 32-bit values go through float, so values above 2^24 lose low bits; e.g. 72 and 1
	  // give 72.0, and a zero denominator yields infinity or NaN rather than an exception.
	  float	numerator		= getLong();
	  float	denominator		= getLong();
	  return (numerator/denominator);
    }

    /* Return the file offset of the next read location */
    public 
    long getPos(){
	  // Offsets are absolute indexes into the in-memory copy of the whole stream.
	  return buffer.offset;
    }

    /* Set the offset of the next read location.
     * relative: 0 = SEEK_SET, 1 = SEEK_CUR, 2 = SEEK_END */
    public
    int setPos(long offset, int relative)
    {
	  long new_offset;
	  // E.g. with 1000 bytes of data and the cursor at 500, setPos(10,1) moves to 510 and
	  // setPos(10,2) moves to 990.
	  if ( relative == 0 ) {
	    new_offset = offset;
	  } else if ( relative == 1 ) {
	    new_offset = (buffer.offset + offset);
	  } else {
	    new_offset = (buffer.max_offset - offset);
	  }
	  // Targets outside 0 to the data length leave the cursor unchanged and return -1; no caller
	  // in this class checks the result, so reading then continues at the old position.
	  if ( ( new_offset < 0 ) || ( new_offset > buffer.max_offset ) )
	    return (-1);
	  else {
            buffer.offset = (int) new_offset;
		return (0);
	  }
    }

    /* The method returns the TFM file version number */
    public 
    String getVersion(InputStream is){
	  String version;
	  // The first byte is the major number; the second holds minor and sub-minor in its high and
	  // low nibbles.
	  int majorv	= getByte();
	  int minorv	= getByte();
	  short min	= (short) ((minorv & 0xf0) >> 4);
	  short submin	= (short) (minorv & 0xf);
	  short type	= (short) (majorv & 0x80);

	  /* Format of the version field change so allow for two different
	   * formats */
	  if (type <= 0 ) {
	    // High bit clear: bytes 0x01, 0x23 give "1.2.3".
	    version = String.valueOf(majorv) + "." + String.valueOf(min) + "."
	    + String.valueOf(submin);
	  } else {
	    // High bit set: it is stripped and a minus prefix added, so 0x82, 0x15 give "-2.1.5".
	    majorv &= 0x7f;
	    version = "-" + String.valueOf(majorv) + "." + String.valueOf(min)
	    + "." + String.valueOf(submin);
	  }

	  return version;		
    }

    /* Return the number of typefaces in the file. This must be done
     * before any of the other methods can be called. */
    public 
    short getNumberTypefaces(){
	  long			dir_offset;
	  long			first_dir;
	  boolean		done			= false;
	  // Starts at 1 because the first directory is counted before its chain is followed.
	  int			Num_typefaces	= 1;
	  long			typeface_offset_location;
	  short			num_tags;
	  long			next_typeface;

	  // Remembers where the first-directory offset is stored so the cursor can be returned there
	  // at the end.
	  first_dir = getPos();
	  dir_offset = getLong(); // Offset to first directory

	  setPos(dir_offset,0);

	  while (!done) {
	    num_tags		= getShort(); // Number of tags in directory

	    // A directory is a 2-byte tag count, 12 bytes per tag, then a 4-byte next offset; e.g. a
	    // directory at 8 with 3 tags keeps its next offset at 10 + 36 = 46.
	    typeface_offset_location =
	    (num_tags * 12L) + getPos(); /* Sizeof(TAG) = 12 */
	    setPos(typeface_offset_location,0);

	    next_typeface	= getLong();
	    // A zero next offset ends the chain.
	    if ( next_typeface != 0 ) {
		// If next typeface 0 then all typefaces processed
		setPos(next_typeface,0);
		Num_typefaces++;
	    } else
		done = true;
	  }
	  setPos(first_dir,0);
	  // Counts above 32767 wrap when cast to short.
	  return (short) Num_typefaces;
    }

    // Skip bytes remaining in last data type field
    // block_size is the size of data written in the offset field
    // length is the length of data in the directory entry
    public 
    void skipBytesInOffsetField(long block_size, long length){
	  // For inline fields the string read consumed block_size bytes, so the remaining 4 -
	  // block_size are skipped; out-of-line data needs no skip.
	  if ( length <= 4L ) {
	    for (int i=(int)block_size; i<4; i++) getByte();
	  }
    }

    public
    void readSymbolMap(TypeFacePCL typeface,long number_chars) {
	  // Each character gets a CharacterPCL appended to chars in map order, and buildCharacterTable
	  // later fetches metrics from chars by character index.
	  typeface.general.numberCharacters = number_chars;
	  typeface.symbol.symbolMap		= new short[(int) number_chars];

	  for (int i=0; i<number_chars; i++) {
	    CharacterPCL character = new CharacterPCL();
	    character.MSLIndex = getShort();

	    /* NOTE: Symbol map[Character Index] = MSL Index */
	    typeface.symbol.symbolMap[i] = character.MSLIndex;
	    character.index		= i;
	    typeface.charMetrics.chars.addElement(character);
	  }
    }

    public
    void readSymbolSets(TypeFacePCL typeface, int num_symsets){
	  // Reads that many consecutive 14-byte records starting at the cursor.
	  typeface.general.numberSymbolSets = num_symsets;
	  for (int i=0; i<num_symsets; i++) {
	    SymbolSetDirectoryPCL symbol_set= readSymbolSetDirectory();
	    typeface.symbol.symbolSets.addElement(symbol_set);
	  }
    }

    /* Read Symbol Set Entry from File */
    public
    SymbolSetDirectoryPCL readSymbolSetDirectory(){
	  int i					= 0;
	  SymbolSetDirectoryPCL symbol_set	= new SymbolSetDirectoryPCL();

	  // Each of the two name fields is an offset to a null-terminated string; the cursor is saved,
	  // moved there and restored so the record's next field is read next.
	  long nextl = getLong();
	  long pos = getPos();
	  setPos(nextl,0);
	  symbol_set.symbolName = getString();
	  setPos(pos,0);
	  nextl = getLong();
	  pos = getPos();
	  setPos(nextl,0);
	  symbol_set.selectionName = getString(); // PCL symbol set code
	  setPos(pos,0);
	  // The last 6 bytes are a 4-byte offset to the index array and a 2-byte entry count; after
	  // them the cursor, saved in pos, is at the next record.
	  long index_offset		= getLong();
	  // Counts at or above 0x8000 come back negative from getShort, and the array allocation below
	  // then throws NegativeArraySizeException.
	  long index_length	= getShort();

	  pos = getPos();
	  symbol_set.symbolLength = (short) index_length;
	  short[] index	= new short[(int) index_length];

	  /* The 14 bytes above were for the name, selection, number_entries length */
	  setPos(index_offset,0);
	  for (i=0; i<index_length; i++) {
	    // index[code] holds a character index, or -1 for a code with no character, as
	    // buildCharacterTable reads it.
	    index[i]	= getShort();
	  }

	  symbol_set.symbolIndex = index ;
	  setPos(pos,0);
	  return symbol_set;
    }


    public
    void readHorizontalEscapement(TypeFacePCL typeface){
	  // Reads one 2-byte value per character index in order; a null character consumes no bytes.
	  for (int i=0; i<typeface.general.numberCharacters; i++) {
	    CharacterPCL character = typeface.getCharacter(i);
	    if ( character != null )
		character.horizontalEscapement = getShort();
	  }
    }

    public
    void readVerticalEscapement(TypeFacePCL typeface){
	  // Same layout as the horizontal escapement: one short per character index.
	  for (int i=0; i<typeface.general.numberCharacters; i++) {
	    CharacterPCL character = typeface.getCharacter(i);
	    if ( character != null )
		character.verticalEscapement = getShort();
	  }
    }

    public
    void readLeftExtent(TypeFacePCL typeface){
	  for (int i=0; i<typeface.general.numberCharacters; i++) {
	    CharacterPCL character = typeface.getCharacter(i);
	    if ( character != null )
		character.leftExtent = getShort();
	  }
    }

    public
    void readRightExtent(TypeFacePCL typeface){
	  for (int i=0; i<typeface.general.numberCharacters; i++) {
	    CharacterPCL character = typeface.getCharacter(i);
	    if ( character != null )
		character.rightExtent = getShort();
	  }
    }

    public
    void readCharAscent(TypeFacePCL typeface){
	  for (int i=0; i<typeface.general.numberCharacters; i++) {
	    CharacterPCL character = typeface.getCharacter(i);
	    if ( character != null )
		character.characterAscent = getShort();
	  }
    }

    public
    void readCharDescent(TypeFacePCL typeface) {
	  for (int i=0; i<typeface.general.numberCharacters; i++) {
	    CharacterPCL character = typeface.getCharacter(i);
	    if ( character != null )
		character.characterDescent = getShort();
	  }
    }

    public
    void readKernPairs(TypeFacePCL typeface){
	  // A count comes first, then 6 bytes per pair: first index, second index and kern value; a
	  // count of 0x8000 or more reads as negative and no pairs are read.
	  short number_pairs = getShort();
	  typeface.kerning.numberPairs		= number_pairs;
	  for (int i=0; i<number_pairs; i++) {
	    KernPairPCL kern_pair = new KernPairPCL();
	    kern_pair.firstCharIndex	= getShort();
	    kern_pair.secondCharIndex	= getShort();
	    kern_pair.kernValue		= getShort();
	    typeface.kerning.kernPairs.addElement(kern_pair);
	  }
    }


    public
    void readSectorKern(TypeFacePCL typeface){
	  // Layout: character count, sector count, then per character its index followed by n left and
	  // n right values, i.e. 2 + 4n bytes; with 3 sectors that is 14 bytes each.
	  int number_chars		= getShort();
	  typeface.kerning.numberKernChars= number_chars;

	  int number_sectors	= getShort();
	  typeface.kerning.numberSectors	= number_sectors;

	  for (int i = 0; i < number_chars; i++) {
	    SectorKernPCL sector_kern	= new SectorKernPCL();
	    sector_kern.charIndex = getShort();
	    sector_kern.leftSector		= new short[number_sectors];
	    sector_kern.rightSector	= new short[number_sectors];

	    for (int j = 0; j < number_sectors; j++) {
		sector_kern.leftSector[j] = getShort();
	    }
	    for (int j = 0; j < number_sectors; j++) {
		sector_kern.rightSector[j] = getShort();
	    }

	    typeface.kerning.sectors.addElement(sector_kern);
	  }
    }

    public
    void readTrackKern(TypeFacePCL typeface){
	  // Each track record is five shorts (10 bytes), stored keyed by its track value.
	  int number_tracks	= getShort();
	  typeface.kerning.numberTracks = number_tracks;

	  for (int i=0; i<number_tracks; i++) {
	    TrackKernPCL track_kern;
	    track_kern = new TrackKernPCL();
	    track_kern.trackValue	= getShort();
	    track_kern.maxPointSize = getShort();
	    track_kern.minPointSize = getShort();
	    track_kern.maxKern	= getShort();
	    track_kern.minKern	= getShort();
	    typeface.kerning.tracks.put(new Integer(track_kern.trackValue), track_kern);
	  }
    }

    public
    void buildCharacterTable(TypeFacePCL typeface){
	  CharSetEntryPCL char_entry	= null;
	  CharSetEntryPCL space_entry	= null;

	  /* Try the preferred symbol sets in order, falling back to the first one */
	  SymbolSetDirectoryPCL latin1_set = findSymbolSet(typeface,"11J");
	  // Sets are tried by selection string in the listed order; with none matching, the first set
	  // read is used, which needs at least one symbol set or elementAt(0) throws.
	  if (latin1_set == null)
	    latin1_set = findSymbolSet(typeface,"0N");
	  if (latin1_set == null)
	    latin1_set = findSymbolSet(typeface,"9U");
	  if (latin1_set == null)
	    latin1_set = findSymbolSet(typeface,"19U");
	  if (latin1_set == null)
	    latin1_set = findSymbolSet(typeface,"8U");
	  if (latin1_set == null)
	    latin1_set = findSymbolSet(typeface,"0U");
	  if (latin1_set == null)
	    latin1_set = (SymbolSetDirectoryPCL)typeface.symbol.symbolSets.elementAt(0);

	  typeface.symbol.latin1Set = latin1_set.selectionName;

	  // Create CharSetEntry Table
	  for (int i=0; i<latin1_set.symbolLength; i++) {
	    // i is the character code in the chosen set; -1 marks a code with no character.
	    if ( latin1_set.symbolIndex[i] != -1 ) {
		char_entry = new CharSetEntryPCL();
		char_entry.code	= i;
		char_entry.index = latin1_set.symbolIndex[i];
		// The character index must be below the size of chars, or elementAt throws.
		CharacterPCL metrics = (CharacterPCL) typeface.charMetrics.chars.elementAt(char_entry.index);
		char_entry.metrics = metrics;
		// This table is keyed by character index, not by code.
		typeface.charMetrics.charSetEntries.put(
		  new Short(char_entry.index),char_entry);
	    }
	  }

	  // Set kerning array of chars
	  int num_pairs = typeface.kerning.kernPairs.size();
	  // A pair is attached to its first character's entry, keyed by the second index, only when
	  // both characters have entries in the chosen set.
	  for (int i=0; i<num_pairs; i++) {
	    KernPairPCL kern_pair = (KernPairPCL)typeface.kerning.kernPairs.elementAt(i);
	    char_entry = typeface.charMetrics.findEntryByIndex(kern_pair.secondCharIndex);
	    if ( char_entry != null ) {
		// Ensure that first character of a kerning pair exists
		char_entry = typeface.charMetrics.findEntryByIndex(kern_pair.firstCharIndex);
		if ( char_entry != null ) 
		    char_entry.kerns.put(new Integer(kern_pair.secondCharIndex),kern_pair);
	    }
	  }

	  /* Make sure the space character exists and has valid data */
	  space_entry = typeface.charMetrics.findEntryByCode( (short) 32 );
	  // An entry is made here only when the chosen set has none for code 32.
	  if ( space_entry == null ) {
	    space_entry = new CharSetEntryPCL();
	    space_entry.code = 32;
	    typeface.charMetrics.charSetEntries.put(
		  new Short( (short) space_entry.code ),space_entry);

	    // Character index 0 is tested as a space; the entry for code 33 supplies reference values,
	    // or a new blank CharacterPCL when code 33 is absent.
	    CharacterPCL metrics = typeface.charMetrics.findCharByIndex( (short) 0 );
	    CharacterPCL exclam;
	    char_entry = typeface.charMetrics.findEntryByCode((short) 33); // use '!' as a model
	    exclam = (char_entry != null) ? typeface.charMetrics.findCharByIndex(char_entry.index) : null;
	    if ( exclam == null )
		exclam = new CharacterPCL();
	    // Index 0 is rejected when missing, when it has a left extent or descent, when its ascent
	    // is nonzero and differs from the reference, or when its advance differs from the
	    // reference.
	    if ( (metrics == null) ||
		(metrics.leftExtent != 0) ||
		(metrics.characterDescent != 0) ||
		((metrics.characterAscent != 0) &&
		(metrics.characterAscent != exclam.characterAscent)) ||
		(metrics.horizontalEscapement !=
		exclam.horizontalEscapement) ) {
		// The built space has the reference advance and ascent and a right extent of half the
		// advance, e.g. 600 gives 300 (odd values truncate); it is appended to chars.
		space_entry.metrics = new CharacterPCL();
		space_entry.metrics.MSLIndex		   = -1; // No MSL index
		space_entry.metrics.index			   = 0;  // No character index
		space_entry.metrics.horizontalEscapement = exclam.horizontalEscapement;
		space_entry.metrics.verticalEscapement   = 0;
		space_entry.metrics.leftExtent		   = 0;
		space_entry.metrics.rightExtent		   = (short)(exclam.horizontalEscapement / 2);
		space_entry.metrics.characterAscent	   = exclam.characterAscent;
		space_entry.metrics.characterDescent	   = 0;

		typeface.charMetrics.chars.addElement(space_entry.metrics);
	    } else {
		// Otherwise character index 0 is used as the space's metrics.
		space_entry.metrics = metrics;
	    }
	    space_entry.index = 0;
	  }
    }

    public
    SymbolSetDirectoryPCL findSymbolSet(TypeFacePCL typeface, String set_name){
	  return typeface.symbol.findSymbolSetDirByName(set_name);
    }

    /* the following skips bytes that make up the offset field that are not used.
     * There are only skipped if the data type is less than 4 bytes */
    public
    void skipUnusedBytes(int bytes)
    {
	  // Handles 1 to 3: 1 reads a byte, 2 a short, 3 a short then a byte; larger counts skip only
	  // 2 bytes.
	  if ( bytes >= 2 )
	    getShort(); // 2 unused bytes
	  if ( (bytes == 1) || (bytes == 3) )
	    getByte(); // 1 unused byte
    }

    public 
    int getByte()
	{
	    // Returns 0 to 255; reading past the data throws ArrayIndexOutOfBoundsException.
	    return ( (int)(buffer.data[buffer.offset++]) & 0xFF);
	}


    public
    short getShort()
	{
		// E.g. bytes 0x34, 0x12 give 0x1234 in Intel order and 0x3412 otherwise; the short cast
		// turns values from 0x8000 up negative.
		int b1 = (int) (buffer.data[buffer.offset++]) & 0xFF;
		int b2 = (int) (buffer.data[buffer.offset++]) & 0xFF;
		if (Intel_byte_order)
			return (short) (TWO_8 * b2 + b1);
		return (short) (TWO_8 * b1 + b2);
	}

    public
    long getLong()
    {
        // Returns 0 to 2^32 - 1 in a long; the long operands keep the products from overflowing
        // int, e.g. 0xFF, 0, 0, 0 in Motorola order gives 4278190080.
        long b1 = (int) (buffer.data[buffer.offset++]) & 0xFF;
        long b2 = (int) (buffer.data[buffer.offset++]) & 0xFF;
        long b3 = (int) (buffer.data[buffer.offset++]) & 0xFF;
        long b4 = (int) (buffer.data[buffer.offset++]) & 0xFF;

        if (Intel_byte_order)
            return (TWO_24 * b4 + TWO_16 * b3 + TWO_8 * b2 + b1);
        return (TWO_24 * b1 + TWO_16 * b2 + TWO_8 * b3 + b4);
    }

    public
    String getString()
    {
	  byte b;
	  Vector v = new Vector();
	  byte[] bytes;

	  // Consumes the terminating zero byte too, leaving the cursor just past it; a string without
	  // one runs off the end of the data and throws.
	  while ((b = buffer.data[buffer.offset++]) != 0) {
	    v.addElement(new Byte(b));
	  }
	  bytes = new byte[v.size()];
	  for(int i=0;i<v.size();i++)
	      bytes[i] = ((Byte)(v.elementAt(i))).byteValue();

	// The bytes are decoded with the platform default charset.
	return( new String(bytes) );
    }




    
   
   public void setBufferSize(int bufferSize) {  this.bufferSize = bufferSize; }   
   public int getBufferSize() { return bufferSize; }
   
   
   class Buffer 
   {
	/**
	 * data holds the whole stream; offset is the shared read cursor and max_offset the data
	 * length.
	 */
	byte [] data;
	int offset		= 0;	
	int max_offset	= 0;	
	int size;

	Buffer(InputStream is)
	throws IOException
	    {	        
        data = buildBuffer(new BufferedInputStream(is));        
	  max_offset = data.length;
	}	
	
    public byte[] buildBuffer(InputStream is) throws IOException
    {
        // blob starts as bufferSize zeros; if the first read returns nothing it is returned
        // unchanged, so an empty stream yields bufferSize zero bytes rather than an empty array.
        byte[]	buffer = new byte[getBufferSize()];
        byte[]	blob = new byte[getBufferSize()];
        byte[]	oldData;
        int totalRead = 0;
        int numRead = 0;
    
        // Each chunk reallocates blob to exactly totalRead + numRead bytes and copies both parts
        // in, so after any read the result has the stream's exact length.
        while ((numRead = is.read(buffer)) > 0) {          
            oldData = blob;
            blob = new byte[totalRead + numRead];
            System.arraycopy(oldData, 0, blob, 0, totalRead);           
            System.arraycopy(buffer, 0, blob, totalRead, numRead);          
            totalRead += numRead;            
        }
    
        return blob;            
    }
   } 



}// class
