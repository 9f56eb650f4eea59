/*
 * Downloads an image from a URL, decodes it into a native image and registers it with the texture
 * manager under the "dynamic" namespace. It returns that identifier, or the client's placeholder
 * texture when the URL is rejected or any step throws, so callers always get a drawable
 * identifier.
 */
package com.github.evmetro.reference_image_overlay.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public class ImageLoader {
    public static Identifier loadTextureFromURL(String urlString, String textureName) {
        try {
            if (!urlString.contains("http")) {
                return Reference_image_overlayClient.nullImg;
            }
            
            URL url = new URI(urlString).toURL();
            InputStream stream = url.openStream();

            NativeImage image = NativeImage.read(stream);

            // Sanitize texture name
            Supplier<String> fileName = () -> textureName.toLowerCase().replaceAll("[^a-z0-9/._-]", "_");

            DynamicTexture texture = new DynamicTexture(fileName, image);

            // The same textureName always maps to the same identifier, so loading a slot again
            // registers its new texture under the identifier it already had.
            Identifier id = Identifier.fromNamespaceAndPath("dynamic", textureName);
            Minecraft.getInstance().getTextureManager().register(id, texture);

            return id;
        } catch (Exception e) {
            // Any failure, such as a malformed URI, a network error or undecodable data, is logged
            // with its stack trace and ends with the placeholder.
            Reference_image_overlayClient.console.error("[ReferenceImageOverlay] Failed loading image: " + textureName + Arrays.toString(e.getStackTrace()));
            return Reference_image_overlayClient.nullImg;
        }
    }
}
