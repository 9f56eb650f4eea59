/*
 * Gives Mod Menu a config screen factory that builds its screen from the client's shared settings.
 */
package com.github.evmetro.reference_image_overlay.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuAPI implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The static settings field is read each time the screen is opened, not when the factory
        // is created.
        return parentScreen -> Reference_image_overlayClient.settings.getConfig(parentScreen);
    }
}
