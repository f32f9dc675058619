// Stand-in for FTB Chunks' ChunkTeamData (the real one cannot be had here): a team's claims; each claim and unclaim is printed.
package dev.ftb.mods.ftbchunks.api;

import consolehost.Console;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import net.minecraft.commands.CommandSourceStack;

public class ChunkTeamData {
    private final ClaimedChunkManager manager;
    private final String owner;

    ChunkTeamData(ClaimedChunkManager manager, String owner) {
        this.manager = manager;
        this.owner = owner;
    }

    /**
     * The source is ignored and no claim limit is checked here, unlike FTB Chunks, which refuses
     * claims over the team's limit.
     */
    public ClaimResult claim(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        ChunkTeamData holder = manager.claims.get(pos);
        if (holder != null) return ClaimResult.ALREADY_CLAIMED;
        if (!checkOnly) {
            manager.claims.put(pos, this);
            Console.println("[ftbchunks] " + owner + " claimed " + pos);
        }
        return ClaimResult.SUCCESS;
    }

    public ClaimResult unclaim(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        if (manager.claims.get(pos) != this) return ClaimResult.NOT_OWNER;
        if (!checkOnly) {
            manager.claims.remove(pos);
            Console.println("[ftbchunks] " + owner + " unclaimed " + pos);
        }
        return ClaimResult.SUCCESS;
    }

    public enum ClaimResult {
        SUCCESS, ALREADY_CLAIMED, NOT_OWNER;

    }
}
