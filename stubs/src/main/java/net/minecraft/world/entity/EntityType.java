// Stand-in for Minecraft's EntityType (not the game): the types the mod names, in a registry defaulting to the pig,
// and tags from data/<ns>/tags/entity_types/<path>.json, every such file on the class path merged.
package net.minecraft.world.entity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class EntityType<T extends Entity> {
    /** The registry that BuiltInRegistries serves. */
    public static final Registry<EntityType<?>> REGISTRY = new Registry<>(Registries.f_256939_, ResourceLocation.parse("pig"));
    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGS = new HashMap<>();

    public static final EntityType<Mob> f_20513_ = register("pillager");
    public static final EntityType<Mob> f_20493_ = register("vindicator");
    public static final EntityType<Mob> f_20568_ = register("evoker");
    public static final EntityType<Mob> f_20459_ = register("illusioner");
    public static final EntityType<Mob> f_20495_ = register("witch");
    public static final EntityType<Mob> f_20518_ = register("ravager");
    public static final EntityType<Mob> f_20501_ = register("zombie");
    public static final EntityType<Mob> f_20524_ = register("skeleton");
    public static final EntityType<Mob> f_20509_ = register("phantom");
    public static final EntityType<Mob> f_20562_ = register("drowned");
    public static final EntityType<Mob> f_20458_ = register("husk");
    public static final EntityType<Mob> f_20481_ = register("stray");
    public static final EntityType<Mob> f_20497_ = register("wither_skeleton");
    public static final EntityType<Mob> f_20530_ = register("zombie_villager");
    public static final EntityType<Mob> f_20531_ = register("zombified_piglin");
    public static final EntityType<Mob> f_20496_ = register("wither");
    public static final EntityType<Mob> f_20510_ = register("pig");

    private final ResourceLocation id;

    private EntityType(ResourceLocation id) {
        this.id = id;
    }

    public static <T extends Entity> EntityType<T> register(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        return REGISTRY.register(location, new EntityType<>(location));
    }

    /** is: the tag's data lists this type's id. */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        // Each tag is read once and kept for the whole run, while Minecraft binds tags anew when
        // data packs reload.
        return TAGS.computeIfAbsent(tag.location(), EntityType::loadTag).contains(id);
    }

    private static Set<ResourceLocation> loadTag(ResourceLocation tag) {
        Set<ResourceLocation> ids = new HashSet<>();
        String file = "data/" + tag.namespace() + "/tags/entity_types/" + tag.path() + ".json";
        try {
            for (URL url : Collections.list(EntityType.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Every matching file is merged and a replace flag is ignored. An entry naming
                    // a tag with # or written as an object throws here, where Minecraft includes
                    // that tag or entry.
                    JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")
                            .forEach(value -> ids.add(ResourceLocation.parse(value.getAsString())));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
