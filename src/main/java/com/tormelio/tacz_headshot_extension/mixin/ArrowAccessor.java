package com.tormelio.tacz_headshot_extension.mixin;

import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.alchemy.Potion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 这是一个访问器接口，用于访问 Arrow 类的私有成员变量。
 */
@Mixin(Arrow.class)
public interface ArrowAccessor {
    /**
     * 获取箭将要附带的药水效果。
     *
     * @return 箭将要附带的药水效果。
     */
    @Accessor("potion")
    Potion getPotion();
}
