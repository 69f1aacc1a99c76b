/*
 * Decides whether the product runs by reading a license file from the classpath, scoring each
 * license in it and picking one. A single instance is built when the class is initialized. Its
 * constructor runs getLicenseDB, testLicenses, selectLicense and examineLicense in that order, and
 * each step reads the flags the previous one wrote into the Indicator objects. The public static
 * methods report the outcome as int tokens: 0 for one answer, and a nonzero value from getValue
 * for the other. printLicenseTrace re-examines every license and writes a readable report, while
 * getLicenseExceptionMessage exposes the messages gathered during construction.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.resources.LocaleBundle;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.internal.ObjectInfo;
import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.Licenses;
import com.obnero.licensing.util.HostUtils;
import com.obnero.licensing.util.Platform;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * <code>Redir</code> reads the JClass license file, examines
 * the licenses found in it and decides the behaviour of the product.
 */

public class Redir {
    /**
     * Looked up through the class loader, so the first matching resource on the classpath is the
     * one that gets used.
     */
    private static final String LICENSE_FILE = "jclass-desktopviews.licenses";

    private static final String PRODUCT = "jclass.desktopviews";
    private static final String SUITE = "jclass.desktopviews";

    private static final String OEM = "oem";
    private static final String OEM_CLASS = "oem.class";

    private static final String EVALUATION = "evaluation";
    private static final String PURCHASE = "purchase";
    private static final String TYPE = "type";

    private static final String PRODUCTION = "production.";
    private static final String DEVELOPMENT = "development.";

    private static final String PRODUCTION_HOSTS = "hosts";
    private static final String PRODUCTION_OS = PRODUCTION + "os";
    private static final String PRODUCTION_ARCHITECTURE = PRODUCTION + "architecture";
    private static final String DEVELOPMENT_HOSTS = DEVELOPMENT + "hosts";

    // OEM object checked by hasValidOEMLicense; never assigned in this class
    private static Object obj = null;

    // Return Values
    // from examineLicense calls
    public static final int PERMANENT_LICENSE = 0;
    /**
     * Codes returned by examineLicense and getLicenseDuration; setOutputErrorMsg maps the failure
     * codes to text.
     */
    public static final int TIME_LIMITED = 1;
    public static final int EXPIRED_TIME_LIMITED = 2;
    public static final int CURRENT_LICENSE_IS_NULL = 3;
    public static final int HOST_NOT_VALID = 4;
    public static final int INVALID_LICENSE_VERSION = 5;
    public static final int INVALID_LICENSE = 6;
    public static final int INVALID_TYPE = 7;
    public static final int INVALID_PRODUCT = 8;
    public static final int INVALID_OEM_LICENSE = 9;
    public static final int INVALID_OPERATING_SYSTEM = 10;
    public static final int INVALID_ARCHITECTURE = 11;
    // Type Values
    // from calculateType calls
    public static final int TYPE_ERROR = -1;
    public static final int TYPE_EVALUATION = 0;
    public static final int TYPE_PURCHASE = 1;
    public static final int TYPE_OEM = 2;

    /**
     * Created during class initialization, so the whole license check runs once, on first use of
     * Redir, and every static accessor reads this one instance.
     */
    private static final Redir redirInstance = new Redir();

    private boolean licenseValid; //a hint for upper-level procedures

    // Class used to detect current status of a license;
    // builds from properties returned by License Manager.
    private class Indicator {
        int hostCode = 12; // host list not defined
        // set when the license is validated through its development.hosts list
        boolean developmentLicense = false;
        boolean isProductOK = false;
        boolean isValid = false;
        int type = TYPE_ERROR;
        boolean isTimeLimited = false;
        boolean isExpired = false;
        boolean isVersionOK = false;
        boolean isSelected = false;
        // default set to be "all"
        int osCode = 14;
        int archCode = 17;
        LicenseProperties license = null;

