// Stand-in for Brigadier's CommandSyntaxException: unknown, incomplete or refused input, bad SNBT.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
