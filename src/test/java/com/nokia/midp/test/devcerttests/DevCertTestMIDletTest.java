/*
 * Runs the DevCertTestMIDlet in a headless emulator and checks its form by reading items and
 * pressing commands through the display access. Each test must call start first, since it fills
 * the shared midlet, display, form and test-list fields that the helpers read.
 */
package com.nokia.midp.test.devcerttests;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

public class DevCertTestMIDletTest {

	private MIDlet midlet;
	private DisplayAccess display;
	private Form form;
	private ChoiceGroup tests;

	private void start(String jad) throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--propertiesjad", jad, DevCertTestMIDlet.class.getName()});
		midlet = MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// The MIDlet may show its form only after launch returns, so poll for it.
		await(() -> display.getCurrent() != null);
		form = (Form) display.getCurrent();
		tests = (ChoiceGroup) form.get(0);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up silently after 100 checks of 50 ms (about 5 s), so a timeout only shows later
		// as a failed cast or assertion.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	/** Presses the command with this label, if any, and returns all the labels. */
	private String press(String label) {
		String labels = "";
		for (Object ui : display.getCurrentUI().getCommandsUI()) {
			Command c = ((CommandUI) ui).getCommand();
			// Each label gets a trailing space, which is why the expected strings end in one;
			// press(null) matches no label, so it only lists them.
			labels += c.getLabel() + " ";
			if (c.getLabel().equals(label))
				display.commandAction(c, form);
		}
		return labels;
	}

	private String runTest(int index) throws Exception {
		// The size before the run is the index of the item the run appends: with only the choice
		// group present, size is 1 and the result is read from item 1.
		int size = form.size();
		tests.setSelectedIndex(index, true);
		press("Test");
		await(() -> form.size() > size);
		return ((StringItem) form.get(size)).getText();
	}

	@Test
	public void launchShowsTheTestsAndCommands() throws Exception {
		start("DevCertTM.jad");
		String names = tests.getLabel() + ": ";
		for (int i = 0; i < tests.size(); i++)
			names += tests.getString(i) + " ";
		assertEquals("DevCertTM v1.0", form.getTitle());
		assertEquals("Select test: HTTP HTTPS CONTACTLIST.READ CONTACTLIST.WRITE ", names);
		assertEquals("Test Clear Exit ", press(null));
	}

	@Test
	public void eachTestAppendsItsDoneLine() throws Exception {
		start("DevCertTM.jad");
		for (int i = 0; i < tests.size(); i++)
			assertEquals("Test " + tests.getString(i) + " done.", runTest(i));
	}

	@Test
	public void clearLeavesOnlyTheTestList() throws Exception {
		start("DevCertTM.jad");
		runTest(0);
		press("Clear");
		assertEquals(1, form.size());
		assertSame(tests, form.get(0));
	}

	@Test
	public void exitEndsTheMIDlet() throws Exception {
		start("DevCertTM.jad");
		press("Exit");
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void httpWithoutUrlInTheJadReportsTheException() throws Exception {
		File jad = File.createTempFile("DevCertTM", ".jad");
		jad.deleteOnExit();
		String lines = new String(Files.readAllBytes(new File("DevCertTM.jad").toPath()));
		// Renaming the key leaves the copied JAD with no httpUrl attribute, which the test expects
		// to make the HTTP run report a NullPointerException.
		Files.write(jad.toPath(), lines.replace("httpUrl:", "unusedUrl:").getBytes());
		start(jad.getPath());
		assertTrue(runTest(0).startsWith("Exception: java.lang.NullPointerException"));
	}
}
