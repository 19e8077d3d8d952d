/**
 * An ImageMerger merges ChannelImages into RgbImages.
 *
 * @see RgbImage
 * @see ChannelImage
 */
public final class ImageMerger {

    /**
     * Create a RgbImage by merging three ChannelImage of the respective
     * primary colours.
     * @param red the ChannelImage representing the intensity of the red
     * component
     * @param green the ChannelImage representing the intensity of the green
     * component
     * @param blue the ChannelImage representing the intensity of the blue
     * component
     * @return a new RgbImage of the same dimensions as the inputs
     */
    public static RgbImage mergeChannels(ChannelImage red, ChannelImage green,
            ChannelImage blue) {
        // All three channels must match in both width and height, or the loop could read past a
        // shorter array.
        if (red.width != green.width || green.width != blue.width ||
                red.height != green.height || green.height != blue.height) {
            throw new IllegalArgumentException("images should all be the" +
                    " same size, but the arguments are " +
                    red.toString() + "," + green.toString() + ", and " +
                    blue.toString());
        }
        // create a new image to draw into
        RgbImage ret = new RgbImage(red.width, red.height);
        // grab references to everything
        byte[] rd = red.data;
        byte[] gn = green.data;
        byte[] bl = blue.data;
        // The result is written in place through the RgbImage's own pixel array.
        int[] res = ret.pixels;
        // iterate
        for (int i = 0; i < red.width * red.height; ++i) {
            // for each pixel, take the red, green, and
            // blue components at the same location
            // in the three arrays and combine them
            // into one RGB value.
            // Recall that each element in each array
            // is a value between -128 and 127 inclusive;
            // we have to convert this to a value between
            // 0 and 255 by subtracting -128, then shift each
            // to the offset for the given channel. (Note that
            // we don't shift blue at all, since it stays
            // in the low byte of each int)
            res[i] = ((rd[i] - -128) << 16) | ((gn[i] - -128) << 8) |
                    ((bl[i] - -128));
        }
        return ret;
    }
}
