// Stand-in for Brigadier's CommandSyntaxException (the real one cannot be had here): a command parse or usage error with a message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) { super(message); }
}
