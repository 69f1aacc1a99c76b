/*
 * Looks up localized chart text from one ResourceBundle held in static state, loaded at class
 * initialization from the LocaleInfo base name for the JVM default locale. setBundleLocale
 * replaces that shared bundle, so every later call to the one-key and formatting string overloads
 * reads from the new locale. The language-and-country overload loads a bundle per call and leaves
 * the shared one untouched. The formatting overloads fetch a pattern by key and fill its
 * placeholders with java.text.MessageFormat, one of them routing a single element through a
 * ChoiceFormat. The public constants are the key names callers pass as k.
 */
package com.klg.jclass.chart;

import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Every member is static and the class declares no constructor, so the implicit public constructor
 * yields instances that hold no state of their own.
 */
public class JCChartBundle
{

    // methods

    /**
    * This method sets the locale of the resource bundle.
    * @param argLocale The new locale
    */
    public static void setBundleLocale( Locale argLocale )
    {
        // If no bundle is found for the base name, getBundle throws MissingResourceException
        // before the assignment, so chart_bundle keeps its previous bundle. Otherwise the lookup
        // falls back through parent and default locales, and the new bundle applies to every
        // caller from then on because the field is static.
        chart_bundle = ResourceBundle.getBundle( BUNDLE_PATH, argLocale );
    }

    /**
    * This method returns the string for the specified key
    * from the resource bundle.
    * @param k the key name
    * @return the associated value
    */
    public static String string( String k )
    {
        // The null start value is always overwritten on the next line or skipped by an exception.
        String ret = null;
        // A key absent from the bundle and its parent chain makes getString throw
        // MissingResourceException; a null key throws NullPointerException.
        ret = chart_bundle.getString( k );
        return ret;
    }

    /**
    * This method returns the string for the specified key
    * from the resource bundle of the specified language
    * and country.
    * @param lg language name
    * @param cy country name
    * @param k key name
    * @return the associated value
    */
    public static String string( String lg, String cy, String k )
    {
        // For example, lg "fr" and cy "CA" searches LocaleInfo_fr_CA, then LocaleInfo_fr, then the
        // default-locale candidates, then the base bundle. The shared chart_bundle is neither read
        // nor changed here.
        return (
            ResourceBundle.getBundle( BUNDLE_PATH, new Locale( lg, cy ) ).
            getString( k ) );
    }

    /**
    * This method returns the string for the specified key
    * from the resource bundle substituting the elements of
    * the args array at the messages placeholders.
    * @param k the key name
    * @param mf the MessageFormat that formats the string
    * @param args an array of objects to be formatted and substituted.
    * @return the associated value
    * @see java.text.MessageFormat
    */
    public static String string( String k, MessageFormat mf, Object[] args )
    {
        // The caller's MessageFormat is reused instead of being built here, so its settings are
        // changed by this call.
        String ret = null;
        // applyPattern replaces mf's pattern and the subformats derived from it, so formats set on
        // mf before the call are lost, and mf still holds this bundle pattern after returning.
        mf.applyPattern( chart_bundle.getString( k ) );
        // For a pattern "{0} of {1}" with args {3, 5}, the result is "3 of 5", numbers formatted
        // under mf's own locale.
        ret = mf.format( args );
        return ret;
    }

    /**
    * This method returns the string for the specified key
    * from the resource bundle substituting the elements of
    * the args array at the messages placeholders.
    * @param k the key name
    * @param args an array of objects to be formatted and substituted.
    * @return the associated value
    */
    public static String string( String k, Object args[] )
    {
        String ret = null;
        // The static MessageFormat.format builds a throwaway formatter under the JVM default
        // locale, not the locale passed to setBundleLocale, so numbers and dates in args follow
        // the default locale's conventions.
        ret = MessageFormat.format( chart_bundle.getString( k ), args );
        return ret;
    }

