// Stand-in for Minecraft's Goal (not the game): what a mob's goal selector runs each tick.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    /** tick */
    public abstract void m_8037_();
}
