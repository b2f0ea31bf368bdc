// Stand-in for Minecraft's CommandSourceStack (not the game): who runs a command, and where its replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<String> output;

    public CommandSourceStack(Consumer<String> output) {
        this.output = output;
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().toString());
    }
}
