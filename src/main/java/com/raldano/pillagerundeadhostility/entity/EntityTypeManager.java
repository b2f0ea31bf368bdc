/*
 * Keeps the static lookup used to classify living entities as pillagers or undead. loadEntityTypes
 * and loadTags rebuild two entity-type sets and two tag sets from ModConfiguration, and isPillager
 * and isUndead read them. A type matches when it is in the cached set or, while tag support is on,
 * carries any stored tag. initialize and reload run the same two loaders in the same order. The
 * getters expose read-only views of the live sets, so callers see the results of later reloads.
 */
package com.raldano.pillagerundeadhostility.entity;

import com.raldano.pillagerundeadhostility.config.ModConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 生物类型管理器
 * 负责管理和检查生物类型（包括标签系统）
 */
public final class EntityTypeManager {
    
    private static final Logger LOGGER = LogManager.getLogger("EntityTypeManager");
    
    // 缓存生物类型集合以提高性能
    // All four sets start empty and are filled only by initialize or reload, so every isPillager
    // and isUndead call returns false before the first load.
    private static final Set<EntityType<?>> PILLAGER_TYPES = new HashSet<>();
    private static final Set<EntityType<?>> UNDEAD_TYPES = new HashSet<>();
    private static final Set<TagKey<EntityType<?>>> PILLAGER_TAGS = new HashSet<>();
    private static final Set<TagKey<EntityType<?>>> UNDEAD_TAGS = new HashSet<>();
    
    // 私有构造函数防止实例化
    private EntityTypeManager() {
        // Throwing instead of leaving the body empty also blocks construction through reflection.
        throw new UnsupportedOperationException("工具类不允许实例化");
    }
    
    /**
     * 在mod加载时初始化生物类型
     */
    public static void initialize() {
        // Types load first, then tags; both read ModConfiguration.COMMON, so the config values
        // must be available before this runs.
        loadEntityTypes();
        loadTags();
        
        // The counts are logged only while logging is on; with tag support off, both tag counts
        // read 0 because loadTags returns right after clearing.
        if (ModConfiguration.COMMON.getEnableLogging().get()) {
            LOGGER.info("生物类型管理器初始化完成");
            LOGGER.info("灾厄村民类型数量: {}", PILLAGER_TYPES.size());
            LOGGER.info("亡灵生物类型数量: {}", UNDEAD_TYPES.size());
            LOGGER.info("灾厄村民标签数量: {}", PILLAGER_TAGS.size());
            LOGGER.info("亡灵生物标签数量: {}", UNDEAD_TAGS.size());
        }
    }
    
    /**
     * 加载所有生物类型并缓存以提高性能
     */
    private static void loadEntityTypes() {
        // Clearing first makes a reload replace the sets rather than merge into them, so an entry
        // removed from the config disappears on the next load.
        PILLAGER_TYPES.clear();
        UNDEAD_TYPES.clear();
        
        // 添加原版灾厄村民类型
        if (ModConfiguration.COMMON.getIncludeVanillaPillagers().get()) {
            loadVanillaPillagers();
        }
        
        // 添加原版亡灵生物类型
        if (ModConfiguration.COMMON.getIncludeVanillaUndead().get()) {
            loadVanillaUndead();
        }
        
        // 添加自定义生物类型
        loadCustomEntities();
        
        // 处理模组联动
        if (ModConfiguration.COMMON.getEnableModIntegration().get()) {
            // Integration entities are added after the custom ones; because the targets are sets,
            // a type named by several sources is stored once.
            loadModIntegrationEntities();
        }
    }
    
    /**
     * 加载所有生物标签
     */
    private static void loadTags() {
        PILLAGER_TAGS.clear();
        UNDEAD_TAGS.clear();
        
        // The clear above runs even when tag support is off, so switching it off and reloading
        // drops every stored tag.
        if (!ModConfiguration.COMMON.getEnableTagSupport().get()) {
            return;
        }
        
        // 加载灾厄村民标签
        for (String tagId : ModConfiguration.COMMON.getPillagerTags().get()) {
            // Each ID is handled on its own; addTag logs a malformed one and the loop continues
            // with the next.
            addTag(tagId, PILLAGER_TAGS, "灾厄村民标签");
        }
        
        // 加载亡灵生物标签
        for (String tagId : ModConfiguration.COMMON.getUndeadTags().get()) {
            addTag(tagId, UNDEAD_TAGS, "亡灵生物标签");
        }
    }
    
