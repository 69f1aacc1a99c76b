/*
 * Checks a license file found on the class path once, when the class is first used, and exposes
 * the result through static methods. The constructor of the single instance calls examineLicense.
 * That method uses getLicense to pick one matching license entry, then tests product, license
 * version, OEM class, host and expiry, and returns one of the integer codes. The constructor turns
 * that code into flags and, on failure, fills licenseExceptionMessage through setOutputErrorMsg.
 * The static is... methods return either 0 or getValue(x), depending on those flags.
 * examineLicense sets the static hostValidProp and serialNumber before setOutputErrorMsg reads
 * them.
 */
package com.klg.jclass.schart;

import com.klg.jclass.schart.property.JCServletStringAccessor;
import com.klg.jclass.schart.resources.LocaleBundle;
import com.klg.jclass.util.internal.OEMVerify;
import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.Licenses;
import com.obnero.licensing.NumberProcessors;
import com.obnero.licensing.util.PropertyUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Properties;

public class Redir {

    
    // To check the license file
    private static final String LICENSE_FILE = "jclass-serverviews.licenses";
    /**
     * A license entry counts only if its product is this name or SUITE; either one is accepted
     * everywhere a product is checked.
     */
    private static final String PRODUCT = "jclass.serverchart";
    private static final String SUITE = "jclass.serverviews";
    
    private static final String OEM           = "oem.";
    private static final String OEM_CLASS     = "oem.class";
    private static final String PRODUCTION    = "production.";
    private static final String DEVELOPMENT   = "development.";
    /**
     * Property keys handed to validateHost; production hosts are tried before development hosts.
     */
    private static final String PRODUCTION_HOSTS  = PRODUCTION  + "hosts";        // host list
    private static final String DEVELOPMENT_HOSTS = DEVELOPMENT + "hosts";        // host list
    
    //Possible errors of examining license
    public static final int PERMANENT_LICENSE = 0;
    public static final int EVAL_LICENSE = 1;
    public static final int EVAL_DATE_EXPIRED = 2;
    public static final int LICENSE_FILE_NOT_EXIST = 3;
    public static final int HOST_NOT_VALID = 4;
    public static final int INVALID_LICENSE_VERSION = 5;
    public static final int INVALID_PRODUCT = 6;
    public static final int INVALID_OEM_LICENSE = 7;
    // singleton 
    private static final Redir redirInstance = new Redir();

    private boolean licenseFileValid = false;
    private boolean developmentLicense = false;
    private boolean evalCopy;
    private boolean dateExpired;
    /**
     * Message lines for a failed license; setOutputErrorMsg fills at most five of them and the
     * rest stay null.
     */
    private String[] licenseExceptionMessage = new String[10];

    /**
     * One-entry cache: the last input to getValue and the result it produced.
     */
    private long curTimeValue = 0L;   
    private int curValue = 0;
    
    /**
     * Last code from validateHost; it stays 0 if examineLicense returned before the host check.
     */
    private static int hostValidProp;
    private static String licenseNotLoadMsg = null;
    private static String serialNumber = null;

    private Redir() {
        licenseFileValid = false;
        evalCopy = false;
        dateExpired = false;
   
        //If license cannot be loaded, no properties will be set.		
        int licenseError = LICENSE_FILE_NOT_EXIST;
        // The initial value is overwritten at once; it only documents the default case.
        licenseError = examineLicense();

        if (licenseError == PERMANENT_LICENSE) {
            licenseFileValid = true;
        } else if (licenseError == EVAL_LICENSE) {
             evalCopy = true;
             dateExpired = false;
             licenseFileValid = true;
            
        } else if (licenseError == EVAL_DATE_EXPIRED) {
             evalCopy = true;
             dateExpired = true;
             licenseFileValid = true;
        }
      
        int errorIndex = 0; 
        // Codes HOST_NOT_VALID, INVALID_LICENSE_VERSION, INVALID_PRODUCT and INVALID_OEM_LICENSE
        // get detailed messages; a file that could not be loaded gets the single corrupted-file
        // message.
        if (!licenseFileValid) { 
           if (licenseError != LICENSE_FILE_NOT_EXIST) {
               setOutputErrorMsg(licenseError, errorIndex);           
           } else {
               licenseExceptionMessage[errorIndex] = licenseNotLoadMsg;
        }
        }
     } //end Redir()
  
  
   
