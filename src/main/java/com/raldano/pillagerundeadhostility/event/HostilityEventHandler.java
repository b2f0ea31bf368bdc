/*
 * Makes mobs that EntityTypeManager classifies as pillagers or undead go after the opposite group.
 * When such a mob joins a level, it gets a NearestAttackableTargetGoal whose filter accepts only
 * the other group. Every checkInterval ticks, a direct search also picks the nearest
 * opposite-group entity within detectionRange and passes it to m_6710_. Both paths stop when the
 * hostility switch is off or the level's m_5776_ returns true. Both also rely on EntityTypeManager
 * having loaded its sets, because its checks return false before then.
 */
package com.raldano.pillagerundeadhostility.event;

import com.raldano.pillagerundeadhostility.config.ModConfiguration;
import com.raldano.pillagerundeadhostility.entity.EntityTypeManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 敌对状态事件处理器
 * 处理生物间的敌对关系设置
 */
public class HostilityEventHandler {
    
    private static final Logger LOGGER = LogManager.getLogger("HostilityEventHandler");
    
    /**
     * 当世界加载时初始化
     */
    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        // No state changes happen here; the tag message appears only when logging is also on.
        if (ModConfiguration.COMMON.getEnableLogging().get()) {
            LOGGER.info("[灾厄亡灵之战] 世界加载，初始化敌对关系");
            
            if (ModConfiguration.COMMON.getEnableTagSupport().get()) {
                LOGGER.info("[灾厄亡灵之战] 标签支持已启用");
            }
        }
    }
    
    /**
     * 当实体加入世界时处理敌对设置
     */
    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinLevelEvent event) {
        // This is checked on each join, so turning hostility off stops new goals from being added
        // but leaves the goals already given to existing mobs.
        if (!ModConfiguration.COMMON.getEnableHostility().get()) {
            return;
        }
        
        if (event.getLevel().m_5776_()) {
            return;
        }
        
        if (!(event.getEntity() instanceof LivingEntity livingEntity)) {
            return;
        }
        
        setupHostilityAI(livingEntity);
    }
    
    /**
     * 更新实体以确保持续敌对
     */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        if (!ModConfiguration.COMMON.getEnableHostility().get()) {
            return;
        }
        
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        
        // 按配置的间隔检查敌对关系
        if (event.getEntity().f_19797_ % ModConfiguration.COMMON.getCheckInterval().get() == 0) {
            checkAndUpdateHostility(event.getEntity());
        }
    }
    
    /**
     * 设置实体的敌对目标AI
     */
    private void setupHostilityAI(LivingEntity entity) {
        // Goals live on Mob's goal selector, so other living entities are skipped even if they
        // would classify.
        if (!(entity instanceof Mob mob)) {
            return;
        }
        
        // 灾厄村民攻击亡灵生物
        if (EntityTypeManager.isPillager(entity)) {
            // The filter calls isUndead for each candidate at the moment the goal evaluates, so a
            // reload changes which targets existing goals accept, while the set of mobs holding a
            // goal is fixed at join time.
            mob.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                    mob,
                    LivingEntity.class,
                    5, // 随机检查间隔
                    true, // 检查视线
                    false, // 不要求可到达
                    target -> EntityTypeManager.isUndead(target)
            ));
            
            if (ModConfiguration.COMMON.getEnableLogging().get()) {
                LOGGER.debug("[灾厄亡灵之战] 为灾厄村民添加敌对AI: {}", entity.m_6095_());
            }
        }
        
        // 亡灵生物攻击灾厄村民
        if (EntityTypeManager.isUndead(entity)) {
            // This is a separate if, so a type in both groups reaches both branches and gets two
            // goals, one for each opposite group.
            mob.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                    mob,
                    LivingEntity.class,
                    5, // 随机检查间隔
                    true, // 检查视线
                    false, // 不要求可到达
                    target -> EntityTypeManager.isPillager(target)
            ));
            
            if (ModConfiguration.COMMON.getEnableLogging().get()) {
                LOGGER.debug("[灾厄亡灵之战] 为亡灵生物添加敌对AI: {}", entity.m_6095_());
            }
        }
    }
    
    /**
     * 检查并更新周围生物的敌对状态
     */
    private void checkAndUpdateHostility(LivingEntity entity) {
        if (!(entity instanceof Mob mob)) {
            return;
        }
        
        if (mob.m_9236_().m_5776_()) {
            return;
        }
        
        // detectionRange feeds both the targeting conditions and the search box below, so raising
        // it widens both the accepted distance and the area scanned.
        double detectionRange = ModConfiguration.COMMON.getDetectionRange().get();
        // The predicate rechecks the mob's own group for every candidate, so for a mob in both
        // groups it accepts members of either group.
        TargetingConditions targetingConditions = TargetingConditions.m_148352_()
                .m_26883_(detectionRange)
                .m_26888_((LivingEntity target) -> {
                    // 排除自身
                    if (target == mob) return false;
                    
                    // 灾厄村民寻找亡灵目标
                    if (EntityTypeManager.isPillager(entity) && EntityTypeManager.isUndead(target)) {
                        return true;
                    }
                    
                    // 亡灵生物寻找灾厄村民目标
                    if (EntityTypeManager.isUndead(entity) && EntityTypeManager.isPillager(target)) {
                        return true;
                    }
                    
                    return false;
                });
        
        // 寻找最近的合适目标
        if (EntityTypeManager.isPillager(entity)) {
            // Searches the mob's level for LivingEntity matches of the conditions, measured from
            // the mob's coordinates and limited to a box derived from its bounds and
            // detectionRange.
            LivingEntity nearestTarget = mob.m_9236_().m_45963_(
                    LivingEntity.class,
                    targetingConditions,
                    mob,
                    mob.m_20185_(),
                    mob.m_20186_(),
                    mob.m_20189_(),
                    mob.m_20191_().m_82400_(detectionRange)
            );
            
            // A null result leaves the mob's current target untouched; nothing here ever clears a
            // target.
            if (nearestTarget != null) {
                mob.m_6710_(nearestTarget);
                if (ModConfiguration.COMMON.getEnableLogging().get()) {
                    LOGGER.debug("[灾厄亡灵之战] 灾厄村民 {} 锁定目标: {}", entity.m_6095_(), nearestTarget.m_6095_());
                }
            }
        }
        
        // This is not an else: for a mob in both groups, the identical search runs a second time
        // with the same conditions and position, and its result is set again.
        if (EntityTypeManager.isUndead(entity)) {
            LivingEntity nearestTarget = mob.m_9236_().m_45963_(
                    LivingEntity.class,
                    targetingConditions,
                    mob,
                    mob.m_20185_(),
                    mob.m_20186_(),
                    mob.m_20189_(),
                    mob.m_20191_().m_82400_(detectionRange)
            );
            
            if (nearestTarget != null) {
                mob.m_6710_(nearestTarget);
                if (ModConfiguration.COMMON.getEnableLogging().get()) {
                    LOGGER.debug("[灾厄亡灵之战] 亡灵生物 {} 锁定目标: {}", entity.m_6095_(), nearestTarget.m_6095_());
                }
            }
        }
    }
    
}
