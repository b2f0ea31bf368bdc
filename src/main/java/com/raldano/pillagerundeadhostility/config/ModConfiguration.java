/*
 * Declares the mod's common TOML settings and builds their Forge spec once, in a static
 * initializer, as a pair of the CommonConfig holder and the ForgeConfigSpec. CommonConfig's
 * constructor defines every key in four sections (general, custom_entities, tag_support and
 * mod_integration) and keeps the returned value handles, which callers reach through the getters.
 * The main mod class calls register during construction so Forge manages the file, and values read
 * through the handles come from that file.
 */
package com.raldano.pillagerundeadhostility.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 模组配置管理类
 * 
 * 功能概述：
 * - 管理模组的所有配置选项
 * - 提供配置文件的注册和访问
 * - 支持自定义生物列表和标签配置
 * - 支持模组联动配置
 * 
 * 设计特点：
 * - 使用Forge配置系统
 * - 提供详细的注释说明，便于用户理解
 * - 支持数组和列表类型的配置值
 * - 提供默认值和验证机制
 */
public final class ModConfiguration {
    
    /** 通用配置实例 */
    public static final CommonConfig COMMON;
    
    /** 通用配置规范 */
    public static final ForgeConfigSpec COMMON_SPEC;
    
    // 使用Forge标准配置系统创建配置实例
    static {
        // 使用 builder.configure() 方法创建配置，避免直接调用构造函数
        final Pair<CommonConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
            .configure(CommonConfig::new);
        
        // configure runs the CommonConfig constructor against the builder and then builds the spec
        // from the keys defined there, so the holder and the spec describe the same values only
        // because they come from this one call.
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }
    
    // 私有构造函数，防止实例化
    private ModConfiguration() {
        // Throwing, rather than only making the constructor private, also blocks creating an
        // instance through reflection.
        throw new UnsupportedOperationException("工具类不允许实例化");
    }
    
    /**
     * 注册模组配置
     * 在模组初始化时调用，将配置系统注册到Forge
     */
    public static void register() {
        // Changing this file name makes Forge read and write a different file, leaving settings in
        // the old one behind.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC, "pillager_undead_hostility-common.toml");
    }
    
    /**
     * 通用配置类
     * 包含所有模组配置选项的定义
     */
    public static final class CommonConfig {
        
        // 常规设置
        /** 是否启用灾厄村民与亡灵生物的敌对关系 */
        private final ForgeConfigSpec.BooleanValue enableHostility;
        /** 敌对关系检查间隔（tick） */
        private final ForgeConfigSpec.IntValue checkInterval;
        /** 检测范围（方块） */
        private final ForgeConfigSpec.DoubleValue detectionRange;
        /** 是否启用调试日志 */
        private final ForgeConfigSpec.BooleanValue enableLogging;
        /** 是否启用与其他模组的联动 */
        private final ForgeConfigSpec.BooleanValue enableModIntegration;
        /** 是否启用标签支持 */
        private final ForgeConfigSpec.BooleanValue enableTagSupport;
        
        // 自定义实体设置
        /** 自定义灾厄村民实体ID列表 */
        private final ForgeConfigSpec.ConfigValue<List<? extends String>> customPillagers;
        /** 自定义亡灵生物实体ID列表 */
        private final ForgeConfigSpec.ConfigValue<List<? extends String>> customUndead;
        /** 是否包含原版灾厄村民 */
        private final ForgeConfigSpec.BooleanValue includeVanillaPillagers;
        /** 是否包含原版亡灵生物 */
        private final ForgeConfigSpec.BooleanValue includeVanillaUndead;
        
        // 标签设置
        /** 灾厄村民标签列表 */
        private final ForgeConfigSpec.ConfigValue<List<? extends String>> pillagerTags;
        /** 亡灵生物标签列表 */
        private final ForgeConfigSpec.ConfigValue<List<? extends String>> undeadTags;
        
        // 模组联动设置
        /** 是否启用Alex's Mobs模组联动 */
        private final ForgeConfigSpec.BooleanValue enableAlexMobsIntegration;
        /** 是否启用冰与火之歌模组联动 */
        private final ForgeConfigSpec.BooleanValue enableIceAndFireIntegration;
        /** 是否启用Mowzie's Mobs模组联动 */
        private final ForgeConfigSpec.BooleanValue enableMowziesMobsIntegration;

