/* Stand-in for the device's JSR-75 PIM: no phone's contact store is here. */
package javax.microedition.pim;

public abstract class PIM {

	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;
	public static final int WRITE_ONLY = 2;

	private static final PIM device = new PIM() {
		public PIMList openPIMList(int pimListType, int mode) {
			return new ContactList() {
				public void close() {
				}
			};
		}
	};

	public static PIM getInstance() {
		return device;
	}

	public abstract PIMList openPIMList(int pimListType, int mode);
}