    /**
    * This method returns the string for the specified key
    * from the resource bundle substituting the elements of
    * the args array at the messages placeholders, with
    * evaluated CHOICE FORMAT.
    * @param k the key name
    * @param args an array of objects to be formatted and substituted.
    * @param limits the limits of the choice format
    * @param formats the formats of the choice format
    * @param indexToSubstitute the format element the choice format replaces
    * @return the associated value
    */
    public static String string( String k,
                                 Object args[],
                                 double limits[],
                                 String formats[],
                                 int indexToSubstitute )
    {
        // Unlike the other formatting overloads, this one builds a fresh MessageFormat and
        // ChoiceFormat on every call.
        String ret = null;
        // The pattern comes from the shared bundle and is parsed with the default locale.
        MessageFormat form = new MessageFormat( chart_bundle.getString( k ) );
        // limits must ascend and match formats in length. A value x picks formats[i] where
        // limits[i] <= x < limits[i+1], and a value below limits[0] picks formats[0]. With limits
        // {0, 1, 2}, the value 1 picks formats[1] and the value 7 picks formats[2].
        ChoiceFormat choiceform = new ChoiceFormat( limits, formats );
        // indexToSubstitute counts format elements in the order they appear in the pattern, not
        // argument numbers. An index at or past the element count throws
        // ArrayIndexOutOfBoundsException.
        form.setFormat( indexToSubstitute, choiceform );
        // The argument bound to the replaced element must be a Number, since ChoiceFormat rejects
        // other objects with IllegalArgumentException.
        ret = form.format( args );
        return ret;
    }

    /**
     * A base name resolved through the class loader to a class or properties file with locale
     * suffixes. It is a compile-time constant, so chart_bundle's initializer below can use it.
     */
    private final static String BUNDLE_PATH =
        "com.klg.jclass.chart.resources.LocaleInfo";

    // Static state

    private static ResourceBundle chart_bundle =
        ResourceBundle.getBundle( BUNDLE_PATH, Locale.getDefault() );

    // keys

    public static final String key1 = "com.klg.jclass.chart.Key1";

    /**
     * Each key's string value, not the field name, is what the bundle must contain. Lookups go
     * through the string overloads above.
     */
    public static final String key2 = "com.klg.jclass.chart.Key2";

    public static final String key3 = "com.klg.jclass.chart.Key3";

    public static final String key4 = "com.klg.jclass.chart.Key4";

    public static final String key5 = "com.klg.jclass.chart.Key5";

    public static final String key6 = "com.klg.jclass.chart.Key6";

    public static final String key7 = "com.klg.jclass.chart.Key7";

    public static final String key20 = "com.klg.jclass.chart.Key20";

    public static final String key26 = "com.klg.jclass.chart.Key26";

    public static final String key27 = "com.klg.jclass.chart.Key27";

    public static final String key28 = "com.klg.jclass.chart.Key28";

    public static final String key29 = "com.klg.jclass.chart.Key29";

    public static final String key31 = "com.klg.jclass.chart.Key31";

    public static final String key44 = "com.klg.jclass.chart.Key44";

    public static final String key45 = "com.klg.jclass.chart.Key45";

    public static final String key87 = "com.klg.jclass.chart.Key87";

    public static final String key88 = "com.klg.jclass.chart.Key88";

    public static final String key89 = "com.klg.jclass.chart.Key89";

    public static final String key90 = "com.klg.jclass.chart.Key90";

    public static final String key100 = "com.klg.jclass.chart.Key100";

    public static final String key104 = "com.klg.jclass.chart.Key104";

    public static final String key105 = "com.klg.jclass.chart.Key105";

    public static final String key106 = "com.klg.jclass.chart.Key106";

    /**
     * Renaming one of these fields leaves the bundle lookup unchanged, but changing a string value
     * needs a matching entry in the bundle files.
     */
    public static final String key118 = "com.klg.jclass.chart.Key118";

    public static final String key121 = "com.klg.jclass.chart.Key121";

    public static final String key123 = "com.klg.jclass.chart.Key123";

    public static final String key125 = "com.klg.jclass.chart.Key125";

    public static final String key127 = "com.klg.jclass.chart.Key127";

    public static final String key128 = "com.klg.jclass.chart.Key128";

    public static final String key129 = "com.klg.jclass.chart.Key129";

    public static final String key130 = "com.klg.jclass.chart.Key130";

    public static final String key132 = "com.klg.jclass.chart.Key132";

    public static final String key141 = "com.klg.jclass.chart.Key141";

    public static final String key142 = "com.klg.jclass.chart.Key142";

    public static final String key143 = "com.klg.jclass.chart.Key143";

