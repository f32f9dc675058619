// Stand-in for Minecraft's LocalPlayer (the real one cannot be had here): the client's player, mirroring the server player it plays as.
package net.minecraft.client.player;

import java.util.Collection;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer mirror;

    public LocalPlayer(ClientLevel level, ServerPlayer mirror) {
        super(level, mirror.getGameProfile());
        this.mirror = mirror;
        sync(level);
    }

    /** Copies the server player's position and level, as the server's updates do. */
    public void sync(ClientLevel level) {
        this.level = level;
        setPos(mirror.getX(), mirror.getY(), mirror.getZ());
        setRot(mirror.getYRot(), mirror.getXRot());
        this.tickCount = mirror.tickCount;
    }

    @Override public Inventory getInventory() { return mirror.getInventory(); }
    @Override public boolean hasEffect(Holder<MobEffect> effect) { return mirror.hasEffect(effect); }
    @Override public MobEffectInstance getEffect(Holder<MobEffect> effect) { return mirror.getEffect(effect); }
    @Override public Collection<MobEffectInstance> getActiveEffects() { return mirror.getActiveEffects(); }
    @Override public float getHealth() { return mirror.getHealth(); }
}
