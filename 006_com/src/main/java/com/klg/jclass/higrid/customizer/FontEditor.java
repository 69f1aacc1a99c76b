/*
 * Lets a user pick a font through three combo boxes for family, style and point size, and converts
 * between those selections and a Font or its separate name, style and size. When built with
 * mixableFonts, each box gets a leading "mixed" entry at index 0, so every list position shifts by
 * one and the select methods add that offset, while the getters turn that entry back into null or
 * -1. The select methods push a font into the boxes, the getters read it back, and all three boxes
 * report changes to the single ItemListener given to the constructor.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class FontEditor extends JPanel {

    /**
     * Sentinels that getFontStyle and getFontSize return, and the select methods accept, when the
     * "mixed" entry is chosen.
     */
    static final int MIXED_STYLE = -1;
    static final int MIXED_SIZE = -1;

    JComboBox familyChoser;
    JComboBox styleChoser;
    JComboBox sizeChoser;
    private String[] fonts;
    private String[] style_names = {
	"plain", "bold", "italic", "bold and italic"
    };

    /**
     * The default index 4 used in selectFontSize picks 12 from this list.
     */
    private int[] point_sizes = new int[] {3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48};

    /**
     * Copy of mixableFonts; true means index 0 of every box is the "mixed" entry.
     */
    boolean levelFont;

    public FontEditor(ItemListener auto_apply) {
	this(auto_apply, false);
    }

    public FontEditor(ItemListener auto_apply, boolean mixableFonts) {
	super(new FlowLayout());
	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	// familyChoser lists these names in this order after the optional mixed entry, which the index
	// arithmetic in selectFontName depends on.
	fonts = ge.getAvailableFontFamilyNames();
	levelFont = mixableFonts;

	familyChoser = new JComboBox();
	styleChoser = new JComboBox();
	sizeChoser = new JComboBox();

	// add the special "mixed" entry to the combo boxes
	if (mixableFonts) {
	    familyChoser.addItem(LocaleBundle.string("MixedCellFonts"));
	    styleChoser.addItem(LocaleBundle.string("MixedCellFonts"));
	    sizeChoser.addItem(LocaleBundle.string("MixedCellFonts"));
	}

	for (int i = 0; i < fonts.length; ++i) {
	    familyChoser.addItem(fonts[i]);
	}
	// The listener is attached only after the items are added, so filling the box does not notify
	// auto_apply.
	familyChoser.addItemListener(auto_apply);
	add(familyChoser);

	for (int i = 0; i < style_names.length; ++i) {
	    styleChoser.addItem(style_names[i]);
	}
	styleChoser.addItemListener(auto_apply);
	add(styleChoser);

	for (int i = 0; i < point_sizes.length; ++i) {
	    sizeChoser.addItem("" + point_sizes[i]);
	}
	sizeChoser.addItemListener(auto_apply);
	add(sizeChoser);
    }

    /**
     * A name not found in fonts keeps the default index: 0 (mixed) with levelFont, else 1. For
     * example, with levelFont and a match at fonts[2], the index becomes 3. The bounds check skips
     * the selection if the default is past the end of the list.
     */
    void selectFontName(String name) {
	int index;
	if (levelFont) {
	    index = 0;
	} else {
	    index = 1; //default index
	}
	if (levelFont && name == null) {
	    index = 0;
	} else {
	    for (int i = 0; i < fonts.length; ++i) {
		if (name.equals(fonts[i])) {
		    if (levelFont) {
			//the combo box has an extra item for mixed fonts
			index = i + 1;
		    } else {
			index = i;
		    }
		    break;
		}
	    }
	}
	if (index < familyChoser.getItemCount()) {
	    familyChoser.setSelectedIndex(index);
	}
    }

    /**
     * Matches against styles, so Font.ITALIC (styles[2]) selects index 2, or 3 when the mixed
     * entry is present; unknown styles keep the default.
     */
    void selectFontStyle(int style) {
	int index;
	if (levelFont) {
	    index = 0;
	} else {
	    index = 1; //default index
	}
	if (levelFont && style == MIXED_STYLE) {
	    index = 0;
	} else {
	    for (int i = 0; i < styles.length; ++i) {
		if (style == styles[i]) {
		    if (levelFont) {
			//the combo box has an extra item for mixed fonts
			index = i + 1;
		    } else {
			index = i;
		    }
		    break;
		}
	    }
	}
	styleChoser.setSelectedIndex(index);
    }

    /**
     * A size missing from point_sizes, such as 13, falls back to index 4 (12) without the mixed
     * entry, or to the mixed entry with it.
     */
    void selectFontSize(int size) {
	int index;
	if (levelFont) {
	    index = 0;
	} else {
	    index = 4; //default index
	}
	if (levelFont && size == MIXED_SIZE) {
	    index = 0;
	} else {
	    for (int i = 0; i < point_sizes.length; ++i) {
		if (size == point_sizes[i]) {
		    if (levelFont) {
			//the combo box has an extra item for mixed sizes
			index = i + 1;
		    } else {
			index = i;
		    }
		    break;
		}
	    }
	}
	sizeChoser.setSelectedIndex(index);
    }

    /**
     * A null font leaves all three boxes unchanged.
     */
    void selectFont(Font font) {
	if (font == null) {
	    return;
	}
	selectFontName(font.getName());
	selectFontStyle(font.getStyle());
	selectFontSize(font.getSize());
    }

    void selectFont(String name, int style, int size) {
	selectFontName(name);
	selectFontStyle(style);
	selectFontSize(size);
    }

    /**
     * Same order as style_names, so a label and its Font style share an index.
     */
    private int[] styles = {
	0,
	Font.BOLD,
	Font.ITALIC,
	(Font.BOLD | Font.ITALIC)
    };

    Font getSelectedFont() {
	String name = getFontName();
	int style = getFontStyle();
	int size = getFontSize();
	// With the mixed entry selected, the null name and -1 sentinels are passed straight to the
	// Font constructor.
	return new Font(name, style, size);
    }

    /**
     * An empty selection yields "Serif"; the mixed label yields null, the same value
     * selectFontName treats as mixed.
     */
    String getFontName() {
	String fontName = (String) familyChoser.getSelectedItem();
	if (fontName == null) {
	    fontName = "Serif";
	} else if (fontName.equals(LocaleBundle.string("MixedCellFonts"))) {
	    fontName = null;
	}
	return fontName;
    }

    int getFontStyle() {
	JCTypeConverter converter = new JCTypeConverter();
	int style;
	String styleName = (String) styleChoser.getSelectedItem();
	if (styleName.equals(LocaleBundle.string("MixedCellFonts"))) {
	    style = MIXED_STYLE;
	} else {
	    // style_names and styles are passed as parallel arrays, with 0 (plain) as the fallback
	    // argument.
	    style = JCTypeConverter.toEnum(styleName, "cellFontStyle", style_names, styles, 0);
	}
	return style;
    }

    int getFontSize() {
	JCTypeConverter converter = new JCTypeConverter();
	int size;
	String sizeText = (String) sizeChoser.getSelectedItem();
	if (sizeText.equals(LocaleBundle.string("MixedCellFonts"))) {
	    size = MIXED_SIZE;
	} else {
	    // 12 stays the result when the text does not parse as an integer.
	    size = 12;
	    try {
		size = (new Integer(sizeText)).intValue();
	    } catch (Exception exc) {
	    }
	}
	return size;
    }
}
