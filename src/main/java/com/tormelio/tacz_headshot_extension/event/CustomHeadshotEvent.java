package com.tormelio.tacz_headshot_extension.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Posted on the Forge event bus, on the side that deals the damage, when a projectile other than a
 * blacklisted one hits a living entity's head, before the damage is multiplied. Cancelling it leaves
 * the damage as it is and tells the shooter's client nothing; a multiplier of 0 or less does the same.
 */
@Cancelable
public class CustomHeadshotEvent extends LivingEvent {
    private final DamageSource damageSource;
    private final Entity projectile;
    private final float damage;
    private float headshotMultiplier;

    public CustomHeadshotEvent(LivingEntity entity, DamageSource damageSource, Entity projectile, float damage, float headshotMultiplier) {
        super(entity);
        this.damageSource = damageSource;
        this.projectile = projectile;
        this.damage = damage;
        this.headshotMultiplier = headshotMultiplier;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    public Entity getProjectile() {
        return projectile;
    }

    /** The damage before the headshot multiplier. */
    public float getDamage() {
        return damage;
    }

    public float getHeadshotMultiplier() {
        return headshotMultiplier;
    }

    public void setHeadshotMultiplier(float headshotMultiplier) {
        this.headshotMultiplier = headshotMultiplier;
    }
}
