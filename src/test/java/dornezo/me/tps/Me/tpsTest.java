package dornezo.me.tps.Me;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// One plugin for all tests: its schedules run on real time, so the tests share the waits.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class tpsTest {
    @TempDir
    static File plugins;
    static StandInServer server = new StandInServer();
    /**
     * This is time zero for at, taken when the class initialises, so the time load spends counts
     * toward every wait.
     */
    static long start = System.currentTimeMillis();
    static Path config;

    @BeforeAll
    static void load() throws Exception {
        System.setProperty("bstats.relocatecheck", "false");
        server.load(tpsTest.class.getClassLoader(), plugins);
        config = new File(plugins, "tps/config.yml").toPath();
    }

    static tps at(double seconds) throws Exception {
        // Math.max keeps the sleep at zero once that moment has passed, since Thread.sleep throws
        // on a negative time; at(1.5) called 400 ms after start sleeps 1100 ms.
        Thread.sleep(Math.max(0, start + (long) (seconds * 1000) - System.currentTimeMillis()));
        return tps.getInstance();
    }

    @Test @Order(1)
    void startWritesConfigAndSetsThreeSlots() throws Exception {
        assertEquals("CPU-limit: 50\nTPS-limit: 19.8\n", Files.readString(config));
        assertEquals(3, Bukkit.getMaxPlayers());
    }

    @Test @Order(2)
    void bStatsWritesAServerId() throws Exception {
        assertTrue(Files.readString(new File(plugins, "bStats/config.yml").toPath()).contains("serverUuid: "));
    }

    @Test @Order(3)
    void pStartsAtOnlinePlusOneAndCountsJoins() throws Exception {
        assertEquals(1, at(1.5).getP());
        server.join("a");
        server.join("b");
        server.join("c");
        assertEquals(4, tps.getInstance().getP());
    }

    @Test @Order(4)
    void slotsRiseWithinTheLimits() throws Exception {
        assertEquals(1, at(11.5).getP());
        assertEquals(3 + 4, Bukkit.getMaxPlayers());
    }

    @Test @Order(5)
    void dSlotsPrintsTenLines() {
        List<String> lines = new ArrayList<>();
        server.dispatch(lines::add, "dSlots");
        assertEquals(10, lines.size());
        assertEquals("Peek players this session: 3", lines.get(3));
    }

    @Test @Order(6)
    void quitCountsPDownNotBelowZero() throws Exception {
        tps plugin = tps.getInstance();
        double calculatedTPS = plugin.getCalculatedTPS();
        server.join("d");
        assertEquals(2, plugin.getP());
        server.quit("d");
        server.quit("a");
        server.quit("b");
        // p went from 1 to 2 on the join, then to 1 and 0, and the quit of b leaves it at 0.
        assertEquals(0, plugin.getP());
        assertEquals(calculatedTPS - 2 * plugin.getPredictTPS(), plugin.getCalculatedTPS(), 1e-9);
    }

    @Test @Order(7)
    void samplingRereadsConfigAndKeepsThreeSlots() throws Exception {
        Files.writeString(config, "CPU-limit: 60\nTPS-limit: 19.8\n");
        // Lowering the slots to 1 first means a 3 at 20.5 s can only come from the plugin
        // resetting them.
        Bukkit.setMaxPlayers(1);
        assertEquals(60, at(20.5).getlCPU());
        assertEquals(3, Bukkit.getMaxPlayers());
        assertTrue(tps.getInstance().getTPS() > 19.8);
    }

    @Test @Order(8)
    void slotsDropOverALimit() throws Exception {
        Bukkit.setMaxPlayers(10);
        // TickSpark caps its rate at 20, so a TPS limit of 25 can never be reached.
        Files.writeString(config, "CPU-limit: 60\nTPS-limit: 25\n");
        at(31.5);
        assertEquals(3, Bukkit.getMaxPlayers());
        tps.getInstance().onDisable();
        // This is set after onDisable, so a 10 still standing at 33 s means the plugin no longer
        // changes the slots.
        Bukkit.setMaxPlayers(10);
        at(33);
        assertEquals(10, Bukkit.getMaxPlayers());
    }
}