    /**
     * 加载原版灾厄村民类型
     */
    private static void loadVanillaPillagers() {
        // Six fixed vanilla types, added only when the include switch is on, after loadEntityTypes
        // has cleared the set.
        addPillager(EntityType.f_20513_);
        addPillager(EntityType.f_20493_);
        addPillager(EntityType.f_20568_);
        addPillager(EntityType.f_20459_);
        addPillager(EntityType.f_20495_);
        addPillager(EntityType.f_20518_);
    }
    
    /**
     * 加载原版亡灵生物类型
     */
    private static void loadVanillaUndead() {
        // Ten fixed vanilla types, under the same conditions as loadVanillaPillagers.
        addUndead(EntityType.f_20501_);
        addUndead(EntityType.f_20524_);
        addUndead(EntityType.f_20509_);
        addUndead(EntityType.f_20562_);
        addUndead(EntityType.f_20458_);
        addUndead(EntityType.f_20481_);
        addUndead(EntityType.f_20497_);
        addUndead(EntityType.f_20530_);
        addUndead(EntityType.f_20531_);
        addUndead(EntityType.f_20496_);
    }
    
    /**
     * 加载自定义配置生物
     */
    private static void loadCustomEntities() {
        // 加载自定义灾厄村民
        for (String entityId : ModConfiguration.COMMON.getCustomPillagers().get()) {
            // The custom lists are read on every load regardless of the vanilla switches; for
            // example, a list holding one unregistered ID logs one warning and adds nothing.
            addEntityByString(entityId, PILLAGER_TYPES, "灾厄村民");
        }
        
        // 加载自定义亡灵生物
        for (String entityId : ModConfiguration.COMMON.getCustomUndead().get()) {
            addEntityByString(entityId, UNDEAD_TYPES, "亡灵生物");
        }
    }
    
    /**
     * 加载模组联动生物
     */
    private static void loadModIntegrationEntities() {
        // Alex's Mobs 兼容性
        if (ModConfiguration.COMMON.getEnableAlexMobsIntegration().get() && 
            ModList.get().isLoaded("alexsmobs")) {
            
            // Alex's Mobs - 灾厄村民
            addModEntity("alexsmobs:grizzly_bear", PILLAGER_TYPES, "灾厄村民");
            
            // Alex's Mobs - 亡灵生物  
            addModEntity("alexsmobs:bone_serpent", UNDEAD_TYPES, "亡灵生物");
            addModEntity("alexsmobs:soul_vulture", UNDEAD_TYPES, "亡灵生物");
            
            // This message is logged whenever the integration runs, even with logging off; each
            // listed ID that is missing from the registry produces a warning instead of an entry.
            LOGGER.info("Alex's Mobs 模组联动已启用");
        }
        
        // 冰与火之歌 (Ice and Fire) 兼容性
        if (ModConfiguration.COMMON.getEnableIceAndFireIntegration().get() && 
            ModList.get().isLoaded("iceandfire")) {
            
            // 冰与火 - 灾厄村民
            addModEntity("iceandfire:myrmex", PILLAGER_TYPES, "灾厄村民"); // 蚁人
            
            // 冰与火 - 亡灵生物
            addModEntity("iceandfire:dread_scuttler", UNDEAD_TYPES, "亡灵生物");
            addModEntity("iceandfire:dread_beast", UNDEAD_TYPES, "亡灵生物");
            
            LOGGER.info("冰与火之歌模组联动已启用");
        }
        
        // Mowzie's Mobs 兼容性
        if (ModConfiguration.COMMON.getEnableMowziesMobsIntegration().get() && 
            ModList.get().isLoaded("mowziesmobs")) {
            
            // Mowzie's Mobs - 灾厄村民
            addModEntity("mowziesmobs:ferrous_wroughtnaut", PILLAGER_TYPES, "灾厄村民");
            
            // Mowzie's Mobs - 亡灵生物
            addModEntity("mowziesmobs:frostmaw", UNDEAD_TYPES, "亡灵生物");
            
            LOGGER.info("Mowzie's Mobs 模组联动已启用");
        }
    }
    
    /**
     * 加载时根据字符串ID添加实体类型
     */
    private static void addEntityByString(String entityId, Set<EntityType<?>> set, String typeName) {
        // Parsing and lookup both sit inside the try, so an ID with invalid characters is logged
        // as an error and skipped instead of aborting the caller's loop.
        try {
            ResourceLocation resourceLocation = ResourceLocation.parse(entityId);
            EntityType<?> entityType = BuiltInRegistries.f_256780_.m_7745_(resourceLocation);
            if (entityType != null && entityType != EntityType.f_20510_) { // 注册表默认值表示未知ID
                set.add(entityType);
                if (ModConfiguration.COMMON.getEnableLogging().get()) {
                    LOGGER.info("添加自定义{}: {}", typeName, entityId);
                }
            } else {
                // Unknown IDs are warned about even when the logging switch is off, unlike the
                // success message above.
                LOGGER.warn("未知的实体类型: {}", entityId);
            }
        } catch (Exception e) {
            LOGGER.error("加载实体类型失败: {}", entityId, e);
        }
    }
    
