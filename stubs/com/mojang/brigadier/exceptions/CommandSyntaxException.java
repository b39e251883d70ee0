// Stand-in for Brigadier's CommandSyntaxException: an input that the command tree refuses.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
