// Stand-in for FTB Chunks' ClaimedChunkManager (the real one cannot be had here): the data of each player's team (FTB Teams), and who holds each chunk.
package dev.ftb.mods.ftbchunks.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import net.minecraft.server.level.ServerPlayer;

public class ClaimedChunkManager {
    private final Map<UUID, ChunkTeamData> teams = new HashMap<>();
    final Map<ChunkDimPos, ChunkTeamData> claims = new HashMap<>();

    public ChunkTeamData getOrCreateData(ServerPlayer player) {
        FTBTeamsAPI.Team team = FTBTeamsAPI.api().getManager().getTeamForPlayer(player).orElseThrow();
        return teams.computeIfAbsent(team.getId(), id -> new ChunkTeamData(this, team.toString()));
    }

    public ChunkTeamData getChunk(ChunkDimPos pos) { return claims.get(pos); }
}