        /**
         * A null argument is replaced with an empty LicenseProperties, so later code can call
         * methods on license without checking it for null.
         */
        Indicator(LicenseProperties p) {
            if (p == null) {
                p = new LicenseProperties();
            }

            license = p;
        }
    }

    private URL licenseFileURL = null;
    private Indicator[] licenseDB = null;
    private Indicator currentLicense = null;
    /**
     * Captured once, when the object is built; it seeds getValue and is passed to the OEM object's
     * check, so both see the same instant.
     */
    private long timeValue = System.currentTimeMillis();
    /**
     * Zero means getValue has not computed the token yet; a computed token is never zero, so the
     * cache is filled only once.
     */
    private int curValue = 0;
    /**
     * Ten slots for error text. The constructor writes slots 0 and 1, and printLicenseInfo prints
     * every non-null entry.
     */
    private String[] licenseErrorMessage = new String[10];

    /**
     * Derives a token from timeValue by adding the smallest divisors from 2 up to its integer
     * square root, stopping after 11 divisors. For timeValue 1000, the root is 31 and the divisors
     * 2, 4, 5, 8, 10, 20 and 25 sum to 74. If no divisor is found, as for the prime 1009, the
     * result is 1009 % 100 + 19 = 28.
     */
    private int getValue() {
        if (curValue == 0) {
            long root = 1;        // base for int square root
            // Steps up by 10 until the square overshoots, then the next loop steps down by 1. For
            // 1000 the root goes 1, 11, 21, 31, 41 and then back to 31.
            while (root * root <= timeValue) { // get int square root of the curtime milliseconds
                root += 10;
            }
            while (root * root > timeValue) {
                root -= 1;
            }
            long sum = 0;         //  sum of the smallest divisors of cur time
            int i = 2;
            int count = 1;
            // count starts at 1, so at most 11 divisors are added.
            while (count < 12 && i <= root) {
                if (timeValue % i == 0) {
                    sum += i;
                    count++;
                }
                i++;
            }
            if (sum == 0) {
                curValue = (int) (timeValue % 100 + 19);
            } else {
                curValue = (int) sum;
            }
        }
        return curValue;
    }

    /**
     * If the file is missing, unreadable or empty, the constructor stops early with licenseValid
     * false and an explanation in licenseErrorMessage. In those cases currentLicense stays null.
     */
    private Redir() {
        licenseValid = false;

        licenseFileURL = getClass().getClassLoader().getResource(LICENSE_FILE);

        if (licenseFileURL == null) {
            JCDebug.println("redir", "License file does not exist on classpath");
            licenseErrorMessage[0] = LocaleBundle.string("License file does not exist on CLASSPATH");
            return;
        }

        JCDebug.println("redir", "URL:" + this.licenseFileURL);

        try {
            getLicenseDB();
        } catch (IOException e) {
            // Resetting the table makes printLicenseInfo report the stored error instead of a
            // partly built list.
            licenseDB = null;
            licenseErrorMessage[0] = LocaleBundle.string("Unable to handle Chart license file");
            licenseErrorMessage[1] = e.getMessage();
            return;
        }

        if (licenseDB == null) {
            JCDebug.println("redir", "Could not find licenses in file");
            licenseErrorMessage[0] = LocaleBundle.string("Could not find any licenses in license file");
            return;
        }

        // Must come before selectLicense, which chooses only from the flags set here.
        testLicenses();

        currentLicense = selectLicense();

        int returnCode = examineLicense(currentLicense);
        JCDebug.println("redir", "After examineLicense - return code:" + returnCode);
        // Only these two codes count as success. An expired time-limited license is rejected, as
        // is any failure code.
        if (returnCode == PERMANENT_LICENSE || returnCode == TIME_LIMITED) {
            licenseValid = true;
        }
        if (!licenseValid && returnCode != CURRENT_LICENSE_IS_NULL) {
            setOutputErrorMsg(currentLicense, returnCode, licenseErrorMessage, 0);
        }
        return;
    }

