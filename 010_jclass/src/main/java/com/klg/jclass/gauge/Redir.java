package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.sgauge.GaugeImageMapHandler;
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
* This class checks for the valid licenses at the start of the display.
* The class checks each license in the license files read in at the start of
* the gauge, chooses the "best" one to use and reports to the caller.
<p>
* A detailed trace is maintained if any part of the check fails. This information
* can be output using the printLicenseTrace method. This will also print a helpful
* output for the end user.
<p>
* The classloader finds the license files on the classpath, so their exact
* location does not need to be known.
*/


public class Redir {

    // License file name to search for in the classpath
    private static final String LICENSE_FILE = "jclass-desktopviews.licenses";
    private static final String GAUGE_LICENSE_FILE = "jclass-gauge.licenses";

    // License property names and values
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
    private static final String PRODUCTION_OS = PRODUCTION+"os";
    private static final String PRODUCTION_ARCHITECTURE = PRODUCTION+"architecture";
    private static final String DEVELOPMENT_HOSTS = DEVELOPMENT+"hosts";

    // Return codes
    public static final int PERMANENT_LICENSE        = 0;
    public static final int TIME_LIMITED             = 1;
    public static final int EXPIRED_TIME_LIMITED     = 2;
    public static final int CURRENT_LICENSE_IS_NULL  = 3;
    public static final int HOST_NOT_VALID           = 4;
    public static final int INVALID_LICENSE_VERSION  = 5;
    public static final int INVALID_LICENSE          = 6;
    public static final int INVALID_TYPE             = 7;
    public static final int INVALID_PRODUCT          = 8;
    public static final int INVALID_OEM_LICENSE      = 9;
    public static final int INVALID_OPERATING_SYSTEM = 10;
    public static final int INVALID_ARCHITECTURE     = 11;

    // License types
    public static final int TYPE_ERROR = -1;
    public static final int TYPE_EVALUATION = 0;
    public static final int TYPE_PURCHASE = 1;
    public static final int TYPE_OEM = 2;

    /**
     * The instance is built eagerly when the class loads, so every license check runs exactly
     * once, and timeValue is fixed for the life of the class.
     */
    private static final Redir redirInstance = new Redir();

    private boolean licenseValid;
    private String[] licenseErrorMessage;

    private URL licenseFileURL;
    private URL licenseGaugeFileURL;

    private Indicator[] licenseDB;
    private Indicator currentLicense;

    private long timeValue;

    // Cached result of getValue()
    private int curValue;

    private Redir() {
        // Ten slots is more than enough. setOutputErrorMsg writes at most five entries from index
        // 0, and unused slots stay null, which printErrorMessage skips.
        licenseErrorMessage = new String[10];
        licenseErrorMessage[0] = null;
        licenseFileURL = null;
        licenseGaugeFileURL = null;
        licenseDB = null;
        currentLicense = null;
        licenseValid = false;

        // Initalise the timevalue
        timeValue = System.currentTimeMillis();
        // Zero marks curValue as not yet computed. getValue never produces zero, so the cache is
        // filled on the first call only.
        curValue = 0;

        ClassLoader classLoader = getClass().getClassLoader();

        // Now retrieve the URL of the gauge license file
        licenseGaugeFileURL = classLoader.getResource(GAUGE_LICENSE_FILE);

        // Try to access the Gauge license
        if(licenseGaugeFileURL != null) {
            try {
                // The gauge file is read first, so its licenses sit at the front of licenseDB.
                // That lets selectLicense reach a gauge OEM license before any license from the
                // regular file.
                getLicenseDB(licenseGaugeFileURL);
            } catch (IOException e) {
                // A gauge file that cannot be read is ignored, and the regular file is still
                // tried.
                licenseDB = null;
            }
            JCDebug.println("redir", "GaugeURL:"+licenseGaugeFileURL);
            // at this point the licenseDB will contain a gauge license
            if(licenseDB==null) {
                // Clearing the URL keeps the trace from reporting a gauge OEM license when that
                // file yielded none.
                licenseGaugeFileURL = null;
            }
        }


        // Now retrieve the URL of the regular license file
        licenseFileURL = classLoader.getResource(LICENSE_FILE);

        // Give up only when neither file supplied anything. Gauge licenses alone are enough to
        // continue.
        if (licenseDB==null && licenseFileURL==null) {
            JCDebug.println("redir", "License file does not exist on classpath");
            licenseErrorMessage[0]=LocaleBundle.string("License file does not exist on CLASSPATH");
            return;
        }

        JCDebug.println("redir", "URL:"+licenseFileURL);

        // Get all licenses found
        if(licenseFileURL != null) {
            try {
                // Appends to any gauge licenses already in licenseDB.
                getLicenseDB(licenseFileURL);
            } catch (IOException e) {
                // A read failure here discards the gauge licenses too, because the whole database
                // is dropped.
                licenseDB = null;
                licenseErrorMessage[0]=LocaleBundle.string("Unable to handle ServerGauge license file");
                licenseErrorMessage[1]=e.getMessage();
                return;
            }
        }

        // Both files were found but together held no licenses.
        if (licenseDB==null ) {
            JCDebug.println("redir", "Could not find licenses in file");
            licenseErrorMessage[0]=LocaleBundle.string("Could not find any licenses in license file");
            return;
        }

        // Test all Licenses in DB for various conditions
        testLicenses();


        // Select best license to use.
        currentLicense = selectLicense();

        // Examine best license and return pertinent data
        int returnCode = examineLicense(currentLicense);
        // selectLicense never returns null, because it falls back to an empty license. So
        // CURRENT_LICENSE_IS_NULL cannot come from this path.
        JCDebug.println("redir", "After examineLicense - return code:"+returnCode);

        // Only permanent and time limited licenses are valid;
        // otherwise convert the return code into error messages
        if (returnCode== PERMANENT_LICENSE || returnCode==TIME_LIMITED) {
            licenseValid = true;
        }
        // Error messages are built only for the selected license. The trace rebuilds messages for
        // every license separately.
        if (!licenseValid && (returnCode!=CURRENT_LICENSE_IS_NULL)) {
            setOutputErrorMsg(currentLicense, returnCode, licenseErrorMessage, 0);
        }

    }



