package com.klg.jclass.datasource.beans;

import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;

/**
* Handles parameter conversions for JCData properties.
*/
public class JCDataConverter implements Serializable {

	static final long serialVersionUID = 6339684854667314402L;

	/**
	* The parameter values for the CommitPolicy property.
	* Corresponding strings for each value are defined in parallel in 
	* commitPolicyStrings.
	*
	* @see #commitPolicyStrings
  * @see #checkCommitPolicy
	*/
        public static final int[] commitPolicyValues = 
            {   2,
                1,
                3 };
	/**
	* The parameter strings for the CommitPolicy property.
	*
	* @see #commitPolicyValues
  * @see #checkCommitPolicy
	*/
        public static final String[] commitPolicyStrings =
            { "COMMIT_LEAVING_ANCESTOR",
                "COMMIT_LEAVING_RECORD",
                "COMMIT_MANUALLY" };

	/**
	 * Same pairing as the commit policy arrays, leaving out COMMIT_LEAVING_ANCESTOR (value 2).
	 */
	public static final int[] singleLevelCommitPolicyValues = 
            {   1,
                3 };
	public static final String[] singleLevelCommitPolicyStrings =
            { "COMMIT_LEAVING_RECORD",
                "COMMIT_MANUALLY" };


	/**
	* The parameter values for the JavaDataType property.
	* Corresponding strings for each value are defined in parallel in 
	* javaDataTypeStrings.
	*
	* @see #javaDataTypeStrings
  * @see #checkJavaDataType
	*/
    public static final int[] javaDataTypeValues = { 
      1006,
      1000,
      1011,
      1013,
      1002,
      1003,
      1004,
      1007,
      1010,
      1012,
      1005,
      1001,
      1008,
      1009,
      1014 };    


	/**
	* The parameter Strings for the JavaDataType property.
	*
	* @see #javaDataTypeValues
  * @see #checkJavaDataType
	*/
    public static final String[] javaDataTypeStrings = { 
      "BIG_DECIMAL",
      "BOOLEAN",
      "BYTE",
      "BYTE_ARRAY",
      "DOUBLE",
      "FLOAT",
      "INTEGER",
      "LONG",
      "OBJECT",
      "SHORT",
      "STRING",
      "SQL_DATE",
      "SQL_TIME",
      "SQL_TIMESTAMP",
      "UTIL_DATE" };

	/**
	* The parameter Strings for the VirtualColumnOperation property.
	*
	* @see #virtualColumnOperationValues
  * @see #checkVirtualColumnOperation
	*/
    public static final String[] virtualColumnOperationStrings = { 
        "MIN",
        "MAX",
        "AVERAGE",
        "SUM",
        "DIFFERENCE",
        "PRODUCT",
        "QUOTIENT" };

	/**
	* The parameter values for the VirtualColumnOperation property.
	* Corresponding Strings for each value are defined in parallel in 
	* virtualColumnOperationStrings.
	*
	* @see #virtualColumnOperationStrings
  * @see #checkVirtualColumnOperation
	*/
    public static final int[] virtualColumnOperationValues = { 
        0, 
        1,
        2,
        3,
        4,
        5,
        6 };
  
  /** Reads the component parameters into the given JCData. */
  static void getParams(JCData comp) {
      // Node properties are applied first, since the later setters write through comp and the
      // metadata root it builds. comp.applet must be non-null. A failure is printed and the
      // remaining properties are still applied.
      JCTypeConverter conv = JCData.conv;
      try {
          comp.setNodeProperties(comp.getParam("NodeProperties"), 
                                 comp.applet.getClass().getClassLoader());
      }
      catch(com.klg.jclass.datasource.DataModelException ex) { ex.printStackTrace(); }
      try {
          // 1 is the COMMIT_LEAVING_RECORD value in the tables above and is passed as the default.
          comp.setCommitPolicy(toCommitPolicy(conv, 
                                          comp.getParam("commitPolicy"), 
                                          1));
      }
      catch(com.klg.jclass.datasource.DataModelException ex) { ex.printStackTrace(); }
      
      comp.setDescription(comp.getParam("description"));
      // Applied last, so the instance ends up registered under this name when it is free.
      comp.setModelName(comp.getParam("modelName"));

  }   
  

	/**
	 * Returns a fresh array of localized names, so parsing matches translated names. Index i still
	 * pairs with commitPolicyValues[i].
	 */
	public static String[] getCommitPolicyStrings() {
      String[] ss = new String[commitPolicyStrings.length];
		for (int i = 0; i < ss.length; i++)
			ss[i] =  com.klg.jclass.datasource.LocaleBundle.string(commitPolicyStrings[i]);
		return ss;
	}


	public static int toCommitPolicy(JCTypeConverter conv, String s, int def) {

		// Strings and values pair by index, e.g. "COMMIT_LEAVING_RECORD" at index 1 maps to 1.
		// Reordering one array without the other changes the mapping.
		return JCTypeConverter.toEnum(s, "commitPolicy", getCommitPolicyStrings(),
						  commitPolicyValues, def);
	}

	public static void checkCommitPolicy(int v) {
		JCTypeConverter.checkEnum(v, "commitPolicy", commitPolicyValues);
	}  

	public static String[] getJavaDataTypeStrings() {
      String[] ss = new String[javaDataTypeStrings.length];
		for (int i = 0; i < ss.length; i++)
			ss[i] =  com.klg.jclass.datasource.LocaleBundle.string(javaDataTypeStrings[i]);
		return ss;
	}

	public static int toJavaDataType(JCTypeConverter conv, String s, int def) {

		// Same pairing, e.g. "BIG_DECIMAL" maps to 1006 and "UTIL_DATE" to 1014. The values are
		// not in numeric order, so both arrays must be edited at the same index.
		return JCTypeConverter.toEnum(s, "javaDataType", getJavaDataTypeStrings(),
						  javaDataTypeValues, def);
	}

	public static void checkJavaDataType(int v) {
		JCTypeConverter.checkEnum(v, "javaDataType", javaDataTypeValues);
	}  


	public static int toVirtualColumnOperation(JCTypeConverter conv, String s, int def) {
		// Matches the untranslated names. Each value equals its index, e.g. "SUM" maps to 3.
		return JCTypeConverter.toEnum(s, "virtualColumnOperation", 
                                        virtualColumnOperationStrings,
						  virtualColumnOperationValues, def);
	}

	public static void checkVirtualColumnOperation(int v) {
		JCTypeConverter.checkEnum(v, "virtualColumnOperation", virtualColumnOperationValues);
	}  

}
