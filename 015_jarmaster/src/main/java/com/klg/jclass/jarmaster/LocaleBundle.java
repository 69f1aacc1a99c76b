/*
 * Holds the program's localized UI text behind one shared ResourceBundle that is loaded from a
 * single base name for the JVM default locale when the class initializes. Callers pass one of the
 * public String constants to string(key) and get back the text for the current bundle's locale.
 * setBundleLocale swaps that shared bundle for every later string(key) call. The three-argument
 * string loads a bundle for an explicit language and country per call and leaves the shared bundle
 * untouched. Every method is static synchronized, so all of them take the same class-wide lock.
 */
package com.klg.jclass.jarmaster;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Serves only static members: nothing in it needs an instance, and all state is the single static
 * bundle field.
 */
public class LocaleBundle
{
    /**
     * Base name handed to every ResourceBundle.getBundle call here, so all three lookup paths read
     * from the same family of locale variants. If it is changed, every constant below must still
     * exist as a key in the new family. Otherwise getString throws MissingResourceException at
     * lookup time.
     */
    private static final String BUNDLE_PATH="com.klg.jclass.jarmaster.resources.LocaleInfo";
    /**
     * Runs in static initialization, so the first touch of the class loads the bundle for the JVM
     * default locale. If no bundle can be found for this base name, getBundle throws
     * MissingResourceException and class initialization fails. After that, every use of the class
     * fails as well. getBundle falls back through less specific locale candidates, then the
     * default locale, then the base bundle. For example, a fr_CA default with only a French file
     * present resolves to the French file.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());

    /**
     * Each constant below is a lookup key, not display text. string(key) uses it to fetch the
     * localized value. Matching is exact and case-sensitive, including embedded spaces, so "Menu
     * Item" and "MenuItem" would be different keys.
     */
    public final static String MENU_ITEM = "Menu Item";
    public final static String MNEMONIC = "Mnemonic";
    public final static String ACCELERATOR = "Accelerator";
    public final static String DESCRIPTION = "Description";
    /**
     * File 1 through File 4 each pair a text key with a separate mnemonic key. A caller that shows
     * one entry is expected to fetch both through string().
     */
    public final static String FILE_1 = "File 1";
    public final static String FILE_1_MNEMONIC = "File 1 Mnemonic";
    public final static String FILE_2 = "File 2";
    public final static String FILE_2_MNEMONIC = "File 2 Mnemonic";
    public final static String FILE_3 = "File 3";
    public final static String FILE_3_MNEMONIC = "File 3 Mnemonic";
    public final static String FILE_4 = "File 4";
    public final static String FILE_4_MNEMONIC = "File 4 Mnemonic";
    /**
     * ACTION_ keys mostly come in pairs: a "... Menu Item" text key and a "... Mnemonic" key. Some
     * actions, such as the delete, select-all and create-directory entries, have only a text key
     * here. Code that wants a mnemonic for those has no constant to look up.
     */
    public final static String ACTION_DEPENDENCIES = "Dependencies Menu Item";
    public final static String ACTION_DEPENDENCIES_MNEMONIC = "Dependencies Mnemonic";
    public final static String ACTION_DELETE_FILES = "DeleteFiles";
    public final static String ACTION_DEPENDENCY_VIEWER = "Dependency Viewer Menu Item";
    public final static String ACTION_DEPENDENCY_VIEWER_MNEMONIC = "Dependency Viewer Mnemonic";
    public final static String ACTION_EXTRACT = "Extract Menu Item";
    public final static String ACTION_EXTRACT_MNEMONIC = "Extract Mnemonic";
    public final static String ACTION_EXIT_VIEWER = "Exit Viewer Menu Item";
    public final static String ACTION_EXIT_VIEWER_MNEMONIC = "Exit Viewer Mnemonic";
    public final static String ACTION_EXTRACT_FILES = "Extract Files Menu Item";
    public final static String ACTION_EXTRACT_FILES_MNEMONIC = "Extract Files Mnemonic";
    public final static String ACTION_ADD = "Add Menu Item";
    public final static String ACTION_ADD_MNEMONIC = "Add Mnemonic";
    public final static String ACTION_ADD_FILE = "Add File Menu Item";
    public final static String ACTION_ADD_FILES = "Add Files Menu Item";
    public final static String ACTION_ADD_FILES_MNEMONIC = "Add Files Mnemonic";
    /**
     * The only accelerator key in the class. It is fetched like any other string, so its value is
     * whatever text the resolved bundle holds for it.
     */
    public final static String ACTION_ADD_FILES_ACCELERATOR = "Add Files Accelerator";
    public final static String ACTION_MANIFEST = "Manifest Menu Item";
    public final static String ACTION_MANIFEST_MNEMONIC = "Manifest Mnemonic";
    public final static String ACTION_MANIFEST_VIEWER = "Manifest Viewer Menu Item";
    public final static String ACTION_MANIFEST_VIEWER_MNEMONIC = "Manifest Viewer Mnemonic";
    public final static String ACTION_CLASS_PATH = "CLASSPATH Menu Item";
    public final static String ACTION_CLASS_PATH_MNEMONIC = "CLASSPATH Mnemonic";
    public final static String ACTION_COMPARE_JARS = "Compare JARs Menu Item";
    public final static String ACTION_COMPARE_JARS_MNEMONIC = "Compare JARs Mnemonic";
    public final static String ACTION_CREATE_DIRECTORY = "Create Directory Menu Item";
    public final static String ACTION_CREATE_JAR = "Create JAR Menu Item";
    public final static String ACTION_CREATE_JAR_MNEMONIC = "Create JAR Mnemonic";
    public final static String ACTION_REMOVE = "Remove Menu Item";
    public final static String ACTION_REMOVE_MNEMONIC = "Remove Mnemonic";
    public final static String ACTION_SELECT_ALL = "Select All Menu Item";
    public final static String ACTION_SELECT_JAR = "Select JAR Menu Item";
    public final static String ACTION_SELECT_JAR_MNEMONIC = "Select JAR Mnemonic";
    public final static String ACTION_UNSELECT_ALL = "Unselect All Menu Item";
    public final static String ACTION_UPDATE_JAR = "Update JAR Menu Item";
    public final static String ACTION_UPDATE_JAR_MNEMONIC = "Update JAR Mnemonic";
    /**
     * This key has no space between "HelpContents" and "Menu Item", unlike the other menu item
     * keys. The bundle entry must match this exact spelling for string() to find it.
     */
    public final static String ACTION_HELP_CONTENTS = "HelpContentsMenu Item";
    public final static String ACTION_HELP_CONTENTS_MNEMONIC = "HelpContentsMnemonic";
    public final static String ACTION_LAUNCH_CHOOSER = "LaunchChooser";
    public final static String ACTION_SAVE_JAR = "SaveJar";
    /**
     * Dialog titles and labels for the file chooser, the classpath editor and the JAR comparison
     * dialog. Each is resolved with the same locale rules as every other key.
     */
    public final static String CHOOSER_DIALOG_TITLE = "ChooserDialogTitle";
    public final static String CLASSPATH_EDITOR_TITLE = "ClasspathEditorTitle";
    public final static String CLASSPATH_EDITOR_ADD_PATH = "ClasspathEditorAddPath";
    public final static String COMPARE_DIALOG_DIFFERENCE_JAR = "CreateDifferenceJar";
    public final static String COMPARE_DIALOG_JAR1 = "CompareFirstJar";
    public final static String COMPARE_DIALOG_JAR2 = "CompareSecondJar";
    public final static String COMPARE_DIALOG_NEW_JAR_NAME = "CompareNewJarName";
    public final static String COMPARE_DIALOG_JAR1_NEWER = "FirstJarIsNewer";
    public final static String COMPARE_DIALOG_JAR2_NEWER = "SecondJarIsNewer";
    public final static String COMPARE_DIALOG_FILES_TITLE = "FileNameTitle";
    public final static String COMPARE_DIALOG_PATH_TITLE = "PathTitle";
    /**
     * Keys for the directory filtering panel: the filter condition choices, the explanatory notes
     * and the add/remove filter controls.
     */
    public final static String DIRECTORY_SUPPORT_DIRECTORY_FILTER = "DirectoryFilter";
    public final static String DIRECTORY_SUPPORT_INCLUDE_FILES = "IncludeFiles";
    public final static String DIRECTORY_SUPPORT_NAMES_CONTAIN = "FileNamesContain";
    public final static String DIRECTORY_SUPPORT_NAMES_DO_NOT_CONTAIN = "FileNamesDoNotContain";
    public final static String DIRECTORY_SUPPORT_NAMES_START_WITH = "FileNamesStartWith";
    public final static String DIRECTORY_SUPPORT_NAMES_END_WITH = "FileNamesEndWith";
    public final static String DIRECTORY_SUPPORT_NAMES_EQUAL = "FileNamesEqual";
    public final static String DIRECTORY_SUPPORT_NOTE1 = "FilteringNote1";
    public final static String DIRECTORY_SUPPORT_NOTE2 = "FilteringNote2";
    public final static String DIRECTORY_SUPPORT_NOTE3 = "FilteringNote3";
    public final static String DIRECTORY_SUPPORT_ADD_FILTER = "DirectoryAddFilter";
    public final static String DIRECTORY_SUPPORT_REMOVE_FILTER = "DirectoryRemoveFilter";
    public final static String DIRECTORY_SUPPORT_CONDITION = "DirectorySupportCondition";
    public final static String DIRECTORY_SUPPORT_SEARCH_STRING = "DirectorySearchString";
    public final static String DIRECTORY_SUPPORT_FILTERS_TITLE = "FiltersBoxTitle";
    /**
     * Keys for the extract dialog, covering target and file-selection options, overwrite prompts,
     * destination errors and progress/completion text.
     */
    public final static String EXTRACT_DIALOG_TARGET = "ExtractTo";
    public final static String EXTRACT_DIALOG_FILES = "Files";
    public final static String EXTRACT_DIALOG_ALL_FILES = "AllFiles";
    public final static String EXTRACT_DIALOG_SELECTED_FILES = "SelectedFiles";
    public final static String EXTRACT_DIALOG_PACKAGE_NAMES = "UsePackageNames";
    public final static String EXTRACT_DIALOG_OVERWRITE_FILES = "OverwriteFiles";
    public final static String EXTRACT_DIALOG_QUERY_OVERWRITE_FILES = "QueryOverwriteFiles";
    /**
     * Holds the same key string as ERROR_FILE_EXISTS. Both constants therefore resolve to one
     * bundle entry and always return identical text for a given locale.
     */
    public final static String EXTRACT_DIALOG_FILE_EXISTS = "FileExists";
    public final static String EXTRACT_DIALOG_SELECT_DESTINATION = "SelectDestination";
    public final static String EXTRACT_DIALOG_NO_DESTINATION = "NoDestination";
    public final static String EXTRACT_DIALOG_NO_DIRECTORY = "NoDirectory";
    public final static String EXTRACT_DIALOG_CANCELLED = "ExtractCancelled";
    public final static String EXTRACT_DIALOG_BEGIN_EXTRACT = "BeginExtract";
    public final static String EXTRACT_DIALOG_EXTRACTING_JAR = "ExtractJAR";
    public final static String EXTRACT_DIALOG_COMPLETE = "Complete";
    /**
     * Keys for the help dialog title and the manifest editor. The manifest keys cover section
     * titles, the main-class and add-entry editors, and the implementation and specification
     * fields.
     */
    public final static String HELP_DIALOG_TITLE = "HelpDialogTitle";
    public final static String MANIFEST_DIALOG_NAME_LABEL = "ManifestNameLabel";
    public final static String MANIFEST_DIALOG_BEAN_LABEL = "ManifestBeanLabel";
    public final static String MANIFEST_DIALOG_DESIGN_TIME_FLAG = "ManifestDesignTimeFlag";
    public final static String MANIFEST_DIALOG_PACKAGE_VERSIONING = "ManifestPackageVersioning";
    public final static String MANIFEST_DIALOG_MAIN_SECTION_TITLE = "ManifestMainSectionTitle";
    public final static String MANIFEST_DIALOG_SECTION_TITLE = "ManifestSectionTitle";
    public final static String MANIFEST_DIALOG_SPEC_IMPL_TITLE = "ManifestSpecImplTitle";
    public final static String MANIFEST_DIALOG_VERSIONING_EDITOR = "ManifestVersioningEditor";
    public final static String MANIFEST_DIALOG_MAIN_CLASS_EDITOR = "ManifestMainClassEditor";
    public final static String MANIFEST_DIALOG_ADD_ENTRY_EDITOR = "ManifestAddEntryEditor";
    public final static String MANIFEST_DIALOG_OTHER_EDITOR = "ManifestOtherEditor";
    public final static String MANIFEST_DIALOG_MAIN_CLASS_LABEL = "ManifestMainClassLabel";
    public final static String MANIFEST_DIALOG_MAIN_CLASS_FILES = "ManifestMainClassFiles";
    public final static String MANIFEST_DIALOG_ADD_ENTRY_FILES = "ManifestAddEntryFiles";
    public final static String MANIFEST_DIALOG_ADD_ENTRY_LABEL = "ManifestAddEntryLabel";
    public final static String MANIFEST_DIALOG_NO_MAIN_CLASS_FILES = "ManifestNoMainClassFiles";
    public final static String MANIFEST_DIALOG_EDIT_SECTION_VERSIONING = "ManifestEditSectionVersioning";
    public final static String MANIFEST_DIALOG_EDIT_OTHER = "ManifestEditOther";
    public final static String MANIFEST_DIALOG_IMPLEMENTATION_TITLE = "ManifestImplementationTitle";
    public final static String MANIFEST_DIALOG_IMPLEMENTATION_VERSION = "ManifestImplementationVersion";
    public final static String MANIFEST_DIALOG_IMPLEMENTATION_VENDOR = "ManifestImplementationVendor";
    public final static String MANIFEST_DIALOG_SPECIFICATION_TITLE = "ManifestSpecificationTitle";
    public final static String MANIFEST_DIALOG_SPECIFICATION_VERSION = "ManifestSpecificationVersion";
    public final static String MANIFEST_DIALOG_SPECIFICATION_VENDOR = "ManifestSpecificationVendor";
    public final static String MANIFEST_DIALOG_FILE_DEPENDENCY = "ManifestFileDependencyHeader";
    public final static String MANIFEST_DIALOG_UNSUPPORTED_TAGS = "ManifestFileUnsupportedTags";
    public final static String MANIFEST_VIEWER_TITLE = "ManifestViewerTitle";
    /**
     * Keys for open-file conflicts: the file already exists, or the file is already open.
     */
    public final static String OPEN_DIALOG_FILE_EXISTS = "OpenFileExists";
    public final static String OPEN_DIALOG_FILE_IS_OPEN = "OpenFileAlreadyOpen";
    /**
     * Keys for the preferences dialog: font, look-and-feel choices, compression level, chooser
     * font and reset-to-defaults.
     */
    public final static String PREFERENCES_DIALOG_FONT = "PreferencesFont";
    public final static String PREFERENCES_DIALOG_LOOK_AND_FEEL = "PreferencesLookAndFeel";
    public final static String PREFERENCES_DIALOG_METAL_LAF = "MetalLookAndFeel";
    public final static String PREFERENCES_DIALOG_NATIVE_LAF = "NativeLookAndFeel";
    public final static String PREFERENCES_DIALOG_COMPRESSION_LEVEL = "CompressionLevel";
    public final static String PREFERENCES_DIALOG_SET_DEFAULT = "SetDefaultPreferences";
    public final static String PREFERENCES_DIALOG_CHOOSER_FONT = "PreferencesChooserFont";
    /**
     * Keys for the startup dialog's title and the descriptions of its choices.
     */
    public final static String STARTUP_DIALOG_TITLE = "StartupDialogTitle";
    public final static String STARTUP_DIALOG_WIZARD_DESCRIPTION = "StartupDialogWizardDescription";
    public final static String STARTUP_DIALOG_COMPARE_DESCRIPTION = "StartupDialogCompareDescription";
    public final static String STARTUP_DIALOG_PREFERENCES_DESCRIPTION = "StartupDialogPreferencesDescription";
    public final static String STARTUP_DIALOG_HELP_DESCRIPTION = "StartupDialogHelpDescription";
    /**
     * ERROR_ keys name message text only. Each is used wherever a caller builds its own error
     * dialog or output from the returned string.
     */
    public final static String ERROR_CHECK_CLASSPATH = "CheckClasspathMessage";
    public final static String ERROR_COMPARE_NO_DIFFERENCE = "CompareNoDifferenceMessage";
    public final static String ERROR_FILE_NOT_FOUND = "FileNotFound";
    public final static String ERROR_LIST_FILES_NOT_FOUND = "ListFilesNotFoundMessage";
    public final static String ERROR_GIVE_VALID_JAR = "GiveValidJarMessage";
    public final static String ERROR_INVALID_JAR = "InvalidJar";
    public final static String ERROR_NOT_A_VALID_JAR = "InvalidJarMessage";
    public final static String ERROR_READING_JAR = "ErrorReadingJarMessage";
    public final static String ERROR_JAR_NOT_FOUND = "JarNotFoundMessage";
    /**
     * Same key string as EXTRACT_DIALOG_FILE_EXISTS, so changing the bundle entry changes both
     * uses at once.
     */
    public final static String ERROR_FILE_EXISTS = "FileExists";
    public final static String ERROR_SPECIFIED_FILE_EXISTS = "FileExistsMessage";
    public final static String ERROR_OUT_OF_MEMORY = "OutOfMemory";
    public final static String ERROR_COULD_NOT_PASTE = "CouldNotPasteMessage";
    public final static String ERROR_COULD_NOT_COPY = "CouldNotCopyMessage";
    public final static String ERROR_EMPTY_JAR = "EmptyJar";
    public final static String ERROR_NO_FILES_IN_JAR = "NoFilesInJarMessage";
    public final static String ERROR_SAVING_CONFIGURATION = "SaveConfigurationError";
    public final static String ERROR_CONFIGURATION_NOT_SAVED = "ConfigurationNotSavedMessage";
    public final static String ERROR_SAVING_JAR = "SaveJarError";
    public final static String ERROR_COULD_NOT_SAVE_JAR = "JarNotSavedMessage";
    public final static String ERROR_WHILE_SAVING_JAR = "ErrorDuringSaveMessage";
    public final static String ERROR_CREATING_JAR = "ErrorCreatingJar";
    public final static String ERROR_NO_OUTPUT_FILE = "ErrorNoOutputFile";
    public final static String ERROR_SELECTING_FILE = "ErrorSelectingFile";
    public final static String ERROR_NO_WANT_DIRECTORY = "ErrorNoWantDirectory";
    public final static String ERROR_NO_JAR_NAME = "ErrorNoJarName";
    public final static String ERROR_MISSING_FILES = "ErrorMissingFiles";
    public final static String ERROR_NO_FILES_FOUND = "ErrorNoFilesFound";
    /**
     * Prompt, query and version-message keys used in confirmation and informational text.
     */
    public final static String MESSAGE_SELECT_DELETE_FILES = "SelectDeleteFilesMessage";
    public final static String MESSAGE_SELECT_EDIT_FILES = "SelectEditFilesMessage";
    public final static String MESSAGE_SELECT_VIEW_FILES = "SelectViewFilesMessage";
    public final static String MESSAGE_ENTER_FILENAME = "EnterFileName";
    public final static String MESSAGE_JARMASTER_VERSION = "JarMasterVersion";
    public final static String QUERY_DELETE_FILE = "DeleteFileQuery";
    public final static String QUERY_DELETE_ITEMS = "DeleteItemsQuery";
    public final static String QUERY_SAVE_JARS = "SaveJarQuery";
    /**
     * Keys for the title, limitation and expiry text of the evaluation notices.
     */
    public final static String EVAL_TITLE = "EvaluationTitle";
    public final static String EVAL_LIMITATION = "EvaluationLimits";
    public final static String EVAL_EXPIRED = "EvaluationExpired";
    /**
     * Keys in the CL_ group name error and status text, usage lines and listing column headings.
     * They are fetched through the same string() path as the UI keys.
     */
    public final static String CL_NO_ARGUMENTS = "ErrorNoArguments";
    public final static String CL_BAD_ARGUMENTS = "ErrorBadArguments";
    public final static String CL_ERROR_NO_VALID_FILES = "ErrorNoValidFiles";
    public final static String CL_PRINTING_ABORTED = "PrintingAborted";
    public final static String CL_CLOSE_ZIP_FAILED = "FailedClosingZIP";
    public final static String CL_COULD_NOT_FIND = "CouldNotFind";
    public final static String CL_ERROR_GET_MISSING_FILES = "GetMissingFiles";
    public final static String CL_ABORT_CREATE_JAR = "CreateJARAborted";
    public final static String CL_ERROR_CREATING_ZIP = "ErrorCreatingZIP";
    public final static String CL_NO_JCLASS_HOME = "ErrorNoJClassHome";
    public final static String CL_JARMASTER_VERSION = "CLJarMasterVersion";
    public final static String CL_COPYRIGHT_NOTICE = "CopyrightNotice";
    /**
     * Usage help is split into title, underline and per-option keys, so each line can be fetched
     * and printed separately in order.
     */
    public final static String CL_JARMASTER_USAGE1 = "JarMasterCreateUsage";
    public final static String CL_USAGE_OPTION_TITLE = "UsageOptionsTitle";
    public final static String CL_USAGE_OPTION_TITLE2 = "UsageOptionsUnderline";
    public final static String CL_USAGE_OPTION_C = "UsageOptionsC";
    public final static String CL_USAGE_OPTION_CLEAR = "UsageOptionsClear";
    public final static String CL_USAGE_OPTION_M = "UsageOptionsM";
    public final static String CL_USAGE_OPTION_X = "UsageOptionsX";
    public final static String CL_USAGE_OPTION_Z = "UsageOptionsZ";
    public final static String CL_USAGE_OPTION_LEVEL = "UsageOptionsLevel";
    public final static String CL_USAGE_OPTION_SEARCH_PATH = "UsageOptionsSearchPath";
    public final static String CL_USAGE_OPTION_MAIN_CLASS = "UsageOptionsMainClass";
    public final static String CL_JARMASTER_USAGE2 = "JarMasterOtherUsage";
    public final static String CL_OTHER_OPTION_TITLE = "OtherOptionsTitle";
    public final static String CL_OTHER_OPTION_TITLE2 = "OtherOptionsUnderline";
    public final static String CL_OTHER_OPTION_HELP = "OtherOptionsHelp";
    public final static String CL_OTHER_OPTION_L = "OtherOptionsL";
    public final static String CL_OTHER_OPTION_V = "OtherOptionsV";
    public final static String CL_OTHER_OPTION_COMPARE = "OtherOptionsCompare";
    public final static String CL_OTHER_OPTION_COMPARE2 = "OtherOptionsCompareText";
    public final static String CL_OTHER_OPTION_UPDATE = "OtherOptionsUpdate";
    public final static String CL_RETURN_CODE_TITLE = "ReturnCodesTitle";
    public final static String CL_RETURN_CODE_TITLE2 = "ReturnCodesUnderline";
    /**
     * The return-code description keys are spelled with the code in them, for example
     * "ReturnCodeValue-1" and "ReturnCodeValue0". The constant names use different suffixes, so go
     * by the key strings when editing the bundle.
     */
    public final static String CL_RETURN_CODE_1 = "ReturnCodeValue-1";
    public final static String CL_RETURN_CODE_2 = "ReturnCodeValue-2";
    public final static String CL_RETURN_CODE_3 = "ReturnCodeValue-3";
    public final static String CL_RETURN_CODE_SUCCESS = "ReturnCodeValue0";
    public final static String CL_JARMASTER_REF_DOCS = "ReferToDocumentation";
    public final static String CL_JARMASTER_REF_DOCS2 = "ReferToDocumentation2";
    public final static String CL_JAR_DOES_NOT_EXIST = "JarDoesNotExist";
    public final static String CL_SEARCHING_JAR = "SearchingForJAR";
    /**
     * Listing column headings come in STRING/UNDER pairs: a title key and a matching underline key
     * for each column.
     */
    public final static String CL_LIST_SIZE_STRING = "SizeColumnTitle";
    public final static String CL_LIST_SIZE_UNDER = "SizeColumnUnderline";
    public final static String CL_LIST_PACKED_STRING = "PackedColumnTitle";
    public final static String CL_LIST_PACKED_UNDER = "PackedColumnUnderline";
    public final static String CL_LIST_DATE_STRING = "DateColumnTitle";
    public final static String CL_LIST_DATE_UNDER = "DateColumnUnderline";
    public final static String CL_LIST_TIME_STRING = "TimeColumnTitle";
    public final static String CL_LIST_TIME_UNDER = "TimeColumnUnderline";
    public final static String CL_LIST_NAME_STRING = "NameColumnTitle";
    public final static String CL_LIST_NAME_UNDER = "NameColumnUnderline";
    public final static String CL_LIST_JAR1_STRING = "Jar1ColumnTitle";
    public final static String CL_LIST_JAR1_UNDER = "Jar1ColumnUnderline";
    public final static String CL_LIST_JAR2_STRING = "Jar2ColumnTitle";
    public final static String CL_LIST_JAR2_UNDER = "Jar2ColumnUnderline";
    public final static String CL_RETRIEVING_DIFFS = "RetrievingDifferences";
    public final static String CL_ERROR_INVALID_JARS = "ErrorInvalidJARs";
    public final static String CL_COMPLETED = "JarMasterCompleted";
    /**
     * Keys for wizard page text, button labels and file filter descriptions.
     */
    public final static String WIZARD_STEPS_TITLE = "Steps";
    public final static String WIZARD_CREATE_JAR_ZIP = "CreateJar/ZipFile";
    public final static String WIZARD_CLASSPATH_PAGE_TEXT = "ClasspathPageText";
    public final static String WIZARD_MANIFEST_PAGE_TEXT = "ManifestPageText";
    public final static String WIZARD_EXCLUSION_PAGE_TEXT = "ExclusionPageText";
    public final static String WIZARD_ARCHIVE_PAGE_TEXT = "ArchivePageText";
    public final static String WIZARD_FILENAME_PAGE_TEXT = "FilenamePageText";
    public final static String WIZARD_SELECTION1_PAGE_TEXT = "Selection1PageText";
    public final static String WIZARD_SELECTION2_PAGE_TEXT = "Selection2PageText";
    public final static String WIZARD_DEPENDENCY_PAGE_TEXT = "DependencyPageText";
    public final static String WIZARD_JAR_BUTTON_TEXT = "JarButtonText";
    public final static String WIZARD_ZIP_BUTTON_TEXT = "ZipButtonText";
    public final static String WIZARD_ARCHIVE_PAGE_HELP = "ArchivePageHelp";
    public final static String WIZARD_NEW_FILE_NAME = "EnterNewFileName";
    public final static String WIZARD_MANIFEST_CHOOSER = "EnterManifestName";
    public final static String WIZARD_JAR_FILTER_DESCRIPTION = "JarFilterDescription";
    public final static String WIZARD_ZIP_FILTER_DESCRIPTION = "ZipFilterDescription";
    /**
     * These wizard step keys are plain phrases with spaces. Like every other key, they must match
     * the bundle entries character for character.
     */
    public final static String WIZARD_SET_ARCHIVE_TYPE = "Set Archive Type";
    public final static String WIZARD_SET_FILENAME = "Set Filename";
    public final static String WIZARD_CONFIGURE_CLASSPATH = "Configure Classpath";
    public final static String WIZARD_ADD_FILES = "Add Files";
    public final static String WIZARD_CHOOSE_MANIFESTS = "Choose Manifest Files";
    public final static String WIZARD_EXCLUDE_FILES = "Choose Files To Exclude";
    public final static String WIZARD_ADD_DEPENDENCIES = "Select Dependencies To Add";
    /**
     * Key for an override value of the control font. It is read like any other string, so the
     * caller decides how to interpret the returned text.
     */
    public final static String CONTROL_FONT_OVERRIDE = "ControlFontOverride";
    

