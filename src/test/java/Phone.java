import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

/**
 * Runs StarFace in headless MicroEmulator, in this JVM, and works its screens as a user would.
 */
final class Phone {

	/** Starts StarFace on a fresh record store (the trial) and waits for the menu. */
	static List start() throws Exception {
		// Cleared so that waitFor cannot see a display left by an earlier test.
		StarFace.display = null;
		// The system class loader makes the MIDlet's statics the ones the tests read.
		Headless.main(new String[] { "--usesystemclassloader", "StarFace" });
		return (List)waitFor("Options");
	}

	/** Waits until the screen with the given title or class is current. */
	static Displayable waitFor(String title) throws Exception {
		Displayable current = null;
		// Polls every 50 ms, up to 600 times: thirty seconds.
		for (int i = 0; i < 600; i++, Thread.sleep(50)) {
			current = StarFace.display == null ? null : StarFace.display.getCurrent();
			// Canvases without a title are found by class name, such as SnapshotScreen.
			if (current != null && (title.equals(current.getTitle()) || title.equals(current.getClass().getName()))) {
				return current;
			}
		}
		throw new AssertionError("no screen " + title + "; current: " + (current == null ? null : current.getTitle()));
	}

	/** Chooses the command with the given label on the screen. */
	static void command(Displayable screen, String label) throws Exception {
		// Reached by reflection, as MIDP gives Displayable no public getter for its commands or
		// listener.
		Vector commands = (Vector)call(Displayable.class, "getCommands", screen);
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command)commands.elementAt(i);
			if (c.getLabel().equals(label)) {
				((CommandListener)call(Displayable.class, "getCommandListener", screen)).commandAction(c, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen.getTitle());
	}

	/** Selects an entry of an implicit list. */
	static void select(List list, int index) throws Exception {
		// An implicit list sends SELECT_COMMAND when an entry is chosen.
		list.setSelectedIndex(index, true);
		((CommandListener)call(Displayable.class, "getCommandListener", list)).commandAction(List.SELECT_COMMAND, list);
	}

	/** Presses a key on the current canvas. */
	static void key() throws Exception {
		Method keyPressed = Canvas.class.getDeclaredMethod("keyPressed", int.class);
		keyPressed.setAccessible(true);
		// Key 5 serves as any key.
		keyPressed.invoke(StarFace.display.getCurrent(), Canvas.KEY_NUM5);
	}

	/** Tells whether a rectangle centres on the astronaut's face in demo1. */
	static boolean framesTheAstronautsFace(int[] faceRects) {
		for (int i = 0; i < faceRects.length; i += 4) {
			int x = faceRects[i] + faceRects[i + 2] / 2;
			int y = faceRects[i + 1] + faceRects[i + 3] / 2;
			// The centre, x + width / 2 and y + height / 2, must lie within x 60 to 95 and y 20 to
			// 55.
			if (x >= 60 && x <= 95 && y >= 20 && y <= 55) {
				return true;
			}
		}
		return false;
	}

	private static Object call(Class type, String name, Object target) throws Exception {
		Method method = type.getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(target);
	}
}