    // Return a value derived from the time value: the sum of its first
    // divisors, or a fallback value if it has none
    private int getValue() {
        // The value is derived from timeValue only, so OEM classes given the same timeValue can
        // compute the same number. Example: for timeValue 100, the square root is 10, the divisors
        // 2, 4, 5 and 10 give 21, and getValue returns 21.
        if (curValue==0) {
            // approximate the integer square root of timeValue
            long sval;
            sval = 1;
            // Step up in tens until past the root, then step back one at a time. This leaves sval
            // as the integer square root, so for 100 it climbs 1, 11 and then drops to 10.
            while (sval*sval <= timeValue) {
                sval += 10L;
            }
            while (sval*sval > timeValue) {
                sval--;
            }

            long xval = 0L;
            int i,count;
            // count starts at 1, so at most 11 divisors are summed. Only divisors up to the square
            // root are considered.
            for (count=1, i=2; count<12 && i<=sval; i++) {
                if ((timeValue % i)==0L) {
                    xval+=i;
                    count++;
                }
            }

            // No divisors were found
            if(xval==0L) {
                // No divisor up to the square root means timeValue is prime or 1. The fallback
                // then lies in 19..118, so the result is never zero. The divisor sum is at least
                // 2.
                curValue=(int) ((timeValue % 100L) + 19L);
            } else {
                curValue=(int) xval;
            }
        }
        return curValue;
    }



    /**
     * Return the OEM class string
     **/
    private String getOEMClass(LicenseProperties props) {
        if (props==null) return null;
        // Returns null when the property is absent, which hasValidOEMLicense treats as invalid.
        return props.getProperty(OEM_CLASS);
    }

    /**
     * Check for the presence of an OEM supplied object. This function checks
     * for the following:
     * <ul>
     * <li> the oem object passed in through GaugeImageMapHandler is an ObjectInfo
     *      and is in fact an instance of the named class.
     * <li> the oem object's isValidObject result matches the expected value
     * </ul>
     *
     * <p>
     * We can not check that the oem object is an instance of the known stub class.
     * The only valid oem object would be one in an oem suppled jar, and of course
     * the oem class would not be known at compile time, so we can only check that
     * the oem object is an instance of the namedClass.
     **/
    private boolean hasValidOEMLicense(String classString){
        JCDebug.println("redir", "In hasValidOEMLicense");

        if (classString==null) {
            JCDebug.println("redir", "Returning: classString is null");
            return false;
        }

        JCDebug.println("redir", "classString="+classString);
        // valid extension class passed in
        Class<?> c = null;
        try {
            // An unloadable class name is treated like a missing one, so the check returns false.
            c = Class.forName(classString);
        } catch (Exception e) {} //ignore

        if (c==null) {
            JCDebug.println("redir", "OEM Class not found");
            return false;
        }

        // The object must be an ObjectInfo whose exact runtime class has the named class. The name
        // comparison rejects subclasses that would pass isInstance alone.
        Object oemObject = GaugeImageMapHandler.getObject();

        // Check that the oem object is an instance of the oem class
        if (oemObject==null || !(oemObject instanceof ObjectInfo) || !c.isInstance(oemObject)
            || !oemObject.getClass().getName().equals(classString) ) {
            JCDebug.println("redir", "Something wrong with oemObject:"+oemObject);
            return false;
        }

        ObjectInfo oem = (ObjectInfo) oemObject;

        // have oemObject that is an instance of oem extension class
        int okCode = oem.isValidObject(timeValue);
        // Both sides derive from timeValue. The OEM object must return the same number getValue
        // computes, not just any nonzero code.
        if (okCode == getValue()) {
            JCDebug.println("redir", "OEM license is valid!");
            return true;
        } else {
            JCDebug.println("redir", "Failed OKToRun Test");
        }

        return false;
    }