    /**
     * Reads the oem.class property, which names the class that an OEM license expects its runtime
     * object to be.
     */
    private String getOEMClass(LicenseProperties p) {
        if (p == null) {
            return null;
        }

        return p.getProperty(OEM_CLASS);
    }

    /**
     * Passes only when the named class loads, the obj field holds an ObjectInfo whose exact class
     * has that name, and its isValidObject(timeValue) result equals getValue(). Any other outcome
     * returns false.
     */
    private boolean hasValidOEMLicense(String classString) {
        JCDebug.println("redir", "In hasValidOEMLicense");
        if (classString == null) {
            JCDebug.println("redir", "Returning: classString is null");
            return false;
        }

        JCDebug.println("redir", "classString=" + classString);

        Class<?> c = null;
        try {
            // Any loading failure is caught, and c stays null, which is handled below as class not
            // found.
            c = Class.forName(classString);
        } catch (Exception e) {
            //c remains null
        }

        if (c == null) {
            JCDebug.println("redir", "OEM Class not found");
            return false; //Class not found
        }

        Object oemObject = obj;

        if (oemObject == null || (oemObject instanceof ObjectInfo) == false ||
                c.isInstance(oemObject) == false || oemObject.getClass().getName().equals(classString) == false) {
            JCDebug.println("redir", "Something wrong with oemObject:" + oemObject);
            return false;
        }

        ObjectInfo oem = (ObjectInfo) oemObject;

        if (oem.isValidObject(timeValue) == getValue()) {
            JCDebug.println("redir", "OEM license is valid!");
            return true;
        } else {
            JCDebug.println("redir", "Failed OKToRun Test");
            return false;
        }
    }

    /**
     * Fills licenseDB with one Indicator per license, in file order. With zero licenses it returns
     * without creating the array, which leaves licenseDB null for the constructor to report. An
     * IOException raised while opening the file reaches the constructor.
     */
    private void getLicenseDB() throws IOException {
        Licenses licenses = new Licenses(licenseFileURL);
        int numLicenses = licenses.size();
        if (numLicenses == 0) {
            JCDebug.println("redir", "No licenses in database");
            return;
        } else {
            JCDebug.println("redir", numLicenses + " licenses in database");
        }

        // The extra last slot is kept for the placeholder that selectLicense creates when no
        // license is valid. Loops that cover the file's licenses therefore stop at length - 1.
        licenseDB = new Indicator[numLicenses + 1]; //+1 for possible invalid Indicator
        Iterator<LicenseProperties> iterator = licenses.iterator();
        LicenseProperties p;
        int count = 0;
        while (iterator.hasNext()) {
            p = iterator.next();
            licenseDB[count] = new Indicator(p); //first license goes to licenseDB[0]
            count++;
        }
    }

