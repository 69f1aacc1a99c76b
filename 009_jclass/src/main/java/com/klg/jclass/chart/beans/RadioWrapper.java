/*
 * Maps between index-aligned value arrays and a RadioSeries, keyed by the ids in radioIds. The
 * setWrapper... methods read one value per array index from a series, and the ...ToString methods
 * write the arrays as a quoted "(id value)" string that RadioSeries.parse can read back. In the
 * IsDef variants, a boolean array marks which elements are defaulted: defaulted elements are left
 * out when writing, and a missing key sets the flag when reading, so defaults survive a round
 * trip.
 */
package com.klg.jclass.chart.beans;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Date;

public abstract class RadioWrapper implements Serializable {
    /**
     * Expected to be set by a subclass; element i is the series key for index i of every value
     * array. Each loop runs over valArray.length, so this array must be at least that long.
     */
    protected String[] radioIds = null;

    //core wrapper read and write methods
    public void setWrapperDoubleValues(double[] valArray, RadioSeries series){
        // A missing key writes Double.MAX_VALUE into the element.
        for (int i=0; i<valArray.length; i++){             
            valArray[i] = series.getAsDouble(radioIds[i]);
        }
    }
    public void setWrapperDoubleIsDefValues(double[] valArray, boolean[] valIsDefArray, RadioSeries series){
        double val;
        for (int i=0; i<valArray.length; i++){             
            val = series.getAsDouble(radioIds[i]);
            // When the key is missing, the stored value is left unchanged and only the default
            // flag is set.
            if(val != Double.MAX_VALUE){
                valArray[i] = val;  
                valIsDefArray[i] = false;
            }else{
                valIsDefArray[i] = true;
            }
        }        
    }

    public void setWrapperIntValues(int[] valArray, RadioSeries series){
        for (int i=0; i<valArray.length; i++){             
            valArray[i] = series.getAsInteger(radioIds[i]);
        }
    }
    public void setWrapperIntIsDefValues(int[] valArray, boolean[] valIsDefArray, RadioSeries series){
        int val;
        for (int i=0; i<valArray.length; i++){             
            val = series.getAsInteger(radioIds[i]);
            if( val != Integer.MAX_VALUE ){
                valArray[i] = val;  
                valIsDefArray[i] = false;
            }else{
                valIsDefArray[i] = true;
            }
        }        
    }


    public void setWrapperBooleanValues(boolean[] valArray, RadioSeries series){
        for (int i=0; i<valArray.length; i++){             
            valArray[i] = series.getAsBoolean(radioIds[i]);
        }
    }
    
    public void setWrapperStringValues(String[] valArray, RadioSeries series){
        for (int i=0; i<valArray.length; i++){             
            // Each string passes through JCTypeConverter.toNewLine, the counterpart of the
            // fromNewLine call in stringValuesToString.
            valArray[i] = com.klg.jclass.util.JCTypeConverter.toNewLine(series.getAsString(radioIds[i]));
        }
    }
    public void setWrapperStringIsDefValues(String[] valArray, boolean[] valIsDefArray, RadioSeries series){
        String val;
        for (int i=0; i<valArray.length; i++){             
            val = series.getAsString(radioIds[i]);
            // An empty string, which is also what a missing key gives, counts as default. Unlike
            // setWrapperStringValues, this method does no newline conversion.
            if( val.length()>0  ){
                valArray[i] = val;  
                valIsDefArray[i] = false;
            }else{
                valIsDefArray[i] = true;
            }
        }        
    }

    public void setWrapperEnumValues(int[] valArray, RadioSeries series, String[] enumStrings, int[] enumVals, String type, int def ){
        for (int i=0; i<valArray.length; i++){ 
            // Looks the text up in enumStrings and enumVals through the converter, passing def as
            // the fallback.
            valArray[i] = com.klg.jclass.util.JCTypeConverter.toEnum(series.getAsString(radioIds[i]), type, enumStrings, enumVals, def );
        }
    }

