package com.raldano.pillagerundeadhostility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.raldano.pillagerundeadhostility.entity.EntityTypeManager;

import net.minecraft.server.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of the mod, run through the start as a user runs them: one load for the whole run. */
class HostilityJobsTest {
    /**
     * Relative to the working directory. It is deleted before load and after each test, so every
     * test starts without the file; configIsWrittenWithDefaults... expects to find it written
     * again with defaults.
     */
    private static final Path CONFIG = Path.of("config", "pillager_undead_hostility-common.toml");
    private static String loadLog;
    private static String countsAtLoad;

    @BeforeAll
    static void load() throws IOException {
        Files.deleteIfExists(CONFIG);
        // The two alexsmobs ids give the integration an installed mod to pick up. somemod:raider
        // belongs to no list and joins a side only through the pillagers tag.
        loadLog = log(() -> Main.load(List.of("alexsmobs:grizzly_bear", "alexsmobs:bone_serpent", "somemod:raider")));
        countsAtLoad = EntityTypeManager.getPillagerTypes().size() + "/" + EntityTypeManager.getUndeadTypes().size();
    }

    @AfterEach
    void reset() throws IOException {
        Files.deleteIfExists(CONFIG);
        // With the file gone, the reload rebuilds the type lists from defaults, because config
        // edits alone leave the lists as they were.
        Main.run("pillagerundeadhostility reload");
        Main.LEVEL.entities.clear();
    }

    private static void config(String toml) throws IOException {
        Files.writeString(CONFIG, toml);
    }

