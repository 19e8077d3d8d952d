import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks a text into lines that fit a width.
 *
 */
public final class TextWrapper {

	/**
	 * Returns the words of the text in lines no wider than width in the given font; a word
	 * wider than that stands alone on its line.
	 *
	 */
	public static String[] wrap(String text, int width, Font font) {
		Vector lines = new Vector();
		String line = "";
		for (int start = 0, end; start < text.length(); start = end + 1) {
			// Only single spaces split words; two spaces in a row yield an empty word.
			end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			// The first word of a line is taken whatever its width, so an overlong word stands
			// alone.
			if (line.length() == 0) {
				line = word;
			} else if (font.stringWidth(line + " " + word) <= width) {
				line = line + " " + word;
			} else {
				lines.addElement(line);
				line = word;
			}
		}
		// Empty text gives no lines.
		if (line.length() > 0) {
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
