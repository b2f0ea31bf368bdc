// Stand-in for Forge's ForgeRegistries (not Forge itself): Forge's entity types are the game's registry here.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = BuiltInRegistries.f_256780_;
}
