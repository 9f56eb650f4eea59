/*
 * Runs the client side of the mod. On startup it builds a settings model with an image count, ten
 * URL fields and position and size options for up to five overlays, loads saved values and
 * registers a HUD layer. Save callbacks reload the ten URL textures into loadedImgs and show or
 * hide the groups of per-image options. On each HUD pass, render maps every visible image to a URL
 * slot and draws that texture scaled to percentages of the screen. The isStarted flag holds back
 * every callback until the HUD layer is registered.
 */
package com.github.evmetro.reference_image_overlay.client;

import com.github.evmetro.settingsmanager.client.Settings;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Reference_image_overlayClient implements ClientModInitializer {
	public static final Logger console = LogManager.getLogger("ReferenceImageOverlay");

	public static final String MODID = "reference_image_overlay";

	/**
	 * This placeholder is used for empty URLs, failed loads and slots that have not been loaded
	 * yet.
	 */
	public static final Identifier nullImg = Identifier.fromNamespaceAndPath(MODID, "textures/gui/null_image.png");

	public static Settings settings;

	/**
	 * While this is false, both configSaved overloads return at once, so nothing loads during
	 * createConfig.
	 */
	public boolean isStarted = false;

    /**
     * render parses the digits after "IMAGE" as a slot number, so constant names must keep this
     * form.
     */
    public enum ImageSources {
        IMAGE1, IMAGE2, IMAGE3, IMAGE4, IMAGE5, IMAGE6, IMAGE7, IMAGE8, IMAGE9, IMAGE10
    }

	/**
	 * Index n-1 holds the texture for the setting imgSource n, and stays null until loadImage(n)
	 * runs.
	 */
	public final Identifier[] loadedImgs = new Identifier[10];

	@Override
	public void onInitializeClient() {
		console.info("ReferenceImageOverlay is now loaded!");


		console.info("[ReferenceImageOverlay] Loading config...");

        settings = new Settings().setup("ReferenceImageOverlay", "ReferenceImageOverlay");
        settings.loadFromFile();

		createConfig();

        settings = settings.cleanup();


		// Because the layer is attached before chat, the chat is drawn on top of the images.
		HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, Identifier.fromNamespaceAndPath(MODID, "image_overlay"), this::render);
		isStarted = true;
		// These calls run again because the identical calls made inside createConfig returned
		// early while isStarted was false.
		configSaved("numImgs", settings.get("numImgs", 0));
		configSaved();
	}

	private void createConfig() {
		String mainPage = "Reference Image Overlay Settings";

		// The range of 0 to 5 matches the five per-image option groups created below.
		settings.addSlider("numImgs", mainPage, "none", 2, "Number of Images", "The number of images displayed on screen\n\n\n§c§lNOTE: This setting autosaves. Changing it will reset all unsaved settings.", 0, 5, 1, true);

		// There are ten URL slots, separate from the five displayed images, so several images can
		// use one URL.
		for(int i = 1; i < 11; i++) {
			settings.add("imgSource"+i, mainPage, "Image URLs", "", "Image " + i + " URL", "The image url of Image " + i);
		}

		for(int i = 1; i < 6; i++) {
            // Despite its key, this option holds the enum that picks a URL slot, not a URL itself.
            settings.add("imgURL"+i, mainPage, "Image " + i + " Settings", ImageSources.IMAGE1, "Image Source", "Which image URL to use for this image", ImageSources.class, Settings.EnumDisplayType.CYCLE);
            // The default X spreads the images out: image 1 starts at 0%, image 2 at 20%, and so
            // on up to 80%.
            settings.addSlider("imgX"+i, mainPage, "Image " + i + " Settings", 20 * (i - 1), "Image " + i + " X", "The horizontal position of Image " + i + " as a percentage across the screen. 0% is the far left, 100% is the far right", 0, 100, 1);
            settings.addSlider("imgY"+i, mainPage, "Image " + i + " Settings", 0, "Image " + i + " Y", "The vertical position of Image " + i + " as a percentage across the screen. 0% is the top, 100% is the far bottom", 0, 100, 1);
            settings.addSlider("imgWidth"+i, mainPage, "Image " + i + " Settings", 10, "Image " + i + " Width", "The width of Image " + i + " as a percentage of the screen's width", 0, 100, 1);
            // Height is a percentage of screen width, as render also computes it, so a value of 10
            // on a 320-wide screen gives 32 pixels.
            settings.addSlider("imgHeight"+i, mainPage, "Image " + i + " Settings", 10, "Image " + i + " Height", "The height of Image " + i + " as a percentage of the screen's width", 0, 100, 1);
        }

		for (int i = 1; i < 6; i++) {
			settings.orderOptions(mainPage, "Image " + i + " Settings", new String[]{"imgURL" + i, "imgX" + i, "imgY" + i, "imgWidth" + i, "imgHeight" + i});
		}

        settings = settings.cleanup();

        settings.registerAutoSaveEvent(this::configSaved);
        settings.registerSaveEvent(this::configSaved);

		// These calls return immediately because isStarted is still false here.
		configSaved("numImgs", settings.get("numImgs", 0));
		for (int i = 1; i < 11; i++) {
			configSaved("imgSource"+i, settings.get("imgSource"+i, ""));

		}
	}

	/**
	 * A full save reloads all ten slots, downloading again even the URLs that did not change.
	 */
	private void configSaved() {
		if (!isStarted) return;

		for (int i = 1; i < 11; i++) {
			loadImage(i);
		}
	}

	private void configSaved(String id, Object val) {
		if (!isStarted) return;
		String mainPage = "Reference Image Overlay Settings";

		// A change to any single URL reloads all ten slots.
		if (id.contains("imgSource")) {
			for (int i = 1; i < 11; i++) {
				loadImage(i);
			}
		}

		if (id.equals("numImgs")) {
			// The value must be an Integer. For example, 3 shows groups 1 to 3 and hides groups 4
			// and 5.
			int numOptions = (int) val;
			for(int i = 1; i < 6; i++) {
				if (i > numOptions) {
                    settings.hideGroup("Image " + i + " Settings", mainPage);
                }
				else {
                    settings.showGroup("Image " + i + " Settings", mainPage);
                }
			}
			if (isStarted) settings.refreshGui();
		}
	}


	/**
	 * num runs from 1 to 10. The download happens synchronously on the calling thread.
	 */
	public void loadImage(int num) {
		console.info("[ReferenceImageOverlay] Loading image " + num + "...");
		String url = settings.get("imgSource"+num, "");
        if (url == null || url.isEmpty()) {
			loadedImgs[num - 1] = nullImg;
		}
        else {
            loadedImgs[num - 1] = ImageLoader.loadTextureFromURL(url, "image"+num);
        }
		console.info("[ReferenceImageOverlay] Image " + num + " loaded!");
	}


	private void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        for (int i = 1; i < settings.get("numImgs", 1) + 1; i++) {
			// For example, IMAGE7 gives "7", so the texture comes from index 6.
			int sourceNum = Integer.parseInt(settings.get("imgURL" + i, ImageSources.class).name().replace("IMAGE", ""));
			Identifier img = loadedImgs[sourceNum - 1];
			// The slot is null only when loadImage has never run for it.
			if (img == null) img = nullImg;

			int windowWidth = Minecraft.getInstance().getWindow().getGuiScaledWidth();
			int windowHeight = Minecraft.getInstance().getWindow().getGuiScaledHeight();
			// For example, imgX 50 on a screen 427 pixels wide gives x = 213.
			int x = (int) ((settings.get("imgX" + i, 1) / 100f) * windowWidth);
			int y = (int) ((settings.get("imgY" + i, 1) / 100f) * windowHeight);
			int w = (int) ((settings.get("imgWidth" + i, 1) / 100f) * windowWidth);
			int h = (int) ((settings.get("imgHeight" + i, 1) / 100f) * windowWidth);

			// The UV origin is 0,0 and the texture size passed equals w by h, so the whole image
			// is stretched to fill w by h.
			context.blit(RenderPipelines.GUI_TEXTURED, img, x, y, 0, 0, w, h, w, h);
		}
	}
}
