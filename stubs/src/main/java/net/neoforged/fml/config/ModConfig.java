// Stand-in for FML's ModConfig (the real one cannot be had here): a mod's config of one type and its file name.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec, String fileName) {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(); }
    }
}
