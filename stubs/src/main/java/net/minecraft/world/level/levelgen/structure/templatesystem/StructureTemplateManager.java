// Stand-in for Minecraft's StructureTemplateManager (the real one cannot be had here): reads generated/<ns>/structures/<path>.nbt from the world folder.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Path generatedDir;

    public StructureTemplateManager(Path generatedDir) {
        this.generatedDir = generatedDir;
    }

    /**
     * Unlike Minecraft, only the generated folder is searched, with no resource lookup or caching.
     */
    public Optional<StructureTemplate> get(ResourceLocation id) {
        Path file = generatedDir.resolve(id.getNamespace()).resolve("structures").resolve(id.getPath() + ".nbt");
        if (!Files.exists(file)) return Optional.empty();
        try {
            StructureTemplate template = new StructureTemplate();
            template.load(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()));
            return Optional.of(template);
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