    /**
     * Reads in the license file. If there are licenses they will be appended
     * to the licenseDB list, which always keeps one extra slot at the end.
     *
     * @param licenseURL The location of the license file. This is verified to be a non-null object
     * @throws IOException Errors reading the file
     **/
    private void getLicenseDB(URL licenseURL) throws IOException {

        Licenses licenses = new Licenses(licenseURL);
        int numLicenses = licenses.size();

        // An empty file leaves licenseDB untouched, possibly null, and the constructor's null
        // checks rely on that.
        if(numLicenses == 0) {
            JCDebug.println("redir", "No licenses in database");
            return;
        }

        JCDebug.println("redir", numLicenses+" licenses in database");

        int count = 0;
        // The array always keeps one spare slot at the end, which selectLicense may fill with a
        // fallback license. Example: 3 gauge licenses give length 4. Appending 2 more gives length
        // 4+2=6, with slots 0..4 filled and slot 5 spare.
        if(licenseDB==null) {
            // One extra at end to store license(s) hopefully used
            licenseDB = new Indicator[numLicenses+1];
        } else {
            Indicator[] tempDB = licenseDB;
            licenseDB = new Indicator[licenseDB.length+numLicenses];
            // Copying length-1 entries drops the old spare slot, and writing resumes at that slot,
            // so exactly one spare remains at the end.
            System.arraycopy(tempDB, 0, licenseDB, 0, tempDB.length-1);
            count = tempDB.length-1;
        }

        for (Iterator<LicenseProperties> iterator = licenses.iterator(); iterator.hasNext();) {
            LicenseProperties p = iterator.next();
            licenseDB[count] = new Indicator(p);
            count++;
        }

        return;
    }





