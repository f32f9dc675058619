package net.solvetro.cttscore.radiation;

import net.solvetro.cttscore.registry.CttsAttachments;
import net.solvetro.cttscore.registry.CttsItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

/**
 * Anti-rad drug: grants 60 s during which radiation damage is ignored, and
 * restores up to 60 durability to the first charm in the radiation slot.
 */
public final class AntiradEffect {
    private AntiradEffect() {}

    private static final int IMMUNITY_TICKS = 60 * 20;  // 60 s
    private static final int REPAIR_AMOUNT = 60;

    public static void onUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!event.getItem().is(CttsItems.ANTIRAD_DRUG.get())) return;
        if (!(player.level() instanceof ServerLevel level)) return;

        // The deadline is absolute game time. Using the drug at 5000 gives 6200, and a second use
        // overwrites the deadline rather than adding to it.
        player.setData(CttsAttachments.RAD_IMMUNE_UNTIL.get(),
            level.getGameTime() + IMMUNITY_TICKS);
        // Visible feedback — confusion signals the temporary chemical boost.
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 600, 0, false, true));

        // Runs on every use, immune or not; a charm without damage is left alone.
        CharmAbsorption.repair(player, REPAIR_AMOUNT);
    }
}