    public static final String key146 = "com.klg.jclass.chart.Key146";

    public static final String key147 = "com.klg.jclass.chart.Key147";

    public static final String key163 = "com.klg.jclass.chart.Key163";

    public static final String key165 = "com.klg.jclass.chart.Key165";

    public static final String key166 = "com.klg.jclass.chart.Key166";

    public static final String key167 = "com.klg.jclass.chart.Key167";

    public static final String key168 = "com.klg.jclass.chart.Key168";

    public static final String key169 = "com.klg.jclass.chart.Key169";

    public static final String key170 = "com.klg.jclass.chart.Key170";

    public static final String key176 = "com.klg.jclass.chart.Key176";

    public static final String key177 = "com.klg.jclass.chart.Key177";

    public static final String key178 = "com.klg.jclass.chart.Key178";

    public static final String key179 = "com.klg.jclass.chart.Key179";

    public static final String key180 = "com.klg.jclass.chart.Key180";

    public static final String key181 = "com.klg.jclass.chart.Key181";

    public static final String key182 = "com.klg.jclass.chart.Key182";

    public static final String key183 = "com.klg.jclass.chart.Key183";

    public static final String key184 = "com.klg.jclass.chart.Key184";

    public static final String key185 = "com.klg.jclass.chart.Key185";

    public static final String key186 = "com.klg.jclass.chart.Key186";

    public static final String key187 = "com.klg.jclass.chart.Key187";

    public static final String key188 = "com.klg.jclass.chart.Key188";

    public static final String key189 = "com.klg.jclass.chart.Key189";

    public static final String key190 = "com.klg.jclass.chart.Key190";

    public static final String key191 = "com.klg.jclass.chart.Key191";

    public static final String key192 = "com.klg.jclass.chart.Key192";

    public static final String key193 = "com.klg.jclass.chart.Key193";

    public static final String key194 = "com.klg.jclass.chart.Key194";

    public static final String key195 = "com.klg.jclass.chart.Key195";

    public static final String key196 = "com.klg.jclass.chart.Key196";

    public static final String key197 = "com.klg.jclass.chart.Key197";

    public static final String key198 = "com.klg.jclass.chart.Key198";

    public static final String key199 = "com.klg.jclass.chart.Key199";

    public static final String key200 = "com.klg.jclass.chart.Key200";

    public static final String key201 = "com.klg.jclass.chart.Key201";

    public static final String key202 = "com.klg.jclass.chart.Key202";

    public static final String key203 = "com.klg.jclass.chart.Key203";

    public static final String key204 = "com.klg.jclass.chart.Key204";

    public static final String key205 = "com.klg.jclass.chart.Key205";

    public static final String key206 = "com.klg.jclass.chart.Key206";

    public static final String key207 = "com.klg.jclass.chart.Key207";

    public static final String key208 = "com.klg.jclass.chart.Key208";

    public static final String key209 = "com.klg.jclass.chart.Key209";

    public static final String key210 = "com.klg.jclass.chart.Key210";

    public static final String key211 = "com.klg.jclass.chart.Key211";

    public static final String key212 = "com.klg.jclass.chart.Key212";

    public static final String key213 = "com.klg.jclass.chart.Key213";

    public static final String key214 = "com.klg.jclass.chart.Key214";

    public static final String key215 = "com.klg.jclass.chart.Key215";

    public static final String key216 = "com.klg.jclass.chart.Key216";

    public static final String key217 = "com.klg.jclass.chart.Key217";

    public static final String key218 = "com.klg.jclass.chart.Key218";

    /**
     * Being public static final String constants, these values are inlined into classes that use
     * them at compile time, so a changed value only reaches those classes once they are
     * recompiled.
     */
    public static final String key219 = "com.klg.jclass.chart.Key219";

    public static final String key220 = "com.klg.jclass.chart.Key220";

    public static final String key221 = "com.klg.jclass.chart.Key221";

    public static final String key222 = "com.klg.jclass.chart.Key222";

    public static final String key223 = "com.klg.jclass.chart.Key223";

    public static final String key224 = "com.klg.jclass.chart.Key224";

    public static final String key225 = "com.klg.jclass.chart.Key225";

    public static final String key226 = "com.klg.jclass.chart.Key226";

