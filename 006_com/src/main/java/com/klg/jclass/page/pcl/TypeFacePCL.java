package com.klg.jclass.page.pcl;

import java.util.StringTokenizer;

public class TypeFacePCL {

	// Implicit AFM Nesting...
	protected GeneralInfoPCL general;

	protected PanosePCL panose;

	protected MetricsPCL typefaceMetrics;

	protected SymbolPCL symbol;

	protected CharMetricsPCL charMetrics;

	protected KernPCL kerning;

	// Style information for font matching, provided
	// by parsing <em>general.typeface</em>
	protected String familyName;

	protected int style;

	public static final int PCL_TYPEFACE_FLAGS_NONE = 0;

	public static final int PCL_TYPEFACE_FLAGS_NORMAL = 1;

	public static final int PCL_TYPEFACE_FLAGS_BOLD = 2;

	public static final int PCL_TYPEFACE_FLAGS_ITALIC = 4;

	public static final int PCL_TYPEFACE_FLAGS_CONDENSED = 8;

	public static final int PCL_TYPEFACE_FLAGS_SINGLE_NAME = 16;

	public static final int PCL_TYPEFACE_FLAGS_COMPOUND_NAME = 32;

	public static final int PCL_TYPEFACE_FLAGS_FIXEDWIDTH = 64;

	public static final int PCL_TYPEFACE_FLAGS_INVALID = 255;

	/***************************************************************************
	 * Constructors *
	 ***************************************************************************/

	/**
	 * Constructor
	 */
	public TypeFacePCL() {

		super();
		general = new GeneralInfoPCL();
		panose = new PanosePCL();
		typefaceMetrics = new MetricsPCL();
		symbol = new SymbolPCL();
		charMetrics = new CharMetricsPCL();
		kerning = new KernPCL();
		// -1 until parseFamilyName runs. getStyle parses when familyName is null, replacing any
		// style set earlier.
		style = -1;
	}

	/***************************************************************************
	 * Public Instance Methods *
	 ***************************************************************************/

	public CharacterPCL getCharacter(int index) {
		return (CharacterPCL) charMetrics.chars.elementAt(index);
	}

	public String getName() {
		return general.typeface;
	}

	/**
	 * Font family name, used for font matching
	 */
	public String getFamily() {
		// familyName doubles as the parsed flag. An empty typeface name leaves it null, so each
		// call parses again.
		if (familyName == null) {
			parseFamilyName(general.typeface);
		}
		return familyName;
	}

	/**
	 * Font style, used for font matching
	 */
	public int getStyle() {
		if (familyName == null) {
			parseFamilyName(general.typeface);
		}
		return style;
	}

	/**
	 * Forces use of the passed style instead of the value returned from parsing.
	 *
	 * @param new_style the preferred style
	 */
	public void setStyle(int new_style) {
		// Lasts only while familyName is set. If it is still null, the next getStyle or getFamily
		// call parses and overwrites it.
		style = new_style;
	}

	/**
	 * Look for a possible vendor/trade name token and the short form of the face
	 * style names. Set the font family according to this quick parsing. Need to use
	 * more elaborate strategy to for best matching set.
	 *
	 * @param typefaceName the typeface name to parse.
	 */
	public void parseFamilyName(String typefaceName) {

		String tokens[], last_token;
		int pos, start_token, token_count = 0;

		// Tokens are split on whitespace, and only the last one is checked for style words.
		StringTokenizer tokenizer = new StringTokenizer(typefaceName);
		tokens = new String[tokenizer.countTokens()];
		while (tokenizer.hasMoreTokens()) {
			tokens[token_count++] = tokenizer.nextToken();
		}

		// empty string for typeface name
		if (token_count == 0) {
			style = PCL_TYPEFACE_FLAGS_INVALID;
			familyName = null;
			return;
		}

		style = PCL_TYPEFACE_FLAGS_NONE;

		// single name, assume it's the family name
		if (token_count == 1) {
			// A single token is taken whole without style parsing, so style is 16 alone.
			style = PCL_TYPEFACE_FLAGS_SINGLE_NAME;
			familyName = tokens[0];
			return;
		}

		// Example: "CG Times BdIt" reads BdIt as bold and italic (6), drops it from the count,
		// skips the foundry "CG" and gives family "Times".
		last_token = tokens[token_count - 1];
		pos = 0;

		// look for type style attributes in the last string token
		while (pos != last_token.length()) {
			// Any unknown letter pair makes style invalid and ends the scan. Flags gathered so far
			// are then discarded.
			if (style == PCL_TYPEFACE_FLAGS_INVALID)
				break;

			// normal is "Md"
			// bold is "Bd", "Hlb", or "Xb"
			// italic is "It" or "Krsv"
			// condensed is "Cd"

			switch (last_token.charAt(pos)) {

			case 'M':
				if (last_token.startsWith("d", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_NORMAL;
					pos += 2;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			case 'I':
				if (last_token.startsWith("t", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_ITALIC;
					pos += 2;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			case 'B':
				if (last_token.startsWith("d", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_BOLD;
					pos += 2;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			case 'C':
				if (last_token.startsWith("d", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_CONDENSED;
					pos += 2;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			case 'H':
				if (last_token.startsWith("lb", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_BOLD;
					pos += 3;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			case 'X':
				if (last_token.startsWith("b", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_BOLD;
					pos += 2;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			case 'K':
				if (last_token.startsWith("rsv", pos + 1)) {
					style |= PCL_TYPEFACE_FLAGS_ITALIC;
					pos += 4;
				} else {
					style = PCL_TYPEFACE_FLAGS_INVALID;
				}
				break;

			default:
				style = PCL_TYPEFACE_FLAGS_INVALID;
				break;
			}
		}
		// A fully parsed style token no longer counts as a name word. Otherwise style goes back to
		// NONE and the token stays part of the name.
		if (style != PCL_TYPEFACE_FLAGS_INVALID)
			token_count--;
		else
			style = PCL_TYPEFACE_FLAGS_NONE;

		start_token = 0;

		/* a short first token containing an upper case letter is taken as the foundry. */
		if (token_count >= 2 && tokens[0].length() < 3) {
			String s = tokens[0];
			boolean isFoundry = false;
			for (int j = 0; j < tokens[0].length(); j++) {
				if (Character.isUpperCase(s.charAt(j))) {
					isFoundry = true;
				}
			}

			if (isFoundry) {
				start_token = 1;
			}
		}

		// If missing...
		if ((style & (PCL_TYPEFACE_FLAGS_BOLD | PCL_TYPEFACE_FLAGS_ITALIC)) == PCL_TYPEFACE_FLAGS_NONE) {
			style |= PCL_TYPEFACE_FLAGS_NORMAL;
		}

		// Example: "Times New Roman" has no style token, so flags are 1 | 32 = 33. The family is
		// every name token followed by a space, "Times New Roman ".
		if (token_count - start_token > 1) {
			style |= PCL_TYPEFACE_FLAGS_COMPOUND_NAME;
			String compound = "";
			for (int j = start_token; j < token_count; j++) {
				compound += tokens[j];
				compound += " ";
			}
			familyName = compound;
			return;
		}

		familyName = tokens[start_token];
	}

	/**
	 * Returns the Metrics Object associated with the Typeface.
	 *
	 * @return the MetricsPCL object associated with the Typeface
	 */
	public MetricsPCL getTypefaceMetrics() {
		return typefaceMetrics;
	}

}
