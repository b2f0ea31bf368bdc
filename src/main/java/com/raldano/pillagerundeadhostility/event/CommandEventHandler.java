/*
 * Adds the command tree from ReloadConfigCommand.register to the dispatcher whenever
 * RegisterCommandsEvent fires; since the handler is non-static, an instance must be registered on
 * the event bus.
 */
package com.raldano.pillagerundeadhostility.event;

import com.raldano.pillagerundeadhostility.command.ReloadConfigCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 命令事件处理器
 * 在Forge事件总线上注册自定义命令
 */
public class CommandEventHandler {
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // 注册配置重载命令
        event.getDispatcher().register(ReloadConfigCommand.register());
    }
}
