/*
 * Builds the Cloth Config settings screen for the overlay and returns it ready to open over a
 * parent screen. Every entry shows its current value from Settings.INSTANCE and resets to the
 * matching field of Settings.defaultSettings. Each entry's save consumer writes the edited value
 * back into Settings.INSTANCE, and ConfigManager::save is registered as the saving runnable. The
 * screen has one category with three expanded subcategories: which images to show and their URLs,
 * then position and size sliders for each of the two displayed images.
 */
package com.github.evmetro.reference_image_overlay.client;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Static factory holder with no state of its own; all values live in Settings.
 */
public class CustomConfigScreen {
    /**
     * Builds a fresh screen on each call, so it always shows the values Settings.INSTANCE holds at
     * that moment; parent is the screen returned to when this one closes.
     */
    public static Screen create(Screen parent) {
        // Registers ConfigManager::save as the saving runnable, called when the user saves.
        ConfigBuilder cb = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.literal("Reference Image Overlay Settings"))
            .setSavingRunnable(ConfigManager::save);

        ConfigEntryBuilder entryBuilder = cb.entryBuilder();
        // One category holds all three subcategories, so the screen has a single tab.
        ConfigCategory visualSettings = cb.getOrCreateCategory(Component.literal("Image Settings"));
        // Expanded subcategories open already unfolded instead of collapsed.
        SubCategoryBuilder sourceSettings = entryBuilder.startSubCategory(Component.literal("Image Source Settings")).setExpanded(true);
        SubCategoryBuilder positionSettings1 = entryBuilder.startSubCategory(Component.literal("Image 1 Position Settings")).setExpanded(true);
        SubCategoryBuilder positionSettings2 = entryBuilder.startSubCategory(Component.literal("Image 2 Position Settings")).setExpanded(true);


        // Chooses which stored URL slot the first displayed image uses; NONE hides it.
        sourceSettings.add(
            entryBuilder.startEnumSelector(
                Component.literal("Image 1 Number"),
                Settings.ImageNum.class,
                Settings.INSTANCE.image1Num
            )
                .setSaveConsumer(newValue -> Settings.INSTANCE.image1Num = newValue)
                .setTooltip(Component.literal("Which image url to display\nUseful for quickly switching between images"))
                .setDefaultValue(Settings.defaultSettings.image1Num)
                .setEnumNameProvider(value -> {
                    // The lambda receives the value untyped, hence the cast; any constant not
                    // listed falls to the default branch and shows "Unknown Value".
                    return switch ((Settings.ImageNum) value) {
                        case NONE -> Component.literal("Hidden");
                        case IMAGE_1 -> Component.literal("Image 1");
                        case IMAGE_2 -> Component.literal("Image 2");
                        case IMAGE_3 -> Component.literal("Image 3");
                        case IMAGE_4 -> Component.literal("Image 4");
                        case IMAGE_5 -> Component.literal("Image 5");
                        case IMAGE_6 -> Component.literal("Image 6");
                        case IMAGE_7 -> Component.literal("Image 7");
                        case IMAGE_8 -> Component.literal("Image 8");
                        case IMAGE_9 -> Component.literal("Image 9");
                        case IMAGE_10 -> Component.literal("Image 10");
                        default -> Component.literal("Unknown Value");
                    };
                })
                .build());
        // Same selector for the second displayed image, bound to image2Num instead of image1Num.
        sourceSettings.add(
            entryBuilder.startEnumSelector(
                Component.literal("Image 2 Number"),
                Settings.ImageNum.class,
                Settings.INSTANCE.image2Num
            )
                .setSaveConsumer(newValue -> Settings.INSTANCE.image2Num = newValue)
                .setTooltip(Component.literal("Which image url to display\nUseful for quickly switching between images"))
                .setDefaultValue(Settings.defaultSettings.image2Num)
                .setEnumNameProvider(value -> {
                    return switch ((Settings.ImageNum) value) {
                        case NONE -> Component.literal("Hidden");
                        case IMAGE_1 -> Component.literal("Image 1");
                        case IMAGE_2 -> Component.literal("Image 2");
                        case IMAGE_3 -> Component.literal("Image 3");
                        case IMAGE_4 -> Component.literal("Image 4");
                        case IMAGE_5 -> Component.literal("Image 5");
                        case IMAGE_6 -> Component.literal("Image 6");
                        case IMAGE_7 -> Component.literal("Image 7");
                        case IMAGE_8 -> Component.literal("Image 8");
                        case IMAGE_9 -> Component.literal("Image 9");
                        case IMAGE_10 -> Component.literal("Image 10");
                        default -> Component.literal("Unknown Value");
                    };
                })
                .build());
        // Passing the array length makes the number of URL fields follow the size of imageUrls
        // rather than a fixed count.
        generateUrlInputs(Settings.INSTANCE.imageUrls.length, sourceSettings, entryBuilder);
        
