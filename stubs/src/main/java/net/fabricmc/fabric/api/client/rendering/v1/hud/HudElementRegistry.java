// Stand-in for Fabric API's HUD element registry: keeps the elements in draw order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class HudElementRegistry {
    public static final List<Identifier> IDS = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    /**
     * Only chat is known here; Fabric API knows every vanilla element.
     */
    public static final List<HudElement> ELEMENTS = new ArrayList<>(List.of((context, tickCounter) -> {}));

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        int index = IDS.indexOf(before);
        IDS.add(index, id);
        ELEMENTS.add(index, element);
    }
}
