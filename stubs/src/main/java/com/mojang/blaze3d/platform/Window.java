// Stand-in for Minecraft's game window: 854x480 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int getScreenWidth() {
        return 854;
    }

    public int getScreenHeight() {
        return 480;
    }

    public int getGuiScaledWidth() {
        // Scale is fixed at 2 here (854 / 2 = 427); Minecraft's follows the GUI scale setting.
        return getScreenWidth() / 2;
    }

    public int getGuiScaledHeight() {
        return getScreenHeight() / 2;
    }
}