        /**
         * Each define call registers a key under the current section path and returns the handle
         * kept in the matching final field. checkInterval defaults to 100 ticks within 20 to 600,
         * which at 20 ticks per second is 1 to 30 seconds; detectionRange defaults to 20.0 blocks
         * within 5.0 to 100.0.
         */
        public CommonConfig(ForgeConfigSpec.Builder builder) {
            // 常规设置配置类别
            builder.push("general");
            
            // 敌对关系开关
            enableHostility = builder
                .comment("是否启用灾厄村民与亡灵生物的敌对关系")
                .define("enableHostility", true);

            // 检查间隔配置
            checkInterval = builder
                .comment("敌对关系检查间隔（tick），默认100tick（5秒）")
                .defineInRange("checkInterval", 100, 20, 600);

            // 检测范围配置
            detectionRange = builder
                .comment("敌对关系检测范围（方块）")
                .defineInRange("detectionRange", 20.0, 5.0, 100.0);

            // 调试日志开关
            enableLogging = builder
                .comment("是否启用调试日志")
                .define("enableLogging", false);
            
            // 模组联动开关
            enableModIntegration = builder
                .comment("是否启用与其他模组的联动")
                .define("enableModIntegration", true);
            
            // 标签支持开关
            enableTagSupport = builder
                .comment("是否启用标签支持（启用后，具有指定标签的生物也会触发敌对关系）")
                .define("enableTagSupport", true);
            
            // Each push needs this pop before the next section starts; without it the following
            // keys would nest, so custom_entities.includeVanillaPillagers would become
            // general.custom_entities.includeVanillaPillagers.
            builder.pop();
            
            // 自定义实体设置配置类别
            builder.push("custom_entities");
            
            // 原版实体包含设置
            includeVanillaPillagers = builder
                .comment("是否包含原版灾厄村民")
                .define("includeVanillaPillagers", true);
                
            // Both include flags default to true, and the custom lists below also default to
            // vanilla ids, so a default file names those mobs through both kinds of setting.
            includeVanillaUndead = builder
                .comment("是否包含原版亡灵生物")
                .define("includeVanillaUndead", true);
            
            // 自定义实体列表
            customPillagers = builder
                .comment("自定义灾厄村民实体ID列表（格式：modid:entity_id）")
                .defineList("customPillagers", 
                           Arrays.asList("minecraft:pillager", "minecraft:vindicator", "minecraft:evoker", "minecraft:witch"), 
                           obj -> obj instanceof String);
            
            // The validator only checks that each element is a String, so an id without the
            // modid:entity_id shape still passes, while a non-String entry such as a number fails
            // the check.
            customUndead = builder
                .comment("自定义亡灵生物实体ID列表（格式：modid:entity_id）")
                .defineList("customUndead", 
                           Arrays.asList("minecraft:zombie", "minecraft:skeleton", "minecraft:phantom", 
                                       "minecraft:drowned", "minecraft:husk", "minecraft:stray", 
                                       "minecraft:wither_skeleton", "minecraft:zombie_villager", 
                                       "minecraft:zombified_piglin"), 
                           obj -> obj instanceof String);
            
            // Closes custom_entities, so the tag lists below land under tag_support with keys such
            // as tag_support.pillagerTags.
            builder.pop();
            
            // 标签支持设置配置类别
            builder.push("tag_support");
            
            // 标签列表
            pillagerTags = builder
                .comment("灾厄村民标签列表（格式：namespace:tag_name）")
                .defineList("pillagerTags", 
                           Arrays.asList("pillager_undead_hostility:pillagers", "forge:pillagers"), 
                           obj -> obj instanceof String);
            
            // The undead tags default to three entries, one each in this mod's namespace,
            // minecraft and forge; as with the entity lists, only the element type is checked, so
            // the namespace:tag_name format is not enforced here.
            undeadTags = builder
                .comment("亡灵生物标签列表（格式：namespace:tag_name）")
                .defineList("undeadTags", 
                           Arrays.asList("pillager_undead_hostility:undead", "minecraft:undead", "forge:undead"), 
                           obj -> obj instanceof String);
            
            builder.pop();
            
            // 模组联动设置配置类别
            builder.push("mod_integration");
            
            // 具体模组联动开关
            enableAlexMobsIntegration = builder
                .comment("是否启用Alex's Mobs模组联动")
                .define("enableAlexMobsIntegration", true);
            
            enableIceAndFireIntegration = builder
                .comment("是否启用冰与火之歌模组联动")
                .define("enableIceAndFireIntegration", true);
            
            enableMowziesMobsIntegration = builder
                .comment("是否启用Mowzie's Mobs模组联动")
                .define("enableMowziesMobsIntegration", true);
            
            // The last pop returns the builder to its root, which leaves the path balanced for
            // configure to build the spec.
            builder.pop();
        }
        
        // Getter方法 - 提供配置值的访问接口
        public ForgeConfigSpec.BooleanValue getEnableHostility() { return enableHostility; }
        /**
         * The getters hand out ConfigValue handles rather than current values, so callers call
         * get() each time and see whatever the loaded file holds at that moment.
         */
        public ForgeConfigSpec.IntValue getCheckInterval() { return checkInterval; }
        public ForgeConfigSpec.DoubleValue getDetectionRange() { return detectionRange; }
        public ForgeConfigSpec.BooleanValue getEnableLogging() { return enableLogging; }
        
        public ForgeConfigSpec.BooleanValue getEnableModIntegration() { return enableModIntegration; }
        public ForgeConfigSpec.BooleanValue getEnableTagSupport() { return enableTagSupport; }
        
        /**
         * The list handles are typed List<? extends String>, so callers can read elements as
         * String but cannot add to the list through this type.
         */
        public ForgeConfigSpec.ConfigValue<List<? extends String>> getCustomPillagers() { return customPillagers; }
        public ForgeConfigSpec.ConfigValue<List<? extends String>> getCustomUndead() { return customUndead; }
        public ForgeConfigSpec.BooleanValue getIncludeVanillaPillagers() { return includeVanillaPillagers; }
        public ForgeConfigSpec.BooleanValue getIncludeVanillaUndead() { return includeVanillaUndead; }
        
        public ForgeConfigSpec.ConfigValue<List<? extends String>> getPillagerTags() { return pillagerTags; }
        public ForgeConfigSpec.ConfigValue<List<? extends String>> getUndeadTags() { return undeadTags; }
        
        /**
         * The three per-mod flags are independent values, and nothing in this class ties them to
         * enableModIntegration.
         */
        public ForgeConfigSpec.BooleanValue getEnableAlexMobsIntegration() { return enableAlexMobsIntegration; }
        public ForgeConfigSpec.BooleanValue getEnableIceAndFireIntegration() { return enableIceAndFireIntegration; }
        public ForgeConfigSpec.BooleanValue getEnableMowziesMobsIntegration() { return enableMowziesMobsIntegration; }
    }
}
