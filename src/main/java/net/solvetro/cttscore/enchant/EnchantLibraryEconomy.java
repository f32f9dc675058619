package net.solvetro.cttscore.enchant;

/**
 * Logique pure (sans dépendance Minecraft/registre) de l'économie de la
 * Bibliothèque : coûts doublants, niveau maximal atteignable avec une
 * réserve, et bonus de dépassement. Le {@link EnchantmentLibraryBlockEntity}
 * ne fait que résoudre les identifiants/niveaux réels autour de ces
 * appels et appliquer le résultat.
 */
public final class EnchantLibraryEconomy {

    private EnchantLibraryEconomy() {}

    /**
     * Points bruts correspondant à un enchantement de niveau
     * {@code level}. Doublant : niveau 1 = 1, niveau 2 = 2, niveau 3 = 4,
     * niveau 5 = 16.
     */
    public static int pointsForLevel(int level) {
        // Math.max(1, level) : défense contre un niveau nul/négatif.
        return 1 << (Math.max(1, level) - 1);
    }

    /** Valeur totale d'un enchantement au niveau {@code level} :
     *  0 pour un niveau nul ou négatif, sinon {@link #pointsForLevel}. */
    public static long totalForLevel(int level) {
        if (level <= 0) return 0L;
        return pointsForLevel(level);
    }

    /** Coût marginal pour passer de {@code from} à {@code to} (payé quand
     *  {@code to > from}, remboursé quand {@code to < from} — la même
     *  différence, selon le sens). */
    public static long marginalCost(int from, int to) {
        // Going from level 2 to 4 costs 8 - 2 = 6. Going from 4 back to 2 gives -6, which the
        // caller negates into a refund.
        return totalForLevel(to) - totalForLevel(from);
    }

    /**
     * Niveau maximal effectivement atteignable depuis {@code currentLevel}
     * avec {@code pool} points bruts disponibles, le tout plafonné à
     * {@code cap}. Ne dépense rien.
     */
    public static int maxReachableLevel(long pool, int currentLevel, int cap) {
        // Points already on the book count toward the budget, because rebuilding the level would
        // release them. Example: a pool of 5 at level 2 gives 5 + 2 = 7, so level 3 (worth 4) fits
        // and level 4 (worth 8) does not.
        long budget = pool + totalForLevel(currentLevel);
        int lvl = 0;
        // The count starts at 0 and stops at cap, so a cap of 0 or less returns 0 whatever the
        // budget.
        while (lvl < cap && totalForLevel(lvl + 1) <= budget) {
            lvl++;
        }
        return lvl;
    }

    /** {@code true} si {@code pool} points suffisent pour atteindre
     *  {@code level}. */
    public static boolean canAfford(long pool, int level) {
        // This compares against the full value of level, not against the step from any current
        // level.
        return pool >= pointsForLevel(level);
    }

    /**
     * Nombre de niveaux en plus du maximum vanille que la bibliothèque
     * accepte, selon la configuration. Ramené à 0 tant que
     * {@code requiresSeethingBurner} est vrai et qu'aucun brûleur en état
     * « seething » ne jouxte le bloc.
     */
    public static int overcapBonus(boolean seethingBurnerAdjacent, int configuredCap, boolean requiresSeethingBurner) {
        // A negative configured value means no extension.
        int extension = Math.max(0, configuredCap);
        if (!requiresSeethingBurner) {
            return extension;
        }
        return seethingBurnerAdjacent ? extension : 0;
    }

    /** Niveau maximal réellement demandable au curseur d'extraction :
     *  vanille + {@link #overcapBonus}. {@link #overcapBonus} a déjà neutralisé
     *  le cas « pas de Brûleur » en renvoyant 0 — ce helper n'a pas à
     *  répéter ce contrôle, seulement à ajouter le bonus déjà résolu. */
    public static int maxExtractLevel(int vanillaMax, int bonus) {
        return vanillaMax + Math.max(0, bonus);
    }
}
