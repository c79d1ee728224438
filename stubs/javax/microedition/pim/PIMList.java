/* Stand-in for the device's JSR-75 PIM: a list of its records. */
package javax.microedition.pim;

public interface PIMList {

	public void close();
}
