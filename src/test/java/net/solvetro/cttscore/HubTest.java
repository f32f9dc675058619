/*
 * Tests of first-join handling, legacy data migration, hub island placement, void rescue and the
 * hub stone, driven through console commands. Save files are written straight into the world
 * folder before the server opens, and restart reopens the same folder to check persistence. at
 * asserts the player's dimension and exact coordinates in one comparison.
 */
package net.solvetro.cttscore;

import static net.solvetro.cttscore.registry.CttsPlotAttachments.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;

import consolehost.ConsoleHost;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HubTest {
    @TempDir
    Path run;
    ConsoleHost host;

    String go(String... lines) {
        return TestWorld.run(host, lines);
    }

    void at(String dim, double x, double y, double z) {
        ServerPlayer p = host.player();
        assertEquals(List.of(dim, x, y, z), List.of(p.level().dimension().location().toString(), p.getX(), p.getY(), p.getZ()));
    }

    void restart() throws IOException {
        host.stop();
        host = TestWorld.open(run);
    }

    /**
     * Writes compressed NBT under the world folder, creating parent folders first, so it can seed
     * player data or structure templates before the server loads them.
     */
    void write(String file, CompoundTag t) throws IOException {
        Path f = run.resolve("world/" + file);
        Files.createDirectories(f.getParent());
        NbtIo.writeCompressed(t, f);
    }

    @Test
    void firstJoinGivesOneStoneAndMigratesLegacyKeysOnce() throws IOException {
        // Builds Steve's save with legacy values under NeoForgeData then KubeJSPersistentData:
        // cycle 2, first join already seen, return dimension overworld and return X 7.
        CompoundTag k = new CompoundTag(), d = new CompoundTag();
        k.putInt("ctts_plot_cycle", 2);
        k.putBoolean("ctts_first_join", true);
        k.putString("ctts_hub_return_dim", "minecraft:overworld");
        k.putDouble("ctts_hub_return_x", 7);
        d.put("KubeJSPersistentData", k);
        k = new CompoundTag();
        k.put("NeoForgeData", d);
        k.putString("Dimension", "minecraft:overworld");
        write("playerdata/Steve.dat", k);
        host = TestWorld.open(run);
        String o = go("login Alex", "status");
        // A new player gets the welcome and exactly one hub stone. Steve's migrated first-join
        // flag suppresses both.
        assertTrue(o.contains("Bienvenue") && o.contains("inventory: 0: 1 cttscore:hub_stone\n"), o);
        o = go("login Steve", "status");
        assertTrue(!o.contains("Bienvenue") && o.contains("inventory: empty"), o);
        ServerPlayer s = host.player();
        d = s.getData(HUB_RETURN.get());
        // The legacy keys must come back through the attachments: cycle 2, dimension overworld and
        // X 7.0.
        assertEquals(List.of(2, "minecraft:overworld", 7.0), List.of(s.getData(PLOT_CYCLE.get()), d.getString("Dim"), d.getDouble("X")));
        s.setData(PLOT_CYCLE.get(), 5);
        // a death keeps the attachments
        s.hurt(s.level().damageSources().magic(), 20);
        restart();
        o = go("login Alex", "status", "login Steve");
        // After the restart no welcome repeats, and Alex's inventory may be empty or hold the
        // single hub stone.
        assertTrue(!o.contains("Bienvenue") && o.matches("(?s).*inventory: (empty|0: 1 cttscore:hub_stone)\n.*"), o);
        s = host.player();
        assertEquals(List.of(5, "minecraft:overworld"), List.of(s.getData(PLOT_CYCLE.get()), s.getData(HUB_RETURN.get()).getString("Dim")));
    }

    /**
     * Writes a minimal template: a palette with one block and one block at position (1, 2, 3).
     */
    void island(String block) throws IOException {
        CompoundTag t = new CompoundTag(), e = new CompoundTag();
        ListTag l = new ListTag(), p = new ListTag();
        e.putString("Name", block);
        l.add(e);
        t.put("palette", l);
        for (int c = 1; c < 4; c++) p.add(new NumericTag(Tag.TAG_INT, c));
        e = new CompoundTag();
        e.put("pos", p);
        l = new ListTag();
        l.add(e);
        t.put("blocks", l);
        write("generated/ctts/structures/hub_island.nbt", t);
    }

    @Test
    void hubIslandIsPlacedOnceAndRetriedWhileMissing() throws IOException {
        host = TestWorld.open(run);
        // Counts the single block at -59, 28, -57, where the template's block should land.
        String box = "count -59 28 -57 -59 28 -57";
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures stderr to check that the missing template gets logged.
        System.setErr(new PrintStream(log));
        String o = go("login Alex", "tp ctts:hub 0 60 0", box);
        System.setErr(err);
        assertTrue(o.contains("count 0 ") && log.toString().contains("hub_island template not found"), o + log);
        island("minecraft:stone");
        // Once the template exists, the next hub visit places it.
        assertTrue(go("login Bob", "tp ctts:hub 0 60 0", box).contains("count 1 {minecraft:stone=1}"));
        island("minecraft:dirt");
        restart();
        // After the template is switched to dirt and the server restarts, the island must not be
        // placed again.
        o = go("login Cara", "tp ctts:hub 0 60 0", box);
        assertFalse(o.contains("dirt"), o);
    }

    @Test
    void voidRescueOnlyInTheHubAtOrBelowY50() {
        host = TestWorld.open(run);
        // The rescue fires only in the hub at y 50 or lower. Overworld y 40 and hub y 50.5 stay
        // put, while hub y 50 is moved to 3.5, 58, 43.5.
        go("login Alex", "tp minecraft:overworld 0 40 0", "tick 10");
        at("minecraft:overworld", 0, 40, 0);
        go("tp ctts:hub 0 50.5 0", "tick 10");
        at("ctts:hub", 0, 50.5, 0);
        go("tp ctts:hub 0 50 0", "tick 10");
        at("ctts:hub", 3.5, 58, 43.5);
    }

    @Test
    void hubStoneGoesToTheHubAndBack() {
        host = TestWorld.open(run);
        // Using the stone sends the player to the hub landing spot with slow falling. Using it
        // again after 30 ticks returns them to the exact spot they left.
        go("login Alex", "tp minecraft:overworld 10 70 -5", "use");
        at("ctts:hub", 3.5, 58, 43.5);
        assertTrue(host.player().hasEffect(MobEffects.SLOW_FALLING));
        go("tick 30", "use");
        at("minecraft:overworld", 10, 70, -5);
        assertTrue(host.player().hasEffect(MobEffects.SLOW_FALLING));
        // no spot, spot in the hub, bad dimension
        for (String dim : new String[] {null, "ctts:hub", "Bad Dim"}) {
            CompoundTag r = new CompoundTag();
            if (dim != null) r.putString("Dim", dim);
            host.player().setData(HUB_RETURN.get(), r);
            go("tp ctts:hub 0 60 0", "use");
            at("minecraft:overworld", 0.5, 100, 0.5);
        }
        // slow falling lasts the whole glide down
        go("tick 300");
        assertTrue(host.player().hasEffect(MobEffects.SLOW_FALLING));
    }
}
