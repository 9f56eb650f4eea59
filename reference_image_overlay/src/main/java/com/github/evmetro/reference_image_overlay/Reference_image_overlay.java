/*
 * Registers a common-side Fabric entry point whose initializer does nothing.
 */
package com.github.evmetro.reference_image_overlay;

import net.fabricmc.api.ModInitializer;

public class Reference_image_overlay implements ModInitializer {

	@Override
	public void onInitialize() {}
}
