// Stand-in for Minecraft's Entity (not the game): a type, a level, a position and a tick count.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final EntityType<?> type;
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    /** tickCount: the host adds 1 each tick. */
    public int f_19797_;

    public Entity(EntityType<?> type, Level level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
