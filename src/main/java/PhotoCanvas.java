import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * PhotoCanvas shows a photo in full screen mode.
 */
final class PhotoCanvas extends Canvas {

    /** Type of frame to draw around image (1: solid border, 2: tiled border). */
    private int mode;

    /** Back buffer image. */
    private Image buffer;

    /** Tile used for the tiled border, created on first use. */
    private Image gridTile;

    /** The image to draw. */
    private Image scaledImage;

    /** The image to go back to, if any. */
    private Displayable previousDisplayable;

    /**
     * Create a new PhotoCanvas.
     * The PhotoCanvas is non-interactive (aside from keystrokes
     * to exit) and shows nothing until its showImage method is used.
     * The frame type is always the solid border.
     * @param mode not used
     * @param previousDisplayable the previous Displayable
     */
    PhotoCanvas(int mode, Displayable previousDisplayable) {
        // Set it up for full screen output.
        setFullScreenMode(true);
        // The mode argument is ignored, so only the solid border is ever drawn.
        this.mode = 1;

        this.previousDisplayable = previousDisplayable;
        // The back buffer is fixed at the canvas size taken at construction.
        this.buffer = Image.createImage(getWidth(), getHeight());
    }

    /**
     * Show an image on the Canvas in full screen mode.
     * @param image the image to show
     */
    public final void showImage(Image image) {
        setTitle("Photo Size " + image.getWidth() + "x" +
                image.getHeight());

        this.scaledImage = image;
        // ten times how many times the original image width fits into the canvas
        int widthScale = getWidth() * 10 / image.getWidth();
        // ...and the same for the height
        int heightScale = getHeight() * 10 / image.getHeight();
        // scale to the smaller of the two, which is the larger size
        // that the image can be scaled to and still completely
        // fit in the canvas
        int scale = Math.min(widthScale, heightScale);

        // Images are only shrunk, never enlarged; a scale of 10 or more keeps the original size.
        if (scale < 10) {
            scaledImage = scaleImage(image,
                    image.getWidth() * scale / 10,
                    image.getHeight() * scale / 10);
        }


        int imageWidth = this.scaledImage.getWidth();
        int imageHeight = this.scaledImage.getHeight();

        // Centres the image.
        int offsetX = (getWidth() - imageWidth)/2;
        int offsetY = (getHeight() - imageHeight)/2;

        // copy image
        Graphics g = this.buffer.getGraphics();
        g.setColor(0x000000);
        // The extra pixel in each direction makes sure the whole buffer is cleared.
        g.fillRect(0, 0, this.buffer.getWidth()+1, this.buffer.getHeight()+1);
        // After translating, the frame coordinates are relative to the image's top-left corner.
        g.translate(offsetX, offsetY);
        g.drawImage(this.scaledImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawFrame(g, mode, imageWidth, imageHeight);

        StarFace.display.setCurrent(this);
    }


    private void drawFrame(Graphics g, int mode, int w, int h) {
        if (mode == 1) {
            g.setColor(0x3300ff);
            // Two nested rectangles just outside the image make a border two pixels wide.
            g.drawRect(-1, -1, w + 1, h + 1);
            g.drawRect(-2, -2, w + 3, h + 3);
        } else if (mode == 2) {
            if (gridTile == null) {
                Image i = Image.createImage(5, 5);
                Graphics tg = i.getGraphics();
                tg.setColor(255, 255, 255);
                tg.fillRect(0, 0, 5, 5);
                tg.setColor(128, 0, 255);
                tg.drawLine(2, 1, 2, 3);
                tg.drawLine(1, 2, 3, 2);
                gridTile = i;
            }

            int bandX = gridTile.getWidth();
            int bandY = gridTile.getHeight();

            g.setGrayScale(128);
            g.drawRect(-1, -1, w + 1, h + 1);
            g.drawRect(-bandX - 2, -bandY - 2, w + bandX * 2 + 3,
                    h + bandY * 2 + 3);

            g.drawImage(gridTile, -1, -1,
                    Graphics.BOTTOM | Graphics.RIGHT);
            g.drawImage(gridTile, -1, h + 1,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawImage(gridTile, w + 1, -1,
                    Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(gridTile, w + 1, h + 1,
                    Graphics.TOP | Graphics.LEFT);

            // Side tiles start at half the leftover space so the pattern is centred along the
            // edge.
            for (int i = (h % bandY) / 2; i <= h - bandY; i += bandY) {
                g.drawImage(gridTile, -1, i, Graphics.RIGHT | Graphics.TOP);
                g.drawImage(gridTile, w + 1, i, Graphics.LEFT | Graphics.TOP);
            }

            for (int i = (w % bandX) / 2; i <= w - bandX; i += bandX) {
                g.drawImage(gridTile, i, -1, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(gridTile, i, h + 1, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Paint the image in the image buffer on the canvas (when needed).
     */
    public final void paint(Graphics g) {
        if (this.buffer != null) {
            g.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_SMALL));
            g.drawString("Press any key go back", getWidth() / 2, getHeight(),
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    /**
     * Go back to the previous screen on a key press.
     * @param keyCode the code of the depressed key
     */
    protected final void keyPressed(int keyCode) {
          // Any key returns to the previous screen.
          StarFace.display.setCurrent(this.previousDisplayable);
    }

    /**
     * Scale an image by a ratio of newW/oldW and newH/oldH.
     * @param image the image to scale
     * @param newW the new width
     * @param newH the new height
     */
    public static Image scaleImage(Image image, int newW, int newH){
        //This gets the width and the height of the image
        int w = image.getWidth();
        int h = image.getHeight();
        //Here a new image is made, but with the new width
        Image newImage = Image.createImage(newW, h);
        Graphics g = newImage.getGraphics();
        //This measures the distance between the pixels
        int distH = (w << 16) / newW;
        // Starting at half a step samples from the middle of each source span.
        int posH = distH / 2;
        for(int column = 0; column < newW; column++){
            // A one-column clip lets the offset draw copy a single source column into this one.
            g.setClip(column,0,1,h);
            g.drawImage(image, column - (posH >> 16), 0, Graphics.TOP | Graphics.LEFT);
            posH += distH;
        }
        //Here a new scaled image is made with the new height and the new
        //width (which now is the updated image)
        Image scaledImage = Image.createImage(newW, newH);
        g = scaledImage.getGraphics();
        //This measures the distance between the pixels
        int distV = (h << 16) / newH;
        int posV = distV / 2;
        for(int i = 0; i < newH; i++){
            g.setClip(0,i,newW,1);
            g.drawImage(newImage, 0, i - (posV >> 16),Graphics.TOP | Graphics.LEFT);
            posV += distV;
        }
        return scaledImage;
    }
}