    // There are several ways in which a license is checked
    // This routine checks for all of these
    // Note that there is a lot of duplication, but it makes the function of
    // calculating the best license later on a whole lot easier to see
    // For example, if you think that hosts and versions can be folded, specifying
    // invalid versions but valid hosts should not automatically make the host "valid"
    private void testLicenses(){
        JCDebug.println("redir", "testLicenses()");

        // Stop before the spare last slot, which holds no license read from a file.
        for(int i=0; i < licenseDB.length-1; i++){
            Indicator test = null;

            JCDebug.println("redir", "/nTesting license");

            test = licenseDB[i];
            // Every check that fails uses continue and leaves the later flags at their failing
            // defaults. examineLicense later reads those flags in the same order.
            LicenseProperties p = test.license;

            // (1) Is the license valid - have serial number, product and valid signature?
            if ( !p.isValid() ) {
                JCDebug.println("redir", "Invalid license");
                continue;
            }
            test.isValid = true;


            // (2) Determine the license type
            test.type = calculateType(p.getProperty(TYPE));
            // An unknown or missing type stops further checks. isValid stays true, so
            // selectLicense still considers this license.
            if (test.type == TYPE_ERROR) {
                JCDebug.println("redir", "Invalid type");
                continue;
            }

            // (3) Check for the product - we accept suite as well, simply because if the feature
            // were moved to a different jar then the license still might still be valid
            // As for the versions below we perform name checking in this routine and leave
            // the other decisions to selectLicense
            String product_name = p.getProduct();
            if(product_name == null) {
                continue;
            }
            // PRODUCT and SUITE currently hold the same string. Both comparisons are kept so they
            // can diverge independently.
            if ((!product_name.equals(PRODUCT))
                && (!product_name.equals(SUITE))
                ) {
                continue;
            }
            test.isProductOK = true;
            JCDebug.println("redir", "Product is OK");


            // (4) Use a generic function to check the license version
            String licenseVersionStr = "license_version";
            // Only an exact "6.5" passes; see isLicenseVersion.
            test.isVersionOK = isLicenseVersion(p, licenseVersionStr);

            // (5) Check if it is a time limited copy & its validity
            test.isTimeLimited = p.isEvalCopy("expiry");
            // Expiry is recorded, but an expired license is not skipped here. selectLicense and
            // examineLicense decide what it means.
            test.isExpired = p.isDateExpired("expiry");

            // (6) If a OEM license then we don't need to examine anything else
            if(test.type == TYPE_OEM) {
                JCDebug.println("redir", "OEM license");
                // OEM licenses skip host checks, so their hostCode stays at its default of 12.
                // That is why examineLicense handles OEM before testing the host.
                continue;
            }

            // (7) Now check the hosts for a production and/or development license
            // Host code 1 means the local host is licensed, 12 that the hosts property is missing
            int prdHostCode = p.validateHost(PRODUCTION_HOSTS);
            // 12 stands for "hosts property missing", so devHostCode means "not checked" unless
            // the branch below runs.
            int devHostCode = 12;
            // check first for production
            // if the hosts for production were not valid and the license is not an
            // evaluation license we need check additionally development hosts
            if ((prdHostCode != 1) && (test.type != TYPE_EVALUATION)) {
                // Evaluation licenses never fall back to development hosts. A development license
                // results when the development hosts match, or when production hosts are absent
                // but development hosts are present.
                devHostCode = p.validateHost(DEVELOPMENT_HOSTS);
                // we also want to check development hosts if the we do not find the production
                // hosts in the properties but do find the development hosts
                if ((devHostCode != 12) &&
                    ((devHostCode == 1) || (prdHostCode == 12))){
                    test.developmentLicense = true;
                }
            }
            // hostCode reports the host list that actually decided the license, and
            // setOutputErrorMsg explains failures from it.
            test.hostCode = (test.developmentLicense)? devHostCode : prdHostCode;

            // Operating system and architecture are not checked here
            if(!test.developmentLicense)  {
            }

            JCDebug.println("redir", "Type:"+getTypeString(test.type, test.developmentLicense)+
                    " Time Limited:"+test.isTimeLimited+" Expired:"+test.isExpired+
                    " hostCode:"+test.hostCode+
                    " isVersionOK:"+test.isVersionOK);
        }
    }


    // In order to select which license is "best" we use the following criteria
    // Again, this may look a bit ugly, but is reasonably simple
    private Indicator selectLicense(){
        JCDebug.println("redir", "selectLicense()");
        Indicator currentTest = null;
        boolean currentTestHostValid = false;

        // The spare last slot is excluded, so a fallback from an earlier call is never
        // reconsidered.
        for(int i=0; i < licenseDB.length-1; i++){
            Indicator test = null;

            test = licenseDB[i];

            // (A) First check if the indicator was invalid
            if (!test.isValid) {
                continue;
            }

            // (B) If the license is an OEM license and the version is OK, then we should take it
            // because nothing will be better than an OEM license
            if (test.type== TYPE_OEM && test.isVersionOK) {
                // Taking the first usable OEM license also means OEM licenses from the gauge file
                // win over those from the regular file.
                currentTest = test;
                break;
            }

            // (C) At this point we now check if a host is valid for a purchase or development license
            // Determine the host attributes for validity
            boolean hostValid = test.hostCode == 1;
            // No code in this class assigns osCode or archCode, so they keep their defaults 14 and
            // 17 and pass. In practice hostValid equals hostCode == 1.
            if(hostValid && !test.developmentLicense) {
                hostValid = (test.osCode == 14 || test.osCode == 1);
                hostValid = hostValid && (test.archCode == 17 || test.archCode == 1);
            }

            // The first valid license is taken unconditionally. A later one replaces it only if it
            // is unexpired, has the right version, type and product, and the current choice is
            // weaker: its host is invalid, its version is wrong, it has expired, or the newcomer
            // is a non-evaluation license with a valid host.
            JCDebug.println("redir", "hostValid:"+hostValid);

            // (D) This routine is messy, but critical
            // As we cycle through the list of licenses we have to make sure that the currently
            // selected license is valid, else we later discover and select another license.
            // We will always select the best license
            // We know that the currentTest will become non-null after a few loops, but there is
            // no harm in being careful.
            if(currentTest==null ||
                ( !test.isExpired                               &&
                    test.isVersionOK                              &&
                    test.type != TYPE_ERROR                       &&
                    test.isProductOK                              &&
                    ( !currentTestHostValid  ||
                        !currentTest.isVersionOK ||
                        (currentTest.isTimeLimited && currentTest.isExpired) ||
                        (test.type != TYPE_EVALUATION && hostValid)
                    ) ) ) {

                // A non-evaluation, unexpired, right-version production license with a valid host
                // cannot be beaten, so the search stops.
                currentTest = test;
                currentTestHostValid = hostValid;
                // (E) we have found a special case - break out of the loop
                // by purchased and yet to expire license that is also valid
                if ( (test.type != TYPE_EVALUATION) && !test.isExpired &&
                    test.isVersionOK && !test.developmentLicense && hostValid) {
                    break;
                }
            }
        }

        // If we still have no current test then create one. This will happen if the Application
        // contains no valid licenses.
        if(currentTest==null) {
            // A license with no properties fails every check, so examineLicense reports it as
            // invalid.
            JCDebug.println("redir", "No valid licenses in database");
            currentTest = new Indicator(new LicenseProperties());
            // The fallback goes in the spare slot. The loops and the trace never visit that slot.
            licenseDB[licenseDB.length-1]=currentTest;
        }

        // Marks the choice so the trace can label it.
        currentTest.isSelected=true;

        return currentTest;
    }


