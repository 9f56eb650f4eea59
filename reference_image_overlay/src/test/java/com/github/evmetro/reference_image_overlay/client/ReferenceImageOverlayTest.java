/*
 * Drives the overlay client end to end: a local HTTP server serves a small PNG, and each test
 * writes config/ReferenceImageOverlay.json, starts a fresh client, then checks HUD draws, texture
 * loading, config screens and the saved JSON. Screens are ConfigBuilder objects whose entries are
 * found by display name and set directly, with save acting as the Save button. settings, nullImg
 * and MODID come by static import from the client class.
 */
package com.github.evmetro.reference_image_overlay.client;

import static com.github.evmetro.reference_image_overlay.client.Reference_image_overlayClient.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReferenceImageOverlayTest {
    /**
     * The file the client's settings read and write, separate from ConfigManager's
     * config/reference_image_overlay.json.
     */
    static final Path config = Path.of("config", "ReferenceImageOverlay.json");
    static final Identifier overlay = Identifier.fromNamespaceAndPath(MODID, "image_overlay");
    static String url;

    @BeforeAll
    static void servePng() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4x2 image, so a texture that really loaded shows a width of 4.
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        // Port 0 lets the system choose a free port, read back for url; only /image.png is served,
        // so other paths answer 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            // The declared length must equal the bytes written next, as a positive length fixes
            // the body size.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
    }

    static Reference_image_overlayClient startWithTwoImages() throws IOException {
        // Image 1 comes from the served URL and image 2 from the IMAGE3 source; the position
        // values feed the HUD test.
        return start("{\"numImgs\": 2, \"imgSource1\": \"" + url + "\", \"imgURL2\": \"IMAGE3\", \"imgX2\": 50, \"imgY2\": 25, \"imgHeight2\": 20}");
    }

    static Reference_image_overlayClient start(String json) throws IOException {
        Files.createDirectories(config.getParent());
        // Written before onInitializeClient so the client reads this JSON as it starts.
        Files.writeString(config, json);
        Reference_image_overlayClient client = new Reference_image_overlayClient();
        client.onInitializeClient();
        return client;
    }

    @SuppressWarnings("unchecked")
    static Map<String, FieldBuilder<Object>> entries(List<? extends FieldBuilder<?>> list, Map<String, FieldBuilder<Object>> found) {
        for (FieldBuilder<?> entry : list) {
            found.put(entry.name.getString(), (FieldBuilder<Object>) entry);
            entries(entry.children, found);
        }
        return found;
    }

    static Map<String, FieldBuilder<Object>> entries(Object screen) {
        return entries(((ConfigBuilder) screen).categories, new HashMap<>());
    }

    @Test
    void gameLoadsTheModThroughFabricModJson() throws Exception {
        // Starts through Main, which reads fabric.mod.json, so this checks the entrypoints listed
        // there.
        Main.main(new String[0]);
        // Elements render in list order, so an overlay before chat is drawn under it.
        assertTrue(HudElementRegistry.IDS.lastIndexOf(overlay) < HudElementRegistry.IDS.indexOf(VanillaHudElements.CHAT));
        assertEquals("ReferenceImageOverlay", Minecraft.getInstance().screen.title.getString());
    }

    @Test
    void clientStartTakesStoredValuesAndLoadsImages() throws IOException {
        Reference_image_overlayClient client = startWithTwoImages();
        assertEquals(ImageSources.IMAGE3, settings.get("imgURL2", ImageSources.class));
        // The texture registered for image 1 holds the 4-pixel-wide served image.
        assertEquals(4, Minecraft.getInstance().getTextureManager().textures.get(client.loadedImgs[0]).image.pixels.getWidth());
        assertEquals(nullImg, client.loadedImgs[2]);
    }

    @Test
    void hudDrawsEachImageAtItsPercentages() throws IOException {
        startWithTwoImages();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Each client start registers another overlay just before chat, so lastIndexOf picks the
        // latest one.
        HudElementRegistry.ELEMENTS.get(HudElementRegistry.IDS.lastIndexOf(overlay)).render(graphics, new DeltaTracker() {});
        // On the 427x240 scaled GUI, image 2's imgX2 50 and imgY2 25 are expected at x 213 and y
        // 60.
        assertEquals(List.of("dynamic:image1 at 0,0 size 42x42", nullImg + " at 213,60 size 42x85"), graphics.draws);
    }

    @Test
    void imageLoaderGivesTheNullImageWhenItCannotLoad() throws IOException {
        start("{}");
        assertEquals("dynamic:image7", ImageLoader.loadTextureFromURL(url, "image7").toString());
        // A bare file name and a path answering 404 both give nullImg; the failure line names the
        // texture id.
        assertEquals(nullImg, ImageLoader.loadTextureFromURL("image.png", "image8"));
        assertEquals(nullImg, ImageLoader.loadTextureFromURL(url.replace("image.png", "missing.png"), "image9"));
        assertTrue(Files.readString(Path.of("target", "test.log")).contains("[ReferenceImageOverlay] Failed loading image: image9"));
    }

    @Test
    void configScreenAutosavesNumberOfImagesAndSavesUrls() throws IOException {
        Reference_image_overlayClient client = start("{\"numImgs\": 2}");
        Minecraft.getInstance().setScreen(new ModMenuAPI().getModConfigScreenFactory().create(null));
        // setValue runs the error supplier, so this autosave slider writes the file with no save
        // call.
        entries(Minecraft.getInstance().screen).get("Number of Images").setValue(4);
        assertTrue(Files.readString(config).contains("\"numImgs\": 4"));
        // Fetched again because the count change replaced the open screen; the new one has groups
        // for four images only.
        Map<String, FieldBuilder<Object>> entries = entries(Minecraft.getInstance().screen);
        assertTrue(entries.containsKey("Image 4 Settings") && !entries.containsKey("Image 5 Settings"));

        entries.get("Image 3 URL").setValue(url);
        ((ConfigBuilder) Minecraft.getInstance().screen).save();
        assertTrue(Files.readString(config).contains(url));
        assertEquals("dynamic:image3", client.loadedImgs[2].toString());
    }

    @Test
    void savedValuesComeBackTypedAndStaleOnesAreDropped() throws IOException {
        start("{\"numImgs\": 3, \"imgURL1\": \"IMAGE2\", \"stale\": true}");
        // No option declares stale, so it was removed at start and the fallback comes back.
        assertEquals("dropped", settings.get("stale", "dropped"));
        ((ConfigBuilder) settings.getConfig(null)).save();
        JsonObject saved = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        assertFalse(saved.has("stale"));

        // Reloading the saved file gives typed values back: 3 as an Integer and IMAGE2 as an enum
        // constant.
        start(saved.toString());
        assertEquals(3, settings.get("numImgs", 0));
        assertEquals(ImageSources.IMAGE2, settings.get("imgURL1", ImageSources.class));

        // Unparsable JSON is logged and ignored, so numImgs falls back to its default of 2.
        start("{");
        assertEquals(2, settings.get("numImgs", 0));
    }

    @Test
    void customConfigScreenSavesIntoSettingsAndItsFile() throws IOException {
        // This screen edits ConfigManager's Settings.INSTANCE, not the settings file used above.
        ConfigBuilder screen = (ConfigBuilder) CustomConfigScreen.create(null);
        Map<String, FieldBuilder<Object>> entries = entries(screen);
        assertTrue(entries.containsKey("Image 2 Number") && entries.containsKey("Image 10 URL"));
        // Slider maxima match the 427x240 scaled GUI.
        assertEquals(427, entries.get("Image 2 X Position").max);
        assertEquals(240, entries.get("Image 1 Height").max);

        entries.get("Image 10 URL").setValue(url);
        entries.get("Image 1 Number").setValue(Settings.ImageNum.IMAGE_10);
        screen.save();
        assertEquals(url, Settings.INSTANCE.imageUrls[9]);
        assertEquals(url, ConfigManager.load().imageUrls[9]);
        assertEquals(Settings.ImageNum.IMAGE_10, ConfigManager.load().image1Num);

        // An empty file and a truncated one both load as defaults, with empty URLs.
        for (String broken : List.of("", "{")) {
            Files.writeString(Path.of("config", "reference_image_overlay.json"), broken);
            assertEquals("", ConfigManager.load().imageUrls[9]);
        }
    }
}
