// Stand-in for Minecraft's TargetingConditions (not the game): a target passes when it is not the searcher,
// is in range and the selector accepts it.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1;
    private Predicate<LivingEntity> selector;

    /** forCombat */
    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    /** range */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** selector */
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** test */
    public boolean m_26885_(LivingEntity searcher, LivingEntity target) {
        return target != searcher
                && (range < 0 || searcher.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) <= range * range)
                && (selector == null || selector.test(target));
    }
}
