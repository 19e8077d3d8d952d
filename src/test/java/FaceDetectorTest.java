/*
 * Checks the detector the app builds at start: it frames the astronaut in demo1 and calls back
 * before push returns, finds nothing in a flat picture and rejects too small or non-gray input;
 * bad template text fails to parse, and ImageStats is measured on a half black, half white
 * picture.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.StringReader;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The face detector as MainScreen builds it from the bundled template.
 */
public class FaceDetectorTest {
	private static FaceDetector detector;

	private boolean done;

	@BeforeClass
	public static void load() throws Exception {
		Phone.start();
		// Phone.start returns only once the menu shows, after MainScreen has set the detector.
		detector = StarFace.detector;
	}

	private void detect(Bitmap picture) {
		detector.callback = new Callback() {
			public void onDone() {
				done = true;
			}
		};
		detector.push(picture);
	}

	@Test
	public void framesTheAstronautsFaceAndCallsBack() throws Exception {
		BufferedImage demo = ImageIO.read(getClass().getResource("/demo1.jpg"));
		GrayImage gray = new GrayImage(demo.getWidth(), demo.getHeight());
		for (int i = 0; i < gray.pixels.length; i++) {
			int c = demo.getRGB(i % gray.width, i / gray.width);
			gray.pixels[i] = (byte)(((c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff)) / 3 - 128);
		}
		detect(gray);
		assertTrue(Phone.framesTheAstronautsFace(detector.faceRects));
		assertTrue(done);
	}

	@Test
	public void findsNoFaceInAFlatPicture() {
		detect(new GrayImage(176, 176, (byte)0));
		assertEquals(0, detector.faceRects.length);
	}

	@Test
	public void measuresTheVarianceOfACameraSizedPicture() {
		GrayImage halfWhite = new GrayImage(320, 240, (byte)-128);
		for (int i = halfWhite.pixels.length / 2; i < halfWhite.pixels.length; i++) {
			halfWhite.pixels[i] = (byte)127;
		}
		ImageStats stats = new ImageStats();
		stats.computeVariance(halfWhite);
		// Halves of 0 and 255 give a deviation of 127.5, which isqrt rounds down to 127; the shift
		// by 8 takes off the factor of 256 the test expects in getVariance.
		assertEquals(127, ImageStats.isqrt(stats.getVariance() >> 8));
	}

	@Test
	public void rejectsPicturesTooSmallOrNotGray() {
		assertThrows(IllegalArgumentException.class, () -> detect(new GrayImage(19, 100)));
		assertThrows(IllegalArgumentException.class, () -> detect(new SumTable(100, 100)));
	}

	@Test
	public void rejectsMalformedTemplates() {
		assertThrows(ProcessingException.class, () -> new TemplateParser(new StringReader("20 20 x"), null));
		// x 10 plus width 11 ends at 21, past the 20-pixel window; the next text ends before the
		// rectangle, and neither reaches the null screen.
		assertThrows(ProcessingException.class, () -> new TemplateParser(new StringReader("20 20 1 1 5 1 10 0 11 4 1"), null));
		assertThrows(ProcessingException.class, () -> new TemplateParser(new StringReader("20 20 1 1 5 1"), null));
	}
}
