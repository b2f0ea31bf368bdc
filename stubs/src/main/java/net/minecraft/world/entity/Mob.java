// Stand-in for Minecraft's Mob (not the game): a living entity with target goals and a target.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private LivingEntity target;

    public Mob(EntityType<?> type, Level level, double x, double y, double z) {
        super(type, level, x, y, z);
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }
}
