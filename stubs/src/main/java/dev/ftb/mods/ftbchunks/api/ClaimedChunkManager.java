// Stand-in for FTB Chunks' ClaimedChunkManager (the real one cannot be had here): the team data of each player, and who holds each chunk.
package dev.ftb.mods.ftbchunks.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import net.minecraft.server.level.ServerPlayer;

public class ClaimedChunkManager {
    private final Map<UUID, ChunkTeamData> teams = new HashMap<>();
    final Map<ChunkDimPos, ChunkTeamData> claims = new HashMap<>();

    public ChunkTeamData getOrCreateData(ServerPlayer player) {
        return teams.computeIfAbsent(player.getUUID(), id -> new ChunkTeamData(this, player.getGameProfile().getName()));
    }

    public ChunkTeamData getChunk(ChunkDimPos pos) { return claims.get(pos); }
}
