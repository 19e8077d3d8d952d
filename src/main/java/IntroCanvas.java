/*
 * Full-screen splash that paints a title, an optional cover picture and a wrapped description, and
 * shows the next screen on any key press. Screen size, the scaled cover and the wrapped lines are
 * computed once in the constructor, and paint reuses them.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Introduction screen.
 *
 */
public final class IntroCanvas extends Canvas {
	private static final int BLACK = 0x000000;
	private static final int RED   = 0xFF0000;
	private static final int BLUE = 0x3300FF;
	private Font font;
	private int width;
	private int height;
	private Image coverImage;
	private String[] lines;
	private Displayable nextScreen;

 	public IntroCanvas(Displayable nextScreen) {
		super();
		this.setFullScreenMode(true);
		this.nextScreen	= nextScreen;
		this.width 		= this.getWidth();
		this.height 	= this.getHeight();
		// Any failure to load or scale the cover leaves coverImage null, and paint then skips it.
		try {
			Image image	= Image.createImage("/cover.png");
			// s is the shrink factor in tenths and leaves 52 pixels of height spare; on a 176x208
			// screen, a 200x150 cover gives min(8, 10) = 8 and is scaled to 160x120.
			int s = Math.min(10 * this.width / image.getWidth(), 10 * (this.height - 48 - 4) / image.getHeight());
			// At 10 or more the cover already fits, and it is never enlarged.
			if (s < 10) {
				coverImage = PhotoCanvas.scaleImage(image, image.getWidth() * s / 10, image.getHeight() * s / 10);
			} else {
				coverImage = image;
			}
       	} catch (Exception e) { }

		this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.lines = TextWrapper.wrap("Want to know which chinese star looks like you most? Let's find out! He/She can be a star, why not you?", this.getWidth()-5-4, font);
	}

    protected final void keyPressed(int keyCode) {
        StarFace.display.setCurrent(nextScreen);
    }

    public final void paint(Graphics g) {
		// Background.
    	g.setColor(BLACK);
    	g.fillRect(0, 0, this.width, this.height);
    	g.setColor(RED);
    	g.drawString("Asian Star Face", (this.getWidth() - Font.getDefaultFont().stringWidth("Asian Star Face")) >> 1, 5, Graphics.TOP | Graphics.LEFT);
    	if (coverImage != null)
    		g.drawImage(coverImage, (getWidth() - coverImage.getWidth()) >> 1, 22, Graphics.TOP  |Graphics.LEFT);
    	g.setColor(BLUE);
		g.setFont(font);

		// Paints the wrapped description lines that fit on the screen.
		for(int i = 0, ypos = 0; i < this.lines.length && 1 + this.font.getHeight() * (ypos + 1) <= this.height; i++, ypos++) {
			// Drawing stops once 1 + fontHeight * (ypos + 1) exceeds the height; with a 14-pixel
			// font on a 208-pixel screen, at most 14 lines are drawn.
			g.drawString(this.lines[i], 4, 25 + (coverImage == null ? 0 : coverImage.getHeight()) + 1 + font.getHeight() * ypos, Graphics.TOP | Graphics.LEFT);
		}
    }
}
