// Stand-in for Forge's LevelEvent (not Forge itself): events of a level, such as its load.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    public static class Load extends LevelEvent {
    }
}
