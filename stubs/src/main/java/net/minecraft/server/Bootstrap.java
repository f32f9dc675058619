// Stand-in for Minecraft's Bootstrap (the real one cannot be had here): fills the registries with the vanilla content the stand-in has, and Create's blaze burner.
package net.minecraft.server;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.locale.Language;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {}

    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Blocks.AIR.getClass();
        BlazeBurnerBlock.register();
        Items.AIR.getClass();
        MobEffects.POISON.getClass();
        SoundEvents.RAID_HORN.getClass();
        ParticleTypes.ASH.getClass();
        DataComponents.STORED_ENCHANTMENTS.getClass();
        Enchantments.bootstrap();
        Language.getInstance().load("minecraft");
    }
}