    public void setWrapperEnumValues(long[] valArray, RadioSeries series, String[] enumStrings, long[] enumVals, String type, long def ){
        for (int i=0; i<valArray.length; i++){ 
            valArray[i] = com.klg.jclass.util.JCTypeConverter.toEnum(series.getAsString(radioIds[i]), type, enumStrings, enumVals, def );
        }
    }

    public void setWrapperEnumIsDefValues(int[] valArray, boolean[] valIsDefArray, RadioSeries series, String[] enumStrings, int[] enumVals, String type, int def ){
        String val;
        for (int i=0; i<valArray.length; i++){ 
            val = series.getAsString(radioIds[i]);
            if( val.length()>0  ){
                valArray[i] = com.klg.jclass.util.JCTypeConverter.toEnum(series.getAsString(radioIds[i]), type, enumStrings, enumVals, def ); 
                valIsDefArray[i] = false;
            }else{
                valIsDefArray[i] = true;
            }
        }
    }

    public void setWrapperFontValues(Font[] valArray, RadioSeries series){
        for (int i=0; i<valArray.length; i++){ 
            valArray[i] =  com.klg.jclass.util.swing.JCSwingTypeConverter.toFont(series.getAsString(radioIds[i]));
        }
    }

    public void setWrapperColorValues(Color[] valArray, RadioSeries series){
        for (int i=0; i<valArray.length; i++){ 
            valArray[i] = com.klg.jclass.util.swing.JCSwingTypeConverter.toColor(series.getAsString(radioIds[i])); 
        }
    }

    public void setWrapperDateValues(Date[] valArray, RadioSeries series){
        for (int i=0; i<valArray.length; i++){ 
            // Passes the current time as the second argument to the date converter.
            valArray[i] = com.klg.jclass.util.JCTypeConverter.toDate(series.getAsString( radioIds[i] ), new Date() );
        }
    }
    public void setWrapperRadioIDValues(int[] valArray, RadioSeries series){                                  
        setWrapperRadioIDValues(valArray, series, radioIds);
    }
                                                                                                                                               
    public void setWrapperRadioIDValues(int[] valArray, RadioSeries series, String radioIds[] ){                                                                                    
        for (int i=0; i<valArray.length; i++){ 
            // The series is always read by this object's own ids; the parameter list only supplies
            // the names to match the values against.
            String val = series.getAsString(this.radioIds[i]);
            // A value that matches no name leaves -1. With names {"A","B","C"} and a stored value
            // "B", the element becomes 1; with duplicate names, the last match wins.
            valArray[i] =  -1;   
            for(int j=0;j<radioIds.length;j++){
                if( val.equals(radioIds[j]) ){
                    valArray[i] = j;
                }                
            }                                                                                                                                           
        }        
    }

    //value to string methods
    public String doubleValuesToString(double[] valArray ){
        // Produces a quoted literal. For example, ids {"a","b"} with values {1.0,2.5} give "(a
        // 1.0)(b 2.5)" inside double quotes.
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= valArray[i];
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }

