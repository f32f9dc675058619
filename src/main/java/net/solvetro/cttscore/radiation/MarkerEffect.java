package net.solvetro.cttscore.radiation;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Effect that does nothing by itself. It only marks a player as exposed, for the HUD icon and the
 * client overlays; the hazard handlers do the actual work.
 */
public class MarkerEffect extends MobEffect {
    public MarkerEffect(MobEffectCategory category, int color) {
        // Nothing overrides the tick, so the effect changes nothing; category and color only set
        // its look.
        super(category, color);
    }
}
