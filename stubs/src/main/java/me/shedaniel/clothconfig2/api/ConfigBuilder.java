// Stand-in for Cloth Config's screen builder: the builder is also the screen it builds, and saves as the player's Save button does.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder extends Screen {
    public final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable savingRunnable = () -> {};

    private ConfigBuilder() {
        super(null);
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /**
     * Ignores the parent, which Cloth Config returns to when the screen closes.
     */
    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : categories) if (category.name.getString().equals(name.getString())) return category;
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    /**
     * Returns the builder itself; Cloth Config builds a separate screen.
     */
    public Screen build() {
        return this;
    }

    public void save() {
        categories.forEach(ConfigCategory::save);
        savingRunnable.run();
    }
}
