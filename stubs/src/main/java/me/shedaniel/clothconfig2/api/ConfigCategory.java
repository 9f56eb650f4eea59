// Stand-in for Cloth Config's category: a tab of entries.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.network.chat.Component;

public class ConfigCategory extends FieldBuilder<Object> {
    public ConfigCategory(Component name) {
        super(name, null, 0, 0);
    }

    /**
     * Returns nothing here; Cloth Config's addEntry returns the category.
     */
    public void addEntry(FieldBuilder<?> entry) {
        children.add(entry);
    }
}
