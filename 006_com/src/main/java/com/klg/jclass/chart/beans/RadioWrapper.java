/*
 * Converts between per-series property values held in a RadioSeries and plain Java arrays, and
 * formats such arrays back into one quoted text. Entry i of every array belongs to the series id
 * radioIds[i]. The setWrapper* methods read series.getAsX(radioIds[i]) into valArray[i], and the
 * *ToString methods write each entry as "(id value)" using seriesStringPrefix and
 * seriesStringSuffix, with a pair of double quotes around the whole. The IsDef variants also carry
 * a boolean array in which true marks an entry as unset: the readers set it from a sentinel or an
 * empty string, and the formatters skip those entries. Every loop runs over valArray.length, so
 * radioIds and any valIsDefArray must be at least that long.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Date;

/**
 * Program interface class for property wrappers with radio buttons.
 * Offers several conversion / formatting methods.
 */
public abstract class RadioWrapper implements Serializable
{
    /**
     * Series ids, indexed in step with every value array. The field starts null, so it must be
     * assigned before any method reads an element, or a NullPointerException follows.
     */
    protected String[] radioIds = null;


    // CONVERSION METHODS

    public void setWrapperDoubleValues( double[] valArray, RadioSeries series )
    {
        // There is no sentinel check here, unlike setWrapperDoubleIsDefValues, so every entry of
        // valArray is overwritten with whatever getAsDouble returns.
        for( int i = 0; i < valArray.length; i++ )
        {
            valArray[i] = series.getAsDouble( radioIds[i] );
        }
    }

