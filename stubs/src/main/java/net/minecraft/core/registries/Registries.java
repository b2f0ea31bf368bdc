// Stand-in for Minecraft's Registries (not the game): the registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class Registries {
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = new ResourceKey<>(ResourceLocation.parse("entity_type"));
}
