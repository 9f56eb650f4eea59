/*
 * Keeps a mod's settings as an id-to-value map saved as JSON under config, and builds a Cloth
 * Config screen from declared options. Call setup first, then loadFromFile, which fills values
 * with raw JsonElements; each add or addSlider then files an option under a page and group and
 * swaps the stored element for a typed value or the default. cleanup then drops stored elements
 * that no option claimed. getConfig builds the screen: saving it writes the file and runs save
 * events, while autosave sliders save and notify as soon as their value changes.
 */
package com.github.evmetro.settingsmanager.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Settings {
    private static final Logger console = LogManager.getLogger("SettingsManager");
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public enum EnumDisplayType {
        CYCLE
    }

    /**
     * type picks the widget in entry: String.class gives a text field, Integer.class a slider
     * bounded by min and max, and any other type an enum selector.
     */
    private record Option(String id, Object defaultValue, String name, String description, Class<?> type, int min, int max, boolean autosave) {}

    /**
     * Insertion-ordered, so the saved JSON lists ids loaded from the file first, then newly
     * declared ones; until declare runs, an entry may still be a raw JsonElement.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();
    /**
     * Page name to group name to options, each level kept in declaration order; the group "none"
     * holds options placed directly on the page.
     */
    private final Map<String, Map<String, List<Option>>> pages = new LinkedHashMap<>();
    /**
     * Each key is a [page, group] list, matched by list equality.
     */
    private final Set<List<String>> hiddenGroups = new HashSet<>();
    private final List<Runnable> saveEvents = new ArrayList<>();
    private final List<BiConsumer<String, Object>> autoSaveEvents = new ArrayList<>();
    private String name;
    private Path file;
    private Screen parent;
    private Screen screen;

    /**
     * Must run before loadFromFile, saving or getConfig, which use file and name; fileName "Mod"
     * gives config/Mod.json.
     */
    public Settings setup(String name, String fileName) {
        this.name = name;
        this.file = Path.of("config", fileName + ".json");
        return this;
    }

    public void loadFromFile() {
        // Without a file, values stays empty and every option later takes its default.
        if (!Files.exists(file)) return;
        try {
            // Parsing finishes before putAll, so malformed JSON or a top level that is not an
            // object throws, is logged below and leaves values unchanged.
            values.putAll(JsonParser.parseString(Files.readString(file)).getAsJsonObject().asMap());
        } catch (IOException | RuntimeException e) {
            console.error("[" + name + "] Failed loading " + file + ": " + e);
        }
    }

    private void saveToFile() {
        try {
            Files.createDirectories(file.getParent());
            // Writes every entry, including undeclared ids from the file unless cleanup ran first.
            Files.writeString(file, gson.toJson(values));
        } catch (IOException e) {
            console.error("[" + name + "] Failed saving " + file + ": " + e);
        }
    }

    public void add(String id, String page, String group, String defaultValue, String name, String description) {
        // Text and enum options never autosave; only addSlider can set that flag.
        declare(page, group, new Option(id, defaultValue, name, description, String.class, 0, 0, false));
    }

    public <E extends Enum<E>> void add(String id, String page, String group, E defaultValue, String name, String description, Class<E> type, EnumDisplayType displayType) {
        declare(page, group, new Option(id, defaultValue, name, description, type, 0, 0, false));
    }

    public void addSlider(String id, String page, String group, int defaultValue, String name, String description, int min, int max, int step) {
        addSlider(id, page, group, defaultValue, name, description, min, max, step, false);
    }

    public void addSlider(String id, String page, String group, int defaultValue, String name, String description, int min, int max, int step, boolean autosave) {
        declare(page, group, new Option(id, defaultValue, name, description, Integer.class, min, max, autosave));
    }

    private void declare(String page, String group, Option option) {
        pages.computeIfAbsent(page, key -> new LinkedHashMap<>()).computeIfAbsent(group, key -> new ArrayList<>()).add(option);
        // A stored JsonElement is converted to the option's type, so 4 becomes Integer 4 and
        // "IMAGE2" an enum constant; an absent id, or one already holding a typed value, gets the
        // default, so declaring the same id twice resets it.
        values.put(option.id(), values.get(option.id()) instanceof JsonElement stored ? gson.fromJson(stored, option.type()) : option.defaultValue());
    }

    public void orderOptions(String page, String group, String[] ids) {
        List<String> order = Arrays.asList(ids);
        // List.sort is stable and unlisted ids get index -1, so ids {"b","a"} turn options a, b, c
        // into c, b, a; the page and group must already exist, or this throws
        // NullPointerException.
        pages.get(page).get(group).sort(Comparator.comparingInt(option -> order.indexOf(option.id())));
    }

    public Settings cleanup() {
        // Call after every declaration: any value still a JsonElement belongs to an id no option
        // declared, so removing it keeps it out of the next save.
        values.values().removeIf(JsonElement.class::isInstance);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String id, T defaultValue) {
        // The default applies only when the id is absent; a stored null or raw JsonElement is
        // returned as is, and a mismatched T fails at the caller's cast.
        return (T) values.getOrDefault(id, defaultValue);
    }

    public <E extends Enum<E>> E get(String id, Class<E> type) {
        // An absent id gives null; a value not of type, such as an undeclared JsonElement, throws
        // ClassCastException.
        return type.cast(values.get(id));
    }

    public void registerSaveEvent(Runnable event) {
        saveEvents.add(event);
    }

    public void registerAutoSaveEvent(BiConsumer<String, Object> event) {
        autoSaveEvents.add(event);
    }

    public void hideGroup(String group, String page) {
        hiddenGroups.add(List.of(page, group));
    }

    public void showGroup(String group, String page) {
        hiddenGroups.remove(List.of(page, group));
    }

    public void refreshGui() {
        // Rebuilds only while this object's screen is the one open, so hideGroup and showGroup
        // take effect at once; the new screen keeps the old parent.
        if (screen != null && Minecraft.getInstance().screen == screen) Minecraft.getInstance().setScreen(getConfig(parent));
    }

    public Screen getConfig(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create().setParentScreen(parent).setTitle(Component.literal(name)).setSavingRunnable(() -> {
            saveToFile();
            saveEvents.forEach(Runnable::run);
        });
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        pages.forEach((page, groups) -> {
            ConfigCategory category = builder.getOrCreateCategory(Component.literal(page));
            // Ungrouped options come first on the page, ahead of every subcategory, and cannot be
            // hidden.
            groups.getOrDefault("none", List.of()).forEach(option -> category.addEntry(entry(entryBuilder, option)));
            groups.forEach((group, options) -> {
                // Hidden groups are skipped only when building, so their values stay in values and
                // are still saved.
                if (group.equals("none") || hiddenGroups.contains(List.of(page, group))) return;
                SubCategoryBuilder subCategory = entryBuilder.startSubCategory(Component.literal(group)).setExpanded(true);
                options.forEach(option -> subCategory.add(entry(entryBuilder, option)));
                category.addEntry(subCategory.build());
            });
        });
        // Stored for refreshGui, which compares screen against the open one and reuses parent.
        this.parent = parent;
        return screen = builder.build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private FieldBuilder<?> entry(ConfigEntryBuilder entryBuilder, Option option) {
        Component name = Component.literal(option.name());
        Object value = values.get(option.id());
        // The stored value must match type: a String option holding an Integer, or a null slider
        // value, throws here.
        FieldBuilder field = option.type() == String.class ? entryBuilder.startStrField(name, (String) value)
                : option.type() == Integer.class ? entryBuilder.startIntSlider(name, (int) value, option.min(), option.max())
                : entryBuilder.startEnumSelector(name, (Class) option.type(), (Enum) value);
        return field.setDefaultValue(option.defaultValue())
                .setTooltip(Component.literal(option.description()))
                .setSaveConsumer(newValue -> values.put(option.id(), newValue))
                .setErrorSupplier(newValue -> {
                    // The error supplier serves as a change hook: an autosave option whose new
                    // value differs is stored, written to the file and passed to every autosave
                    // event at once, while equals keeps repeated calls with the same value from
                    // saving again; it never reports an error.
                    if (option.autosave() && !newValue.equals(values.get(option.id()))) {
                        values.put(option.id(), newValue);
                        saveToFile();
                        autoSaveEvents.forEach(event -> event.accept(option.id(), newValue));
                    }
                    return Optional.empty();
                })
                .build();
    }
}