    // This handles time limit checks, and returns one of three conditions
    private int getLicenseDuration(Indicator test){
        if (test.isTimeLimited) {
            if (test.isExpired)
                return EXPIRED_TIME_LIMITED;
            else
                return TIME_LIMITED;
        }
        else
            return PERMANENT_LICENSE;
    }


    // Examine a license and return one of the return codes
    private int examineLicense(Indicator test){
        // Checks run in the same order as in testLicenses, so the first failed check is the one
        // reported.
        if ((test==null) || (test.license==null)) {
            return CURRENT_LICENSE_IS_NULL;
        }

        if (!test.isValid) {
            JCDebug.println("redir", "License invalid");
            return INVALID_LICENSE;
        }

        if (test.type == TYPE_ERROR) {
            // Invalid type parameter
            JCDebug.println("redir", "Type invalid");
            return INVALID_TYPE;
        }

        if (!test.isProductOK) {
            JCDebug.println("redir", "Invalid product");
            return INVALID_PRODUCT;
        }

        if(!test.isVersionOK) {
            return INVALID_LICENSE_VERSION;
        }

        // OEM licenses have no host data, so they are settled here, before the host check would
        // always fail them.
        if (test.type == TYPE_OEM) {
            // OEM license
            if (hasValidOEMLicense(getOEMClass(test.license))) {
                return getLicenseDuration(test);
            } else {
                return INVALID_OEM_LICENSE;
            }
        }

        // Not an OEM license
        if (test.hostCode != 1) {
            // Host not defined in license
            return HOST_NOT_VALID;
        }

        // Additional checks if the user wants production hosts/runtime client types
        if(!test.developmentLicense) {
            if (test.osCode != 1 && test.osCode != 14) {
                // Operating system not as defined in license
                return INVALID_OPERATING_SYSTEM;
            }
            if (test.archCode != 1 && test.archCode != 17) {
                // Architecture not as defined in license
                return INVALID_ARCHITECTURE;
            }
        }
        // Everything passed, so only the time limit decides between permanent, time limited and
        // expired.
        return getLicenseDuration(test);
    }


    /**
     * Matching is case-insensitive, so "Purchase" and "PURCHASE" are both accepted.
     */
    private int calculateType(String typeString) {
        int type = TYPE_ERROR;

        if (typeString == null) {
            return type;
        }

        if (typeString.equalsIgnoreCase(EVALUATION)) {
            type = TYPE_EVALUATION;
        } else if (typeString.equalsIgnoreCase(PURCHASE)) {
            type = TYPE_PURCHASE;
        } else if (typeString.equalsIgnoreCase(OEM)) {
            type = TYPE_OEM;
        }
        return type;
    }


    private String getTypeString(int type, boolean development) {
        String typeString = "Error";

        if (type == TYPE_EVALUATION) {
            typeString = "Evaluation";
        } else if (type == TYPE_PURCHASE) {
            typeString = (development)? "Development" : "Production";
        } else if (type == TYPE_OEM) {
            typeString = "OEM";
        }
        return typeString;
    }



