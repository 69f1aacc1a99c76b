package com.klg.jclass.chart;

import com.klg.jclass.util.ServerLocaleBundleBase;

import java.text.ChoiceFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The base Chart bundle for JClass resources.
 * This bundle (and its sub-classes) is what users should use to access bundles in the Chart beans.
 */
public class JCChartBundle extends ServerLocaleBundleBase {
    /**
     * This is the ResourceBundle base name, and locale variants are found by appending locale
     * suffixes. Moving or renaming the bundle files requires changing this value.
     */
    private static final String BUNDLE_PATH="com.klg.jclass.chart.resources.LocaleInfo"; //NO I18N

    /**
     * One cache per loaded class, shared by every static string overload and every thread.
     * Hashtable methods are synchronized.
     */
    private static Hashtable<Locale,ResourceBundle> bundleCache = getCache(BUNDLE_PATH);
    /**
     * These values are the lookup keys. Changing a value requires the same change in every
     * locale's bundle, or lookups fail.
     */
    public static final String key1="com.klg.jclass.chart.Key1"; //NO I18N
    public static final String key2="com.klg.jclass.chart.Key2"; //NO I18N
    public static final String key3="com.klg.jclass.chart.Key3"; //NO I18N
    public static final String key4="com.klg.jclass.chart.Key4"; //NO I18N
    public static final String key5="com.klg.jclass.chart.Key5"; //NO I18N
    public static final String key6="com.klg.jclass.chart.Key6"; //NO I18N
    public static final String key7="com.klg.jclass.chart.Key7"; //NO I18N
    public static final String key8="com.klg.jclass.chart.Key8"; //NO I18N
    public static final String key9="com.klg.jclass.chart.Key9"; //NO I18N
    public static final String key10="com.klg.jclass.chart.Key10"; //NO I18N
    public static final String key11="com.klg.jclass.chart.Key11"; //NO I18N
    public static final String key12="com.klg.jclass.chart.Key12"; //NO I18N
    public static final String key20="com.klg.jclass.chart.Key20"; //NO I18N
    public static final String key26="com.klg.jclass.chart.Key26"; //NO I18N
    public static final String key27="com.klg.jclass.chart.Key27"; //NO I18N
    public static final String key28="com.klg.jclass.chart.Key28"; //NO I18N
    public static final String key29="com.klg.jclass.chart.Key29"; //NO I18N
    public static final String key31="com.klg.jclass.chart.Key31"; //NO I18N
    public static final String key44="com.klg.jclass.chart.Key44"; //NO I18N
    public static final String key45="com.klg.jclass.chart.Key45"; //NO I18N
    public static final String key87="com.klg.jclass.chart.Key87"; //NO I18N
    public static final String key88="com.klg.jclass.chart.Key88"; //NO I18N
    public static final String key89="com.klg.jclass.chart.Key89"; //NO I18N
    public static final String key90="com.klg.jclass.chart.Key90"; //NO I18N
    public static final String key100="com.klg.jclass.chart.Key100"; //NO I18N
    public static final String key104="com.klg.jclass.chart.Key104"; //NO I18N
    public static final String key105="com.klg.jclass.chart.Key105"; //NO I18N
    public static final String key106="com.klg.jclass.chart.Key106"; //NO I18N
    public static final String key107="com.klg.jclass.chart.Key107"; //NO I18N
    public static final String key108="com.klg.jclass.chart.Key108"; //NO I18N
    public static final String key109="com.klg.jclass.chart.Key109"; //NO I18N
    public static final String key110="com.klg.jclass.chart.Key110"; //NO I18N
    public static final String key111="com.klg.jclass.chart.Key111"; //NO I18N
    public static final String key112="com.klg.jclass.chart.Key112"; //NO I18N
    public static final String key113="com.klg.jclass.chart.Key113"; //NO I18N
    public static final String key114="com.klg.jclass.chart.Key114"; //NO I18N
    public static final String key115="com.klg.jclass.chart.Key115"; //NO I18N
    public static final String key116="com.klg.jclass.chart.Key116"; //NO I18N
    public static final String key117="com.klg.jclass.chart.Key117"; //NO I18N
    public static final String key118="com.klg.jclass.chart.Key118"; //NO I18N
    public static final String key121="com.klg.jclass.chart.Key121"; //NO I18N
    public static final String key123="com.klg.jclass.chart.Key123"; //NO I18N
    public static final String key125="com.klg.jclass.chart.Key125"; //NO I18N
    public static final String key127="com.klg.jclass.chart.Key127"; //NO I18N
    public static final String key128="com.klg.jclass.chart.Key128"; //NO I18N
    public static final String key129="com.klg.jclass.chart.Key129"; //NO I18N
    public static final String key130="com.klg.jclass.chart.Key130"; //NO I18N
    public static final String key132="com.klg.jclass.chart.Key132"; //NO I18N
    public static final String key141="com.klg.jclass.chart.Key141"; //NO I18N
    public static final String key142="com.klg.jclass.chart.Key142"; //NO I18N
    public static final String key143="com.klg.jclass.chart.Key143"; //NO I18N
    public static final String key146="com.klg.jclass.chart.Key146"; //NO I18N
    public static final String key147="com.klg.jclass.chart.Key147"; //NO I18N
    public static final String key148="com.klg.jclass.chart.Key148"; //NO I18N
    public static final String key149="com.klg.jclass.chart.Key149"; //NO I18N
    public static final String key150="com.klg.jclass.chart.Key150"; //NO I18N
    public static final String key151="com.klg.jclass.chart.Key151"; //NO I18N
    public static final String key152="com.klg.jclass.chart.Key152"; //NO I18N
    public static final String key163="com.klg.jclass.chart.Key163"; //NO I18N
    public static final String key165="com.klg.jclass.chart.Key165"; //NO I18N
    public static final String key166="com.klg.jclass.chart.Key166"; //NO I18N
    public static final String key167="com.klg.jclass.chart.Key167"; //NO I18N
    public static final String key168="com.klg.jclass.chart.Key168"; //NO I18N
    public static final String key169="com.klg.jclass.chart.Key169"; //NO I18N
    public static final String key170="com.klg.jclass.chart.Key170"; //NO I18N
    public static final String key171="com.klg.jclass.chart.Key171"; //NO I18N
    public static final String key172="com.klg.jclass.chart.Key172"; //NO I18N
    public static final String key173="com.klg.jclass.chart.Key173"; //NO I18N
    public static final String key174="com.klg.jclass.chart.Key174"; //NO I18N
    public static final String key175="com.klg.jclass.chart.Key175"; //NO I18N
    public static final String key176="com.klg.jclass.chart.Key176"; //NO I18N
    public static final String key177="com.klg.jclass.chart.Key177"; //NO I18N
    public static final String key178="com.klg.jclass.chart.Key178"; //NO I18N
    public static final String key179="com.klg.jclass.chart.Key179"; //NO I18N
    public static final String key180="com.klg.jclass.chart.Key180"; //NO I18N
    public static final String key181="com.klg.jclass.chart.Key181"; //NO I18N
    public static final String key182="com.klg.jclass.chart.Key182"; //NO I18N
    public static final String key183="com.klg.jclass.chart.Key183"; //NO I18N
    public static final String key184="com.klg.jclass.chart.Key184"; //NO I18N
    public static final String key185="com.klg.jclass.chart.Key185"; //NO I18N
    public static final String key186="com.klg.jclass.chart.Key186"; //NO I18N
    public static final String key187="com.klg.jclass.chart.Key187"; //NO I18N
    public static final String key188="com.klg.jclass.chart.Key188"; //NO I18N
    public static final String key189="com.klg.jclass.chart.Key189"; //NO I18N
    public static final String key190="com.klg.jclass.chart.Key190"; //NO I18N
    public static final String key191="com.klg.jclass.chart.Key191"; //NO I18N
    public static final String key192="com.klg.jclass.chart.Key192"; //NO I18N
    public static final String key193="com.klg.jclass.chart.Key193"; //NO I18N
    public static final String key194="com.klg.jclass.chart.Key194"; //NO I18N
    public static final String key195="com.klg.jclass.chart.Key195"; //NO I18N
    public static final String key196="com.klg.jclass.chart.Key196"; //NO I18N
    public static final String key197="com.klg.jclass.chart.Key197"; //NO I18N
    public static final String key198="com.klg.jclass.chart.Key198"; //NO I18N
    public static final String key199="com.klg.jclass.chart.Key199"; //NO I18N
    public static final String key200="com.klg.jclass.chart.Key200"; //NO I18N
    public static final String key201="com.klg.jclass.chart.Key201"; //NO I18N
    public static final String key202="com.klg.jclass.chart.Key202"; //NO I18N
    public static final String key203="com.klg.jclass.chart.Key203"; //NO I18N
    public static final String key204="com.klg.jclass.chart.Key204"; //NO I18N
    public static final String key205="com.klg.jclass.chart.Key205"; //NO I18N
    public static final String key206="com.klg.jclass.chart.Key206"; //NO I18N
    public static final String key207="com.klg.jclass.chart.Key207"; //NO I18N
    public static final String key208="com.klg.jclass.chart.Key208"; //NO I18N
    public static final String key209="com.klg.jclass.chart.Key209"; //NO I18N
    public static final String key210="com.klg.jclass.chart.Key210"; //NO I18N
    public static final String key211="com.klg.jclass.chart.Key211"; //NO I18N
    public static final String key212="com.klg.jclass.chart.Key212"; //NO I18N
    public static final String key213="com.klg.jclass.chart.Key213"; //NO I18N
    public static final String key214="com.klg.jclass.chart.Key214"; //NO I18N
    public static final String key215="com.klg.jclass.chart.Key215"; //NO I18N
    public static final String key216="com.klg.jclass.chart.Key216"; //NO I18N
    public static final String key217="com.klg.jclass.chart.Key217"; //NO I18N
    public static final String key218="com.klg.jclass.chart.Key218"; //NO I18N
    public static final String key219="com.klg.jclass.chart.Key219"; //NO I18N
    public static final String key220="com.klg.jclass.chart.Key220"; //NO I18N
    public static final String key221="com.klg.jclass.chart.Key221"; //NO I18N
    public static final String key222="com.klg.jclass.chart.Key222"; //NO I18N
    public static final String key223="com.klg.jclass.chart.Key223"; //NO I18N
    public static final String key224="com.klg.jclass.chart.Key224"; //NO I18N
    public static final String key225="com.klg.jclass.chart.Key225"; //NO I18N
    public static final String key226="com.klg.jclass.chart.Key226"; //NO I18N
    public static final String key227="com.klg.jclass.chart.Key227"; //NO I18N
    public static final String key228="com.klg.jclass.chart.Key228"; //NO I18N
    public static final String key229="com.klg.jclass.chart.Key229"; //NO I18N
    public static final String key230="com.klg.jclass.chart.Key230"; //NO I18N
    public static final String key231="com.klg.jclass.chart.Key231"; //NO I18N
    public static final String key232="com.klg.jclass.chart.Key232"; //NO I18N
    public static final String key233="com.klg.jclass.chart.Key233"; //NO I18N
    public static final String key234="com.klg.jclass.chart.Key234"; //NO I18N
    public static final String key235="com.klg.jclass.chart.Key235"; //NO I18N
    public static final String key236="com.klg.jclass.chart.Key236"; //NO I18N
    public static final String key237="com.klg.jclass.chart.Key237"; //NO I18N
    public static final String key238="com.klg.jclass.chart.Key238"; //NO I18N
    public static final String key239="com.klg.jclass.chart.Key239"; //NO I18N
    public static final String key240="com.klg.jclass.chart.Key240"; //NO I18N
    public static final String key241="com.klg.jclass.chart.Key241"; //NO I18N
    public static final String key242="com.klg.jclass.chart.Key242"; //NO I18N
    public static final String key243="com.klg.jclass.chart.Key243"; //NO I18N
    public static final String key244="com.klg.jclass.chart.Key244"; //NO I18N
    public static final String key245="com.klg.jclass.chart.Key245"; //NO I18N
    public static final String key246="com.klg.jclass.chart.Key246"; //NO I18N
    public static final String key247="com.klg.jclass.chart.Key247"; //NO I18N
    public static final String key248="com.klg.jclass.chart.Key248"; //NO I18N
    public static final String key249="com.klg.jclass.chart.Key249"; //NO I18N
    public static final String key250="com.klg.jclass.chart.Key250"; //NO I18N
    public static final String key251="com.klg.jclass.chart.Key251"; //NO I18N
    public static final String key252="com.klg.jclass.chart.Key252"; //NO I18N
    public static final String key253="com.klg.jclass.chart.Key253"; //NO I18N
    public static final String key254="com.klg.jclass.chart.Key254"; //NO I18N
    public static final String key255="com.klg.jclass.chart.Key255"; //NO I18N
    public static final String key256="com.klg.jclass.chart.Key256"; //NO I18N
    public static final String key257="com.klg.jclass.chart.Key257"; //NO I18N
    public static final String key258="com.klg.jclass.chart.Key258"; //NO I18N
    public static final String key259="com.klg.jclass.chart.Key259"; //NO I18N
    public static final String key260="com.klg.jclass.chart.Key260"; //NO I18N
    public static final String key261="com.klg.jclass.chart.Key261"; //NO I18N
    public static final String key262="com.klg.jclass.chart.Key262"; //NO I18N
    public static final String key263="com.klg.jclass.chart.Key263"; //NO I18N
    public static final String key264="com.klg.jclass.chart.Key264"; //NO I18N
    public static final String key265="com.klg.jclass.chart.Key265"; //NO I18N
    public static final String key266="com.klg.jclass.chart.Key266"; //NO I18N
    public static final String key267="com.klg.jclass.chart.Key267"; //NO I18N
    public static final String key268="com.klg.jclass.chart.Key268"; //NO I18N
    public static final String key269="com.klg.jclass.chart.Key269"; //NO I18N
    public static final String key270="com.klg.jclass.chart.Key270"; //NO I18N
    public static final String key271="com.klg.jclass.chart.Key271"; //NO I18N
    public static final String key272="com.klg.jclass.chart.Key272"; //NO I18N
    public static final String key273="com.klg.jclass.chart.Key273"; //NO I18N
    public static final String key274="com.klg.jclass.chart.Key274"; //NO I18N
    public static final String key275="com.klg.jclass.chart.Key275"; //NO I18N
    public static final String key276="com.klg.jclass.chart.Key276"; //NO I18N
    public static final String key277="com.klg.jclass.chart.Key277"; //NO I18N
    public static final String key278="com.klg.jclass.chart.Key278"; //NO I18N
    public static final String key279="com.klg.jclass.chart.Key279"; //NO I18N
    public static final String key280="com.klg.jclass.chart.Key280"; //NO I18N
    public static final String key281="com.klg.jclass.chart.Key281"; //NO I18N
    public static final String key282="com.klg.jclass.chart.Key282"; //NO I18N
    public static final String key283="com.klg.jclass.chart.Key283"; //NO I18N
    public static final String key284="com.klg.jclass.chart.Key284"; //NO I18N
    public static final String key285="com.klg.jclass.chart.Key285"; //NO I18N
    public static final String key286="com.klg.jclass.chart.Key286"; //NO I18N
    public static final String key287="com.klg.jclass.chart.Key287"; //NO I18N
    public static final String key288="com.klg.jclass.chart.Key288"; //NO I18N
    public static final String key289="com.klg.jclass.chart.Key289"; //NO I18N
    public static final String key290="com.klg.jclass.chart.Key290"; //NO I18N
    public static final String key291="com.klg.jclass.chart.Key291"; //NO I18N
    public static final String key292="com.klg.jclass.chart.Key292"; //NO I18N
    public static final String key293="com.klg.jclass.chart.Key293"; //NO I18N
    public static final String key294="com.klg.jclass.chart.Key294"; //NO I18N
    public static final String key295="com.klg.jclass.chart.Key295"; //NO I18N
    public static final String key296="com.klg.jclass.chart.Key296"; //NO I18N
    public static final String key297="com.klg.jclass.chart.Key297"; //NO I18N
    public static final String key298="com.klg.jclass.chart.Key298"; //NO I18N
    
