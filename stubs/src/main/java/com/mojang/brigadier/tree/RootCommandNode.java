// Stand-in for Brigadier's RootCommandNode (the real one cannot be had here): the nameless, always usable root of a command tree.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String toString() {
        return "<root>";
    }
}
