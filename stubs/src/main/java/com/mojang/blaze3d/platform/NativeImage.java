// Stand-in for Minecraft's native image: decodes with javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
    /**
     * Heap pixels here; Minecraft's image holds native memory needing close.
     */
    public final BufferedImage pixels;

    private NativeImage(BufferedImage pixels) {
        this.pixels = pixels;
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage pixels = ImageIO.read(stream);
        if (pixels == null) throw new IOException("Not an image");
        return new NativeImage(pixels);
    }
}
