// Stand-in for Minecraft's texture manager: keeps what is registered.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    public final Map<Identifier, DynamicTexture> textures = new HashMap<>();

    /**
     * Replaces silently; Minecraft's manager closes the texture it replaces.
     */
    public void register(Identifier id, DynamicTexture texture) {
        textures.put(id, texture);
    }
}