    public String doubleIsDefValuesToString(double[] valArray, boolean[] valIsDefArray ){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            // Defaulted elements are left out, so the ids are missing when the text is read back
            // and setWrapperDoubleIsDefValues sets their flags again.
            if (valIsDefArray[i] == false){
                s+= seriesStringPrefix(radioIds[i]);
                s+= valArray[i];
                s+= seriesStringSuffix();
            }
        }        
        s += "\"";
        return s;
    }

    public String intValuesToString(int[] valArray ){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= valArray[i];
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }    

    public String intIsDefValuesToString(int[] valArray, boolean[] valIsDefArray ){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            if (valIsDefArray[i] == false){
                s+= seriesStringPrefix(radioIds[i]);
                s+= valArray[i];
                s+= seriesStringSuffix();
            }
        }        
        s += "\"";
        return s;
    }

    public String booleanValuesToString(boolean[] valArray){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= valArray[i];
            s+= seriesStringSuffix();
        } 
        s += "\"";
        return s;
    }  
       
    public String stringValuesToString(String[] valArray ){        
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            // A null element writes an empty value, "(id )", which parse reads as no entry because
            // the trimmed token holds no whitespace.
            if(valArray[i]==null){
            }else{
                s+= com.klg.jclass.util.JCTypeConverter.fromNewLine(valArray[i]);                
            }            
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }
    /**
     * Works like stringValuesToString but breaks the quoted literal after each backslash-n pair.
     * For example, text ab\ncd becomes ab\n, then a closing quote, " + ", a line break and an
     * opening quote, and then cd. A pair at the very end adds no break.
     */
    public String stringValuesToBigString(String[] valArray ){        
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            if(valArray[i]==null){
            }else{
                String convString = com.klg.jclass.util.JCTypeConverter.fromNewLine(valArray[i]);                             
                int startPos = 0;
                int endPos = 0 ; 
                // The search always runs on the remaining text, so startPos stays 0 and each piece
                // ends just after the two characters it found.
                while( (endPos = convString.indexOf("\\n")) >=0 ){
                    s+=  convString.substring(startPos, endPos + 2) ;
                    if ( endPos+2< convString.length() ){
                      s+= "\" + \n\r\"";
                      convString = convString.substring(endPos+2);
                    }else{
                      convString =  ""; 
                    } 
                    
                }
                // Appends whatever follows the last backslash-n pair.
                if( convString.length() >0 )
                   s+= convString ; 
                 
            }            
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }

    public String stringIsDefValuesToString(String[] valArray, boolean[] valIsDefArray ){        
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            if (valIsDefArray[i] == false){
                s+= seriesStringPrefix(radioIds[i]);
                // Stored as is, with no fromNewLine conversion, matching
                // setWrapperStringIsDefValues.
                s+= valArray[i];
                s+= seriesStringSuffix();
            }
        }        
        s += "\"";
        return s;
    }

    public String enumValuesToString(int[] valArray, String[] enumStrings, int[] enumVals ){        
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= com.klg.jclass.util.JCTypeConverter.fromEnum(valArray[i], enumStrings, enumVals);                
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }    

    public String enumValuesToString(long[] valArray, String[] enumStrings, long[] enumVals ){        
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= com.klg.jclass.util.JCTypeConverter.fromEnum(valArray[i], enumStrings, enumVals);                
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }    


    public String enumIsDefValuesToString(int[] valArray, boolean[] valIsDefArray, String[] enumStrings, int[] enumVals ){        
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            if (valIsDefArray[i] == false){
                s+= seriesStringPrefix(radioIds[i]);
                s+= com.klg.jclass.util.JCTypeConverter.fromEnum(valArray[i], enumStrings, enumVals);                
                s+= seriesStringSuffix();
            }
        }        
        s += "\"";
        return s;
    }

    public String fontValuesToString(Font[] valArray){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= com.klg.jclass.util.swing.JCSwingTypeConverter.fromFont(valArray[i]);
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }  

    public String colorValuesToString(Color[] valArray){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            s+= com.klg.jclass.util.swing.JCSwingTypeConverter.fromColor(valArray[i]);
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }  
    
    public String dateValuesToString(Date[] valArray){
        String s = "\"";
        for(int i=0; i< valArray.length; i++){
            s+= seriesStringPrefix(radioIds[i]);
            // Uses Date's own toString form.
            s+= valArray[i];                
            s+= seriesStringSuffix();
        }        
        s += "\"";
        return s;
    }  

    public String radioIDValuesToString(int[] valArray){
        return radioIDValuesToString(valArray, this.radioIds);                                                                          
    }                                                                                              

    public String radioIDValuesToString(int[] valArray, String radioIds[]){                                
        String s = "\"";                                                                                             
        for(int i=0; i< valArray.length; i++){
                s+= seriesStringPrefix(this.radioIds[i]);   
                // A negative index, which means no match when reading, writes an empty value.
                if( valArray[i]  >= 0){                                                                                             
                        s+= radioIds[valArray[i]];     
                }                                                                                                                   
                s+= seriesStringSuffix();
        }  
        s += "\"";      
        return s;
    }  
    
    //misc
    public String seriesStringPrefix(String radioId){
        // Separates the id and value with a single space, so an id must not contain whitespace,
        // because parse splits at the first whitespace.
        return "("+radioId+" ";
    }
    public String seriesStringSuffix(){
        return ")";
    }
}
