/*
 * Checks what the mod registers at load and that config files change behaviour. The first test
 * lists the creative tab with each item's stack size, durability, rarity and foil, and shows that
 * kubejs: item and block ids resolve to their cttscore: replacements. The second test writes
 * server and client TOML files into the run folder before the host opens. It then observes the
 * client HUD anchor, the decontamination core's energy accounting and the library's level cap.
 */
package net.solvetro.cttscore;

import static net.solvetro.cttscore.TestWorld.has;
import static net.solvetro.cttscore.TestWorld.run;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import consolehost.ConsoleHost;
import net.solvetro.cttscore.config.CttsClientConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadAndConfigTest {
    @TempDir
    Path run;

    @Test
    void registersTabItemsAndOldIds() {
        // Equipping kubejs:hub_stone and placing kubejs:skybloom_ore yield the cttscore: ids,
        // which shows that the old ids are remapped.
        String o = run(TestWorld.open(run), "login Alex", "tabs", "equip mainhand kubejs:hub_stone", "setblock 0 64 0 kubejs:skybloom_ore");
        has(o, "[tab] cttscore:main \"CTTS Core\" icon cttscore:skybloom_shard\n",
                "Mk I\" stacks to 1, durability 100, COMMON\n", "Mk II\" stacks to 1, durability 500, UNCOMMON\n",
                "Mk III\" stacks to 1, durability 2000, RARE\n", "Apex Radiation Shield\" stacks to 1, EPIC\n",
                "small \"Plot Deed (Small)\" stacks to 16, UNCOMMON\n",
                "medium \"Plot Deed (Medium)\" stacks to 16, RARE, foil\n",
                "drug \"Anti-Rad Drug\" stacks to 16, UNCOMMON\n",
                "mainhand: 1 cttscore:hub_stone\n", "0 64 0 is cttscore:skybloom_ore\n");
        // The regex keeps each id from the numbered "N. 1 cttscore:id" lines of the tab listing,
        // each followed by a space. The expected string therefore also fixes the tab order.
        assertEquals("radiation_shield_v1 radiation_shield_v2 radiation_shield_v3 radiation_shield_endgame apex_charm_incomplete"
                + " plot_deed_small plot_deed_medium plot_deed_large plot_deed_xlarge plot_compass hub_stone plot_eraser bunker_locator"
                + " scrap_metal lead_plate antirad_drug skybloom_shard decontamination_core decontamination_lens skybloom_ore enchantment_library ",
                Pattern.compile("\\d+\\. 1 cttscore:(\\w+)").matcher(o).results().map(m -> m.group(1) + " ").reduce("", String::concat));
    }

    @Test
    void configFilesChangeBehaviour() throws Exception {
        // The files must exist before TestWorld.open, because they are read at startup. The server
        // file goes under world/serverconfig and the client file under config.
        Path s = Files.createDirectories(run.resolve("world/serverconfig")), c = Files.createDirectories(run.resolve("config"));
        // overcap_extension 2 with no burner requirement lets a sharpness book go from the normal
        // cap of 5 to 7. That is why the last click reports "Niveau max atteint (7)".
        Files.writeString(s.resolve("cttscore-server.toml"), "[decontamination_core]\nskybloom_fe = 3000\nupkeep_base = 1000\n"
                + "upkeep_per_block = 2000.0\n[enchant_library]\novercap_extension = 2\novercap_requires_seething_burner = false\n");
        Files.writeString(c.resolve("cttscore-client.toml"), "[storm_hud]\nanchor = \"BOTTOM_RIGHT\"\n");
        ConsoleHost h = TestWorld.open(run);
        // The client file is read even though only a server is driven, so the anchor enum is set
        // straight from the TOML value.
        assertEquals(CttsClientConfig.Anchor.BOTTOM_RIGHT, CttsClientConfig.STORM_HUD_ANCHOR.get());
        // upkeep_per_block out of range: 0.5, so 3x3 costs 1000 + 4 a tick
        has(run(h, "login Alex op", "equip mainhand cttscore:decontamination_core", "place 0 64 3",
                "setblock -1 64 2 cttscore:decontamination_lens", "setblock 1 64 2 cttscore:decontamination_lens",
                "setblock -1 64 4 cttscore:decontamination_lens", "setblock 1 64 4 cttscore:decontamination_lens",
                "open 0 64 3", "click 240 72", "/ctts storm now sand", "tick 20", "slot 0 cttscore:skybloom_shard", "tick 2",
                "cap 0 64 3 energy 0", "break 0 64 3", "equip mainhand cttscore:enchantment_library", "place 0 64 -3",
                "open 0 64 -3", "slot 1 minecraft:enchanted_book{sharpness=7}", "click 200 45"),
                "stored 992/", "Niveau max atteint (7)");
    }
}
