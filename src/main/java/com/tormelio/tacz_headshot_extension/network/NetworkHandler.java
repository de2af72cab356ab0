package com.tormelio.tacz_headshot_extension.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String VERSION = "1";
    /** Client and server must both have this mod, at the same protocol version. */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("tacz_headshot_extension", "network"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    public static void registerMessages() {
        CHANNEL.registerMessage(0, MessageFromServerCustomHeadshot.class, MessageFromServerCustomHeadshot::encode,
                MessageFromServerCustomHeadshot::decode, MessageFromServerCustomHeadshot::handle);
    }

    /** Sends the message to this player alone; call it on the server. */
    public static void sendToClientPlayer(MessageFromServerCustomHeadshot message, Player player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), message);
    }
}
