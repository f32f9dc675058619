// Stand-in for Brigadier's IntegerArgumentType (the real one cannot be had here): an integer argument with bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }

    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Integer.class); }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        int n;
        try {
            // Every malformed word gives "Expected integer" here, whereas Brigadier answers a word
            // like 1.5 with "Invalid integer '1.5'" and trailing letters with a trailing-data
            // error.
            n = Integer.parseInt(word.startsWith("+") ? "x" : word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer");
        }
        if (n < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + n);
        if (n > max) throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + n);
        return n;
    }
}