    /**
     * Derives a number from x: it finds the integer square root, then sums the first divisors
     * between 2 and that root, up to 11 of them. For example, x=12: the first loop stops at i=11,
     * the second steps back to 3, and 2+3 gives 5. If there is no such divisor, as for x=13, the
     * result is 13%100+19=32. The last input and result are cached, so a repeated x skips the
     * loops.
     */
    private final int getValue(long x) {
        if (x == curTimeValue) return curValue;

        // integer square root of x: overshoot in steps of 10, then step back
        long i;
        for(i=1;i*i <= x;i+=10);
        for(;i*i > x;i-=1); 

        // sum of up to 11 divisors of x between 2 and sqrt(x)
        long sum = 0L;
        int cnt = 1;
        for (int j = 2; cnt < 12 && j <= i; j++) {
            if (x % j == 0) {
                sum += j;
                cnt += 1;
        }
        }
        if(sum == 0L) sum = (int)(x % 100L + 19L);   // must be prime

		//cache value as simple optimization
        curTimeValue = x;
        int val = (int)sum;
        curValue = val;

        return val;
    }

    private String getOEMClass(LicenseProperties props) {
        if (props == null) {
            return null;
        }
        return props.getProperty(OEM_CLASS);
    }
    
    /**
     * Accepts the OEM class only if it loads, the object from JCServletStringAccessor.getObject is
     * an OEMVerify of exactly that class, and its isOKToRun answer matches getValue for the same
     * moment. Any exception from Class.forName is treated as failure.
     */
    private boolean hasValidOEMLicense(String oemClass) {
        if (oemClass == null) {
            return false;
        }
        Class cls = null;
        try {
            cls = Class.forName(oemClass);
        } catch (Exception e) { }
        if (cls == null) {
            return false;
        }
        Object o = JCServletStringAccessor.getObject();
        if (o == null || !(o instanceof OEMVerify) || !cls.isInstance(o)) {
            return false;
        }
        if (!o.getClass().getName().equals(oemClass)) {
            return false;
        }
        OEMVerify verify = (OEMVerify) o;

        // The same timestamp goes to both sides, so the two computed values are comparable.
        long time = System.currentTimeMillis();        
        if (verify.isOKToRun(time) != getValue(time)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns null only when the resource is missing or the license iterator is null. Otherwise it
     * returns the chosen entry, or an empty LicenseProperties when no valid entry names this
     * product. An IOException ends the scan and keeps whatever was chosen so far.
     */
    private LicenseProperties getLicense() {
        LicenseProperties retLicense = null;

	ClassLoader cLoader = getClass().getClassLoader();
        URL urlpath = cLoader.getResource(LICENSE_FILE);
        if (urlpath == null) {
            return null;
        }
        try {
            Licenses lic = new Licenses(urlpath);
            Iterator iter = lic.iterator();
            if (iter == null) {
               return null;
            }
            boolean bEvalLic = false;
            boolean bExpiredLic = false;
            boolean bHasHost = false;
            while (iter.hasNext()) {
                LicenseProperties lProps = (LicenseProperties) iter.next();
				
				if (!lProps.isValid()) {
					// we have invalid license, but don't throw exception, just go to the next one
					// we need try to get valid OEM class and licenses, otherwise OEM class is lost
					// in the case when oemclass was in invalid license
					continue;
				}
				
				String product = lProps.getProduct();
                if (product != null && (product.equals(PRODUCT) || product.equals(SUITE))) {
                    boolean bTmpEvalLic = lProps.isEvalCopy("expiry");
                    boolean bTmpExpiredLic = lProps.isDateExpired("expiry");
                    String host = lProps.getProperty(DEVELOPMENT_HOSTS);
                    // A license counts as host-limited when it names development hosts other than
                    // "(unlimited)".
                    boolean bTmpHasHost = host != null && !host.equals("(unlimited)");
                    // priority of license is:
                    // permanent > not expiry eval license > expiry eval license
                    if (getOEMClass(lProps) != null) { // has OEM license
                        retLicense = lProps;
                        break; // oem license, just return oem license even if there are permanent/eval/time license as well
                    }
                    // The first matching entry is taken. A later one replaces it only if it is not
                    // expired and either the current choice has no host limit or the new one is
                    // not an evaluation. For example, a held expired evaluation without hosts is
                    // replaced by a non-expired evaluation, but an expired candidate never
                    // replaces anything.
                    if (retLicense == null || (!bTmpExpiredLic && (!bHasHost || !bTmpEvalLic))) {
                        retLicense = lProps;
                        bEvalLic = bTmpEvalLic;
                        bExpiredLic = bTmpExpiredLic;
                        bHasHost = bTmpHasHost;
                        // Scanning stops at the first permanent, unexpired entry without a host
                        // limit, since nothing ranks higher.
                        if (!bEvalLic && !bExpiredLic && !bHasHost) {
                           break;    // permanent without host limit license, use it
                        }
                    }
                }
            }       
         } catch (IOException ioe) {
        }
        if (retLicense == null) {
			retLicense = new LicenseProperties();  // we need to return an LicenseProperties object even when no matching license is found
        }
 
        return retLicense;
    }

    // Examine the license file to check what kind of license.
    private int examineLicense() {
         // A blank LicenseProperties from getLicense passes this null check and then fails the
         // product test as INVALID_PRODUCT.
         LicenseProperties licProps = getLicense();
         licenseNotLoadMsg = null;

         if (licProps == null) {
            licenseNotLoadMsg = LocaleBundle.string("Corrupted ServerChart license file");
         }

         if (licenseNotLoadMsg != null) {
             return  LICENSE_FILE_NOT_EXIST;
         }
 
        // Stored before the product test, so the failure messages can quote the serial number.
        serialNumber = licProps.getSerialNumber();
        
        //We support both ServerChart and ServerViews
        String product = licProps.getProduct();
        if (product == null || (!product.equals(PRODUCT) && !product.equals(SUITE))) //neither ServerChart nor ServerViews license
            return INVALID_PRODUCT;
        
        // Only the exact string "3.0.1" in license_version is accepted.
        if (!isLicenseVersion(licProps, "license_version"))
            return INVALID_LICENSE_VERSION;

        String oemClass = getOEMClass(licProps);
        if (oemClass != null) {
            // An OEM entry skips the host and expiry checks; the outcome depends only on
            // hasValidOEMLicense.
            if (hasValidOEMLicense(oemClass)) {
                return PERMANENT_LICENSE;
            }
            else {
                return INVALID_OEM_LICENSE;
            }
        }
        
        // 1: host is allowed
        hostValidProp = licProps.validateHost(PRODUCTION_HOSTS);
        // A host that passes only the development list still succeeds, but marks
        // developmentLicense, which isDevelopmentLicense reports.
        if (hostValidProp != 1) {
            hostValidProp = licProps.validateHost(DEVELOPMENT_HOSTS);
            if (hostValidProp != 1) {
                return HOST_NOT_VALID;
            }
            developmentLicense = true;
        }

         String key = "expiry";
         // A license is an evaluation only when "expiry" holds a non-blank date that readShortDate
         // reads as greater than 0; otherwise it is permanent.
         if (isEvalCopy(licProps, key)) {
             if (licProps.isDateExpired(key)) 
                 return EVAL_DATE_EXPIRED;
             else 
                 return EVAL_LICENSE;
         } else {
             return PERMANENT_LICENSE; 
         }
  
    }

    /**
     * Writes lines for the failure code first, then lines for the stored host code. The errorIndex
     * parameter is a local copy, so the caller's index does not change. Host codes 11, 12 and 13
     * each add one line; codes 2 and 3 add three.
     */
    private void setOutputErrorMsg(int errorType, int errorIndex) {
            int hostValid = hostValidProp;
            String info = null;
   
            if (errorType == INVALID_LICENSE_VERSION) {
              licenseExceptionMessage[errorIndex] = LocaleBundle.string("The serial number is: ") + serialNumber;
              errorIndex += 1;

              info = LocaleBundle.string("License is not valid for ServerChart ") + "3.0.1"; 
              licenseExceptionMessage[errorIndex] = info;
              errorIndex += 1;
             }
             else if (errorType == INVALID_PRODUCT) {
                  licenseExceptionMessage[errorIndex] = LocaleBundle.string("License file does not contain ServerChart license");
                  errorIndex += 1;
             }
             else if (errorType == INVALID_OEM_LICENSE) {
                  licenseExceptionMessage[errorIndex] = LocaleBundle.string("Invalid OEM license");
                  errorIndex += 1;
             }


             // host validation result codes
             if (hostValid == 11) {
                info = LocaleBundle.string("Null parameter passed to validation call");
                licenseExceptionMessage[errorIndex] = info;
             } else if (hostValid == 12) {
                  info = LocaleBundle.string("Could not find the host property");
                  licenseExceptionMessage[errorIndex] = info;
             } else if (hostValid == 13) {
                 info = LocaleBundle.string("Could not get the name of the local host");
                 licenseExceptionMessage[errorIndex] = info;
             } else if (hostValid == 2 ||
                        hostValid == 3) {
                  info = LocaleBundle.string("The serial number is: ") + serialNumber;
                  licenseExceptionMessage[errorIndex] = info;
                  errorIndex += 1;
                  licenseExceptionMessage[errorIndex] = LocaleBundle.string("ServerChart not licensed for local host: ");
                 errorIndex += 1;
                 licenseExceptionMessage[errorIndex] = getLocalHostInfo();
             }

    }

   /**
    * Describes the machine as the lower-cased InetAddress text plus the CPU count. If the local
    * host lookup fails, hostName stays null and the buffer appends "null".
    */
   private String getLocalHostInfo() {
 
        InetAddress addr = null;
        String hostName = null;
         try {
             addr = InetAddress.getLocalHost();
             hostName = addr.toString().toLowerCase();
         } catch (UnknownHostException ex) { ; }

         int numProcessors = NumberProcessors.getNumberProcessors();
         StringBuffer buf = new StringBuffer();
         buf.append(hostName);
         buf.append(LocaleBundle.string(" with "));
         buf.append(numProcessors);
         buf.append(LocaleBundle.string(" CPUs"));
         return buf.toString();
    }


    /**
     * Gives getValue(x) only for a usable license (permanent, evaluation or expired evaluation),
     * and 0 otherwise.
     */
    public static int isValid(long x) {
        if (redirInstance.licenseFileValid)
            return redirInstance.getValue(x);
        else
            return 0;
    }

    /**
     * The sense is reversed here and in the next two methods: 0 means the flag is set, and
     * getValue(x) means it is not.
     */
    public static int isEval(long x) {
        if (redirInstance.evalCopy)
            return 0;
        else
            return redirInstance.getValue(x);
    }

    public static int isExpired(long x) {
        if (redirInstance.dateExpired)
            return 0;
        else
            return redirInstance.getValue(x);
    }

    public static int isDevelopmentLicense(long x) {
        if (redirInstance.developmentLicense)
            return 0;
        else
            return redirInstance.getValue(x);
    }

    /**
     * Returns the internal array itself, so a caller's changes are visible to later callers;
     * unused slots are null.
     */
    public static String[] getLicenseExceptionMessage() {
            return redirInstance.licenseExceptionMessage;
    }

    // check evaluation copy
    private boolean isEvalCopy(Properties props, String key) {
        if (props == null || key == null)
            return false;
        String dateStr = props.getProperty(key, null);
        if (dateStr == null)
            return false;
        
        dateStr = dateStr.trim();
        if (dateStr.length() == 0 || dateStr.equals("")) {
            return false; // no expiration date property set, so not an eval copy
	}

        return (PropertyUtils.readShortDate(props, key) > 0);
	
	}
	
    //Verify the license version
    private boolean isLicenseVersion(Properties props, String key) {
	    if (props == null || key == null) {
	       return false;
	    }
	    String keyStr = props.getProperty(key, null);
	    if (keyStr == null) {
		   return false;
	    }
 	    if (keyStr.equals("3.0.1")) {
		   return true;
	    } else {
           return false;
    }
    }

} //end class Redir