    public void setWrapperDoubleIsDefValues( double[] valArray, boolean[] valIsDefArray,
                                             RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            double val = series.getAsDouble( radioIds[i] );
            // Double.MAX_VALUE from the series means no value. In that case the old entry in
            // valArray is left untouched and only its flag is set true. Example: ids {a,b}
            // returning 2.5 and MAX_VALUE give valArray[0]=2.5, leave valArray[1] as it was, and
            // set the flags to {false,true}.
            if( val != Double.MAX_VALUE )
            {
                valArray[i] = val;
                valIsDefArray[i] = false;
            }
            else
            {
                valIsDefArray[i] = true;
            }
        }
    }

    public void setWrapperIntValues( int[] valArray, RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            valArray[i] = series.getAsInteger( radioIds[i] );
        }
    }

    public void setWrapperIntIsDefValues( int[] valArray, boolean[] valIsDefArray,
                                          RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            int val = series.getAsInteger( radioIds[i] );
            // Integer.MAX_VALUE is the int sentinel and is handled like Double.MAX_VALUE in the
            // double variant: valArray keeps its old entry and the flag becomes true.
            if( val != Integer.MAX_VALUE )
            {
                valArray[i] = val;
                valIsDefArray[i] = false;
            }
            else
            {
                valIsDefArray[i] = true;
            }
        }
    }

    public void setWrapperBooleanValues( boolean[] valArray, RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            valArray[i] = series.getAsBoolean( radioIds[i] );
        }
    }

    public void setWrapperStringValues( String[] valArray, RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            // Each string read here passes through toNewLine, whereas setWrapperStringIsDefValues
            // stores the text exactly as getAsString returns it.
            valArray[i] = JCTypeConverter.toNewLine( series.getAsString( radioIds[i] ) );
        }
    }

    public void setWrapperStringIsDefValues( String[] valArray, boolean[] valIsDefArray,
                                             RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            String val = series.getAsString( radioIds[i] );
            // The empty string is the sentinel for unset, and a non-empty string is stored without
            // the toNewLine step used in setWrapperStringValues.
            if( val.length() > 0 )
            {
                valArray[i] = val;
                valIsDefArray[i] = false;
            }
            else
            {
                valIsDefArray[i] = true;
            }
        }
    }

    public void setWrapperEnumValues( int[] valArray, RadioSeries series, String[] enumStrings,
                                      int[] enumVals, String type, int def )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            // Each series string is matched against the parallel enumStrings/enumVals arrays by
            // toEnum, with type and def passed through unchanged.
            valArray[i] = JCTypeConverter
                    .toEnum( series.getAsString( radioIds[i] ), type, enumStrings, enumVals, def );
        }
    }

    public void setWrapperEnumValues( long[] valArray, RadioSeries series, String[] enumStrings,
                                      long[] enumVals, String type, long def )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            // This is the same lookup as the int overload, for enumerations stored as long values.
            valArray[i] = JCTypeConverter
                    .toEnum( series.getAsString( radioIds[i] ), type, enumStrings, enumVals, def );
        }
    }

    public void setWrapperEnumIsDefValues( int[] valArray, boolean[] valIsDefArray,
                                           RadioSeries series, String[] enumStrings, int[] enumVals,
                                           String type, int def )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            String val = series.getAsString( radioIds[i] );
            // An empty string marks the entry as unset. A non-empty one is converted with def as
            // toEnum's fallback value.
            if( val.length() > 0 )
            {
                valArray[i] = JCTypeConverter.toEnum( series.getAsString( radioIds[i] ), type,
                                                      enumStrings, enumVals, def );
                valIsDefArray[i] = false;
            }
            else
            {
                valIsDefArray[i] = true;
            }
        }
    }

    public void setWrapperFontValues( Font[] valArray, RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            // For fonts and colors the series supplies only strings, which the Swing converter
            // parses into the objects.
            valArray[i] = JCSwingTypeConverter.toFont( series.getAsString( radioIds[i] ) );
        }
    }

    public void setWrapperColorValues( Color[] valArray, RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            valArray[i] = JCSwingTypeConverter.toColor( series.getAsString( radioIds[i] ) );
        }
    }

    public void setWrapperDateValues( Date[] valArray, RadioSeries series )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            // A fresh Date holding the current time is built for each entry and passed as toDate's
            // second argument.
            valArray[i] = JCTypeConverter.toDate( series.getAsString( radioIds[i] ), new Date() );
        }
    }

    /**
     * The field radioIds serves both to read the series and as the table of choices to match
     * against.
     */
    public void setWrapperRadioIDValues( int[] valArray, RadioSeries series )
    {
        setWrapperRadioIDValues( valArray, series, radioIds );
    }

    /**
     * valArray[i] becomes the index j at which the series string for this.radioIds[i] equals the
     * parameter radioIds[j], or -1 when nothing matches. The parameter shadows the field, so
     * this.radioIds selects the series while the parameter is the list of choices.
     */
    public void setWrapperRadioIDValues( int[] valArray, RadioSeries series, String[] radioIds )
    {
        for( int i = 0; i < valArray.length; i++ )
        {
            String val = series.getAsString( this.radioIds[i] );
            valArray[i] = -1;
            // The loop has no break, so with duplicate choices the last matching index wins.
            // Example: value "b" against {"a","b","b"} gives 2.
            for( int j = 0; j < radioIds.length; j++ )
            {
                if( val.equals( radioIds[j] ) )
                {
                    valArray[i] = j;
                }
            }
        }
    }

    // FORMATTING METHODS

    public String doubleValuesToString( double[] valArray )
    {
        // Builds a quoted run of "(id value)" groups. For radioIds {x,y} and values {1.5,2.0}, the
        // result is "(x 1.5)(y 2.0)" with the outer quote characters included.
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            s += valArray[i];
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String doubleIsDefValuesToString( double[] valArray, boolean[] valIsDefArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            // Unset entries are skipped entirely, id included, so only set series appear. If every
            // entry is unset, the result is just two quote characters.
            if( !valIsDefArray[i] )
            {
                s += seriesStringPrefix( radioIds[i] );
                s += valArray[i];
                s += seriesStringSuffix();
            }
        }
        s += "\"";
        return s;
    }

    public String intValuesToString( int[] valArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            s += valArray[i];
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String intIsDefValuesToString( int[] valArray, boolean[] valIsDefArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            if( !valIsDefArray[i] )
            {
                s += seriesStringPrefix( radioIds[i] );
                s += valArray[i];
                s += seriesStringSuffix();
            }
        }
        s += "\"";
        return s;
    }

    public String booleanValuesToString( boolean[] valArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            s += valArray[i];
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String stringValuesToString( String[] valArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            // A null entry still emits its group, as "(id )" with nothing between prefix and
            // suffix.
            if( valArray[i] != null )
            {
                // fromNewLine is the formatting step paired with the toNewLine applied on read in
                // setWrapperStringValues.
                s += JCTypeConverter.fromNewLine( valArray[i] );
            }
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String stringValuesToBigString( String[] valArray )
    {
        // Works like stringValuesToString, but after every two-character backslash-n sequence it
        // closes the quote and appends " + and a line break before reopening it, so the output
        // reads as a chain of concatenated string pieces.
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            if( valArray[i] != null )
            {
                String convString = JCTypeConverter.fromNewLine( valArray[i] );

                // startPos stays 0 because convString itself is cut down to the text after each
                // match. Example: a, backslash, n, b appends a plus backslash-n, then the joiner
                // text, then b.
                int startPos = 0;
                int endPos;
                // search for newline display string ("\n")
                while( ( endPos = convString.indexOf( "\\n" ) ) >= 0 )
                {
                    // take the substring from the beginning of parsed string
                    s += convString.substring( startPos, endPos + 2 );
                    // if this isn't the last "\n" in the string
                    if( endPos + 2 < convString.length() )
                    {
                        // add a new line break and appropriate text string
                        // delimiters
                        s += "\" + \n\r\"";
                        // now reset the string to begin at the end of the just
                        // completed substring
                        convString = convString.substring( endPos + 2 );
                    }
                    else
                        // end of string so just clear
                        convString = "";
                }
                // if there is still a string left
                if( convString.length() > 0 )
                {
                    // append any remaining characters
                    s += convString;
                }
            }
            s += seriesStringSuffix();
        }

        s += "\"";
        return s;
    }

    public String stringIsDefValuesToString( String[] valArray, boolean[] valIsDefArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            if( !valIsDefArray[i] )
            {
                s += seriesStringPrefix( radioIds[i] );
                // The value is appended directly, with no fromNewLine conversion, unlike in
                // stringValuesToString.
                s += valArray[i];
                s += seriesStringSuffix();
            }
        }
        s += "\"";
        return s;
    }

    public String enumValuesToString( int[] valArray, String[] enumStrings, int[] enumVals )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            // fromEnum maps the stored number back to its name, using the same enumStrings and
            // enumVals arrays that the reader was given.
            s += JCTypeConverter.fromEnum( valArray[i], enumStrings, enumVals );
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String enumValuesToString( long[] valArray, String[] enumStrings, long[] enumVals )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            s += JCTypeConverter.fromEnum( valArray[i], enumStrings, enumVals );
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String enumIsDefValuesToString( int[] valArray, boolean[] valIsDefArray,
                                           String[] enumStrings, int[] enumVals )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            if( !valIsDefArray[i] )
            {
                s += seriesStringPrefix( radioIds[i] );
                s += JCTypeConverter.fromEnum( valArray[i], enumStrings, enumVals );
                s += seriesStringSuffix();
            }
        }
        s += "\"";
        return s;
    }

    public String fontValuesToString( Font[] valArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            s += JCSwingTypeConverter.fromFont( valArray[i] );
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String colorValuesToString( Color[] valArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            s += JCSwingTypeConverter.fromColor( valArray[i] );
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String dateValuesToString( Date[] valArray )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            s += seriesStringPrefix( radioIds[i] );
            // The Date is appended through string concatenation, so its default toString form is
            // what gets written.
            s += valArray[i];
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    public String radioIDValuesToString( int[] valArray )
    {
        return radioIDValuesToString( valArray, radioIds );
    }

    public String radioIDValuesToString( int[] valArray, String[] radioIds )
    {
        String s = "\"";
        for( int i = 0; i < valArray.length; i++ )
        {
            // The prefix uses the field ids, while the value text is looked up in the parameter
            // table. A -1 index from setWrapperRadioIDValues leaves the group empty, as in "(x )".
            s += seriesStringPrefix( this.radioIds[i] );
            if( valArray[i] >= 0 )
            {
                s += radioIds[valArray[i]];
            }
            s += seriesStringSuffix();
        }
        s += "\"";
        return s;
    }

    /**
     * Each group opens with "(", then the id, then a space. This method and seriesStringSuffix are
     * public and non-final, so a subclass can change the group syntax used by every formatter.
     */
    public String seriesStringPrefix( String radioId )
    {
        return "(" + radioId + " ";
    }

    public String seriesStringSuffix()
    {
        return ")";
    }
}
