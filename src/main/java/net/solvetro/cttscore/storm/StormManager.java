/*
 * Keeps the persistent storm state for the server. A StormSchedule decides the phase, and each
 * tick turns the schedule's event into chat messages, sounds, overworld weather changes and status
 * packets. On START it records the overworld's rain and thunder once and then forces weather for
 * the hazard; on END it puts that weather back and removes the SANDBLIND and ACID_BURN effects
 * from online players. Schedule fields and the recorded weather go to and from NBT under the
 * ctts_storm key. Commands can restart the countdown or end an active storm early.
 */
package net.solvetro.cttscore.storm;

import java.util.Random;

import net.solvetro.cttscore.registry.CttsEffects;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Owns the Storm schedule and drives the weather. The pre-storm rain/thunder
 * state is saved when a storm starts and restored once it ends.
 */
public class StormManager extends SavedData {

    /**
     * The third argument is the data-fixer type; null means no data fixing is applied on load.
     */
    private static final Factory<StormManager> FACTORY =
            new Factory<>(StormManager::new, StormManager::load, null);

    public static Factory<StormManager> factory() {
        return FACTORY;
    }

    /**
     * Loads the saved instance from this level's data storage, or creates a fresh one with the
     * schedule in GRACE; later calls return the same object while the level stays loaded.
     */
    public static StormManager get(ServerLevel overworld) {
        return overworld.getDataStorage().computeIfAbsent(FACTORY, "ctts_storm");
    }

    /**
     * Seeded from a new Random, so type draws and interval jitter differ between runs; the random
     * state is not saved.
     */
    private final StormSchedule schedule = new StormSchedule(new Random());

    // Weather state to restore once the storm ends
    private boolean weatherSaved = false;
    /**
     * These fields only mean something while weatherSaved is true, and restoreWeather zeroes them
     * afterwards.
     */
    private boolean savedRaining = false;
    private boolean savedThundering = false;
    private int savedRainTime = 0;
    private int savedThunderTime = 0;

    public static StormManager load(CompoundTag tag, HolderLookup.Provider registries) {
        StormManager s = new StormManager();
        // Missing keys read as 0 or false. A tag with none of them gives GRACE with a countdown of
        // 0, so the first tick draws a type and returns START.
        s.schedule.restore(tag.getInt("Phase"), tag.getInt("Countdown"), tag.getInt("Remaining"),
                tag.getBoolean("Warned"),
                tag.contains("Type") ? tag.getInt("Type") : HazardType.SAND.ordinal());
        s.weatherSaved = tag.getBoolean("WeatherSaved");
        s.savedRaining = tag.getBoolean("SavedRaining");
        s.savedThundering = tag.getBoolean("SavedThundering");
        s.savedRainTime = tag.getInt("SavedRainTime");
        s.savedThunderTime = tag.getInt("SavedThunderTime");
        return s;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Phase and Type are stored as enum ordinals, so reordering StormPhase or HazardType
        // changes how existing saves load.
        tag.putInt("Phase", schedule.getPhase().ordinal());
        tag.putInt("Countdown", schedule.countdownSec());
        tag.putInt("Remaining", schedule.remainingSec());
        tag.putBoolean("Warned", schedule.warned());
        tag.putInt("Type", schedule.getType().ordinal());
        tag.putBoolean("WeatherSaved", weatherSaved);
        tag.putBoolean("SavedRaining", savedRaining);
        tag.putBoolean("SavedThundering", savedThundering);
        tag.putInt("SavedRainTime", savedRainTime);
        tag.putInt("SavedThunderTime", savedThunderTime);
        return tag;
    }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public boolean isActive() { return schedule.isActive(); }

    public HazardType activeType() { return schedule.activeType(); }

    public HazardType getType() { return schedule.getType(); }

    public StormPhase getPhase() { return schedule.getPhase(); }

    public int secondsLeft() { return schedule.secondsLeft(); }

    // ── Tick (call once per server second) ────────────────────────────────────

    public void tick(MinecraftServer server) {
        // The schedule advances one step per call, and the side effects below are chosen by the
        // event it returns.
        StormSchedule.Event event = schedule.tick();
        switch (event) {
            // The type is drawn at WARN and kept through START, so the warning and the start
            // message name the same hazard.
            case WARN -> broadcast(server, warnMessage(schedule.getType()), SoundEvents.RAID_HORN.value());
            case START -> {
                // applyWeather records the pre-storm weather only if none is recorded yet, so a
                // repeated START does not overwrite it.
                applyWeather(server, schedule.getType());
                broadcast(server, startMessage(schedule.getType()), SoundEvents.LIGHTNING_BOLT_THUNDER);
            }
            case END -> endIncident(server);
            default -> {
            }
        }
        // Marked dirty on every call, NONE included, because the countdown changes each tick.
        setDirty();
        broadcastState(server);
    }

    private void endIncident(MinecraftServer server) {
        // Captured first so the end message names the hazard that just ended.
        HazardType endedType = schedule.getType();
        restoreWeather(server);
        clearMarkers(server);
        broadcast(server, endMessage(endedType), null);
    }

