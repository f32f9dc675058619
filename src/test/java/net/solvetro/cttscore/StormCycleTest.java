package net.solvetro.cttscore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import consolehost.ConsoleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StormCycleTest {
    @TempDir
    Path run;

    @Test
    void acidStormStartsAThunderstorm() {
        ConsoleHost host = TestWorld.open(run);
        host.run("login Alex op");
        host.run("/ctts storm now acid");
        String out = host.run("tick 20");
        assertTrue(out.contains("PLUIE ACIDE"), out);
        assertTrue(host.server().overworld().isRaining() && host.server().overworld().isThundering());
    }
}
