package com.klg.jclass.chart;

import com.klg.jclass.util.internal.JCEvalInfo;
import com.klg.jclass.util.internal.JCEvalManager;

import java.awt.Component;
import java.util.Calendar;

/**
 * The JCEval class is used to support JClass unbundled features.
 */
public final class JCEval
    implements JCEvalInfo
{
    /**
     * The expiry year of JCEval.
     */
    private static final int EXPIRY_YEAR = 2002;

    /**
     * The expiry month of JCEval.
     */
    private static final int EXPIRY_MONTH = 9;

    /**
     * The expiry day of JCEval.
     */
    private static final int EXPIRY_DAY = 1;

    /**
     * The build year of JCEval.
     */
    private static final int BUILD_YEAR = 2001;

    /**
     * The build month of JCEval.
     */
    private static final int BUILD_MONTH = 2;

    /**
     * The build day of JCEval.
     */
    private static final int BUILD_DAY = 26;

    /**
     * The expiry date of JCEval.
     */
    private static final Calendar EXPIRY_DATE = Calendar.getInstance();

    /**
     * The build date of JCEval.
     */
    private static final Calendar BUILD_DATE = Calendar.getInstance();

    /**
     * The product name of JCEval.
     */
    private static final String PRODUCT_NAME = "Chart";

    /**
     * The package name of JCEval.
     */
    private static final String PACKAGE_NAME =
        "chart";

    /*
     * -- Cached JCEvalInfo instance --
     *
     * Used to optimize JCEvalInfo access throughout the library.
     */
    private static final JCEvalInfo EVAL_INFO = new JCEval();

    /*
     * Clients should not be allowed to construct a JCEval object.
     */
    private JCEval()
    {
        /*
         * Set up expiry dates
         */
        EXPIRY_DATE.set(EXPIRY_YEAR, EXPIRY_MONTH, EXPIRY_DAY, 0, 0, 0);
        // Runs once, while EVAL_INFO is initialized. Static fields start in textual order, so both
        // Calendar fields must be declared above EVAL_INFO. Otherwise they would still be null
        // here.
        BUILD_DATE.set(BUILD_YEAR, BUILD_MONTH, BUILD_DAY, 0, 0, 0);
    }

    /**
     * Get the expiry date. If you are an eval-user and this
     * date passes you may not receive any support.
     */
    public final Calendar getExpiryDate()
    {
        // Returns the shared static Calendar itself, not a copy. A caller that changes it changes
        // the date every later caller sees.
        return EXPIRY_DATE;
    }

    /**
     * Get the build date. If you are an eval-user and this
     * date is greater than the expiry date you may not
     * receive any support.
     */
    public final Calendar getBuildDate()
    {
        // Same shared instance as the field; changes by a caller are not isolated.
        return BUILD_DATE;
    }

    /**
     * Get the product name.
     */
    public final String getProductName()
    {
        return PRODUCT_NAME;
    }

    /**
     * Clients access JCEvalInfo through this method, which returns
     * a single cached instance of JCEvalInfo.
     */
    public static final JCEvalInfo getEvalInfo()
    {
        /*
         * Returning a single instance of JCEvalInfo is an optimization
         * to maintain (relatively) peak performance across JClass.
         */
        return EVAL_INFO;
    }

    /**
     * Tests whether or not this is an eval-version, and if so
     * whether or not the current date passes the expiry date.
     */
    public static final boolean isExpired()
    {
        // Only the package name "chart" is passed. The dates held in this class are not handed
        // over by this call.
        return JCEvalManager.isExpired(PACKAGE_NAME);
    }

    /**
     * Sets the eval-information of the given component.
     */
    public static final void setEval(Component c)
    {
        // Registers c under the package name "chart".
        JCEvalManager.setEval(PACKAGE_NAME, c);
    }

    /**
     * Prints the product title.
     */
    public static final void main(String[] parms)
    {
        System.out.println("JClass Chart");
    }
}
