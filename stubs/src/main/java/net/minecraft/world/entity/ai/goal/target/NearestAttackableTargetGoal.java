// Stand-in for Minecraft's NearestAttackableTargetGoal (not the game): while its mob has no target,
// targets the nearest other entity of the class within 16 blocks that the selector accepts.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private static final double FOLLOW_RANGE = 16;
    private final Mob mob;
    private final Class<T> targetType;
    private final TargetingConditions conditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.conditions = TargetingConditions.m_148352_().m_26883_(FOLLOW_RANGE).m_26888_(selector);
    }

    @Override
    public void m_8037_() {
        if (mob.m_5448_() == null) {
            T target = mob.m_9236_().m_45963_(targetType, conditions, mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    mob.m_20191_().m_82400_(FOLLOW_RANGE));
            if (target != null) {
                mob.m_6710_(target);
            }
        }
    }
}
