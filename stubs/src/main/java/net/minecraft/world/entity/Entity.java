// Stand-in for Minecraft's Entity (the real one cannot be had here): position, rotation, level, tick count, persistent data and NeoForge attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Unlike the game's Entity, it is built from a level alone, with no entity type, motion, bounding
 * box or removal.
 */
public abstract class Entity {
    public int tickCount;
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    protected UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) {
        this.level = level;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Fixed false here; in the game, players answer from their game mode, but this stub's Player
     * does not override it.
     */
    public boolean isSpectator() { return false; }

    public MinecraftServer getServer() {
        return level instanceof ServerLevel sl ? sl.getServer() : null;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, value);
    }

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(getServer(), this, 0, false);
    }

    /** The serializable attachments, by attachment id. */
    public CompoundTag saveAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) tag.put(BuiltInRegistries.ATTACHMENT_TYPES.getKey(type).toString(), encode(type, value));
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> net.minecraft.nbt.Tag encode(AttachmentType<T> type, Object value) {
        return type.codec().encodeTag((T) value);
    }

    public void loadAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = BuiltInRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) attachments.put(type, type.codec().decodeTag(tag.get(key)));
        }
    }

    /** Attachments that hold a value, for printing. */
    public Map<AttachmentType<?>, Object> attachments() { return attachments; }
}
