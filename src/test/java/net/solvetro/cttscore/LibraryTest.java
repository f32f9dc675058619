/*
 * Drives the enchantment library block through the console host. Books put in slot 0 are banked as
 * per-enchantment points. Clicks on the screen rows raise or lower levels on the book in slot 1.
 * Each step is checked against ClientLibraryState, the client-side mirror that pool() reads. The
 * second test calls the block entity's step method directly, then checks that the pool survives a
 * restart and that the sync packet codec round-trips.
 */
package net.solvetro.cttscore;

import static net.solvetro.cttscore.TestWorld.has;
import static net.solvetro.cttscore.TestWorld.run;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import consolehost.Console;
import consolehost.ConsoleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.solvetro.cttscore.client.ClientLibraryState;
import net.solvetro.cttscore.enchant.EnchantmentLibraryBlockEntity;
import net.solvetro.cttscore.network.LibrarySyncPacket;
import net.solvetro.cttscore.network.LibrarySyncPacket.Entry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryTest {
    @TempDir
    Path run;

    /**
     * Reads the synced client copy rather than the block entity, so the assertions also cover the
     * sync path.
     */
    static Map<String, Long> pool() {
        return map(ClientLibraryState.pool);
    }

    static Map<String, Long> map(List<Entry> l) {
        // Keys by path only and drops the namespace. Collectors.toMap throws IllegalStateException
        // if two entries share a path.
        return l.stream().collect(Collectors.toMap(e -> e.id().getPath(), e -> e.points()));
    }

    // rows at y 45, 65, 85, 105
    @Test
    void libraryTradesPointsForLevels() {
        ConsoleHost h = TestWorld.open(run);
        String o = run(h, "login Alex op", "equip mainhand cttscore:enchantment_library", "place 2 64 0", "open 2 64 0",
                "slot 0 minecraft:book", "slot 0 minecraft:enchanted_book{sharpness=3,unbreaking=2}", "tick 1");
        // Slot 0 only accepts enchanted books, so the plain book comes back refused. The enchanted
        // book is absorbed.
        has(o, "EnchantmentLibraryScreen", "slot 0: refused 1 minecraft:book");
        assertEquals(0x80101010, Minecraft.getInstance().render(0, 0).getRGB(1, 230));
        // Sharpness 3 is banked as 4 points, the same value pointsForLevel(3) gives in
        // MachineRulesTest.
        assertEquals(Map.of("sharpness", 4L, "unbreaking", 2L), pool());
        // Row clicks need a book in slot 1. Without one, only the hint message is printed.
        has(h.run("click 200 45"), "Placez un livre dans le slot de travail.");
        // With 4 sharpness points, levels 1, 2 and 3 cost 1, 1 and 2, leaving 0. The fourth click
        // needs 4 and is refused with "0/4".
        has(run(h, "slot 1 minecraft:book", "click 200 45", "click 200 45", "click 200 45", "click 200 45"), "Pas assez de points (0/4)");
        // A shift-click lowers the level by one and refunds 2 points, which is why sharpness shows
        // 2 below.
        h.run("click 200 45 shift");
        // Unbreaking 4 adds 8 points, taking that pool from 2 to 10. Unscrolled, the fourth row is
        // Smite, which clashes with the sharpness already on the slot 1 book.
        has(run(h, "slot 0 minecraft:enchanted_book{unbreaking=4,smite=1,efficiency=1,protection=1}", "tick 1", "click 200 105"),
                "Enchantement incompatible avec le livre.");
        assertEquals(Map.of("sharpness", 2L, "unbreaking", 10L, "smite", 1L, "efficiency", 1L, "protection", 1L), pool());
        // scrolled: Protection, Sharpness, Smite, Unbreaking
        has(run(h, "scroll -1", "click 200 105", "click 200 105", "click 200 105", "click 200 105"), "Niveau max atteint (3)");
        // After scrolling, the fourth row is Unbreaking. Three clicks spend 4 of its 10 points and
        // stop at cap 3. The seething burner beside the library lifts the cap by one, so the
        // fourth level costs 4 more (6 to 2) and the next click is refused at cap 4.
        has(run(h, "setblock 3 64 0 create:blaze_burner[blaze=seething]", "click 200 105", "click 200 105", "tick 1"),
                "Niveau max atteint (4)");
        assertEquals(1, ClientLibraryState.bonus);
        Map<String, Long> p = pool();
        assertEquals(Map.of("sharpness", 2L, "unbreaking", 2L, "smite", 1L, "efficiency", 1L, "protection", 1L), p);
        // The book keeps sharpness 2 after the shift-click and unbreaking 4 after the burner
        // bonus.
        assertEquals("1 minecraft:enchanted_book minecraft:stored_enchantments={sharpness=2, unbreaking=4}",
                h.player().containerMenu.getSlot(1).getItem().toString());
        // Breaking the library yields the block item, which still reports the five stored
        // enchantments.
        has(run(h, "break 2 64 0", "status"), "held: 1 cttscore:enchantment_library", "Stored enchantments: 5");
        // Clearing the client mirror first means the equality below can only pass if the freshly
        // placed library re-sent the pool carried by its item.
        ClientLibraryState.set(List.of(), 0);
        run(h, "place 0 64 2", "open 0 64 2", "tick 1");
        assertEquals(p, pool());
    }

    @Test
    void stepEdgesSaveLoadAndCodec() throws Exception {
        ConsoleHost h = TestWorld.open(run);
        // Slot 0 banks sharpness 4 + 4 = 8 and smite 2. The slot 1 book carries smite 1.
        run(h, "login Alex op", "equip mainhand cttscore:enchantment_library", "place 2 64 0", "open 2 64 0",
                "slot 0 minecraft:enchanted_book{sharpness=3}", "slot 0 minecraft:enchanted_book{sharpness=3,smite=2}",
                "slot 1 minecraft:enchanted_book{smite=1}");
        var be = (EnchantmentLibraryBlockEntity) h.server().overworld().getBlockEntity(new BlockPos(2, 64, 0));
        ResourceLocation sh = ResourceLocation.parse("sharpness");
        // An unregistered id is rejected with a console message and leaves the pool unchanged.
        be.step(h.player(), ResourceLocation.parse("nope"), 1);
        has(Console.drain(), "Enchantement inconnu.");
        // Neither sharpness step changes the 8 banked points. Lowering smite from 1 to 0 on the
        // book refunds 1, so smite goes from 2 to 3.
        be.step(h.player(), sh, 2);
        be.step(h.player(), sh, -1);
        be.step(h.player(), ResourceLocation.parse("smite"), -1);
        Map<String, Long> p = Map.of("sharpness", 8L, "smite", 3L);
        assertEquals(p, map(be.buildSyncPacket().pool()));
        // Stopping and reopening the host on the same folder reloads the block entity from disk.
        // The book whose smite was removed comes back as a plain book.
        h.stop();
        h = TestWorld.open(run);
        be = (EnchantmentLibraryBlockEntity) h.server().overworld().getBlockEntity(new BlockPos(2, 64, 0));
        assertEquals(p, map(be.buildSyncPacket().pool()));
        assertEquals("1 minecraft:book", be.getWorkHandler().getStackInSlot(0).toString());
        // 5_000_000_000 exceeds the int range, so the round trip only succeeds if points are
        // written as a long.
        var pkt = new LibrarySyncPacket(List.of(new Entry(sh, 5_000_000_000L)), 3);
        var buf = new RegistryFriendlyByteBuf();
        LibrarySyncPacket.STREAM_CODEC.encode(buf, pkt);
        assertEquals(pkt, LibrarySyncPacket.STREAM_CODEC.decode(buf));
    }
}