    /**
     * Sets the flags of each Indicator in a fixed order: signature, then type, then product, then
     * version and expiry, then host. Each failing check continues to the next license, so later
     * flags keep their defaults. For example, a license with an unknown type keeps isProductOK
     * false.
     */
    private void testLicenses() {
        JCDebug.println("redir", "testLicenses()");
        for (int i = 0; i < licenseDB.length - 1; i++) {
            JCDebug.println("redir", "/nTesting license");

            Indicator test = licenseDB[i];

            LicenseProperties p = test.license;

            if (p.isValid() == false) {
                JCDebug.println("redir", "Invalid license");
                continue;
            } else {
                test.isValid = true;
            }

            test.type = calculateType(p.getProperty(TYPE));
            if (test.type == TYPE_ERROR) {
                JCDebug.println("redir", "Invalid type");
                continue;
            }

            String product_name = p.getProduct();

            if (product_name == null || (product_name.equals(PRODUCT) == false && product_name.equals(SUITE) == false)) {
                continue;
            }

            test.isProductOK = true;

            JCDebug.println("redir", "Product is OK");

            String licenseVersionStr = "license_version";

            test.isVersionOK = isLicenseVersion(p, licenseVersionStr);

            // Both calls use the expiry property. The expired flag is computed even for licenses
            // that are not time-limited, and getLicenseDuration reads it only when isTimeLimited
            // is true.
            test.isTimeLimited = p.isEvalCopy("expiry");

            test.isExpired = p.isDateExpired("expiry");

            // OEM licenses skip host checks, so their hostCode stays at the default 12.
            if (test.type != TYPE_OEM) {
                int prdHostCode = p.validateHost(PRODUCTION_HOSTS);

                // 1: valid host, 12: host list not defined
                int devHostCode = 12;
                // Evaluation licenses and licenses already valid for this host use only the
                // production result.
                if (prdHostCode != 1 && test.type != TYPE_EVALUATION) {
                    devHostCode = p.validateHost(DEVELOPMENT_HOSTS);

                    // A license counts as development when a development host list exists and
                    // either it matches this host or there is no production list. For example,
                    // production 2 with development 1 gives development and hostCode 1. Production
                    // 12 with development 2 gives development and hostCode 2. Production 2 with
                    // development 12 gives production and hostCode 2.
                    if (devHostCode != 12 && (devHostCode == 1 || prdHostCode == 12)) {
                        test.developmentLicense = true;
                    }
                }

                test.hostCode = (test.developmentLicense ? devHostCode : prdHostCode);

                if (test.developmentLicense == false) {
                }

                JCDebug.println("redir", "Type:" + getTypeString(test.type, test.developmentLicense) +
                        " Time Limited:" + test.isTimeLimited +
                        " Expired:" + test.isExpired +
                        " hostCode:" + test.hostCode +
                        " isVersionOK:" + test.isVersionOK
                );
            }


            if (test.type == TYPE_OEM) {
                JCDebug.println("redir", "OEM license");
            }
        }
    }

    /**
     * Picks the license the product will run under. The first valid license is taken as the
     * starting candidate, and later ones can replace it. The result is also marked isSelected for
     * the trace.
     */
    private Indicator selectLicense() {
        JCDebug.println("redir", "selectLicense()");
        Indicator currentTest = null;
        boolean currentTestHostValid = false;

        for (int i = 0; i < licenseDB.length - 1; i++) {
            Indicator test = licenseDB[i];
            if (test.isValid == false) {
                continue;
            }

            // An OEM license with the right version ends the search at once, even if an earlier
            // license was already chosen.
            if (test.type == TYPE_OEM && test.isVersionOK) { // Special case for OEM license
                currentTest = test; // Just use this one
                break;
            }

            boolean hostValid = test.hostCode == 1;
            // Production licenses also need their OS and architecture codes to be the default
            // "all" value or 1. Development licenses need only the host match.
            if (hostValid && test.developmentLicense == false) {
                // 14 and 17 are the default "all" codes
                hostValid = (test.osCode == 14 || test.osCode == 1) &&
                        (test.archCode == 17 || test.archCode == 1);
            }

            JCDebug.println("redir", "hostValid:" + hostValid);

            // A later license replaces the current candidate only if it is itself unexpired, of
            // the right version, of a known type and for this product. The current candidate must
            // also be weaker: its host is invalid, its version is wrong, it is an expired
            // time-limited license, or the newcomer is a non-evaluation license with a valid host.
            if (currentTest == null || (
                    test.isExpired == false &&
                            test.isVersionOK &&
                            test.type != TYPE_ERROR &&
                            test.isProductOK &&
                            (currentTestHostValid == false ||
                                    currentTest.isVersionOK == false ||
                                    (currentTest.isTimeLimited && currentTest.isExpired) ||
                                    (test.type != TYPE_EVALUATION && hostValid))
            )
            ) {
                currentTest = test;
                currentTestHostValid = hostValid;
                // Stops at the first unexpired, right-version, host-valid production license that
                // is not an evaluation. Nothing later can outrank it.
                if (currentTest.type != TYPE_EVALUATION &&
                        currentTest.isExpired == false &&
                        currentTest.isVersionOK &&
                        currentTest.developmentLicense == false &&
                        hostValid) {
                    break;
                }
            }
        } //for each license in database

        if (currentTest == null) {
            JCDebug.println("redir", "No valid licenses in database");
            // With no valid license, an empty placeholder is stored in the reserved last slot.
            // examineLicense then reports it as INVALID_LICENSE rather than null.
            currentTest = new Indicator(new LicenseProperties());
            licenseDB[licenseDB.length - 1] = currentTest;
        }

        currentTest.isSelected = true;

        return currentTest;
    }

