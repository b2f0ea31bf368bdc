// Stand-in for Minecraft's Level (not the game): a list of entities, on a server or a client.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class Level {
    private final boolean clientSide;
    public final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** getNearestEntity: the nearest entity of the class inside the box that the conditions accept, or null. */
    public <T extends LivingEntity> T m_45963_(Class<? extends T> type, TargetingConditions conditions, LivingEntity searcher,
            double x, double y, double z, AABB box) {
        T nearest = null;
        for (Entity entity : entities) {
            if (type.isInstance(entity) && box.m_82381_(entity.m_20191_()) && conditions.m_26885_(searcher, type.cast(entity))
                    && (nearest == null || entity.m_20275_(x, y, z) < nearest.m_20275_(x, y, z))) {
                nearest = type.cast(entity);
            }
        }
        return nearest;
    }
}
