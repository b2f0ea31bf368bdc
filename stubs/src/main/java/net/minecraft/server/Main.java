// The start: a stand-in for a Minecraft server with Forge (not the game). It loads the mod as Forge does, then runs
// console lines: summon <entity id> <x> <y> <z>, tick <n>, the mod's commands, stop.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.mojang.brigadier.CommandDispatcher;
import com.raldano.pillagerundeadhostility.PillagerUndeadHostility;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Main {
    public static final Level LEVEL = new Level(false);
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    /**
     * Reads only --with pairs and then console lines, unlike Minecraft's Main, which parses its
     * own options and starts a dedicated server.
     */
    public static void main(String[] args) throws IOException {
        List<String> with = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--with")) {
                with.add(args[i + 1]);
            }
        }
        load(with);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            String output = run(line);
            if (!output.isEmpty()) {
                System.out.println(output);
            }
        }
    }

    /** Loads the mod as Forge does; with: the entity types (namespace:path) that other installed mods register. */
    public static void load(List<String> with) {
        for (String id : with) {
            EntityType.register(id);
            ModList.get().mods.add(ResourceLocation.parse(id).namespace());
        }
        ModList.get().mods.add(PillagerUndeadHostility.class.getAnnotation(Mod.class).value());
        new PillagerUndeadHostility();
        loadConfigs();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        // Posted once, for the single level, where a Forge server posts LevelEvent.Load for each
        // dimension it loads.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** Runs one console line and gives back what it prints. */
    public static String run(String line) {
        StringJoiner output = new StringJoiner("\n");
        try {
            // Forge watches the config files: one edited while the game runs is read again.
            loadConfigs();
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("summon")) {
                output.add(summon(ResourceLocation.parse(words[1]), words).toString());
            } else if (words[0].equals("tick")) {
                tick(Integer.parseInt(words[1]), output);
            } else {
                DISPATCHER.execute(line.trim().replaceFirst("^/", ""), new CommandSourceStack(output::add));
            }
        } catch (Exception e) {
            output.add("Error: " + e.getMessage());
        }
        return output.toString();
    }

    private static void loadConfigs() {
        for (Map.Entry<String, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet()) {
            try {
                config.getValue().load(Path.of("config", config.getKey()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static Mob summon(ResourceLocation id, String[] words) {
        if (!BuiltInRegistries.f_256780_.m_7804_(id)) {
            throw new IllegalArgumentException("Unknown entity type: " + id);
        }
        Mob mob = new Mob(BuiltInRegistries.f_256780_.m_7745_(id), LEVEL,
                Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, LEVEL));
        // The mob is added whatever the event's handlers do, while Forge keeps an entity out of
        // the level when its EntityJoinLevelEvent is cancelled.
        LEVEL.entities.add(mob);
        return mob;
    }

    private static void tick(int ticks, StringJoiner output) {
        for (int i = 0; i < ticks; i++) {
            for (Entity entity : List.copyOf(LEVEL.entities)) {
                if (entity instanceof Mob mob) {
                    mob.f_19797_++;
                    MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
                    mob.f_21346_.m_25373_();
                }
            }
        }
        for (Entity entity : LEVEL.entities) {
            if (entity instanceof Mob mob) {
                output.add(mob + " -> " + (mob.m_5448_() == null ? "nothing" : mob.m_5448_()));
            }
        }
    }
}