    /**
     * A license is permanent unless it is time-limited. Expiry matters only for time-limited
     * licenses.
     */
    private int getLicenseDuration(Indicator test) {
        if (test.isTimeLimited) {
            if (test.isExpired) {
                return EXPIRED_TIME_LIMITED;
            } else {
                return TIME_LIMITED;
            }
        }

        return PERMANENT_LICENSE;
    }

    /**
     * Checks run in a fixed order and the first failure decides the code: null, signature, type,
     * product, version, then OEM or host, then duration. OEM licenses skip the host check and
     * depend on the OEM object test instead.
     */
    private int examineLicense(Indicator test) {
        if (test == null || test.license == null) {
            return CURRENT_LICENSE_IS_NULL;
        }
        if (test.isValid == false) {
            JCDebug.println("redir", "License invalid");
            return INVALID_LICENSE;
        }
        if (test.type == TYPE_ERROR) {
            JCDebug.println("redir", "Type invalid");
            return INVALID_TYPE;
        }
        if (test.isProductOK == false) {
            JCDebug.println("redir", "Invalid product");
            return INVALID_PRODUCT;
        }
        if (test.isVersionOK == false) {
            return INVALID_LICENSE_VERSION;
        }
        if (test.type == TYPE_OEM) {
            if (hasValidOEMLicense(getOEMClass(test.license))) {
                return getLicenseDuration(test);
            } else {
                return INVALID_OEM_LICENSE;
            }
        }

        if (test.hostCode != 1) {
            return HOST_NOT_VALID;
        }
        if (test.developmentLicense == false) {
        }
        return getLicenseDuration(test);
    }

    /**
     * Matching ignores case, so "Purchase" and "PURCHASE" are both accepted. A null or unknown
     * string gives TYPE_ERROR.
     */
    private int calculateType(String typeString) {
        int type = TYPE_ERROR;
        if (typeString != null) {
            if (typeString.equalsIgnoreCase(EVALUATION)) {
                type = TYPE_EVALUATION;
            } else if (typeString.equalsIgnoreCase(PURCHASE)) {
                type = TYPE_PURCHASE;
            } else if (typeString.equalsIgnoreCase(OEM)) {
                type = TYPE_OEM;
            }
        }
        return type;
    }

    /**
     * Purchase licenses are reported as Development or Production depending on the flag. The flag
     * is ignored for the other types.
     */
    private String getTypeString(int type, boolean development) {
        String typeString = "Error";
        if (type == TYPE_EVALUATION) {
            typeString = "Evaluation";
        } else if (type == TYPE_PURCHASE) {
            typeString = (development ? "Development" : "Production");
        } else if (type == TYPE_OEM) {
            typeString = "OEM";
        }
        return typeString;
    }