    /** Strip both hazard markers from every player so nothing lingers past the storm. */
    private void clearMarkers(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.removeEffect(CttsEffects.SANDBLIND);
            player.removeEffect(CttsEffects.ACID_BURN);
        }
    }

    private static Component warnMessage(HazardType type) {
        return Component.literal(type == HazardType.ACID
                ? "§e⚠ Pluie acide imminente, mettez-vous à couvert."
                : "§e⚠ Tempête de sable imminente, abritez-vous.");
    }

    private static Component startMessage(HazardType type) {
        return Component.literal(type == HazardType.ACID
                ? "§2☣ PLUIE ACIDE !"
                : "§4⚡ TEMPÊTE DE SABLE !");
    }

    private static Component endMessage(HazardType type) {
        return Component.literal(type == HazardType.ACID
                ? "§a✓ La pluie acide s'est dissipée."
                : "§a✓ La tempête de sable est passée.");
    }

    // ── Weather ───────────────────────────────────────────────────────────────

    /**
     * Saves the current weather (once) and sets the weather for the hazard:
     * ACID forces a thunderstorm, SAND forces clear skies.
     */
    private void applyWeather(MinecraftServer server, HazardType type) {
        ServerLevel overworld = server.overworld();
        // Without ServerLevelData the rain and thunder timers cannot be read, so nothing is
        // recorded or changed and END later finds nothing to restore.
        if (!(overworld.getLevelData() instanceof ServerLevelData levelData)) return;

        // Recording only once keeps the real pre-storm weather if applyWeather runs again before a
        // restore.
        if (!weatherSaved) {
            savedRaining = overworld.isRaining();
            savedThundering = overworld.isThundering();
            savedRainTime = levelData.getRainTime();
            savedThunderTime = levelData.getThunderTime();
            weatherSaved = true;
        }

        // 6200 ticks is 310 seconds at 20 ticks per second, just past the 300-second storm, so the
        // normal weather cycle does not end the forced weather early.
        int ticks = 6200;
        if (type == HazardType.ACID) {
            // Clear time 0 and rain time 6200, with raining and thundering both on, gives a
            // thunderstorm.
            overworld.setWeatherParameters(0, ticks, true, true);
        } else {
            overworld.setWeatherParameters(ticks, 0, false, false);
        }
    }

    /**
     * Restores the pre-storm weather, clamping the saved duration to at least
     * one tick, then clears the saved state.
     */
    private void restoreWeather(MinecraftServer server) {
        // Nothing was recorded when applyWeather returned early or a restore already ran, so the
        // weather is left as it is.
        if (!weatherSaved) return;
        ServerLevel overworld = server.overworld();

        boolean wasWet = savedRaining || savedThundering;
        if (wasWet) {
            // Rain resumes for its recorded remaining time; Math.max keeps it at 1 or more, so a
            // recorded 0 becomes 1 tick.
            overworld.setWeatherParameters(0, Math.max(1, savedRainTime),
                    savedRaining, savedThundering);
        } else {
            // Was clear before the storm: keep it clear for a non-zero duration
            overworld.setWeatherParameters(Math.max(1, savedRainTime), 0, false, false);
        }

        // Clearing the flag lets the next START record fresh weather.
        weatherSaved = false;
        savedRainTime = 0;
        savedThunderTime = 0;
        savedRaining = false;
        savedThundering = false;
    }

    // ── Networking ────────────────────────────────────────────────────────────

    private void broadcast(MinecraftServer server, Component msg, SoundEvent sound) {
        // Passing false sends the message to every player's chat rather than the action bar.
        server.getPlayerList().broadcastSystemMessage(msg, false);
        if (sound != null) {
            // The sound is played at each player's position in every dimension with no excluded
            // listener, so players standing close together hear overlapping copies.
            for (ServerLevel level : server.getAllLevels()) {
                for (ServerPlayer player : level.players()) {
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            sound, SoundSource.MASTER, 1.0f, 0.8f);
                }
            }
        }
    }

    /**
     * Builds one packet and sends it to each online player; sendTo sends the same state to a
     * single player.
     */
    public void broadcastState(MinecraftServer server) {
        StormStatePacket pkt = packet();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, pkt);
        }
    }

    public void sendTo(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, packet());
    }

    /**
     * Enums are sent as ordinals. secondsLeft is the storm time remaining while ACTIVE, and
     * otherwise the countdown to the next storm.
     */
    private StormStatePacket packet() {
        return new StormStatePacket(schedule.getPhase().ordinal(),
                schedule.secondsLeft(), schedule.getType().ordinal());
    }

    // ── Commands ──────────────────────────────────────────────────────────────

    /** Start a hazard in {@code delaySec} seconds, with an optional forced type. */
    public void forceNow(MinecraftServer server, int delaySec, HazardType forced) {
        // schedule.forceNow switches straight to IDLE without emitting END. A running storm is
        // therefore wound down here, or its weather and effects would never be undone.
        if (schedule.isActive()) endIncident(server);
        schedule.forceNow(delaySec, forced);
        setDirty();
    }

    /**
     * Only an ACTIVE storm is affected: it is cut to one second, and END, the weather restore and
     * the effect removal follow on the next tick.
     */
    public void stop() {
        schedule.stop();
        setDirty();
    }
}
