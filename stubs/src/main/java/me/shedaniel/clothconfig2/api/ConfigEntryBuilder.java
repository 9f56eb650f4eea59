// Stand-in for Cloth Config's entry builder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public SubCategoryBuilder startSubCategory(Component name) {
        return new SubCategoryBuilder(name);
    }

    public FieldBuilder<Integer> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(name, value, min, max);
    }

    public FieldBuilder<String> startStrField(Component name, String value) {
        return new FieldBuilder<>(name, value, 0, 0);
    }

    /**
     * Ignores the enum class, which Cloth Config uses to list choices.
     */
    public <E extends Enum<?>> FieldBuilder<E> startEnumSelector(Component name, Class<E> type, E value) {
        return new FieldBuilder<>(name, value, 0, 0);
    }
}
