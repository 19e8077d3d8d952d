/*
 * Checks that ImageMerger.mergeChannels packs three channels into 0xRRGGBB pixels and refuses
 * channels of other sizes.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ImageMergerTest {

	private static ChannelImage channel(int width, int height, int value) {
		ChannelImage channel = new ChannelImage(width, height);
		for (int i = 0; i < channel.data.length; i++) {
			// Pixel i holds value plus i, less 128, so value 0x12 gives 0x12 and 0x13.
			channel.data[i] = (byte)(value - 128 + i);
		}
		return channel;
	}

	@Test
	public void mergesChannelsIntoRgb() {
		RgbImage rgb = ImageMerger.mergeChannels(channel(2, 1, 0x12), channel(2, 1, 0x80), channel(2, 1, 0xfe));
		assertArrayEquals(new int[] { 0x1280fe, 0x1381ff }, rgb.pixels);
	}

	@Test
	public void rejectsChannelsOfOtherSizes() {
		assertThrows(IllegalArgumentException.class, () -> ImageMerger.mergeChannels(channel(2, 1, 0), channel(2, 1, 0), channel(1, 2, 0)));
	}
}
