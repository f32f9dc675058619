/*
 * Registers the operator-only "ctts storm" command tree and routes each subcommand to the
 * overworld's StormManager. The "now" and "in" branches both end in trigger, which calls forceNow
 * with a delay (0 for "now") and an optional hazard type; a null type means no type was named.
 * Subcommands per hazard are generated from HazardType.values() with lowercased names, so each
 * enum constant becomes a command literal. Every handler looks up the manager afresh through
 * manager().
 */
package net.solvetro.cttscore.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.solvetro.cttscore.storm.HazardType;
import net.solvetro.cttscore.storm.StormManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * /ctts storm now [type]      → trigger immediately
 * /ctts storm in <s> [type]   → schedule in N seconds
 * /ctts storm stop            → end the current incident
 * /ctts storm status          → print phase / type / seconds left
 *
 * Gated by permission 2 (operators).
 */
public final class CttsCommands {

    private CttsCommands() {}

    public static void register(RegisterCommandsEvent event) {
        // The requires check sits on the root literal, so permission level 2 gates every storm
        // subcommand.
        event.getDispatcher().register(Commands.literal("ctts")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("storm")
                        .then(nowBranch())
                        .then(inBranch())
                        .then(Commands.literal("stop").executes(ctx -> {
                            manager(ctx.getSource()).stop();
                            ctx.getSource().sendSuccess(() -> Component.literal("§eIncident arrêté."), true);
                            return 1;
                        }))
                        .then(Commands.literal("status").executes(ctx -> {
                            StormManager m = manager(ctx.getSource());
                            // Passing false keeps this status reply to the caller, while stop and
                            // trigger pass true to also notify other operators.
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "§bPhase: " + m.getPhase() + " — type: " + m.getType() + " — " + m.secondsLeft() + "s"),
                                    false);
                            return 1;
                        }))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> nowBranch() {
        LiteralArgumentBuilder<CommandSourceStack> now = Commands.literal("now")
                .executes(ctx -> trigger(ctx.getSource(), 0, null));
        // The enhanced-for variable is effectively final, so each literal's lambda captures its
        // own type.
        for (HazardType type : HazardType.values()) {
            now = now.then(Commands.literal(type.name().toLowerCase())
                    .executes(ctx -> trigger(ctx.getSource(), 0, type)));
        }
        return now;
    }

    private static LiteralArgumentBuilder<CommandSourceStack> inBranch() {
        // integer(1) rejects zero or negative delays at parse time, so only the "now" branch ever
        // passes 0.
        RequiredArgumentBuilder<CommandSourceStack, Integer> seconds = Commands.argument("seconds", IntegerArgumentType.integer(1))
                .executes(ctx -> trigger(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds"), null));
        for (HazardType type : HazardType.values()) {
            seconds = seconds.then(Commands.literal(type.name().toLowerCase())
                    .executes(ctx -> trigger(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds"), type)));
        }
        return Commands.literal("in").then(seconds);
    }

    private static int trigger(CommandSourceStack src, int delaySec, HazardType type) {
        manager(src).forceNow(src.getServer(), delaySec, type);
        String what = (type == null) ? "Incident aléatoire" : "Incident " + type;
        // For example, "in 30" yields "dans 30s.", and "now" (delay 0) yields "déclenché.".
        String when = delaySec <= 0 ? "déclenché." : ("dans " + delaySec + "s.");
        src.sendSuccess(() -> Component.literal("§e" + what + " " + when), true);
        return 1;
    }

    /**
     * Always uses the overworld's manager, whatever dimension the command source is in.
     */
    private static StormManager manager(CommandSourceStack src) {
        return StormManager.get(src.getServer().overworld());
    }
}
