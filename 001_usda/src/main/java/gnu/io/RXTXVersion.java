/*
 * Reports the RXTX version: getVersion returns a fixed string, and nativeGetVersion needs the
 * rxtxSerial library, which the static block loads when the class initialises.
 */
package gnu.io;

//----------------------------------------------------------------------
// RXTXVersion
//----------------------------------------------------------------------
public class RXTXVersion {
        static {
                RXTXLibrary.loadLibrary("rxtxSerial");
        }


	private static String Version = "RXTX-2.2-20081207 Cloudhopper Build rxtx.cloudhopper.net";

	public static String getVersion() {
		return( Version );
	}

	public native static String  nativeGetVersion();
}
