// Stand-in for Brigadier's CommandDispatcher (the real one cannot be had here): holds the command tree and parses and runs space-separated input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    /** Builds and adds the literal under the root (merging with one of the same name); returns the node in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return root.getChild(built.getName()) instanceof LiteralCommandNode<S> node ? node : built;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses the input word by word (single spaces) and runs the command of the last node. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            CommandSyntaxException parseError = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode && child.getName().equals(word) && child.canUse(source)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                for (CommandNode<S> child : node.getChildren()) {
                    if (!(child instanceof ArgumentCommandNode<S, ?> arg) || !child.canUse(source)) continue;
                    StringReader reader = new StringReader(word);
                    try {
                        Object value = arg.getType().parse(reader);
                        if (reader.canRead()) continue; // trailing characters: not this argument
                        arguments.put(arg.getName(), value);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (parseError == null) parseError = e;
                    }
                }
            }
            if (next == null) {
                if (node == root) throw new CommandSyntaxException("Unknown command: " + input);
                if (parseError != null) throw parseError;
                throw new CommandSyntaxException("Incorrect argument for command: " + word);
            }
            node = next;
        }
        Command<S> command = node.getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, arguments));
    }
}
