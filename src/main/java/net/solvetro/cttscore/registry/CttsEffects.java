/*
 * Registers two harmful status effects, sandblind and acid_burn. Both are MarkerEffect instances,
 * so any behaviour beyond their category and colour argument comes from that class or from code
 * that checks for them.
 */
package net.solvetro.cttscore.registry;

import net.solvetro.cttscore.radiation.MarkerEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Marker status effects.
 */
public final class CttsEffects {

	private CttsEffects() {}

	public static final DeferredRegister<MobEffect> REGISTER =
			DeferredRegister.create(Registries.MOB_EFFECT, "cttscore");

	/**
	 * The second constructor argument is passed as the effect's colour value.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> SANDBLIND =
			REGISTER.register("sandblind", () -> new MarkerEffect(MobEffectCategory.HARMFUL, 0xC2A26B));

	public static final DeferredHolder<MobEffect, MobEffect> ACID_BURN =
			REGISTER.register("acid_burn", () -> new MarkerEffect(MobEffectCategory.HARMFUL, 0x7BC043));
}