    /**
     * 添加标签
     */
    private static void addTag(String tagId, Set<TagKey<EntityType<?>>> tagSet, String typeName) {
        try {
            ResourceLocation resourceLocation = ResourceLocation.parse(tagId);
            // The key is built from the ID alone and nothing checks that such a tag exists, so an
            // unknown tag is still stored and simply matches no entity type.
            TagKey<EntityType<?>> tag = TagKey.m_203882_(ForgeRegistries.ENTITY_TYPES.getRegistryKey(), resourceLocation);
            tagSet.add(tag);
            
            if (ModConfiguration.COMMON.getEnableLogging().get()) {
                LOGGER.info("添加{}: {}", typeName, tagId);
            }
        } catch (Exception e) {
            LOGGER.error("加载标签失败: {}", tagId, e);
        }
    }
    
    /**
     * 添加模组实体
     */
    private static void addModEntity(String entityId, Set<EntityType<?>> set, String typeName) {
        // 使用和loadCustomEntities相同的方法
        addEntityByString(entityId, set, typeName);
    }
    
    /**
     * 添加已注册的灾厄村民类型
     */
    private static void addPillager(EntityType<?> entityType) {
        PILLAGER_TYPES.add(entityType);
    }
    
    /**
     * 添加已注册的亡灵生物类型
     */
    private static void addUndead(EntityType<?> entityType) {
        UNDEAD_TYPES.add(entityType);
    }
    
    /**
     * 检查实体是否是灾厄村民
     */
    public static boolean isPillager(LivingEntity entity) {
        // 首先检查缓存的生物类型
        if (PILLAGER_TYPES.contains(entity.m_6095_())) {
            return true;
        }
        
        // 然后检查标签（如果启用）
        if (ModConfiguration.COMMON.getEnableTagSupport().get()) {
            // The switch is read live here, but the tag sets are filled only by loading: if tag
            // support was off at load time they are empty, so turning it on later finds nothing
            // until reload runs.
            for (TagKey<EntityType<?>> tag : PILLAGER_TAGS) {
                if (entity.m_6095_().m_204039_(tag)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * 检查实体是否是亡灵生物
     */
    public static boolean isUndead(LivingEntity entity) {
        // 首先检查缓存的生物类型
        if (UNDEAD_TYPES.contains(entity.m_6095_())) {
            return true;
        }
        
        // 然后检查标签（如果启用）
        if (ModConfiguration.COMMON.getEnableTagSupport().get()) {
            // Uses the same two-stage check as isPillager against the undead sets; a type listed
            // under both groups makes both methods return true.
            for (TagKey<EntityType<?>> tag : UNDEAD_TAGS) {
                if (entity.m_6095_().m_204039_(tag)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * 获取所有灾厄村民类型（用于调试和管理）
     */
    public static Set<EntityType<?>> getPillagerTypes() {
        // Returns a read-only view rather than a copy, so its contents follow later reloads; the
        // other three getters behave the same way.
        return Collections.unmodifiableSet(PILLAGER_TYPES);
    }
    
    /**
     * 获取所有亡灵生物类型（用于调试和管理）
     */
    public static Set<EntityType<?>> getUndeadTypes() {
        return Collections.unmodifiableSet(UNDEAD_TYPES);
    }
    
    /**
     * 获取所有灾厄村民标签（用于调试和管理）
     */
    public static Set<TagKey<EntityType<?>>> getPillagerTags() {
        return Collections.unmodifiableSet(PILLAGER_TAGS);
    }
    
    /**
     * 获取所有亡灵生物标签（用于调试和管理）
     */
    public static Set<TagKey<EntityType<?>>> getUndeadTags() {
        return Collections.unmodifiableSet(UNDEAD_TAGS);
    }
    
    /**
     * 重新加载所有类型（当配置改变时使用）
     */
    public static void reload() {
        // Uses the same order as initialize, but this message is logged regardless of the logging
        // switch, and no counts are logged.
        loadEntityTypes();
        loadTags();
        LOGGER.info("生物类型和标签配置已重新加载");
    }
}
