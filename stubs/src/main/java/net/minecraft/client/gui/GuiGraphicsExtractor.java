// Stand-in for Minecraft's GUI drawing: records each draw where Minecraft would render it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<String> draws = new ArrayList<>();

    /**
     * Draws nothing; the pipeline, u and v are ignored.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draws.add(texture + " at " + x + "," + y + " size " + width + "x" + height);
    }
}