    /** Indicates the minimum pixel padding between the certain ChartDataPoint and the labels. */
    public static final String MINIMUM = "Minimum"; //NO I18N
    /** Indicates the center point between the certain ChartDataPoint and the labels. */
    public static final String CENTER = "Center"; //NO I18N
    /** Indicates the maximum pixel padding between the certain ChartDataPoint and the labels. */
    public static final String MAXIMUM = "Maximum"; //NO I18N
    /** Indicates that the paint used for the series is an image. */
    public static final String IMAGE = "Image";//NO I18N
    /** Indicates that a stacked image is used for the series. */
    public static final String STACKED_IMAGE = "Stacked Image"; //NO I18N
    /** Indicates that a gradient is drawn as a series. */
    public static final String GRADIENT_PAINT = "Gradient Paint"; //NO I18N
    /** Indicates that a dotted chart style is used for the missing
     * data point marker in a candle chart. */
    public static final String DOTTED = "Dotted"; //NO I18N
    /** Long-dashed fine chart style is used for the missing data point marker in a candle chart. */
    public static final String LONG_DASH_FINE = "Long Dash Fine"; //NO I18N
    /** Shorted-dashed fine chart style is used for the missing data point marker in a candle chart. */
    public static final String SHORT_DASH_FINE = "Short Dash Fine"; //NO I18N
    /** LSL-dashed fine chart style is used for the missing data point marker in a candle chart. */
    public static final String LSL_DASH_FINE = "LSL Dash Fine"; //NO I18N
    /** Dash-dot fine chart style is used for the missing data point marker in a candle chart. */
    public static final String DASH_DOT_FINE = "Dash Dot Fine"; //NO I18N
    /** Absent value shows the missing data point as either an active or non-active data point. */
    public static final String ABSENT_VALUE = "Absent Value"; //NO I18N
    /** Interpolate value interpolates the two values of the connecting data points of the missing data point. */
    public static final String INTERPOLATE_VALUE = "Interpolate Value"; //NO I18N
    /** Previous value uses the previous data point value of the missing data point. */
    public static final String PREVIOUS_VALUE = "Previous Value"; //NO I18N
    /** Value title for the values shown in a tooltip. */
    public static final String DATA_VALUES = "Data Values"; //NO I18N
    /** Label title for the labels shown in a tooltip. */
    public static final String DATA_LABELS = "Data Labels"; //NO I18N
    /** Value title for the computed/generated value shown in a tooltip. */
    public static final String GENERATOR = "Generator"; //NO I18N
    /** Indicates that no error bar is present. */
    public static final String NONE = "None"; //NO I18N
    /** Indicates that a daily interval length is used for the intraday chart.*/
    public static final String DAILY = "Daily"; //NO I18N
    /** Indicates that a weekly interval length is used for the intraday chart.*/
    public static final String WEEKLY = "Weekly"; //NO I18N