    // Something has gone wrong and this is called.
    // This just constructs an array give a typical description
    // of the current errors. The array starts at the msgNum location
    private void setOutputErrorMsg(Indicator  test, int returnCode, String[] messages, int msgNum){
        // Messages are written into the caller's array from msgNum onward. Each branch advances
        // msgNum past what it wrote.
        if (test == null || messages == null) {
            return;
        }

        if (returnCode == INVALID_LICENSE) {
            messages[msgNum] = LocaleBundle.string("License must have serial number, product, & valid signature");
            return;
        } else if (returnCode == INVALID_TYPE) {
            messages[msgNum] = LocaleBundle.string("License has invalid or missing type field");
            return;
        }
        // in case someone uses an OEM license for some other JClass product
        else if (returnCode==INVALID_PRODUCT) {
            messages[msgNum] = LocaleBundle.string("Invalid product - license is not for ServerGauge");
            return;
        }
        else if(returnCode==INVALID_LICENSE_VERSION) {
            // The version text must match the literal checked by isLicenseVersion.
            messages[msgNum] = LocaleBundle.string("License version is not valid for ServerGauge ")+"6.5";
            msgNum++;
            messages[msgNum] = LocaleBundle.string("The serial number is: ") + (( test.license == null )?"":test.license.getSerialNumber());
            return;
        } else if (returnCode == INVALID_OEM_LICENSE) {
            // An OEM license keeps the default hostCode, so host details would only mislead.
            messages[msgNum] = LocaleBundle.string("Invalid OEM license");

            // OEM license never has a hosts property, so we can return
            return;
        }  else if (returnCode == INVALID_OPERATING_SYSTEM) {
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

            // Return early only if oem, since it has no hosts property
            if (test.type == TYPE_OEM) {
                // A non-OEM expired license falls through, and host details are appended after the
                // expiry message.
                return;
            }
        }

        // Finally check to see the specific reason for the bad trip
        if (test.hostCode == 11) {
            // Codes other than 11, 12, 13, 2 and 3 add nothing, including 1 for a licensed host.
            // So OS, architecture and expiry errors normally get no host line.
            messages[msgNum] = LocaleBundle.string("Null parameter passed to validation call");
        } else if (test.hostCode == 13) {
            messages[msgNum] = LocaleBundle.string("Could not get the name of the local host");
        } else if (test.hostCode == 12) {
            if(test.developmentLicense) {
                messages[msgNum] = LocaleBundle.string("Could not find the development.hosts property");
            } else {
                messages[msgNum] = LocaleBundle.string("Could not find the production.hosts property");
            }
        } else if (test.hostCode == 2 || test.hostCode == 3) {
            messages[msgNum] = LocaleBundle.string("ServerGauge not licensed for local host: ");

            // Print out the actual local host(s)
            msgNum++;
            messages[msgNum] = getLocalHostInfo();
            msgNum++;
            messages[msgNum] = LocaleBundle.string("The serial number is: ") + (( test.license == null )?"":test.license.getSerialNumber());
        }
    }


    // The following routines are intended to help the end user debug their license file
    // Print out the licensing information
    private void printLicense(LicenseProperties p, DataOutputStream dOut) throws IOException {
        if (p==null) return;

        dOut.writeBytes("Product: "+p.getProduct()+"\n"); //output
        dOut.writeBytes("Serial Number: "+p.getSerialNumber()+"\n"); //output
        String licenseVersionStr = "license_version";
        String licenseVersion = p.getProperty(licenseVersionStr);
        dOut.writeBytes("License Version String: "+licenseVersion+"\n"); //output

        int type = calculateType(p.getProperty(TYPE));
        if (type==TYPE_ERROR) {
            return;
        }

        boolean isDevelopment=false;

        // This repeats the development-license decision from testLicenses and must stay in step
        // with it. Otherwise the trace shows a different host list from the one that was checked.
        if (type == TYPE_PURCHASE || type ==TYPE_EVALUATION) {
            int prodHostCode = p.validateHost(PRODUCTION_HOSTS);
            if ((prodHostCode != 1) && (type != TYPE_EVALUATION)) {
                // Need to check dev.hosts if production check failed
                int devHostCode = p.validateHost(DEVELOPMENT_HOSTS);
                if ((devHostCode != 12) &&
                    ((devHostCode == 1) || (prodHostCode == 12))){
                    isDevelopment = true;
                }
            }
        }

        dOut.writeBytes("License Type: "+getTypeString(type, isDevelopment)+"\n"); //output

        if (type==TYPE_OEM) {
            dOut.writeBytes("OEM class: "+getOEMClass(p)+"\n"); //output
            return;
        }

        // Hosts
        String hosts = (isDevelopment)? p.getProperty(DEVELOPMENT_HOSTS) : p.getProperty(PRODUCTION_HOSTS);
        if (hosts == null) {
            hosts = "none";
        }

        dOut.writeBytes("Hosts: "+hosts+"\n");

        // Time limited?
        String textExpiryDate = "expiry";
        boolean isTimeLimited = p.isEvalCopy(textExpiryDate);
        dOut.writeBytes("Time Limited: "+isTimeLimited+"\n"); //output

        // Expiry Date
        String expiryDate = (isTimeLimited)?p.getProperty(textExpiryDate) : "None";
        String expiredString = (isTimeLimited && p.isDateExpired(textExpiryDate))? " (Expired)" : "";
        dOut.writeBytes("Expiry Date: "+expiryDate+expiredString+"\n"); //output

        // Operating System and architecture for production license
        if (!isDevelopment) {
            String os = p.getProperty(PRODUCTION_OS);
            if(os != null) {
                dOut.writeBytes("Operating System: "+os+"\n");
            }

            String arch = p.getProperty(PRODUCTION_ARCHITECTURE);
            if (arch != null) {
                dOut.writeBytes("Architecture: "+arch+"\n");
            }
        }
    }


