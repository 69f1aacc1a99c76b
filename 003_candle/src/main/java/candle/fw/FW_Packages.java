/*
 * Holds string constants naming the framework's packages and resource locations, with no behavior
 * of its own. Each library entry is a pair: a dotted package name, and the same name with dots
 * replaced by slashes, which is the form used for file or resource paths. Resource directories sit
 * under candle/fw/resources. Two bare properties file names and a "user" segment are kept
 * separately, so callers must join them to a directory themselves.
 */
package candle.fw;

/**
 * Being an interface, every field is implicitly public, static and final, so a class implementing
 * it can use these names unqualified.
 */
public interface FW_Packages
{
	//------------------------------------------------------------
	public static final String copyright = FW_Globals.IBMCopyright;
	//------------------------------------------------------------
	public static final String STYLES_PATH = "candle/fw/resources/styles";
	/**
	 * All of these directories share the RESOURCES_PATH prefix defined further down, but none is
	 * built from it, so moving that directory means editing each string.
	 */
	public static final String MAPS_PATH = "candle/fw/resources/maps";
	public static final String ICONS_PATH = "candle/fw/resources/icons";
	public static final String HELP_RES_PATH = "candle/fw/resources/help";
	public static final String IMAGES_PATH = "candle/fw/resources/images";
	public static final String BACKGROUNDS_PATH = "candle/fw/resources/backgrounds";
	// ------------------------------
	public static final String HELP_PROPERTIES_FILE = "help.properties";
	/**
	 * Only a file name, with no directory part.
	 */
	public static final String NLS1_PROPERTIES_FILE = "nls1.properties";	
	// ------------------------------
	public static final String SOUNDS_PATH = "candle/fw/resources/sounds";
	/**
	 * A single segment with no slash, meant to be appended to another path.
	 */
	public static final String USER_SUBPATH = "user";
	// ------------------------------
	// package names & paths for libraries
	// ------------------------------
	public static final String CANDLE      = "candle";
	/**
	 * Identical to CANDLE because a one-segment name has no dots to convert.
	 */
	public static final String CANDLE_PATH = "candle";
	// ------------------------------
	public static final String FW      = "candle.fw";
	/**
	 * For every pair from here on, the _PATH value is the dotted name with each '.' turned into
	 * '/'; for example, "candle.fw.util" gives "candle/fw/util". Nothing computes one from the
	 * other, so renaming a package means changing both strings.
	 */
	public static final String FW_PATH = "candle/fw";
	// ------------------------------
	public static final String UTIL      = "candle.fw.util";
	public static final String UTIL_PATH = "candle/fw/util";
	// ------------------------------
	public static final String PROPERTIES      = "candle.fw.properties";
	public static final String PROPERTIES_PATH = "candle/fw/properties";
	// ------------------------------
	public static final String MODEL      = "candle.fw.model";
	public static final String MODEL_PATH = "candle/fw/model";
	// ------------------------------
	public static final String FILTERS      = "candle.fw.model.filters";
	/**
	 * Nested under the model package, not directly under candle.fw.
	 */
	public static final String FILTERS_PATH = "candle/fw/model/filters";
	// ------------------------------
	public static final String FUNCTIONS      = "candle.fw.functions";
	public static final String FUNCTIONS_PATH = "candle/fw/functions";
	// ------------------------------
	public static final String PRES      = "candle.fw.pres";
	public static final String PRES_PATH = "candle/fw/pres";
	// ------------------------------
	public static final String RESOURCES      = "candle.fw.resources";
	public static final String RESOURCES_PATH = "candle/fw/resources";
	// ------------------------------
	public static final String STUBS      = "candle.fw.stubs";
	public static final String STUBS_PATH = "candle/fw/stubs";
	// ------------------------------
	public static final String ADAPTERS      = "candle.fw.pres.adapters";
	/**
	 * ADAPTERS, DIALOGS and WIZARDS are all subpackages of pres.
	 */
	public static final String ADAPTERS_PATH = "candle/fw/pres/adapters";
	// ------------------------------
	public static final String DIALOGS      = "candle.fw.pres.dialogs";
	public static final String DIALOGS_PATH = "candle/fw/pres/dialogs";
	// ------------------------------
	public static final String WIZARDS      = "candle.fw.pres.wizards";
	public static final String WIZARDS_PATH = "candle/fw/pres/wizards";
	// ------------------------------
	public static final String CORBA      = "candle.fw.corba";
	public static final String CORBA_PATH = "candle/fw/corba";
	// ------------------------------
	public static final String DATABUS      = "candle.fw.corba.CTDataBus";
	/**
	 * The last segment keeps its mixed case, so lookups on case-sensitive file systems must match
	 * "CTDataBus" exactly.
	 */
	public static final String DATABUS_PATH = "candle/fw/corba/CTDataBus";
	// ------------------------------
	public static final String EVENT      = "candle.fw.corba.CTEvent";
	public static final String EVENT_PATH = "candle/fw/corba/CTEvent";
	// ------------------------------
	public static final String HELP      = "candle.fw.help";
	public static final String HELP_PATH = "candle/fw/help";
	// ------------------------------
	public static final String WORKFLOW  = "candle.fw.pres.dialogs.workflow";
	/**
	 * Three levels below candle.fw: pres, then dialogs, then workflow.
	 */
	public static final String WORKFLOW_PATH = "candle/fw/pres/dialogs/workflow";
	//------------------------------------------------------------
}