    /**
     * Returns the locale-specific string for a given <I>key</I>
     * which has <I>lang</I> as the language, and <I>country</I> as the country code.
     * @param lang Language in which to obtain the resource string
     * @param country Country code for the language specified
     * @param key Key corresponding to the resource string to be localized
     * @return The locale-specific string.
     */
    static public String string(String lang, String country, String key) {
        // Takes the language and country separately and leaves building the locale to the
        // base-class getBundle.
        ResourceBundle rb = getBundle(bundleCache, lang, country, BUNDLE_PATH);
        // getString throws MissingResourceException when the key is in neither this locale's
        // bundle nor its parents, and NullPointerException for a null key.
        return rb.getString(key);
    }

    /**
     * Returns the locale-specific string for the given <I>locale</I>.
     * @param key Key corresponding to the resource string to be localized
     * @param locale Locale identifying the resource string to use
     * @return The locale-specific string.
     */
    static public String string(String key, Locale locale) {
        ResourceBundle rb = getBundle(bundleCache, locale, BUNDLE_PATH);
        return rb.getString(key);
    }

    /**
     * Returns the locale-specific string for the default locale.
     * @param key Key corresponding to the resource string to be localized
     * @return The locale-specific string.
     */
    static public String string(String key) {
        // get the locale
        Locale locale = Locale.getDefault();
        // load the appropriate resource bundle
        ResourceBundle rb = getBundle(bundleCache, locale, BUNDLE_PATH);
        // The default locale is read on every call, so a change to it applies from the next
        // lookup.
        return rb.getString(key);
    }

