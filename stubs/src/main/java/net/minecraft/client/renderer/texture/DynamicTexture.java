// Stand-in for Minecraft's texture made at run time from an image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture {
    public final NativeImage image;

    /**
     * The label is ignored and nothing is uploaded to the GPU.
     */
    public DynamicTexture(Supplier<String> label, NativeImage image) {
        this.image = image;
    }
}
