/*
 * Registers one attachment type, cttscore:rad_immune_until, a long that defaults to 0 and is saved
 * with Codec.LONG. It is built without copyOnDeath, so a player's value is not carried over to the
 * respawned player.
 */
package net.solvetro.cttscore.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class CttsAttachments {
    public static final DeferredRegister<AttachmentType<?>> REGISTER = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
            "cttscore");

    // Game time until which the player is immune to radiation; defaults to 0.
    public static final Supplier<AttachmentType<Long>> RAD_IMMUNE_UNTIL = REGISTER.register(
            "rad_immune_until",
            () -> AttachmentType.builder(() -> 0L).serialize(Codec.LONG).build());
}
