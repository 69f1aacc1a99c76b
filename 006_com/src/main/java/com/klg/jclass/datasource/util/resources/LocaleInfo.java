/*
 * Supplies the English text for the data source's user-facing strings as a list resource bundle.
 * Every key maps to an identical value, so a lookup by English text returns that same text unless
 * a translated bundle supplies other values.
 */
package com.klg.jclass.datasource.util.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle
{
	/* LOCALIZE THIS */
	static final Object[][] strings = {
		{ "OK",                                      "OK"  },
		{ "Cancel All",                              "Cancel All"  },
		{ "Cancel Record",                           "Cancel Record"  },
		{ "Save All",                                "Save All"  },
		{ "Save Record",                             "Save Record"  },
		{ "Delete Record",                           "Delete Record"  },
		{ "Delete current record",                   "Delete current record"  },
		{ "Go to first record",                      "Go to first record"  },
		{ "Go To...",                                "Go To..."  },
		{ "Insert Record",                           "Insert Record"  },
		{ "Insert record",                           "Insert record"  },
		{ "Invalid data format: ",                   "Invalid data format: "  },
		{ "The column data cannot be converted into an image.",
	                                             "The column data cannot be converted into an image."  },
		{ "Go to last record",                       "Go to last record"  },
		{ "Show pop-up menu",                        "Show pop-up menu"  },
		{ "Go to previous record",                   "Go to previous record"   },
		{ "Go to next record",                       "Go to next record"  },
		{ "no records",                              "no records"  },
		{ "not available",                           "not available"  },
		{ "Not bound",                               "Not bound"  },
		{ "{0,number,integer} of {1,number,integer}",
	                                             "{0,number,integer} of {1,number,integer}"  },
		{ "{0,number,integer}* of {1,number,integer}",
	                                             "{0,number,integer}* of {1,number,integer}"},
	    { " records",                                " records"  },
		{ "Requery All",                             "Requery All"  },
		{ "Requery Record and Details",              "Requery Record and Details"  }
	};

    /**
     * Returns the shared array itself, not a copy, and ListResourceBundle reads it to build its
     * key lookup.
     */
    public Object[][] getContents() { return strings; }
}
