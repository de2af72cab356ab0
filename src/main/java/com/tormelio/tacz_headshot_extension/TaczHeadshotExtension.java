/*
 * Serves as the mod's entry point: when Forge constructs it, it registers the common config spec
 * and the network messages.
 */
package com.tormelio.tacz_headshot_extension;

import com.tormelio.tacz_headshot_extension.network.NetworkHandler;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("tacz_headshot_extension")
public class TaczHeadshotExtension {

    public TaczHeadshotExtension() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.Common.SPEC);
        NetworkHandler.registerMessages();
    }
}
