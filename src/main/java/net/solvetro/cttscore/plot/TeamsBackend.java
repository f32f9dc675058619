package net.solvetro.cttscore.plot;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * FTB Teams team identity, resolved reflectively with a guarded owner-key
 * fallback. If FTB Teams is absent or its API drifts, {@link #ownerKey}
 * degrades to the {@code player:<name>} key so plots are still produced, and
 * {@link #isOfficer} permits everyone.
 */
public final class TeamsBackend {
    private TeamsBackend() {}

    /**
     * Set only on ClassNotFoundException, so the lookup is skipped until restart. Any other
     * failure is retried on the next call.
     */
    private static boolean unavailable = false;

    /** Team id if the player is in a team, else {@code player:<username>}. */
    public static String ownerKey(ServerPlayer player) {
        Object team = resolveTeam(player);
        if (team != null) {
            try {
                // This string is persisted as the plot owner, so it must stay the same across
                // restarts.
                Object id = team.getClass().getMethod("getId").invoke(team);
                if (id != null) return id.toString();
            } catch (Throwable ignored) {}
        }
        // This is the same legacy form PlotRegistry.ownedBy matches, so solo plots still resolve
        // after joining a team.
        return "player:" + player.getGameProfile().getName();
    }

    /**
     * True if the player is an owner or officer in their team. Solo players
     * (no team) are always permitted. On any API drift/failure also returns
     * true (permissive).
     */
    public static boolean isOfficer(ServerPlayer player) {
        Object team = resolveTeam(player);
        if (team == null) return true;
        try {
            UUID uuid = player.getUUID();
            Method m = team.getClass().getMethod("getRankForPlayer", UUID.class);
            Object rank = m.invoke(team, uuid);
            // A null rank denies, unlike the catch below, which permits.
            if (rank == null) return false;
            String name = rank.toString();
            // The rank's toString() is compared with these exact names.
            return name.equals("OWNER") || name.equals("OFFICER");
        } catch (Throwable t) {
            return true;
        }
    }

    /** Returns the {@code Team} object via {@code FTBTeamsAPI.api().getManager().getTeamForPlayer(player)}, or null. */
    private static Object resolveTeam(ServerPlayer player) {
        if (unavailable) return null;
        try {
            Class<?> api = Class.forName("dev.ftb.mods.ftbteams.api.FTBTeamsAPI");
            Object apiInstance = api.getMethod("api").invoke(null);
            Object manager = apiInstance.getClass().getMethod("getManager").invoke(apiInstance);
            if (manager == null) return null;
            // Matched by name and argument count rather than exact parameter types. The first
            // public match is used.
            Method getTeam = findMethod(manager.getClass(), "getTeamForPlayer", 1);
            if (getTeam == null) return null;
            Object result = getTeam.invoke(manager, player);
            // Handles both a plain Team and an Optional return.
            if (!(result instanceof Optional<?> opt)) return result;
            return opt.orElse(null);
        } catch (ClassNotFoundException e) {
            unavailable = true;
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(Class<?> cls, String name, int argCount) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argCount) return m;
        }
        return null;
    }
}
