/*
 * Registers one particle type, cttscore:acid_drop, as a SimpleParticleType that carries no extra
 * data.
 */
package net.solvetro.cttscore.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * ctts particle types.
 */
public final class CttsParticles {

	private CttsParticles() {}

	public static final DeferredRegister<ParticleType<?>> REGISTER =
			DeferredRegister.create(Registries.PARTICLE_TYPE, "cttscore");

	/**
	 * Passing false keeps the client's usual particle limiting in force for this type.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ACID_DROP =
			REGISTER.register("acid_drop", () -> new SimpleParticleType(false));
}