    /**
     * Set the error message depending on the return condition
     * from examineLicense call
     */
    private void setOutputErrorMsg(Indicator test, int returnCode, String[] messages, int msgNum) {
        // Writes into messages from index msgNum onward. Invalid, type, product, version and OEM
        // codes return after their own text. The OS, architecture and expiry codes, and any other
        // code such as HOST_NOT_VALID, go on to add host text from hostCode. An expired license
        // with hostCode 1 gets only the expiry line. The longest case, expiry followed by host
        // codes 2 or 3, uses four slots.
        if (test == null || messages == null) {
            return;
        }

        if (returnCode == INVALID_LICENSE) {
            messages[msgNum] = LocaleBundle.string("License must have serial number, product, & valid signature");
            return;
        }
        if (returnCode == INVALID_TYPE) {
            messages[msgNum] = LocaleBundle.string("License has invalid or missing type field");
            return;
        }
        if (returnCode == INVALID_PRODUCT) {
            messages[msgNum] = LocaleBundle.string("License file does not contain Chart license");
            return;
        }
        if (returnCode == INVALID_LICENSE_VERSION) {
            messages[msgNum] = LocaleBundle.string("Invalid Chart license version") + "6.5";
            msgNum++;
            messages[msgNum] = LocaleBundle.string("The serial number is: ") + (test.license == null ? "" : test.license.getSerialNumber());
            return;
        }

        if (returnCode == INVALID_OEM_LICENSE) {
            messages[msgNum] = LocaleBundle.string("Invalid OEM license");
            return;
        } else if (returnCode == INVALID_OPERATING_SYSTEM) {
            messages[msgNum] = LocaleBundle.string("Invalid Operating System");
            msgNum++;
            messages[msgNum] = Platform.getOSName();
            msgNum++;
        } else if (returnCode == INVALID_ARCHITECTURE) {
            messages[msgNum] = LocaleBundle.string("Invalid Architecture");
            msgNum++;
            messages[msgNum] = Platform.getArchName();
            msgNum++;
        } else if (returnCode == EXPIRED_TIME_LIMITED) {
            messages[msgNum] = LocaleBundle.string("Expired time limited copy");
            msgNum++;

            // An OEM license has no host result to explain, so its message stops after the expiry
            // line.
            if (test.type == TYPE_OEM) {
                return;
            }
        }

        // host codes: 11 validation error, 13 host undeterminable,
        // 12 host list not defined, 2 and 3 host not licensed
        if (test.hostCode == 11) {
            messages[msgNum] = LocaleBundle.string("Null parameter passed to validation call");
        } else if (test.hostCode == 13) {
            messages[msgNum] = LocaleBundle.string("Could not get the name of the local host");
        } else if (test.hostCode == 12) {
            if (test.developmentLicense) {
                messages[msgNum] = LocaleBundle.string("Could not find the development.hosts property");
            } else {
                messages[msgNum] = LocaleBundle.string("Could not find the production.hosts property");
            }
        } else if (test.hostCode == 2 || test.hostCode == 3) {
            messages[msgNum] = LocaleBundle.string("Chart not licensed for local host: ");
            msgNum++;
            messages[msgNum] = getLocalHostInfo();
            msgNum++;
            messages[msgNum] = LocaleBundle.string("The serial number is: ") + (test.license == null ? "" : test.license.getSerialNumber());
        }
        return;
    }