    private void printErrorMessage(String[] errors, DataOutputStream dOut) throws IOException {
        if (errors==null) {
            return;
        }
        for (String error: errors) {
            if (error != null) {
                dOut.writeBytes("\t"+error+"\n");
            }
        }
    }




    // -------- Routines for output -------------
    private void printLicenseInfo(OutputStream out) throws IOException {

        if(out == null) {
            return;
        }

        // Output is buffered, so every return path below flushes dOut. The caller's stream is
        // never closed here.
        if(!(out instanceof BufferedOutputStream)) {
            out = new BufferedOutputStream(out);
        }

        DataOutputStream dOut = new DataOutputStream(out);

        dOut.writeBytes("\nLicense trace for jclass.desktopviews version 6.5\n");

        // platform information
        dOut.writeBytes("\nPlatform Information:\n\n");

        // localhost information
        dOut.writeBytes("\tLocal host: "+getLocalHostInfo()+"\n");
        dOut.writeBytes("\tOperating System: "+Platform.getOSName()+"\n");
        dOut.writeBytes("\tArchitecture: "+Platform.getArchName()+"\n");

        dOut.writeBytes("\nLicensing Information:\n\n");

        // Print out the location of the license file
        if(licenseGaugeFileURL != null) {
            dOut.writeBytes("\tLicense Gauge OEM license found\n\n");
        }
        dOut.writeBytes("\tLicense filename: "+LICENSE_FILE+"\n");

        // If you fail to find a license file then print out the errors
        if(licenseFileURL == null) {
            // With no regular file but some gauge licenses, the errors are printed and the trace
            // continues with the gauge licenses.
            printErrorMessage(licenseErrorMessage, dOut);
            dOut.flush();
            if(licenseDB == null) {
                return;
            }
        }

        // This may print null when only the gauge file supplied licenses.
        dOut.writeBytes("\tLicense URL used: "+licenseFileURL+"\n");


        if (licenseDB==null) {
            printErrorMessage(licenseErrorMessage, dOut);
            dOut.flush();
            return;
        }

        // At this point licenseDB holds the licenses read
        dOut.writeBytes("\tFound "+(licenseDB.length-1)+" licenses in license file\n");

        // printout each license
        for(int i=0; i < licenseDB.length-1; i++){
            String selected;
            Indicator test = licenseDB[i];
            LicenseProperties p = test.license;

            selected=(test.isSelected)?" (Selected License)":"";
            dOut.writeBytes("\nLicense Number: "+i+selected+"\n");

            // Invalid licenses show only the library's error message. The other checks are
            // meaningless for them.
            if ( !p.isValid() ) {
                dOut.writeBytes("Invalid License: "+p.getErrorMessage()+"\n");
            } else {

                // Print out each property in the license
                printLicense(p, dOut);

                int returnCode;
                String[] messages;

                dOut.writeBytes("Conclusion for this license: ");

                // Get the return code from examining the license
                returnCode = examineLicense(test);

                // Easy return for valid licenses
                switch (returnCode) {
                case PERMANENT_LICENSE:
                    dOut.writeBytes("Permanent license\n");
                    break;
                case TIME_LIMITED:
                    dOut.writeBytes("Time limited license\n");
                    break;
                default:
                    dOut.writeBytes("Error\n");

                    // A fresh array per license keeps messages from earlier licenses out of this
                    // one. The array also stays separate from licenseErrorMessage.
                    messages = new String[10];

                    // build the error messages corresponding to the return code
                    setOutputErrorMsg(test, returnCode, messages, 0);
                    printErrorMessage(messages, dOut);
                }
            }
        }
        dOut.flush();
    }