    private static String log(Runnable action) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush sends each println to the buffer at once, and the finally restores the real
        // stream even when the action throws.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadBuildsTheTypeListsAtCommonSetupAndServerStart() {
        // Six vanilla pillager-side and ten undead types, plus the grizzly bear on the pillager
        // side and the bone serpent on the undead side from the integration, give 7/11. With the
        // integration off, the test further down gets 6/10.
        assertEquals("7/11", countsAtLoad);
        assertTrue(loadLog.contains("模组初始化完成") && loadLog.contains("生物类型和标签配置已重新加载"), loadLog);
    }

    @Test
    void configIsWrittenWithDefaultsAndEditedFlagsTakeEffectAtOnce() throws IOException {
        String toml = Files.readString(CONFIG);
        assertTrue(toml.contains("[mod_integration]") && toml.contains("checkInterval = 100"), toml);
        // Main.run re-reads this before the summons, so neither the pillager nor the zombie six
        // blocks away gets a target.
        config("[general]\nenableHostility = false\n");
        String pillager = Main.run("summon minecraft:pillager 0 64 0");
        String zombie = Main.run("summon minecraft:zombie 6 64 0");
        assertEquals(pillager + " -> nothing\n" + zombie + " -> nothing", Main.run("tick 1"));
    }

    @Test
    void joiningMobsTargetTheOtherSide() {
        String pillager = Main.run("summon minecraft:pillager 0 64 0");
        String zombie = Main.run("summon minecraft:zombie 6 64 0");
        String pig = Main.run("summon minecraft:pig 3 64 3");
        assertEquals(pillager + " -> " + zombie + "\n" + zombie + " -> " + pillager + "\n" + pig + " -> nothing", Main.run("tick 1"));
    }

    @Test
    void clientLevelsGetNoGoals() {
        // A client level is not driven by Main, so the join event and one selector tick are run by
        // hand. Because no goal is added, the zombie three blocks away is never chosen.
        Level client = new Level(true);
        Mob pillager = new Mob(EntityType.f_20513_, client, 0, 64, 0);
        client.entities.add(new Mob(EntityType.f_20501_, client, 3, 64, 0));
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(pillager, client));
        pillager.f_21346_.m_25373_();
        assertNull(pillager.m_5448_());
    }

    @Test
    void periodicCheckTurnsEachMobToTheNearestEnemyInRange() throws IOException {
        config("[general]\ncheckInterval = 20\n");
        String pillager = Main.run("summon minecraft:pillager 0 64 0");
        String far = Main.run("summon minecraft:zombie 15 64 0");
        assertTrue(Main.run("tick 1").contains(pillager + " -> " + far));
        String near = Main.run("summon minecraft:zombie 3 64 0");
        Main.run("summon minecraft:pig 0 64 5");
        // The target goal acts only while a mob has no target, so the switch from the zombie at 15
        // to the one at 3 comes from the periodic check, which 40 ticks at interval 20 reach. The
        // pig at distance 5 is passed over.
        assertTrue(Main.run("tick 40").contains(pillager + " -> " + near));

        Main.LEVEL.entities.clear();
        config("[general]\ncheckInterval = 20\ndetectionRange = 5.0\n");
        pillager = Main.run("summon minecraft:pillager 0 64 0");
        far = Main.run("summon minecraft:zombie 12 64 0");
        Main.run("tick 1");
        Main.run("summon minecraft:zombie 8 64 0");
        // The zombie at 8 is nearer than the one at 12 but outside detectionRange 5.0, so the
        // check keeps the old target.
        assertTrue(Main.run("tick 40").contains(pillager + " -> " + far));
    }

    @Test
    void worldLoadLogsTheSetup() throws IOException {
        config("[general]\nenableLogging = true\n");
        // tick 0 runs no tick, but it makes Main.run re-read the config, so logging is on before
        // the event is posted straight to the bus.
        Main.run("tick 0");
        String log = log(() -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load()));
        assertTrue(log.contains("世界加载，初始化敌对关系") && log.contains("标签支持已启用"), log);
    }

    @Test
    void reloadRebuildsTheListsFromTheConfig() throws IOException {
        config("[custom_entities]\nincludeVanillaUndead = false\ncustomUndead = [\"minecraft:zombie\"]\n");
        // The edited config is unused until the reload. The count is 11 before it and 2 after:
        // minecraft:zombie plus the bone serpent that the integration still adds.
        assertTrue(Main.run("pillagerundeadhostility info").endsWith("Undead types: 11"));
        assertEquals("Pillager Undead Hostility: entity types and tags reloaded", Main.run("/pillagerundeadhostility reload"));
        assertTrue(Main.run("pillagerundeadhostility info").endsWith("Undead types: 2"));
    }

    @Test
    void infoRepliesTheTypeCounts() {
        assertEquals("Pillager types: 7\nUndead types: 11", Main.run("/pillagerundeadhostility info"));
    }

    @Test
    void taggedTypesCountAsTheirSideWhileTagSupportIsOn() throws IOException {
        String raider = Main.run("summon somemod:raider 0 64 0");
        String zombie = Main.run("summon minecraft:zombie 6 64 0");
        assertTrue(Main.run("tick 1").contains(raider + " -> " + zombie));

        Main.LEVEL.entities.clear();
        config("[general]\nenableTagSupport = false\n");
        raider = Main.run("summon somemod:raider 0 64 0");
        Main.run("summon minecraft:zombie 6 64 0");
        assertTrue(Main.run("tick 1").contains(raider + " -> nothing"));
    }

    @Test
    void integrationAddsTheInstalledModsTypesUntilSwitchedOff() throws IOException {
        String bear = Main.run("summon alexsmobs:grizzly_bear 0 64 0");
        String zombie = Main.run("summon minecraft:zombie 6 64 0");
        assertTrue(Main.run("tick 1").contains(bear + " -> " + zombie));

        config("[mod_integration]\nenableAlexMobsIntegration = false\n");
        // Unlike the flags, the lists need this rebuild; afterwards the counts drop by the bear
        // and the bone serpent, to 6/10.
        Main.run("pillagerundeadhostility reload");
        assertEquals("Pillager types: 6\nUndead types: 10", Main.run("pillagerundeadhostility info"));
    }

    @Test
    void badEntriesAreReportedAndSkippedAndTheOthersLoad() throws IOException {
        config("[custom_entities]\nincludeVanillaPillagers = false\n"
                + "customPillagers = [\"minecraft:pillager\", \"minecraft:not_a_mob\", \"Bad Id\"]\n"
                + "[tag_support]\npillagerTags = [\"bad tag!\", \"pillager_undead_hostility:pillagers\"]\n");
        String log = log(() -> Main.run("pillagerundeadhostility reload"));
        assertTrue(log.contains("[WARN] [EntityTypeManager] 未知的实体类型: minecraft:not_a_mob")
                && log.contains("[ERROR] [EntityTypeManager] 加载实体类型失败: Bad Id")
                && log.contains("[ERROR] [EntityTypeManager] 加载标签失败: bad tag!"), log);
        // Of the three custom ids, only minecraft:pillager loads: not_a_mob is unregistered and
        // Bad Id fails the id check. With the bear from the integration that makes 2, and the
        // valid tag still puts the raider on the pillager side.
        assertTrue(Main.run("pillagerundeadhostility info").startsWith("Pillager types: 2"));
        String raider = Main.run("summon somemod:raider 0 64 0");
        String zombie = Main.run("summon minecraft:zombie 6 64 0");
        String pig = Main.run("summon minecraft:pig 0 64 3");
        String targets = Main.run("tick 1");
        assertTrue(targets.contains(raider + " -> " + zombie) && targets.contains(pig + " -> nothing"), targets);
    }
}