    /**
     * Repeats the development-or-production decision from testLicenses, because it prints from raw
     * properties rather than from an Indicator. OEM licenses print their class name and stop
     * before the host and expiry lines.
     */
    private void printLicense(LicenseProperties p, DataOutputStream dOut) throws IOException {
        if (p == null) {
            return;
        }

        dOut.writeBytes("Product: " + p.getProduct() + "\n");
        dOut.writeBytes("Serial Number: " + p.getSerialNumber() + "\n");

        String licenseVersionStr = "license_version";

        String licenseVersion = p.getProperty(licenseVersionStr);

        dOut.writeBytes("License Version String: " + licenseVersion + "\n");

        int type = calculateType(p.getProperty(TYPE));
        if (type == TYPE_ERROR) {
            return;
        }

        boolean isDevelopment = false;
        if (type == TYPE_PURCHASE || type == TYPE_EVALUATION) {
            int prodHostCode = p.validateHost(PRODUCTION_HOSTS);
            if (prodHostCode != 1 && type != TYPE_EVALUATION) {
                int devHostCode = p.validateHost(DEVELOPMENT_HOSTS);
                if (devHostCode != 12 && (devHostCode == 1 || prodHostCode == 12)) {
                    isDevelopment = true;
                }
            }
        }

        dOut.writeBytes("License Type: " + getTypeString(type, isDevelopment) + "\n");

        if (type == TYPE_OEM) {
            dOut.writeBytes("OEM class: " + getOEMClass(p) + "\n");
            return;
        }

        String hosts = (isDevelopment ? p.getProperty(DEVELOPMENT_HOSTS) : p.getProperty(PRODUCTION_HOSTS));

        if (hosts == null) {
            hosts = "none";
        }

        dOut.writeBytes("Hosts: " + hosts + "\n");

        String textExpiryDate = "expiry";

        boolean isTimeLimited = p.isEvalCopy(textExpiryDate);

        dOut.writeBytes("Time Limited: " + isTimeLimited + "\n");

        String expiryDate = (isTimeLimited ? p.getProperty(textExpiryDate) : "None");
        String expiredString = (isTimeLimited && p.isDateExpired(textExpiryDate) ? " (Expired)" : "");

        dOut.writeBytes("Expiry Date: " + expiryDate + expiredString + "\n");

        if (isDevelopment == false) {
            String os = p.getProperty(PRODUCTION_OS);
            if (os != null) {
                dOut.writeBytes("Operating System: " + os + "\n");
            }

            String arch = p.getProperty(PRODUCTION_ARCHITECTURE);
            if (arch != null) {
                dOut.writeBytes("Architecture: " + arch + "\n");
            }
        }
    }

    /**
     * Each non-null entry is written on its own tab-indented line, and null slots are skipped.
     */
    private void printErrorMessage(String[] errors, DataOutputStream dOut) throws IOException {
        if (errors == null) {
            return;
        }

        for(String error : errors) {
            if (error != null) {
                dOut.writeBytes("\t" + error + "\n");
            }
        }
    }

    /**
     * The stream is wrapped in a buffer, so each return path flushes dOut; without that, buffered
     * text could be lost. The caller's stream is not closed.
     */
    private void printLicenseInfo(OutputStream out) throws IOException {
        if (out == null) {
            return;
        }

        if ((out instanceof BufferedOutputStream) == false) {
            out = new BufferedOutputStream(out);
        }

        DataOutputStream dOut = new DataOutputStream(out);

        dOut.writeBytes("\nLicense trace for jclass.desktopviews version 6.2\n");

        dOut.writeBytes("\nPlatform Information:\n\n");

        dOut.writeBytes("\tLocal host: " + getLocalHostInfo() + "\n");

        dOut.writeBytes("\tOperating System: " + Platform.getOSName() + "\n");
        dOut.writeBytes("\tArchitecture: " + Platform.getArchName() + "\n");

        dOut.writeBytes("\nLicensing Information:\n\n");
        dOut.writeBytes("\tLicense filename: " + LICENSE_FILE + "\n");
        if (licenseFileURL == null) {
            printErrorMessage(licenseErrorMessage, dOut);
            dOut.flush();
            return;
        }

        dOut.writeBytes("\tLicense URL used: " + licenseFileURL + "\n");

        if (licenseDB == null) {
            printErrorMessage(licenseErrorMessage, dOut);
            dOut.flush();
            return;
        }

        // The count and the loop leave out the reserved last slot, so a placeholder license is
        // never listed.
        dOut.writeBytes("\tFound " + (licenseDB.length - 1) + " licenses in license file\n");

        for (int i = 0; i < licenseDB.length - 1; i++) {
            Indicator test = licenseDB[i];
            LicenseProperties p = test.license;

            String selected = (test.isSelected ? " (Selected License)" : "");
            dOut.writeBytes("\nLicense Number: " + i + selected + "\n");
            if (p.isValid() == false) {
                dOut.writeBytes("Invalid License: " + p.getErrorMessage() + "\n");
                continue;
            }

            printLicense(p, dOut);
            dOut.writeBytes("Conclusion for this license: ");
            // Re-runs the full examination for each license, including the OEM object test. Its
            // errors go to a fresh array, so licenseErrorMessage from construction is left
            // unchanged.
            int returnCode = examineLicense(test);
            switch (returnCode) {
                case PERMANENT_LICENSE:
                    dOut.writeBytes("Permanent license\n");
                    break;
                case TIME_LIMITED:
                    dOut.writeBytes("Time limited license\n");
                    break;
                default:
                    dOut.writeBytes("Error\n");
                    String[] messages = new String[10];
                    setOutputErrorMsg(test, returnCode, messages, 0);
                    printErrorMessage(messages, dOut);
                    break;
            }   // end switch
        }
        dOut.flush();
   }

