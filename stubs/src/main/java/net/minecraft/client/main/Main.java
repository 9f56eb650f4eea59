// Stand-in for Minecraft's client start: loads the mod named in fabric.mod.json, draws one HUD frame and opens its Mod Menu config screen.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.ELEMENTS.forEach(element -> element.render(graphics, new DeltaTracker() {}));
        graphics.draws.forEach(draw -> System.out.println("[HUD] " + draw));

        Minecraft minecraft = Minecraft.getInstance();
        // Opens config screens at start, unlike Mod Menu, which opens one only when the player
        // picks the mod.
        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) minecraft.setScreen(((ModMenuApi) create(name)).getModConfigScreenFactory().create(minecraft.screen));
        System.out.println("[Screen] " + minecraft.screen.title);
        print("  ", ((ConfigBuilder) minecraft.screen).categories);
    }

    private static Object create(JsonElement name) throws ReflectiveOperationException {
        // Needs a public no-argument constructor; Fabric Loader also accepts field and method
        // reference entrypoints.
        return Class.forName(name.getAsString()).getConstructor().newInstance();
    }

    private static void print(String indent, List<? extends FieldBuilder<?>> entries) {
        for (FieldBuilder<?> entry : entries) {
            System.out.println(indent + entry);
            print(indent + "  ", entry.children);
        }
    }
}
