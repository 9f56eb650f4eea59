// Stand-in for Cloth Config's sub-category: a group of entries.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class SubCategoryBuilder extends FieldBuilder<Object> {
    public SubCategoryBuilder(Component name) {
        super(name, null, 0, 0);
    }

    /**
     * Ignored here; Cloth Config opens the group when true.
     */
    public SubCategoryBuilder setExpanded(boolean expanded) {
        return this;
    }

    public void add(FieldBuilder<?> entry) {
        children.add(entry);
    }
}
