/*
 * A MIDlet that shows a form with an exclusive choice of four protected operations and runs the
 * selected one when the user picks Test. The run opens and then closes an HTTP, HTTPS or PIM
 * contact-list connection on a new thread, then appends either a done line or the exception's
 * class and message to the form. The URLs are read once from the application properties in the
 * constructor, and Clear empties the form before re-adding the choice group.
 */
package com.nokia.midp.test.devcerttests;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

/**
 * This class can be used to test different properties that are protected
 * by a PermissionGroup.
 *
 */

public class DevCertTestMIDlet extends MIDlet implements Runnable,
		CommandListener {

	private Form form;
	private Display display;
	private Command testCmd;
	private Command exitCmd;
	private Command clearCmd;
	private ChoiceGroup testsGrp;

	private static final String testHttp = "HTTP";
	private static final String testHttps = "HTTPS";
	private static final String testContactListRead = "CONTACTLIST.READ";
	private static final String testContactListWrite = "CONTACTLIST.WRITE";

	/**
	 * This order sets the choice group's entries, and run compares the selected label with the
	 * constants, so each entry must match one exactly.
	 */
	private static final String []tests= {testHttp,
										testHttps,
										testContactListRead,
										testContactListWrite};

	/**
	 * Both are set in getAppProperties; getAppProperty returns null when the attribute is not
	 * defined.
	 */
	private String httpUrl = "";
	private String httpsUrl;

	public DevCertTestMIDlet() {
		display = Display.getDisplay(this);
		form = new Form("DevCertTM v1.0");
		testCmd = new Command("Test", Command.OK, 1);
		clearCmd= new Command("Clear", Command.OK, 1);
		exitCmd = new Command("Exit", Command.EXIT, 1);
		form.addCommand(testCmd);
		form.addCommand(clearCmd);
		form.addCommand(exitCmd);
		testsGrp = new ChoiceGroup("Select test", Choice.EXCLUSIVE, tests, null);
		form.append(testsGrp);
		form.setCommandListener(this);
		display.setCurrent(form);
		// Called after the form exists, since any failure is appended to it.
		getAppProperties();
	}

	public void getAppProperties() {
		try {

			// Retrieve the values of the properties from the
			// JAD.
		    httpUrl = this.getAppProperty( "httpUrl" );
    		httpsUrl = this.getAppProperty( "httpsUrl" );
	    } catch ( Exception e ) {
    		String name = e.getClass().getName();
    		form.append("Exception: " + name + ": " + e.getMessage());
		}
	}

	public void startApp() {
		Display.getDisplay(this).setCurrent(form);
	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {
	}

	public void run() {
		try {
			// The test is chosen by its label; an EXCLUSIVE group with entries always has one
			// selected.
			String test = testsGrp.getString(testsGrp.getSelectedIndex());
			if (test.equals(testHttp)) {
				// A URL that opens a different connection type makes this cast throw, which the
				// catch below reports.
				HttpConnection httpConn = (HttpConnection) Connector.open(httpUrl);
				httpConn.close();
				form.append("Test HTTP done.");
			} else if (test.equals(testHttps)) {
				HttpsConnection httpsConn = (HttpsConnection) Connector.open(httpsUrl);
				httpsConn.close();
				form.append("Test HTTPS done.");
			}
			else if (test.equals(testContactListRead)) {
				ContactList cl = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
				cl.close();
				form.append("Test CONTACTLIST.READ done.");
			}
			else if (test.equals(testContactListWrite)) {
				ContactList cl = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.WRITE_ONLY);
				cl.close();
				form.append("Test CONTACTLIST.WRITE done.");
			}
		} catch (Exception e) {
			String name = e.getClass().getName();
			form.append("Exception: " + name + " " + e.getMessage());
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCmd) {
			destroyApp(false);
			notifyDestroyed();
		}
		else
			if (c == clearCmd) {
				// deleteAll also removes the choice group, so it is appended again; its selection
				// is kept because the same object is reused.
				form.deleteAll();
				form.append(testsGrp);
			}
		else
		if (c == testCmd) {
			/*
			 * Run the selected test on a separate thread so that
			 * blocking calls do not hold up the UI thread.
			 */
			Thread t = new Thread(this);
			t.start();
		}
	}
}
