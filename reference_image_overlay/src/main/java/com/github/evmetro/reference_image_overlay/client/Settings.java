/*
 * Holds the overlay's persisted choices: the ten image URLs, which slot each of two images shows,
 * and each image's x, y, width and height, with the field initializers as defaults.
 */
package com.github.evmetro.reference_image_overlay.client;

import java.util.HashMap;
import java.util.Map;

public class Settings {
    public enum ImageNum {
        NONE, IMAGE_1, IMAGE_2, IMAGE_3, IMAGE_4, IMAGE_5, IMAGE_6, IMAGE_7, IMAGE_8, IMAGE_9, IMAGE_10
    }

    /**
     * Created before INSTANCE loads, so it keeps the initializer values whatever the file holds.
     */
    public static final Settings defaultSettings = new Settings();
    public static Settings INSTANCE = ConfigManager.load();

    public ImageNum image1Num = ImageNum.IMAGE_1;
    public ImageNum image2Num = ImageNum.IMAGE_2;
    public String[] imageUrls = {"", "", "", "", "", "", "", "", "", ""};
    public Map<String, Integer> image1Pos = new HashMap<>(Map.of("x", 0, "y", 0, "width", 100, "height", 100));
    public Map<String, Integer> image2Pos = new HashMap<>(Map.of("x", 100, "y", 0, "width", 100, "height", 100));
}
