// Stand-in for Brigadier's ArgumentType (the real one cannot be had here): parses one space-free word into an argument value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a whole word here; Brigadier's takes a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