    // Return the localhost(s) as a string
    private String getLocalHostInfo(){
        SortedSet<String> set = HostUtils.getValidHostNames();

        String ret_value = null;

        for(String val : set) {
            if(val != null) {
                ret_value = (ret_value == null ) ? val : ret_value +","+val;
            }
        }

        // Falls back to a single name when no valid host names were found.
        if(ret_value == null) {
            ret_value = HostUtils.getBestHostName();
        }

        // Add on number of processors
        int cpu=Platform.getPhysicalProcessors();

        // If both lookups give null, string concatenation yields "null" as the host text instead
        // of failing.
        ret_value += LocaleBundle.string(" with ") + cpu + LocaleBundle.string(" CPUs");
        return ret_value;
    }


    /**
     * Return timeValue
     * @return the time value used for the license checks
     **/
     public static long getTimeValue(){
     	// This is the same timeValue that getValue and the OEM check use.
     	return redirInstance.timeValue;
     }



    /**
     * This indicates whether the current license is valid. Licenses are checked and found
     * to be valid if they pass all the relevant validation criteria.
     * @return the value from getValue() if valid, otherwise 0
     **/
    public static int isValid(){
    	// Zero signals failure. The success value is never zero, so callers can tell the two
    	// apart.
    	return (redirInstance.licenseValid)? redirInstance.getValue() : 0;
    }



    /**
     * This returns 0 if the current license is an evaluation license,
     * otherwise the value from getValue().
     **/
    public static int isEval(){
    	boolean isEval = false;
        if (redirInstance.currentLicense != null) {
            isEval = (redirInstance.currentLicense.type == TYPE_EVALUATION);
        }
    	return (isEval? 0 : redirInstance.getValue());
    }


    /**
     * This returns 0 if the current license is expired,
     * otherwise the value from getValue().
     **/
    public static int isExpired(){
    	boolean isExpired = false;
        if (redirInstance.currentLicense != null) {
            isExpired = redirInstance.currentLicense.isExpired;
        }
    	return (isExpired? 0 : redirInstance.getValue());
    }


    /**
     * This returns 0 if the current license is a development license,
     * otherwise the value from getValue().
     **/
    public static int isDevelopmentLicense() {
    	boolean development = false;
        if (redirInstance.currentLicense != null) {
            development = redirInstance.currentLicense.developmentLicense;
        }
    	return (development?0 : redirInstance.getValue());
    }

    /**
     * This will print out the entire list of licenses and indicate which license
     * is being used, and why all the others were rejected. It can be used in an
     * emergency (ie Bug) to provide the support team with a detailed report of
     * where it all went wrong.
     **/
    public static void printLicenseTrace(OutputStream out) throws IOException{
    	redirInstance.printLicenseInfo(out);
    }

    /**
     * This returns an array of error messages if the licensing check failed.
     **/
    public static String[] getLicenseExceptionMessage(){
    	// Returns the internal array itself, not a copy.
    	return redirInstance.licenseErrorMessage;
    }



    /**
     * Check the license version. The license version must be 6.5.
     * @return  boolean
     **/
    private boolean isLicenseVersion(LicenseProperties props, String licenseVersionProperty) {
        // Only an exact string match counts, so "6.50" or " 6.5" are rejected.
        if((props==null) || (licenseVersionProperty==null)) {
        	return false;
        }
        String licenseVersion = props.getProperty(licenseVersionProperty);
        JCDebug.println("redir", "licenseVersion:"+licenseVersion);
        if(licenseVersion == null) {
            return false;
        }
        JCDebug.println("redir", "Version.CLIENT_LICENSE_VERSION:6.5");
        return licenseVersion.equals("6.5");
    }



    /**
     * Per-license check results. The defaults all mean "failed" or "not checked", so a check that
     * stops early leaves the later flags failing.
     */
    private class Indicator {
        // This is the code returned from checking the hosts entry using
        // validateHost. 1 means the local host is licensed.
        int hostCode = 12;
        /**
         * hostCode above defaults to 12, the "hosts property missing" code, which is what OEM and
         * skipped licenses keep.
         */
        boolean developmentLicense = false;

        boolean isProductOK = false;

        // The checks below gradually get more refined
        boolean isValid = false;
        int type = TYPE_ERROR;
        boolean isTimeLimited = false;
        boolean isExpired = false;
        boolean isVersionOK = false;
        boolean isSelected = false;

        // These are basically redundant.
        int osCode = 14;
        /**
         * Nothing in this class changes osCode or archCode from 14 and 17, the values that pass
         * the OS and architecture tests.
         */
        int archCode = 17;


        LicenseProperties license = null;

        /**
         * A null license is replaced by an empty one, so the license field is never null
         * afterwards.
         */
        Indicator(LicenseProperties p) {
            // should only happen if there are no licenses in the jar file.
            if (p==null) {
                p = new LicenseProperties();
            }
            license = p;
        }
    }


}
