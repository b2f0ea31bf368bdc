/*
 * Builds the Brigadier command tree rooted at pillagerundeadhostility with two branches: reload
 * calls EntityTypeManager.reload, and info reports how many pillager and undead types the manager
 * currently holds.
 */
package com.raldano.pillagerundeadhostility.command;

import com.raldano.pillagerundeadhostility.entity.EntityTypeManager;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * 重载配置命令处理器
 * 
 * 功能概述：
 * - 重载模组的实体类型配置
 * - 显示模组状态和统计信息
 * 
 * 命令用法：
 * - /pillagerundeadhostility reload - 重载配置文件
 * - /pillagerundeadhostility info - 查看模组信息
 */
public class ReloadConfigCommand {
    
    /**
     * 注册重载配置命令
     * @return 命令构建器
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("pillagerundeadhostility")
            .then(Commands.m_82127_("reload")
                .executes(context -> {
                    // Reload runs before the feedback is built, so if it throws, the exception
                    // leaves the lambda and the success message is never sent.
                    EntityTypeManager.reload();
                    context.getSource().m_288197_(
                        () -> Component.m_237115_("command.pillagerundeadhostility.reload.success"),
                        true);
                    // SINGLE_SUCCESS is 1, the result Brigadier reports for this command.
                    return Command.SINGLE_SUCCESS;
                }))
            .then(Commands.m_82127_("info")
                .executes(context -> {
                    // The counts are read inside the suppliers, so size() is taken when each
                    // supplier is called rather than when the tree is built; both info lines pass
                    // false where reload passes true.
                    context.getSource().m_288197_(
                        () -> Component.m_237110_("command.pillagerundeadhostility.info.pillagers", 
                            EntityTypeManager.getPillagerTypes().size()),
                        false);
                    context.getSource().m_288197_(
                        () -> Component.m_237110_("command.pillagerundeadhostility.info.undead", 
                            EntityTypeManager.getUndeadTypes().size()),
                        false);
                    return Command.SINGLE_SUCCESS;
                }));
    }
}
