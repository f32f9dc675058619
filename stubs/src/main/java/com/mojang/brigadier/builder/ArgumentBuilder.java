// Stand-in for Brigadier's ArgumentBuilder and command nodes (the real one cannot be had here): a fluently built node of the command tree, used as the node itself.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private final String name;
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    ArgumentBuilder(String name) { this.name = name; }

    /** Adds the child, or merges its command and children into an existing child of the same name. */
    public T then(ArgumentBuilder<S, ?> child) {
        ArgumentBuilder<S, ?> old = children.putIfAbsent(child.name, child);
        if (old != null && old != child) {
            if (child.command != null) old.command = child.command;
            child.children.values().forEach(old::then);
        }
        return (T) this;
    }

    public T executes(Command<S> command) { this.command = command; return (T) this; }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    /** The argument type, null for a literal (matched by its name). */
    public ArgumentType<?> getType() { return null; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<ArgumentBuilder<S, ?>> getChildren() { return children.values(); }
    public ArgumentBuilder<S, ?> getChild(String name) { return children.get(name); }
}
