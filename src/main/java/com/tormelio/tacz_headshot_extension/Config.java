/*
 * Builds the mod's common config and answers lookups against it. A boolean, a default multiplier
 * and three string lists are declared on one builder. The blacklist holds projectile type ids, and
 * the two multiplier lists hold "id=multiplier" entries that isMultiplierEntry validates.
 * testInBlacklist checks a type against the blacklist, while testInList and testInPotionList both
 * go through lookUp, which returns the first matching entry's multiplier or a fallback.
 */
package com.tormelio.tacz_headshot_extension;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

import java.util.List;

public class Config {

    public static class Common {
        /**
         * Static fields initialize in textual order, so every define call below runs before SPEC
         * is built at the end; a value defined after SPEC would not be part of it.
         */
        private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        public static final ForgeConfigSpec.BooleanValue DISABLE_GLOBAL_HEADSHOT_JUDGEMENT = BUILDER
                .comment("If true, an entity that TaCZ's config gives no head box takes no headshots")
                .define("disable_global_headshot_judgement", false);
        public static final ForgeConfigSpec.DoubleValue DEFAULT_HEADSHOT_MULTIPLIER = BUILDER
                .comment("Headshot multiplier of the projectile types that headshot_multiplier_list doesn't name")
                .defineInRange("default_headshot_multiplier", 2.0, 0, Double.MAX_VALUE);
        public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEADSHOT_MULTIPLIER_LIST = BUILDER
                .comment("Headshot multipliers per projectile type, as \"namespace:path=multiplier\"")
                .defineList("headshot_multiplier_list", List.of(), Config::isMultiplierEntry);
        public static final ForgeConfigSpec.ConfigValue<List<? extends String>> POTION_HEADSHOT_MULTIPLIER_LIST = BUILDER
                .comment("Headshot multipliers per potion of potion arrows, as \"namespace:path=multiplier\"")
                .defineList("potion_headshot_multiplier_list", List.of(), Config::isMultiplierEntry);
        public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST = BUILDER
                .comment("Projectile types that never headshot; TaCZ's bullet scales its own headshots")
                .defineList("blacklist", List.of("tacz:bullet"), entry -> entry instanceof String id && ResourceLocation.tryParse(id) != null);

        public static final ForgeConfigSpec SPEC = BUILDER.build();
    }

    public static boolean testInBlacklist(ResourceLocation projectileType) {
        // Each entry is parsed again on every call, and an entry that tryParse rejects yields null
        // and never matches.
        return Common.BLACKLIST.get().stream().anyMatch(id -> projectileType.equals(ResourceLocation.tryParse(id)));
    }

    public static float testInList(ResourceLocation projectileType) {
        // A type that no entry names gets the default, e.g. 2.0 with the default setting.
        return lookUp(Common.HEADSHOT_MULTIPLIER_LIST.get(), projectileType, Common.DEFAULT_HEADSHOT_MULTIPLIER.get().floatValue());
    }

    public static float testInPotionList(ResourceLocation potion, float multiplier) {
        // A potion that no entry names keeps the multiplier the caller passes in.
        return lookUp(Common.POTION_HEADSHOT_MULTIPLIER_LIST.get(), potion, multiplier);
    }

    /**
     * The multiplier that the first "namespace:path=multiplier" entry naming {@code id} gives, else
     * {@code fallback}. The list holds only entries that {@link #isMultiplierEntry} accepts.
     */
    private static float lookUp(List<? extends String> entries, ResourceLocation id, float fallback) {
        for (String entry : entries) {
            // Splitting at the last '=' gives, for "minecraft:arrow=1.5", separator 15, key
            // "minecraft:arrow" and value 1.5; validation guarantees that the '=' exists and that
            // the number parses.
            int separator = entry.lastIndexOf('=');
            if (id.equals(ResourceLocation.tryParse(entry.substring(0, separator)))) {
                return Float.parseFloat(entry.substring(separator + 1));
            }
        }
        return fallback;
    }

    private static boolean isMultiplierEntry(Object entry) {
        if (!(entry instanceof String text) || !text.contains("=")) {
            return false;
        }
        int separator = text.lastIndexOf('=');
        try {
            // The id must parse and the number must be at least 0; "NaN" parses but fails the
            // comparison, so it is rejected too.
            return ResourceLocation.tryParse(text.substring(0, separator)) != null
                    && Float.parseFloat(text.substring(separator + 1)) >= 0;
        } catch (NumberFormatException e) {
            // A text after '=' that is not a float, such as "abc", makes the entry invalid instead
            // of throwing.
            return false;
        }
    }
}
