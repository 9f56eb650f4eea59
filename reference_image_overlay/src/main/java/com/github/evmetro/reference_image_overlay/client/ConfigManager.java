/*
 * Reads and writes the overlay's Settings as pretty-printed JSON at
 * config/reference_image_overlay.json: load builds a fresh Settings object from the file, while
 * save writes the shared Settings.INSTANCE, creating the config folder first.
 */
package com.github.evmetro.reference_image_overlay.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigManager {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Path file = Path.of("config", "reference_image_overlay.json");

    public static Settings load() {
        try {
            Settings settings = gson.fromJson(Files.readString(file), Settings.class);
            // Gson gives null for an empty file, so that case also yields defaults; fields missing
            // from the JSON keep their initializer values.
            return settings != null ? settings : new Settings();
        } catch (IOException | JsonParseException e) {
            return new Settings();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(Settings.INSTANCE));
        } catch (IOException e) {
            Reference_image_overlayClient.console.error("[ReferenceImageOverlay] Failed saving config: " + e);
        }
    }
}
