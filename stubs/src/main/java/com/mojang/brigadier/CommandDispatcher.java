// Stand-in for Brigadier's CommandDispatcher (the real one cannot be had here): holds the command tree and parses and runs space-separated input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /** Adds the literal under the root, merging with one of the same name; returns the node in the tree. */
    public ArgumentBuilder<S, ?> register(LiteralArgumentBuilder<S> command) {
        return root.then(command).getChild(command.getName());
    }

    public LiteralArgumentBuilder<S> getRoot() { return root; }

    /** Walks the tree word by word (literals before arguments, hidden children skipped) and runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Splits on single spaces only, so no argument can read past a space, unlike Brigadier's
        // reader.
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = node.getChild(word);
            if (next != null && (next.getType() != null || !next.canUse(source))) next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (next != null) break;
                if (child.getType() == null || !child.canUse(source)) continue;
                try {
                    arguments.put(child.getName(), child.getType().parse(word));
                    next = child;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (next == null) {
                if (node == root) throw new CommandSyntaxException("Unknown command: " + input);
                throw error != null ? error : new CommandSyntaxException("Incorrect argument for command: " + word);
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
