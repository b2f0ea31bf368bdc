/*
 * Wires the mod into Forge's two event buses when the loader constructs it, with lifecycle setup
 * on the mod bus and game events on the Forge bus. The constructor registers the configuration,
 * common setup initializes EntityTypeManager, and each server start reloads that same manager, so
 * the entity lists are first built during loading and rebuilt as every server starts.
 */
package com.raldano.pillagerundeadhostility;

import com.raldano.pillagerundeadhostility.config.ModConfiguration;
import com.raldano.pillagerundeadhostility.entity.EntityTypeManager;
import com.raldano.pillagerundeadhostility.event.CommandEventHandler;
import com.raldano.pillagerundeadhostility.event.HostilityEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 灾厄亡灵之战模组主类
 * 
 * 功能概述：
 * - 实现掠夺者与亡灵生物之间的自然敌对关系
 * - 支持配置文件进行自定义设置
 * - 提供标签支持和模组联动功能
 */
@Mod(PillagerUndeadHostility.MOD_ID)
public class PillagerUndeadHostility {
    
    /** 模组ID常量 */
    public static final String MOD_ID = "pillager_undead_hostility";
    
    /** 日志记录器 */
    private static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * 模组构造函数
     * 初始化模组组件和事件监听器
     */
    public PillagerUndeadHostility() {
        // 注册生命周期事件监听器
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The private method is wired by method reference and carries no @SubscribeEvent, so
        // registering this object on the Forge bus below does not pick it up a second time.
        modEventBus.addListener(this::onCommonSetup); // 公共设置事件

        // 注册模组配置系统
        ModConfiguration.register();
        
        // 注册Forge事件总线监听器
        MinecraftForge.EVENT_BUS.register(this);
        
        // 注册自定义事件处理器
        MinecraftForge.EVENT_BUS.register(new HostilityEventHandler());
        // Each handler is a fresh instance registered on the Forge bus, not the mod bus;
        // registering this object just above is what lets the instance method onServerStarting
        // receive ServerStartingEvent.
        MinecraftForge.EVENT_BUS.register(new CommandEventHandler());
        
        LOGGER.info("灾厄亡灵之战模组已加载");
    }

    /**
     * 公共设置阶段事件处理
     * 在模组初始化时执行
     */
    private void onCommonSetup(final FMLCommonSetupEvent event) {
        // 初始化实体类型管理器
        EntityTypeManager.initialize();
        LOGGER.info("模组初始化完成");
    }

    /**
     * 服务器启动事件处理
     * 重新加载实体类型配置
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // 重新加载实体类型配置
        LOGGER.info("服务器启动，重新加载生物类型配置");
        // Common setup has already run by this point, so this reload follows the initialize call
        // rather than replacing it.
        EntityTypeManager.reload();
    }
}
