/*
 * Handles server-side right-clicks with the bunker locator. It rejects use outside the overworld
 * and on stacks that are already sealed, then searches near the player for the nearest structure
 * in the bunker tag. It writes the found position into the stack as a lodestone tracker, grants an
 * advancement through a command, and reports the coordinates with a chime. grantAdvancement is
 * called only after a successful seal.
 */
package net.solvetro.cttscore.reclamation;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.solvetro.cttscore.registry.CttsItems;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.slf4j.Logger;

/**
 * Right-click the Bunker Locator → find the nearest {@code #ctts:bunkers}
 * structure in the overworld and seal its coordinates into the item.
 *
 * <p>The coordinate is stored with the vanilla LODESTONE_TRACKER component.
 *
 * <p>The advancement is granted through a command run from the server's
 * command source, with its output suppressed.
 */
public final class BunkerLocatorHandler {

	/**
	 * Used only to warn when the advancement command throws.
	 */
	private static final Logger LOG = LogUtils.getLogger();

	private static final int SEARCH_RADIUS = 200; // chunks
	private static final String STRUCTURE_TAG = "ctts:bunkers";
	/**
	 * Granted with the command's "only" mode, which awards just this advancement.
	 */
	private static final String ADVANCEMENT = "ftbquests:reclamation/use_locator";

	private BunkerLocatorHandler() {}

	public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
		// On the logical client this returns before cancelling, so only the server side goes on to
		// act.
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		ItemStack stack = event.getItemStack();
		if (stack.getItem() != CttsItems.BUNKER_LOCATOR.get()) return;
		// Cancelled as soon as the item matches, so its default use is suppressed even when a
		// later check stops the search.
		event.setCanceled(true);
		if (!(player.level() instanceof ServerLevel level)) return;

		if (!level.dimension().equals(Level.OVERWORLD)) {
			player.sendSystemMessage(Component.literal(
					"§cLa boussole ne fonctionne que dans l'overworld."));
			return;
		}
		// A tracker already on the stack marks it as sealed, so each stack is sealed at most once.
		if (stack.get(DataComponents.LODESTONE_TRACKER) != null) {
			player.sendSystemMessage(Component.literal("§eCette boussole est déjà scellée."));
			return;
		}

		player.sendSystemMessage(Component.literal("§7Recherche d'un bunker..."));
		TagKey<Structure> bunkers = TagKey.create(Registries.STRUCTURE,
				ResourceLocation.parse(STRUCTURE_TAG));
		// The false argument keeps structures that were already located eligible; null comes back
		// when none lies within the radius.
		BlockPos pos = level.findNearestMapStructure(bunkers, player.blockPosition(),
				SEARCH_RADIUS, false);
		if (pos == null) {
			player.sendSystemMessage(Component.literal("§cAucun bunker dans la portée."));
			return;
		}

		LodestoneTracker tracker = new LodestoneTracker(Optional.of(GlobalPos.of(level.dimension(), pos)), true);
		stack.set(DataComponents.LODESTONE_TRACKER, tracker);
		// Runs after the component is set, so a failed grant still leaves the stack sealed.
		grantAdvancement(player);
		player.sendSystemMessage(Component.literal("§aCoordonnées scellées: "
				+ pos.getX() + ", " + pos.getY() + ", " + pos.getZ()));
		player.playNotifySound(SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8f, 1.2f);
	}

	private static void grantAdvancement(ServerPlayer player) {
		CommandSourceStack src = player.getServer().createCommandSourceStack()
				.withSuppressedOutput();
		String cmd = "advancement grant " + player.getGameProfile().getName()
				+ " only " + ADVANCEMENT;
		try {
			// Any throwable is caught and logged, so the coordinate message and sound that follow
			// still run.
			player.getServer().getCommands().performPrefixedCommand(src, cmd);
		} catch (Throwable t) {
			LOG.warn("[ctts] advancement grant failed: {}", t.toString());
		}
	}
}
