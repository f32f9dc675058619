package net.solvetro.cttscore;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

import consolehost.ConsoleHost;

/** Boots the mod through the console host, as the start does, and opens a world in the given run folder. */
final class TestWorld {
    private TestWorld() {}

    /**
     * The mod is booted again before every host so that each world starts from the same loaded
     * state.
     */
    static ConsoleHost open(Path run) {
        try {
            ConsoleHost.boot(CttsCore.class.getName());
        } catch (ReflectiveOperationException e) {
            // Wraps the checked reflection error so that callers do not have to declare it.
            throw new IllegalStateException(e);
        }
        return new ConsoleHost(run);
    }

    /** Runs the action lines in order; returns all they printed. */
    static String run(ConsoleHost host, String... lines) {
        StringBuilder b = new StringBuilder();
        // Lines run one at a time in the given order. Output is kept in the same order.
        for (String l : lines) b.append(host.run(l));
        return b.toString();
    }

    static void has(String out, String... parts) {
        // The failure message names the missing part together with the whole output.
        for (String p : parts) assertTrue(out.contains(p), p + " in " + out);
    }
}