     /**
      * Looks up one key in the bundle resolved for an explicit language and country, without
      * touching the shared bundle. Later string(key) calls therefore still use the shared locale.
      * It has package-private access, so only classes in this package can call it. Taking the
      * class lock makes it wait behind any in-progress setBundleLocale or string(key) call.
      */
     static synchronized String string(String language, String country, String key)
    {
        // Builds a Locale from the two codes and resolves a bundle with the usual fallback. For
        // example, ("de", "AT") falls back to a plain German bundle when no Austrian variant
        // exists, then to the default locale and base bundle. If none can be found,
        // MissingResourceException propagates to the caller.
        ResourceBundle rbug = ResourceBundle.getBundle(BUNDLE_PATH, new Locale(language, country));
        // getString throws MissingResourceException if the key is absent in the resolved bundle
        // and its parents. It throws NullPointerException for a null key. Neither is caught here.
        return rbug.getString(key);

    }
    
    /**
     * Main lookup path used with the constants above. It reads the shared bundle under the class
     * lock, so a concurrent setBundleLocale is seen either fully before or fully after this call.
     */
    public static synchronized String string(String key)
    {
        // Searches the resolved bundle, then its parent chain. It throws MissingResourceException
        // when no bundle in the chain has the key, so a constant without a matching entry only
        // fails at the moment it is looked up.
        return bundle.getString(key);
    }
    
     /**
      * Replaces the shared bundle, so every later string(key) call returns text for the new
      * locale. Strings fetched before the switch are not refreshed, so already-built UI text keeps
      * the old language. It has package-private access.
      */
     static synchronized void setBundleLocale(Locale loc)
    {
        // The assignment happens only if getBundle returns. If it throws MissingResourceException,
        // the previous bundle stays in place and the exception propagates. For example, after
        // setBundleLocale(Locale.FRENCH), string(MENU_ITEM) looks up "Menu Item" in whichever
        // bundle resolves for French.
        bundle = ResourceBundle.getBundle(BUNDLE_PATH, loc);
    }
}
