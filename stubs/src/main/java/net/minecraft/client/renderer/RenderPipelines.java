// Stand-in for Minecraft's render pipelines.
package net.minecraft.client.renderer;

public class RenderPipelines {
    /**
     * A plain name here; Minecraft's constant is a pipeline object.
     */
    public static final String GUI_TEXTURED = "gui_textured";
}