    public static final String key227 = "com.klg.jclass.chart.Key227";

    public static final String key228 = "com.klg.jclass.chart.Key228";

    public static final String key229 = "com.klg.jclass.chart.Key229";

    public static final String key230 = "com.klg.jclass.chart.Key230";

    public static final String key231 = "com.klg.jclass.chart.Key231";

    public static final String key232 = "com.klg.jclass.chart.Key232";

    public static final String key233 = "com.klg.jclass.chart.Key233";

    public static final String key234 = "com.klg.jclass.chart.Key234";

    public static final String key235 = "com.klg.jclass.chart.Key235";

    public static final String key236 = "com.klg.jclass.chart.Key236";

    public static final String key237 = "com.klg.jclass.chart.Key237";

    public static final String key238 = "com.klg.jclass.chart.Key238";

    public static final String key239 = "com.klg.jclass.chart.Key239";

    public static final String key240 = "com.klg.jclass.chart.Key240";

    public static final String key241 = "com.klg.jclass.chart.Key241";

    public static final String key242 = "com.klg.jclass.chart.Key242";

    public static final String key243 = "com.klg.jclass.chart.Key243";

    public static final String key244 = "com.klg.jclass.chart.Key244";

    public static final String key245 = "com.klg.jclass.chart.Key245";

    public static final String key246 = "com.klg.jclass.chart.Key246";

    public static final String key247 = "com.klg.jclass.chart.Key247";

    public static final String key248 = "com.klg.jclass.chart.Key248";

    public static final String key249 = "com.klg.jclass.chart.Key249";

    public static final String key250 = "com.klg.jclass.chart.Key250";

    public static final String key251 = "com.klg.jclass.chart.Key251";

    public static final String key252 = "com.klg.jclass.chart.Key252";

    public static final String key253 = "com.klg.jclass.chart.Key253";

    public static final String key254 = "com.klg.jclass.chart.Key254";

    public static final String key255 = "com.klg.jclass.chart.Key255";

    public static final String key256 = "com.klg.jclass.chart.Key256";

    public static final String key257 = "com.klg.jclass.chart.Key257";

    public static final String key258 = "com.klg.jclass.chart.Key258";

    public static final String key259 = "com.klg.jclass.chart.Key259";

    public static final String key260 = "com.klg.jclass.chart.Key260";

    public static final String key261 = "com.klg.jclass.chart.Key261";

    public static final String key262 = "com.klg.jclass.chart.Key262";

    public static final String key263 = "com.klg.jclass.chart.Key263";

    public static final String key264 = "com.klg.jclass.chart.Key264";

    public static final String key265 = "com.klg.jclass.chart.Key265";

    public static final String key266 = "com.klg.jclass.chart.Key266";

    public static final String key267 = "com.klg.jclass.chart.Key267";

    public static final String key268 = "com.klg.jclass.chart.Key268";

    public static final String key269 = "com.klg.jclass.chart.Key269";

    public static final String key270 = "com.klg.jclass.chart.Key270";

    public static final String key271 = "com.klg.jclass.chart.Key271";

    public static final String key272 = "com.klg.jclass.chart.Key272";

    public static final String key273 = "com.klg.jclass.chart.Key273";

    public static final String key274 = "com.klg.jclass.chart.Key274";

    public static final String key275 = "com.klg.jclass.chart.Key275";

    public static final String key276 = "com.klg.jclass.chart.Key276";

    public static final String key277 = "com.klg.jclass.chart.Key277";

    public static final String key278 = "com.klg.jclass.chart.Key278";

    public static final String key279 = "com.klg.jclass.chart.Key279";

    public static final String key280 = "com.klg.jclass.chart.Key280";

    public static final String key281 = "com.klg.jclass.chart.Key281";

    public static final String key282 = "com.klg.jclass.chart.Key282";

    public static final String key283 = "com.klg.jclass.chart.Key283";

    public static final String key284 = "com.klg.jclass.chart.Key284";

    /**
     * A new key needs an entry at least in the base LocaleInfo bundle. Locale-specific bundles
     * that lack it fall back to their parents, and if no bundle has it, getString throws
     * MissingResourceException at lookup time.
     */
    public static final String key298 = "com.klg.jclass.chart.Key298";

}