    /**
     * Gets a properly formatted string from the resource bundle.
     * This version of the method format a localized string with the default locale.
     * @param key Key corresponding to the resource string to be localized
     * @param args Arguments required to hydrate the format string
     * @return properly formated string from the resource bundle.
     */
    public static String string(String key, Object[] args) {
        // Uses the default locale for both bundle selection and formatting.
        return string(key, args, Locale.getDefault());
    }

    /**
     * Gets a properly formatted string from the resource bundle.
     * This version of the method format a localized string with the given locale.
     * @param key Key corresponding to the resource string to be localized
     * @param args Arguments required to hydrate the format string
     * @param locale Locale identifying the resource string to use
     * @return properly formated string from the resource bundle.
     */
    public static String string(String key, Object[] args, Locale locale) {
        // get the proper string
        ResourceBundle rb = getBundle(bundleCache, locale, BUNDLE_PATH);
        // The bundle text is used as a MessageFormat pattern. Braces mark arguments, and a single
        // quote starts quoted text, so a literal apostrophe must be doubled. Example: "Can''t plot
        // {0}" with {"X"} gives "Can't plot X". The plain string(key) overloads return the same
        // entry unprocessed. The locale only chooses the bundle here: the static format call
        // formats numbers and dates with the default format locale.
        String fmt = rb.getString(key);

        // now format the string
        return MessageFormat.format(fmt, args);
    }

