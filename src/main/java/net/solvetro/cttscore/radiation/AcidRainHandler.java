/*
 * Handles one exposed player on each call from HazardHandler: keeps the acid-burn icon refreshed,
 * then uses player.tickCount modulo three periods to space particles, a sizzle sound and a damage
 * step. On the damage step, worn armour loses durability first, then a charm may absorb the hit;
 * otherwise the player takes 1 magic damage and a short hidden poison. Unlike radiation, no
 * anti-rad immunity time is checked.
 */
package net.solvetro.cttscore.radiation;

import net.solvetro.cttscore.registry.CttsEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Acid-rain exposure. Burns the player periodically, and slowly wears out
 * their <em>armour</em> (not weapons). Anti-rad does <em>not</em> protect
 * against acid.
 */
public final class AcidRainHandler {
    private AcidRainHandler() {}

    /**
     * The damage and wear step runs when tickCount is a multiple of this.
     */
    private static final int DAMAGE_PERIOD = 100;
    private static final int PARTICLE_PERIOD = 10;
    private static final int SIZZLE_PERIOD = 60;
    private static final int ARMOR_WEAR = 1;

    public static void tickExposed(ServerPlayer player, ServerLevel level) {
        double x = player.getX(), y = player.getY(), z = player.getZ();

        HazardHandler.refreshEffect(player, CttsEffects.ACID_BURN, true);

        int t = player.tickCount;

        if (t % PARTICLE_PERIOD == 0) {
            level.sendParticles(ParticleTypes.COMPOSTER,
                x, y + 1.5, z, 6, 1.5, 1.5, 1.5, 0.02);
        }
        if (t % SIZZLE_PERIOD == 0) {
            level.playSound(null, x, y, z,
                SoundEvents.LAVA_EXTINGUISH, SoundSource.PLAYERS, 0.4f, 1.6f);
        }

        // The periods are checked independently. At tickCount 300 the particles, the sizzle and
        // the damage all fire; at 120 only the particles and the sizzle fire.
        if (t % DAMAGE_PERIOD != 0) return;

        // Slowly degrade equipped armour (anti-rad does NOT help here).
        wearArmour(player, level);
        // Armour wear runs before this check, so armour still wears when a charm absorbs the hit.
        if (CharmAbsorption.tryAbsorb(player)) return;

        // 1.0 damage is half a heart; the magic damage source is used.
        player.hurt(level.damageSources().magic(), 1.0f);
        // Brief poison tag so the player visibly knows they're being eaten.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 0, false, false));
        level.sendParticles(ParticleTypes.COMPOSTER,
            x, y + 1.0, z, 8, 0.3, 0.3, 0.3, 0.05);
        level.playSound(null, x, y, z,
            SoundEvents.LAVA_EXTINGUISH, SoundSource.PLAYERS, 0.7f, 1.2f);
    }

    /**
     * Only the four armour slots are worn; held items are skipped.
     */
    private static void wearArmour(ServerPlayer player, ServerLevel level) {
        for (EquipmentSlot slot : new EquipmentSlot[] {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        }) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty() || !stack.isDamageableItem()) continue;
            // Skips pieces already at one remaining durability, so they are never pushed further.
            if (stack.getDamageValue() >= stack.getMaxDamage() - 1) continue;
            stack.hurtAndBreak(ARMOR_WEAR, level, player, item -> {});
            // never cascade-break: floor at 1 remaining durability.
            if (stack.getDamageValue() > stack.getMaxDamage() - 1) {
                // For example, with max 100 and damage 98 the check passes, the hurt brings damage
                // to 99 and no clamp is needed; the clamp only pulls damage back when the hurt
                // overshoots max - 1.
                stack.setDamageValue(stack.getMaxDamage() - 1);
            }
        }
    }
}
