// Stand-in for the FTB Teams API (the real one cannot be had here): each player in a team of their own as its owner, or in a named team with a rank; memberships kept in the world folder.
package dev.ftb.mods.ftbteams.api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;

public final class FTBTeamsAPI {
    private FTBTeamsAPI() {}

    private static final API INSTANCE = new API();

    public static API api() { return INSTANCE; }

    /** A server starts: FTB Teams loads the memberships of that world. */
    public static void startManager(Path worldDir) throws IOException {
        INSTANCE.manager = new TeamManager(worldDir.resolve("ftbteams.dat"));
    }

    public static final class API {
        private TeamManager manager;

        public TeamManager getManager() { return manager; }
    }

    public static final class TeamManager {
        private final Path file;
        private final CompoundTag members; // player UUID -> Team (name) and Rank

        TeamManager(Path file) throws IOException {
            this.file = file;
            this.members = Files.exists(file) ? NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()) : new CompoundTag();
        }

        /** The player's named team, or else their own team (id: their UUID) with them as its owner. */
        public Optional<Team> getTeamForPlayer(ServerPlayer player) {
            String name = members.getCompound(player.getUUID().toString()).getString("Team");
            Map<UUID, TeamRank> ranks = new HashMap<>();
            if (name.isEmpty()) {
                ranks.put(player.getUUID(), TeamRank.OWNER);
                // Never empty in this stub, while FTB Teams gives an empty result for a player it
                // holds no team for.
                return Optional.of(new Team(player.getUUID(), player.getGameProfile().getName(), ranks));
            }
            for (String id : members.getAllKeys()) {
                CompoundTag m = members.getCompound(id);
                if (m.getString("Team").equals(name)) ranks.put(UUID.fromString(id), TeamRank.valueOf(m.getString("Rank")));
            }
            return Optional.of(new Team(UUID.nameUUIDFromBytes(("team:" + name).getBytes(StandardCharsets.UTF_8)), name, ranks));
        }

        /** The player joins the named team with the rank; a new team's first player is its owner. */
        public TeamRank join(ServerPlayer player, String name, TeamRank rank) throws IOException {
            String self = player.getUUID().toString();
            if (members.getAllKeys().stream().noneMatch(id -> !id.equals(self) && members.getCompound(id).getString("Team").equals(name))) rank = TeamRank.OWNER;
            CompoundTag m = new CompoundTag();
            m.putString("Team", name);
            m.putString("Rank", rank.name());
            members.put(self, m);
            NbtIo.writeCompressed(members, file);
            return rank;
        }
    }

    public static final class Team {
        private final UUID id;
        private final String name;
        private final Map<UUID, TeamRank> ranks;

        Team(UUID id, String name, Map<UUID, TeamRank> ranks) {
            this.id = id;
            this.name = name;
            this.ranks = ranks;
        }

        public UUID getId() { return id; }
        public TeamRank getRankForPlayer(UUID player) { return ranks.getOrDefault(player, TeamRank.NONE); }
        @Override public String toString() { return name; }
    }

    public enum TeamRank { NONE, MEMBER, OFFICER, OWNER }
}
