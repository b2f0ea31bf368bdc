/*
 * Declares two entity-type tag keys in this mod's namespace, each built by create from MOD_ID and
 * a path. For example, "pillagers" yields MOD_ID:pillagers under the registry key
 * Registries.f_256939_.
 */
package com.raldano.pillagerundeadhostility.entity;

import com.raldano.pillagerundeadhostility.PillagerUndeadHostility;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * Mod内定义的实体类型标签
 */
public class ModEntityTypeTags {
    
    /**
     * 定义灾厄村民标签，包含所有应该被视为灾厄村民的生物类型
     */
    public static final TagKey<EntityType<?>> PILLAGERS = create("pillagers");
    
    /**
     * 定义亡灵生物标签，包含所有应该被视为亡灵生物的生物类型
     */
    public static final TagKey<EntityType<?>> UNDEAD = create("undead");
    
    /**
     * 创建实体类型标签
     */
    private static TagKey<EntityType<?>> create(String name) {
        // A tag key only names a tag; its members come from loaded tag data for that path, not
        // from anything in this class.
        return TagKey.m_203882_(Registries.f_256939_, 
                ResourceLocation.fromNamespaceAndPath(PillagerUndeadHostility.MOD_ID, name));
    }
}