    /**
     * Gets a properly formatted string from the resource bundle.
     * This version of the method format a localized string with the default locale.
     * @param key Key corresponding to the resource string to be localized
     * @param formatter MessageFormat to generate the localized text
     * @param args Arguments required to hydrate the format string
     * @return The appropriate properly formated string from the resource bundle.
     */
    public static String string(String key, MessageFormat formatter, Object[] args) {
        // Delegates with the default locale.
        return string(key, formatter, args, Locale.getDefault());
    }

    /**
     * Gets a properly formatted string from the resource bundle.
     * This version of the method format a localized string with the given locale.
     * @param key Key corresponding to the resource string to be localized
     * @param formatter MessageFormat to generate the localized text
     * @param args Arguments required to hydrate the format string
     * @param locale Locale identifying the resource string to use
     * @return The appropriate properly formated string from the resource bundle.
     */
    public static String string(String key, MessageFormat formatter, Object[] args, Locale locale) {
        // get the proper string
        ResourceBundle rb = getBundle(bundleCache, locale, BUNDLE_PATH);
        // The formatter takes the bundle's pattern and keeps its own locale and element formats.
        String fmt = rb.getString(key);
        Format[] formats = formatter.getFormats();
        formatter.applyPattern(fmt);
        int count = Math.min(formats.length, formatter.getFormats().length);
        for (int i = 0; i < count; i++) {
            if (formats[i] != null) {
                formatter.setFormat(i, formats[i]);
            }
        }

        // now format the string
        return formatter.format(args);
    }

