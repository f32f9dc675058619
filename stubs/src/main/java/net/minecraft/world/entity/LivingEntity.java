// Stand-in for Minecraft's LivingEntity (the real one cannot be had here): health, damage and status effects that count down.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Health has a fixed maximum of 20 here, where the game reads the max health attribute, and
 * effects only count down without applying.
 */
public abstract class LivingEntity extends Entity {
    public static final float MAX_HEALTH = 20.0f;
    private float health = MAX_HEALTH;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(MAX_HEALTH, health)); }
    public boolean isDeadOrDying() { return health <= 0; }

    /**
     * Takes the amount straight off health, with none of the game's armour, invulnerability ticks
     * or events.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void die(DamageSource source) {}

    /** Adds the effect, or replaces one that is weaker or shorter, as the game does. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect().value());
        if (current == null || instance.getAmplifier() > current.getAmplifier()
                || (instance.getAmplifier() == current.getAmplifier() && instance.getDuration() > current.getDuration())) {
            effects.put(instance.getEffect().value(), instance);
            return true;
        }
        return false;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return new ArrayList<>(effects.values()); }
    public void removeAllEffects() { effects.clear(); }

    protected void tickEffects() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();) {
            if (!it.next().tick()) it.remove();
        }
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
}
