package com.tormelio.tacz_headshot_extension.network;

import com.tacz.guns.client.event.RenderCrosshairEvent;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

/**
 * Tells the shooter's client that its projectile, by entity id, landed a headshot, so that TaCZ's
 * crosshair hit marker shows it as it does for TaCZ's own bullets.
 */
public class MessageFromServerCustomHeadshot {
    private final int projectileId;

    public MessageFromServerCustomHeadshot(int projectileId) {
        this.projectileId = projectileId;
    }

    public static void encode(MessageFromServerCustomHeadshot message, FriendlyByteBuf buf) {
        buf.writeVarInt(message.projectileId);
    }

    public static MessageFromServerCustomHeadshot decode(FriendlyByteBuf buf) {
        return new MessageFromServerCustomHeadshot(buf.readVarInt());
    }

    public static void handle(MessageFromServerCustomHeadshot message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // TaCZ's client classes must not load on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            RenderCrosshairEvent.markHitTimestamp();
            RenderCrosshairEvent.markHeadShotTimestamp();
        }));
        context.setPacketHandled(true);
    }
}
