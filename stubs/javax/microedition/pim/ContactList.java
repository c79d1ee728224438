/* Stand-in for the device's JSR-75 PIM: its contact list. */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
