/*
 * On a server player's login, runs the per-player migration and then checks the first-join flag.
 * If the flag is unset, it sets the flag, adds one Hub Stone to the inventory and sends a French
 * welcome message.
 */
package net.solvetro.cttscore.hub;

import net.solvetro.cttscore.registry.CttsItems;
import net.solvetro.cttscore.registry.CttsPlotAttachments;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class FirstJoinHandler {
    private FirstJoinHandler() {}

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // One-time per-player data migration.
        CttsPlotAttachments.migratePlayerOnce(player);
        // The migration runs before this check, so returning players get it too. Once the flag is
        // true, every later login stops here.
        if (player.getData(CttsPlotAttachments.FIRST_JOIN.get())) return;

        player.setData(CttsPlotAttachments.FIRST_JOIN.get(), true);
        // Single Hub Stone — right-click teleports to the hub.
        player.getInventory().add(new ItemStack(CttsItems.HUB_STONE.get()));
        player.sendSystemMessage(Component.literal(
                "§6Bienvenue sur Cogs Through the Storm. Une §eHub Stone§6 t'a été remise — "
                + "clic droit pour visiter le sanctuaire central.\n"
                + "N'hésites pas à consulter les quêtes depuis l'inventaire."));
    }
}
