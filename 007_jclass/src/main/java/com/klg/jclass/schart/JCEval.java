package com.klg.jclass.schart;

import com.klg.jclass.util.internal.JCEvalInfo;
import com.klg.jclass.util.internal.JCEvalManager;

import java.awt.Component;
import java.util.Calendar;

/**
 * This class is used to support JClass unbundled features.
 */
public final class JCEval implements JCEvalInfo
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
    private static final String PRODUCT_NAME = "ServerChart";
    /**
     * The package name of JCEval.
     */
    private static final String PACKAGE_NAME = "schart";

    /**
     * The cached JCEvalInfo instance used to optimize JCEvalInfo access throughout
     * the library.
     */
    private static final JCEvalInfo EVAL_INFO = new JCEval();

    /**
     * The constructor of this class is private because clients should not be allowed
     * to construct a JCEval object.
     * Set up the expiry and build dates.
     */
    private JCEval()
    {
        // Runs once, while EVAL_INFO is initialized. The two Calendar fields are declared above
        // EVAL_INFO, so they already exist here. Declaring EVAL_INFO first would leave them null
        // at this point.
        EXPIRY_DATE.set(EXPIRY_YEAR, EXPIRY_MONTH, EXPIRY_DAY, 0, 0, 0);
        // Calendar.set counts the month from zero, so the month constants are taken in that form.
        BUILD_DATE.set(BUILD_YEAR, BUILD_MONTH, BUILD_DAY, 0, 0, 0);
    }

    /**
     * Gets the expiry date.
     * @return The expiry date. If you're an eval-user and this date passes, you may
     * not receive any support.
     */
    public final Calendar getExpiryDate()
    {
        // Returns the shared static Calendar, not a copy. A caller's change is seen by every later
        // caller.
        return (EXPIRY_DATE);
    }

    /**
     * Gets the build date.
     * @return The build date. If you're an eval-user and this date is later than the
     * expiry date, you may not receive any support.
     */
    public final Calendar getBuildDate()
    {
        // Same shared instance as the field; changes made by a caller are not isolated.
        return (BUILD_DATE);
    }

    /**
     * Gets the product name.
     * @return The product name.
     */
    public final String getProductName()
    {
        return (PRODUCT_NAME);
    }

    /**
     * This is the method by which clients access JCEvalInfo. It returns a single cached
     * instance of JCEvalInfo.
     * @return The single cached instance of JCEvalInfo.
     */
    public static final JCEvalInfo getEvalInfo()
    {
        /*
         * Optimization: returning a single, cached instance of JCEvalInfo in order to
         * maintain peak performance throughout JClass.
         */
        return (EVAL_INFO);
    }

    /**
     * Tests whether or not this is an eval-version. If so, the method checks whether
     * or not the current date passed the expiry date.
     * @return  true if this eval-version has expired
     */
    public static final boolean isExpired()
    {
        // Only the package name "schart" is passed. JCServerChart decides between the expiry
        // notice and the chart from this result.
        return (JCEvalManager.isExpired(PACKAGE_NAME));
    }

    /**
     * Sets the eval-information of the given component.
     */
    public static final void setEval(Component c)
    {
        // JCServerChart.moreAddNotify calls this with the chart itself.
        JCEvalManager.setEval(PACKAGE_NAME, c);
    }

    /**
     * Prints the product title.
     */
    public static final void main(String[] args)
    {
        System.out.println("JClass ServerChart");
    }
}
