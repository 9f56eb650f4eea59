// Stand-in for Cloth Config's field builders: the builder is also the entry it builds, whose value the player sets.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class FieldBuilder<T> {
    public final Component name;
    public final int min;
    public final int max;
    public final List<FieldBuilder<?>> children = new ArrayList<>();
    public T value;
    private Consumer<T> saveConsumer = value -> {};
    private Function<T, Optional<Component>> errorSupplier = value -> Optional.empty();
    private Function<Enum<?>, Component> enumNameProvider;

    public FieldBuilder(Component name, T value, int min, int max) {
        this.name = name;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Ignores the default, which Cloth Config uses for the entry's reset button.
     */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setTooltip(Component tooltip) {
        return this;
    }

    public FieldBuilder<T> setErrorSupplier(Function<T, Optional<Component>> errorSupplier) {
        this.errorSupplier = errorSupplier;
        return this;
    }

    public FieldBuilder<T> setEnumNameProvider(Function<Enum<?>, Component> enumNameProvider) {
        this.enumNameProvider = enumNameProvider;
        return this;
    }

    public FieldBuilder<T> build() {
        return this;
    }

    /**
     * Discards the error, which Cloth Config shows and which blocks saving.
     */
    public void setValue(T value) {
        this.value = value;
        errorSupplier.apply(value);
    }

    public void save() {
        children.forEach(FieldBuilder::save);
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return value == null ? name.getString() : name + ": " + (enumNameProvider == null ? value : enumNameProvider.apply((Enum<?>) value));
    }
}
