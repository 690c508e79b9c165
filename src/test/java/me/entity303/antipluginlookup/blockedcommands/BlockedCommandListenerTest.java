package me.entity303.antipluginlookup.blockedcommands;

import static java.util.Arrays.asList;
import static me.entity303.antipluginlookup.TestServer.CONFIG;
import static org.junit.Assert.assertEquals;

import me.entity303.antipluginlookup.TestServer;

import org.junit.Test;

public class BlockedCommandListenerTest {

    @Test
    public void shippedSettingsBlockTheCommandsThatShowPluginsAndVersion() throws Exception {
        final TestServer server = new TestServer("v1_12_R1", null);
        server.run("join Alex world");
        // Only the first word is matched and case is ignored, so "/VER x" is blocked while /spawn
        // runs.
        assertEquals(asList("Alex gets message: Unknown command.", "/plugins is blocked for Alex", "Alex gets message: Unknown command.", "/VER x is blocked for Alex", "Alex runs /spawn"),
                server.run("cmd Alex /plugins", "cmd Alex /VER x", "cmd Alex /spawn"));
    }

    @Test
    public void blockingFollowsPrefixesWorldPermissionAndMessageFlags() throws Exception {
        final TestServer server = new TestServer("v1_16_R3", CONFIG);
        server.run("join Alex world", "join Bob Nether");
        // pl's two messages print before the block. /minecraft:pl runs because pl's Minecraft flag
        // is false, /plx runs because the whole word must match, and /ver runs because ver lists
        // only nether.
        assertEquals(asList("Alex gets message: No.", "Alex gets message: Commands protected by AntiPluginLookUp", "/bukkit:PL is blocked for Alex",
                "Alex runs /minecraft:pl", "Alex runs /plx", "Alex runs /ver"),
                server.run("cmd Alex /bukkit:PL", "cmd Alex /minecraft:pl", "cmd Alex /plx", "cmd Alex /ver"));
        // Bob's world Nether lowercases to nether, so /minecraft:ver is blocked while /bukkit:ver
        // is not; allow.pl lets Alex run /pl.
        assertEquals(asList("/minecraft:ver is blocked for Bob", "Bob runs /bukkit:ver", "Alex runs /pl"),
                server.run("cmd Bob /minecraft:ver", "cmd Bob /bukkit:ver", "perm Alex allow.pl", "cmd Alex /pl"));
    }
}
