// Stand-in for FML's IConfigSpec (the real one cannot be had here): a config spec that reads its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the values from the file when it exists; missing or bad values keep their defaults. */
    void load(Path file);
}
