/*
 * Multiplies the damage a living entity takes from a projectile when the projectile's path for
 * this tick crosses the target's head region, and then tells the attacking player's client.
 * onLivingHurtByProjectile filters out excluded damage tags and blacklisted projectile types, then
 * asks isHeadshot for a geometric test. It takes the multiplier from config, adjusted by the
 * potion for vanilla arrows, and posts a CustomHeadshotEvent so other listeners can cancel it or
 * change the multiplier before it scales the hurt amount. isHeadshot clips the path against a
 * configured per-entity head box, or else, unless disabled, checks the hit's height against the
 * target's eye height.
 */
package com.tormelio.tacz_headshot_extension.event_handler;

import com.tormelio.tacz_headshot_extension.Config;
import com.tormelio.tacz_headshot_extension.event.CustomHeadshotEvent;
import com.tormelio.tacz_headshot_extension.init.ModTagsRegistry;
import com.tormelio.tacz_headshot_extension.mixin.ArrowAccessor;
import com.tormelio.tacz_headshot_extension.network.MessageFromServerCustomHeadshot;
import com.tormelio.tacz_headshot_extension.network.NetworkHandler;
import com.tacz.guns.config.util.HeadShotAABBConfigRead;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Optional;

@Mod.EventBusSubscriber
public class ExHeadshotHandler {

    /**
     * LOW priority means Forge runs the listeners at higher priorities first, so they see the
     * damage before it is scaled.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurtByProjectile(LivingHurtEvent event) {
        DamageSource damageSource = event.getSource();
        Entity directEntity = damageSource.getDirectEntity();
        // Cancel processing early if not projectile
        if (!(directEntity instanceof Projectile projectile) ||
            damageSource.is(ModTagsRegistry.EXCLUDED_FROM_HEADSHOT)) {
            return;
        }

        ResourceLocation entityType = ForgeRegistries.ENTITY_TYPES.getKey(directEntity.getType());
        if (Config.testInBlacklist(entityType)) {
            return;
        }
        // 判定爆头
        Vec3 bulletPosition = directEntity.position();
        // The tested segment runs from the projectile's current position to that position plus its
        // current motion vector.
        boolean isHeadshot = ExHeadshotHandler.isHeadshot(event.getEntity(), projectile, bulletPosition, bulletPosition.add(directEntity.getDeltaMovement()));
        // Cancel processing early if not headshot
        if (!isHeadshot) {
            return;
        }

        float multiplier = Config.testInList(entityType);
        // The ArrowAccessor cast is only done for the vanilla arrow type, which is the class the
        // accessor targets.
        if (entityType.toString().equals("minecraft:arrow")) {
            ResourceLocation potionResourceLocation = ForgeRegistries.POTIONS.getKey(((ArrowAccessor) projectile).getPotion());
            if (potionResourceLocation != null) {
                multiplier = Config.testInPotionList(potionResourceLocation, multiplier);
            }
        }

        CustomHeadshotEvent headshotEvent = new CustomHeadshotEvent(event.getEntity(), damageSource, directEntity, event.getAmount(), multiplier);
        // post returns true when a listener cancels the event; damage then stays unscaled and no
        // message is sent.
        if (MinecraftForge.EVENT_BUS.post(headshotEvent)) {
            return;
        }

        float headshotMultiplier = headshotEvent.getHeadshotMultiplier();
        // A zero or negative multiplier leaves the damage unchanged instead of zeroing it or
        // flipping its sign.
        if (headshotMultiplier <= 0) {
            return;
        }
        // 造成额外伤害
        event.setAmount(event.getAmount() * headshotMultiplier);
        // 通知攻击者客户端发生爆头
        Entity attacker = damageSource.getEntity();
        if (attacker instanceof Player player) {
            // The network message is sent only from the server side; it carries the projectile's
            // entity id.
            if (!player.level().isClientSide()) {
                NetworkHandler.sendToClientPlayer(new MessageFromServerCustomHeadshot(projectile.getId()), player);
            }
        }
    }

    private static boolean isHeadshot(Entity targetEntity, Entity bullet, Vec3 bulletPosition, Vec3 newBulletPosition) {
        boolean isHead = false;
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(targetEntity.getType());
        if (entityId != null) {
            Vec3 entityPos = targetEntity.position();
            // 获取 Entity 的 Headshot AABB
            AABB headshotAABB = HeadShotAABBConfigRead.getAABB(entityId);
            // 获取子弹的 AABB
            AABB bulletAABB = bullet.getBoundingBox();
            // Padding is a quarter of the projectile's width on each side and half its height; a
            // 0.5×0.5 box gives 0.125 horizontally and 0.25 vertically.
            double paddingX = 0.25 * bulletAABB.getXsize();
            double paddingY = 0.5 * bulletAABB.getYsize();
            double paddingZ = 0.25 * bulletAABB.getZsize();
            if (headshotAABB != null) {
                // 扩大头部判定体积
                headshotAABB = headshotAABB.inflate(paddingX, 0, paddingZ).move(0, -paddingY, 0);
                // 头部 AABB 为相对实体位置的坐标，子弹轨迹也换算为相对坐标
                Optional<Vec3> hitResult = headshotAABB.clip(bulletPosition.subtract(entityPos), newBulletPosition.subtract(entityPos));
                isHead = hitResult.isPresent();
            } else if (!Config.Common.DISABLE_GLOBAL_HEADSHOT_JUDGEMENT.get()) {
                double standEyeHeight = targetEntity.getEyeY();
                // 该实体的 AABB
                AABB boundingBox = targetEntity instanceof Player && !targetEntity.isCrouching() ?
                        // 非蹲下的玩家碰撞箱额外下移一个像素
                        targetEntity.getBoundingBox().move(0, 1.0 / 16 - paddingY, 0).inflate(paddingX, 0, paddingZ) :
                        targetEntity.getBoundingBox().move(0, -paddingY, 0).inflate(paddingX, paddingY, paddingZ);
                Optional<Vec3> hitResult = boundingBox.clip(bulletPosition, newBulletPosition);
                // 获取击中的位置并判断击中位置和目标眼睛高度的差值
                if (hitResult.isPresent()) {
                    Vec3 hit = hitResult.get();
                    // Open band around eye Y: with eye Y 65.62 and paddingY 0.25, hits strictly
                    // between 65.119 and 65.996 count.
                    if (standEyeHeight - paddingY - 0.251f < hit.y() && hit.y() < standEyeHeight + 0.5 * paddingY + 0.251f) {
                        isHead = true;
                    }
                }
            }
        }
        // Stays false when the target type has no registry key or the path misses the box.
        return isHead;
    }
}