    /**
     * Gets a formatted string from the resource bundle.
     * This version of the method formats a localized string with the default locale.
     * @param key Key corresponding to the resource string to be localized
     * @param args Arguments required to hydrate the format string
     * @param limits Choice limits
     * @param formats Choice formats
     * @param choiceVar Choice variable
     * @return properly formated string from the resource bundle.
     */
    public static String string(String key, Object[] args, double[] limits, String[] formats, int choiceVar) {
        // Delegates with the default locale; all argument rules of the six-argument overload
        // apply.
        return string(key, args, limits, formats,choiceVar,Locale.getDefault());
    }

    /**
     * Gets a formatted string from the resource bundle.
     * This version of the method formats a localized string with the given locale.
     * @param key Key corresponding to the resource string to be localized
     * @param args Arguments required to hydrate the format string
     * @param limits Choice limits
     * @param formats Choice formats
     * @param choiceVar Choice variable
     * @param locale Locale identifying the resource string to use
     * @return properly formated string from the resource bundle.
     */
    public static String string(String key, Object[] args, double[] limits, String[] formats, int choiceVar, Locale locale) {
       // get the proper string
        ResourceBundle rb = getBundle(bundleCache, locale, BUNDLE_PATH);
        String fmt = rb.getString(key);

        // The pattern is parsed with the default format locale. A malformed pattern throws
        // IllegalArgumentException.
        MessageFormat formatter = new MessageFormat(fmt);
        // limits must be ascending and the same length as formats. Example: limits {0, 1, 2} with
        // formats {"none", "one", "many"} gives "none" for 0, "one" for 1 and "many" for 5. A
        // value below the first limit, such as -1, also gives "none".
        ChoiceFormat choicer = new ChoiceFormat(limits, formats);

        // choiceVar counts format elements in the order they appear in the pattern, not by
        // argument number. In "{1} of {0}", element 0 is {1}. The ChoiceFormat replaces whatever
        // format the pattern gave that element, and an index past the last element throws
        // ArrayIndexOutOfBoundsException.
        formatter.setFormat(choiceVar, choicer);

        // When the chosen choice text contains a brace, MessageFormat formats it again with the
        // same args. A choice of "{0} items" therefore gets the number filled in.
        return formatter.format(args);
    }
}