        // Slider ranges are limited to half of the window size
        int halfScreenWidth = Minecraft.getInstance().getWindow().getScreenWidth() / 2;
        // Computed once while the screen is built, so resizing the window later does not change
        // slider ranges; a 1920 by 1080 window gives ranges up to 960 and 540.
        int halfScreenHeight = Minecraft.getInstance().getWindow().getScreenHeight() / 2;
        // Each slider reads its key from both image1Pos and defaultSettings.image1Pos, and the
        // Integer returned is unboxed to int, so both maps must contain "x", "y", "width" and
        // "height".
        positionSettings1.add(entryBuilder.startIntSlider(Component.literal("Image 1 X Position"), Settings.INSTANCE.image1Pos.get("x"), 0, halfScreenWidth)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image1Pos.put("x", newValue))
            .setDefaultValue(Settings.defaultSettings.image1Pos.get("x"))
            .setTooltip(Component.literal("The x position of Image 1"))
            .build());
        positionSettings1.add(entryBuilder.startIntSlider(Component.literal("Image 1 Y Position"), Settings.INSTANCE.image1Pos.get("y"), 0, halfScreenHeight)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image1Pos.put("y", newValue))
            .setDefaultValue(Settings.defaultSettings.image1Pos.get("y"))
            .setTooltip(Component.literal("The y position of Image 1"))
            .build());
        // Width starts at 1 rather than 0.
        positionSettings1.add(entryBuilder.startIntSlider(Component.literal("Image 1 Width"), Settings.INSTANCE.image1Pos.get("width"), 1, halfScreenWidth)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image1Pos.put("width", newValue))
            .setDefaultValue(Settings.defaultSettings.image1Pos.get("width"))
            .setTooltip(Component.literal("The horizontal size of Image 1"))
            .build());
        // Height keeps a lower bound of 0, unlike width.
        positionSettings1.add(entryBuilder.startIntSlider(Component.literal("Image 1 Height"), Settings.INSTANCE.image1Pos.get("height"), 0, halfScreenHeight)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image1Pos.put("height", newValue))
            .setDefaultValue(Settings.defaultSettings.image1Pos.get("height"))
            .setTooltip(Component.literal("The vertical size of Image 1"))
            .build());

        // The image 2 sliders repeat the image 1 layout but read and write image2Pos.
        positionSettings2.add(entryBuilder.startIntSlider(Component.literal("Image 2 X Position"), Settings.INSTANCE.image2Pos.get("x"), 0, halfScreenWidth)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image2Pos.put("x", newValue))
            .setDefaultValue(Settings.defaultSettings.image2Pos.get("x"))
            .setTooltip(Component.literal("The x position of Image 2"))
            .build());
        positionSettings2.add(entryBuilder.startIntSlider(Component.literal("Image 2 Y Position"), Settings.INSTANCE.image2Pos.get("y"), 0, halfScreenHeight)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image2Pos.put("y", newValue))
            .setDefaultValue(Settings.defaultSettings.image2Pos.get("y"))
            .setTooltip(Component.literal("The y position of Image 2"))
            .build());
        positionSettings2.add(entryBuilder.startIntSlider(Component.literal("Image 2 Width"), Settings.INSTANCE.image2Pos.get("width"), 2, halfScreenWidth)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image2Pos.put("width", newValue))
            .setDefaultValue(Settings.defaultSettings.image2Pos.get("width"))
            .setTooltip(Component.literal("The horizontal size of Image 2"))
            .build());
        positionSettings2.add(entryBuilder.startIntSlider(Component.literal("Image 2 Height"), Settings.INSTANCE.image2Pos.get("height"), 0, halfScreenHeight)
            .setSaveConsumer(newValue -> Settings.INSTANCE.image2Pos.put("height", newValue))
            .setDefaultValue(Settings.defaultSettings.image2Pos.get("height"))
            .setTooltip(Component.literal("The vertical size of Image 2"))
            .build());

        // Subcategories appear in the order they are added: sources first, then image 1, then
        // image 2.
        visualSettings.addEntry(sourceSettings.build());
        visualSettings.addEntry(positionSettings1.build());
        visualSettings.addEntry(positionSettings2.build());
        
        // Builds the finished screen from the builder and returns it.
        return cb.build();
    }

    /**
     * Adds one text field per URL slot; num must not exceed the length of either
     * Settings.INSTANCE.imageUrls or Settings.defaultSettings.imageUrls, or the array reads below
     * throw.
     */
    private static void generateUrlInputs(int num, SubCategoryBuilder sourceSettings, ConfigEntryBuilder entryBuilder) {
        for (int i = 0; i < num; i++) {
            // The save consumer lambda runs later and can only capture an effectively final local,
            // so the loop counter is copied; each field then writes back to its own slot.
            final int index = i;
            // Labels are one-based while indexes are zero-based, so slot 0 is labelled "Image 1
            // URL" and slot 9 "Image 10 URL".
            sourceSettings.add(entryBuilder.startStrField(Component.literal("Image " + (i + 1) + " URL"), Settings.INSTANCE.imageUrls[i])
                .setSaveConsumer(newValue -> Settings.INSTANCE.imageUrls[index] = newValue)
                .setDefaultValue(Settings.defaultSettings.imageUrls[i])
                .setTooltip(Component.literal("Enter the URL of the image you want to use for Image " + (i + 1) + "\nLeave empty to render nothing\n\nMust be a .png file"))
                .build());
        }
    }
}
