package net.solvetro.cttscore;

import java.nio.file.Path;

import consolehost.ConsoleHost;

/** Boots the mod through the console host, as the start does, and opens a world in the given run folder. */
final class TestWorld {
    private TestWorld() {}

    static ConsoleHost open(Path run) {
        try {
            ConsoleHost.boot(CttsCore.class.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new ConsoleHost(run);
    }
}
