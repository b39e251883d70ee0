// Stand-in for Brigadier's command nodes: a literal (no argument type) or an argument node, with its requires,
// its command and its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** A child of a name already here is merged into the existing one, which keeps its requirement. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.children.values().forEach(existing::addChild);
    }

    /** The child that the word reaches for this source: a literal of that name, else an argument that parses it. */
    public CommandNode<S> child(String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> literal = children.get(word);
        if (literal != null && literal.type == null && literal.requirement.test(source)) {
            return literal;
        }
        for (CommandNode<S> child : children.values()) {
            if (child.type != null && child.requirement.test(source)) {
                arguments.put(child.name, child.type.parse(word));
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
