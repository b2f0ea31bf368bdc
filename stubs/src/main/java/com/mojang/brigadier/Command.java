// Stand-in for Brigadier's Command (not Brigadier itself): what a command literal runs.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
    int run(CommandContext<S> context);
}