    /**
     * Joins the non-null valid host names with commas and falls back to the best single host name
     * when none are found. It then appends the physical processor count. For example, hosts a and
     * b on 4 CPUs give "a,b with 4 CPUs" with the default wording.
     */
    private String getLocalHostInfo() {
        SortedSet<String> set = HostUtils.getValidHostNames();
        String host = null;

        for(String s : set) {
            if (s != null) {
                host = (host == null ? s : host + "," + s);
            }
        }

        if (host == null) {
            host = HostUtils.getBestHostName();
        }

        int cpu = Platform.getPhysicalProcessors();

        return host + LocaleBundle.string(" with ") + cpu + LocaleBundle.string(" CPUs");
    }

    // Static Methods.

    /**
     * Return the time, in milliseconds since January 1, 1970,
     * at which the license check was set up.
     */
    public static long getTimeValue() {
        return redirInstance.timeValue;
    }

    /**
     * Whether license is valid
     */
    public static int isValid() {
        // Nonzero means the license passed. 0 means it did not, including when no license file was
        // found.
        return redirInstance.licenseValid ? redirInstance.getValue() : 0;
    }

    /**
     * Whether license is an evaluation copy
     */
    public static int isEval() {
        boolean isEval = false;

        if (redirInstance.currentLicense != null) {
            isEval = (redirInstance.currentLicense.type == Redir.TYPE_EVALUATION);
        }

        // Inverted sense: 0 means the selected license is an evaluation. With no selected license
        // the method returns the nonzero token.
        return isEval ? 0 : redirInstance.getValue();
    }

    /**
     * Whether the current license has expired
     */
    public static int isExpired() {
        boolean isExpired = false;

        if (redirInstance.currentLicense != null) {
            isExpired = redirInstance.currentLicense.isExpired;
        }

        // 0 means the selected license is expired. The flag comes straight from the expiry date,
        // whether or not the license is time-limited.
        return isExpired ? 0 : redirInstance.getValue();
    }

    public static int isDevelopmentLicense() {
        boolean development = false;
        if (redirInstance.currentLicense != null) {
            development = redirInstance.currentLicense.developmentLicense;
        }

        // 0 means the selected license was validated through its development host list.
        return development ? 0 : redirInstance.getValue();
    }

    /**
     *  Prints detailed information about the
     *  licensing situation.
     */
    public static void printLicenseTrace(OutputStream out) throws IOException {
        redirInstance.printLicenseInfo(out);
    }

    /**
     * Returns the messages describing why the license check failed.
     */
    public static String[] getLicenseExceptionMessage() {
        // Returns the instance's own array, so changes made by the caller are seen by later calls
        // and by printLicenseTrace.
        return redirInstance.licenseErrorMessage;
    }

    private boolean isLicenseVersion(LicenseProperties props, String licenseVersionProperty) {
        if (props == null || licenseVersionProperty == null) {
            return false;
        }

        // Looked up under whatever key the caller passes; both callers here use license_version.
        String licenseVersion = props.getProperty(licenseVersionProperty);

        JCDebug.println("redir", "licenseVersion:" + licenseVersion);

        if (licenseVersion == null) {
            return false;
        }

        JCDebug.println("redir", "Version.LICENSE_VERSION:" + "6.5");

        // if the used license version matches the expected license version return true
        return licenseVersion.equals("6.5");
    }
}
