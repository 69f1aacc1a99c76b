package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;

/**
* Contains data for editing the "DataSource" properties in Multi Chart
*/
public class MultiDataSourceWrapper extends RadioDataWrapper {
    /**
     * data holds the value saved for each radio. data_other holds the text of the unused mode, and
     * toString never writes it.
     */
    public String[] data, data_other;

    /** 
     * Blank constructor
     */
    public MultiDataSourceWrapper ()  {
        super();
    }

    /**
     * Constructor that specifies the size of the two String arrays
     * @param size   the size of the array to make
     */
    public MultiDataSourceWrapper (int size) {
        super();
        setWrapperArraySize(size);
    }

    /**
     * Constructor that takes the main data string; the separately
     * kept copies start out empty
     * @param str_data   a string with the main data to be in the wrapper
     */
    public MultiDataSourceWrapper (String str_data)  {
        super();
        // Always sized to the data radio count, however many values the string holds.
        setWrapperArraySize(MultiChart.DATA_RADIO_NAMES.length);
        setWrapperStringValues(data, new RadioSeries(str_data));
        // toString omits data_other, so a wrapper rebuilt from its text always has empty strings
        // in those slots.
        for (int i=0; i<data_other.length; i++)  {
            data_other[i] = "";
        }
    }

    /**
     * Sets the two sizes of String arrays stored in wrapper
     * @param size   the size of the Strings
     */
    public void setWrapperArraySize(int size) {
        // Both arrays are replaced and their slots start null. The editor treats a null data slot
        // as a file name.
        data = new String[size];
        data_other = new String[size];
    }
	
    /**
     * Does nothing for this wrapper
     * @param index index in the arrays to look at
     * @param dataview   the dataview to get values from
     */
    public void setWrapperValue(int index, ChartDataView dataview) {
        // not needed
    }

    /**
     * Does nothing for this wrapper
     * @param index index in the arrays to use 
     * @param dataview   the dataview to update
     */
    public void setPropertyValue(int index, ChartDataView dataview)  {
        // not needed
    }

    /**
     * Prints out the data in the wrapper to an orderd string
     */
    public String toString()  {
        String s = "";
        s += stringValuesToBigString(data);
        // Only '\r' is replaced, by a space. '\n' passes through unchanged.
        s = s.replace('\r', ' ');
        return s;
    }
    
    /**
     * Checks if wrappers are equal
     * @param obj Object to see if this wrapper if equal to
     * @return true: objects are equal, false: objects aren't equal
     */
    public boolean equals(Object obj)  {
        boolean eq = true;
        int i;
        if (obj instanceof MultiDataSourceWrapper) {
            MultiDataSourceWrapper compareWrap = (MultiDataSourceWrapper)obj;
            // data_other is compared too, so two wrappers with the same saved data but different
            // kept-aside text are not equal.
            if (compareWrap.data != null && data != null) {
                if (compareWrap.data.length != data.length)
                    eq = false;
                for (i=0; i<compareWrap.data.length && i<data.length; i++) {
                    // A null element matches only null. Otherwise the elements are compared with
                    // String.equals.
                    if (compareWrap.data[i] != null && data[i] != null) {
                        if (!compareWrap.data[i].equals(data[i]))
                            eq = false;
                    } else {
                        if (compareWrap.data[i] != data[i])
                            eq = false;
                    }
                }
            } else {
                if (compareWrap.data != data)
                    eq = false;
            }
			if (compareWrap.data_other != null && this.data_other != null) {
				if (compareWrap.data_other.length != this.data_other.length)
					eq = false;
				for (i=0; i<compareWrap.data_other.length && i<this.data_other.length; i++) {
                    if (compareWrap.data_other[i] != null && this.data_other[i] != null) {
                        if (!compareWrap.data_other[i].equals(this.data_other[i]))
                            eq = false;
                    } else {
                        if (compareWrap.data_other[i] != this.data_other[i])
                            eq = false;
                    }
                }
			} else {
				if (compareWrap.data_other != this.data_other)
					eq = false;
			}
        }else
            eq = false;
        return eq;
    }
}
