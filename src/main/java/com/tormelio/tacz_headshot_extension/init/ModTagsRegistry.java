/*
 * Declares the damage-type tag that the headshot handler checks to skip headshot scaling for such
 * damage.
 */
package com.tormelio.tacz_headshot_extension.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class ModTagsRegistry {

    /**
     * Only a key; which damage types belong to it comes from tag data.
     */
    public static final TagKey<DamageType> EXCLUDED_FROM_HEADSHOT =
            TagKey.create(
                    Registries.DAMAGE_TYPE,
                    ResourceLocation.fromNamespaceAndPath(
                            "tacz_headshot_extension",
                            "excluded_from_headshot"
                    )
            );

}
