package net.solvetro.cttscore.registry;

import net.minecraft.resources.ResourceLocation;

/**
 * Registry aliases from the old KubeJS-registered ids ({@code kubejs:*}) to the
 * {@code cttscore:*} ids with the same path.
 */
public final class CttsAliases {

	/**
	 * Aliases map each old kubejs:<path> id to cttscore:<path>, so saved worlds that hold the old
	 * ids load the new entries.
	 */
	private CttsAliases() {}

	private static final String OLD_NAMESPACE = "kubejs";

	// Item paths that get a kubejs: alias.
	private static final String[] ITEM_PATHS = {
		"radiation_shield_v1", "radiation_shield_v2", "radiation_shield_v3",
		"radiation_shield_endgame", "apex_charm_incomplete",
		"plot_deed_small", "plot_deed_medium", "plot_deed_large", "plot_deed_xlarge",
		"plot_compass", "hub_stone", "plot_eraser", "bunker_locator",
		"scrap_metal", "lead_plate", "antirad_drug",
		"skybloom_shard",
		"decontamination_core", "decontamination_lens",
		"skybloom_ore",
	};

	// Block paths that get a kubejs: alias.
	private static final String[] BLOCK_PATHS = {
		"decontamination_core", "decontamination_lens",
		"skybloom_ore",
	};

	public static void register() {
		// Every path here must also be registered in CttsItems; otherwise the alias points at an
		// id that does not exist.
		for (String path : ITEM_PATHS) {
			CttsItems.REGISTER.addAlias(old(path), current(path));
		}
		// Block aliases are kept apart because blocks and their block items live in separate
		// registries.
		for (String path : BLOCK_PATHS) {
			CttsBlocks.REGISTER.addAlias(old(path), current(path));
		}
	}

	private static ResourceLocation old(String path) {
		return ResourceLocation.fromNamespaceAndPath(OLD_NAMESPACE, path);
	}

	private static ResourceLocation current(String path) {
		return ResourceLocation.fromNamespaceAndPath("cttscore", path);
	}

}
