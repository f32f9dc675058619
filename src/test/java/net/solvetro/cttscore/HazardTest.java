/*
 * Server-side tests of storm hazards, charm absorption, armour wear and the antirad drug. start
 * opens a world, logs in an operator, forces a storm of the given type and waits 20 ticks. hit
 * then advances to the next 100-tick hazard pulse and checks health. The charm helpers read the
 * player's Curios "radiation" slot handler, which the charm assertions inspect and resize.
 */
package net.solvetro.cttscore;

import static org.junit.jupiter.api.Assertions.*;
import static net.solvetro.cttscore.registry.CttsEffects.*;

import java.nio.file.Path;

import consolehost.ConsoleHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.solvetro.cttscore.radiation.*;
import net.solvetro.cttscore.registry.CttsAttachments;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

class HazardTest {
    @TempDir
    Path run;
    ConsoleHost h;
    ServerPlayer p;

    /**
     * Sets both h and p, so every test must call start before any helper.
     */
    void start(String type) {
        h = TestWorld.open(run);
        h.run("login Alex op");
        h.run("/ctts storm now " + type);
        h.run("tick 20");
        p = h.player();
    }

    /** Ticks to the next 100-tick hazard hit; asserts the health after it. */
    void hit(float health) {
        // Lands exactly on the next multiple of 100 ticks. For example, tickCount 137 runs 63
        // ticks; tickCount 200 runs a full 100.
        h.run("tick " + (100 - p.tickCount % 100));
        assertEquals(health, p.getHealth());
    }

    IDynamicStackHandler slot() {
        return CuriosApi.getCuriosInventory(p).get().getStacksHandler("radiation").get().getStacks();
    }

    ItemStack charm(int i) {
        return slot().getStackInSlot(i);
    }

    @Test
    void sandStormIrradiates() {
        start("sand");
        // One sand hit costs 1 health. SANDBLIND shows its icon, while slowness and mining fatigue
        // are applied with hidden icons.
        hit(19);
        assertTrue(p.getEffect(SANDBLIND).showIcon() && p.hasEffect(MobEffects.CONFUSION));
        assertFalse(p.getEffect(MobEffects.MOVEMENT_SLOWDOWN).showIcon() || p.getEffect(MobEffects.DIG_SLOWDOWN).showIcon());
    }

    @Test
    void onlyOverworldAndRefreshNearExpiry() {
        start("sand");
        // In the hub dimension two pulses pass with no damage and no SANDBLIND.
        h.run("tp ctts:hub 0 100 0");
        hit(20);
        hit(20);
        assertFalse(p.hasEffect(SANDBLIND));
        // A remaining duration of 41 is left alone, while 40 is refreshed to 100, so the threshold
        // sits at 40 ticks.
        p.addEffect(new MobEffectInstance(SANDBLIND, 41));
        HazardHandler.refreshEffect(p, SANDBLIND, true);
        assertEquals(41, p.getEffect(SANDBLIND).getDuration());
        p.removeEffect(SANDBLIND);
        p.addEffect(new MobEffectInstance(SANDBLIND, 40));
        HazardHandler.refreshEffect(p, SANDBLIND, true);
        assertEquals(100, p.getEffect(SANDBLIND).getDuration());
    }

    @Test
    void charmsAbsorbAndWear() {
        start("sand");
        // A worn charm takes the hit instead of the player and gains 1 damage. At 99 damage, one
        // more hit uses it up and empties the slot.
        h.run("curio radiation cttscore:radiation_shield_v1");
        hit(20);
        assertEquals(1, charm(0).getDamageValue());
        charm(0).setDamageValue(99);
        hit(20);
        assertTrue(charm(0).isEmpty());
        h.run("curio radiation cttscore:radiation_shield_endgame");
        hit(20);
        // The endgame charm absorbs the hit and is still in the slot afterwards.
        assertEquals("cttscore:radiation_shield_endgame", charm(0).getItem().getId().toString());
        // Loading NBT with Size 2 resizes the slot handler to two slots. A coal item in slot 0 is
        // then skipped, and the charm in slot 1 absorbs.
        CompoundTag two = new CompoundTag();
        two.putInt("Size", 2);
        ((ItemStackHandler) slot()).deserializeNBT(null, two);
        slot().setStackInSlot(0, ConsoleHost.stack("minecraft:coal", 1));
        slot().setStackInSlot(1, ConsoleHost.stack("cttscore:radiation_shield_v1", 1));
        assertTrue(CharmAbsorption.tryAbsorb(p));
        assertEquals(1, charm(1).getDamageValue());
        slot().setStackInSlot(0, ConsoleHost.stack("cttscore:radiation_shield_v1", 1));
        // Putting a fresh charm in slot 0 and calling repair must leave the damaged charm in slot
        // 1 at 1 damage.
        CharmAbsorption.repair(p, 60);
        assertEquals(1, charm(1).getDamageValue());
    }

    @Test
    void acidRainBurnsAndWearsArmour() {
        // Acid hits cost 1 health each and apply acid burn and poison. Two hits wear the helmet to
        // 2 damage, while the nearly broken chestplate goes from max − 2 to max − 1.
        start("acid");
        h.run("equip head minecraft:iron_helmet");
        h.run("equip chest minecraft:iron_chestplate");
        ItemStack ch = p.getItemBySlot(EquipmentSlot.CHEST);
        ch.setDamageValue(ch.getMaxDamage() - 2);
        hit(19);
        assertTrue(p.hasEffect(ACID_BURN) && p.hasEffect(MobEffects.POISON));
        hit(18);
        assertEquals(2, p.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());
        assertEquals(ch.getMaxDamage() - 1, ch.getDamageValue());
        // With a charm worn, health stays at 18, yet the helmet still wears to 3 and the charm
        // takes 1 damage.
        h.run("curio radiation cttscore:radiation_shield_v1");
        hit(18);
        assertEquals(3, p.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());
        assertEquals(1, charm(0).getDamageValue());
    }

    @Test
    void antiradDrugGivesImmunityAndRepairs() {
        // Using the drug sets immunity until the current game time plus 1200 and applies nausea.
        // It also repairs the charm from 80 damage to 20. The next pulse neither hurts the player
        // nor wears the charm.
        start("sand");
        h.run("curio radiation cttscore:radiation_shield_v1");
        charm(0).setDamageValue(80);
        h.run("equip mainhand cttscore:antirad_drug");
        h.run("use");
        assertEquals(h.server().overworld().getGameTime() + 1200, p.getData(CttsAttachments.RAD_IMMUNE_UNTIL.get()));
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        assertEquals(20, charm(0).getDamageValue());
        hit(20);
        assertEquals(20, charm(0).getDamageValue());
    }
}
