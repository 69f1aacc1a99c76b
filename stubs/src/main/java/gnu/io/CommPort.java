/*
 * Stand-in for the gnu.io serial port library (a device layer): see CommPortIdentifier. Called
 * members only.
 */
package gnu.io;

public abstract class CommPort {

    public abstract void close();
}
