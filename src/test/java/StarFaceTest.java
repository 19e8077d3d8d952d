/*
 * Drives the whole app in the headless emulator through its menu: a first start loads the detector
 * and lists three options, a later start demands a valid 8-digit activation code, About shows an
 * intro until a key, Demo frames and lists the face and fetches its match from a local picture
 * server, and Snapshot finds the face in a camera picture read from a file or shows the camera
 * error.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * What StarFace does, each worked from the menu as a user would.
 */
public class StarFaceTest {

	@Test
	public void trialStartLoadsTheDetectorOpensTheMenuAndExitEnds() throws Exception {
		List menu = Phone.start();
		assertNotNull(StarFace.detector);
		assertEquals("Snapshot Demo About", menu.getString(0) + " " + menu.getString(1) + " " + menu.getString(2));
		Phone.command(menu, "Exit");
		assertNull(StarFace.display);
	}

	@Test
	public void laterStartAsksForActivation() throws Exception {
		Phone.start();
		((StarFace)StarFace.midlet).startApp();
		Form activation = (Form)Phone.waitFor("Activation");
		TextField code = (TextField)activation.get(0);
		code.setString("1234");
		Phone.command(activation, "Activate");
		assertEquals("Activation Code should be 8 digits", ((Alert)Phone.waitFor("Activation Code")).getString());
		// Takes the screen back from the alert and waits until the form is current before entering
		// the next code.
		StarFace.display.setCurrent(activation);
		Phone.waitFor("Activation");
		code.setString("00000000");
		Phone.command(activation, "Activate");
		assertEquals("Invalid activation code", ((Alert)Phone.waitFor("Activation Code")).getString());
		Phone.command(activation, "Exit");
		assertNull(StarFace.display);
	}

	@Test
	public void aboutShowsTheIntroUntilAKey() throws Exception {
		List menu = Phone.start();
		menu.setSelectedIndex(2, true);
		Phone.command(menu, "Select");
		Phone.waitFor("IntroCanvas");
		Phone.key();
		Phone.waitFor("Options");
	}

	@Test
	public void demoFramesTheFaceListsItAndShowsItsBestMatch() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Port 0 lets the system pick a free port; the proxy sends the app's HTTP requests to this
		// loopback server, which serves the files of ../stubs/frt.
		System.setProperty("http.proxyPort", "" + FrtServer.start(0, new File("../stubs/frt")).getAddress().getPort());
		List menu = Phone.start();
		menu.setSelectedIndex(1, true);
		Phone.command(menu, "Select");
		Phone.command(Phone.waitFor("Demo"), "Load");
		PhotoCanvas photo = (PhotoCanvas)Phone.waitFor("Photo Size 176x176");
		Image repainted = Image.createImage(photo.getWidth(), photo.getHeight());
		Graphics g = repainted.getGraphics();
		// A fresh mutable image is white, so a non-white pixel at 85,85 proves paint drew the
		// picture inside the 10x10 clip.
		g.setClip(80, 80, 10, 10);
		photo.paint(g);
		int[] pixel = new int[1];
		repainted.getRGB(pixel, 0, 1, 85, 85, 1, 1);
		assertNotEquals(0xFFFFFFFF, pixel[0]);
		Phone.key();
		List faces = (List)Phone.waitFor("Faces");
		// ResultScreen adds one list entry per four ints of faceRects.
		assertEquals(StarFace.detector.faceRects.length / 4, faces.size());
		assertTrue(Phone.framesTheAstronautsFace(StarFace.detector.faceRects));
		Phone.select(faces, 0);
		Phone.waitFor("Photo Size 100x120");
		Phone.key();
		// missing.png is not in the server's folder, so the download gets 404.
		new ImageLoadScreen(faces, null, "missing.png", 0);
		Form info = (Form)Phone.waitFor("Information");
		assertTrue(((StringItem)info.get(0)).getText().indexOf("HTTP Response Code = 404") >= 0);
		Phone.command(info, "OK");
		Phone.command(faces, "Back");
		Phone.waitFor("Demo");
	}

	@Test
	public void snapshotFindsTheFaceOrShowsTheCameraError() throws Exception {
		List menu = Phone.start();
		menu.setSelectedIndex(0, true);
		System.setProperty("camera.picture", "../src/main/resources/demo1.jpg");
		Phone.command(menu, "Select");
		Phone.command(Phone.waitFor("SnapshotScreen"), "Capture");
		Phone.waitFor("Photo Size 176x176");
		assertTrue(Phone.framesTheAstronautsFace(StarFace.detector.faceRects));
		// Without the property getSnapshot throws MediaException, so Capture ends in the
		// Information form.
		System.clearProperty("camera.picture");
		Phone.command(menu, "Select");
		Phone.command(Phone.waitFor("SnapshotScreen"), "Capture");
		Form info = (Form)Phone.waitFor("Information");
		assertTrue(((StringItem)info.get(0)).getText().indexOf("No camera picture") >= 0);
	}
}
