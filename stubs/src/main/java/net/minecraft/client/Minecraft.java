// Stand-in for Minecraft's client: one window, one texture manager and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * Only stores it; Minecraft also removes the old screen and inits the new.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
