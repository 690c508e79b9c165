package me.entity303.antipluginlookup.tabcompletesender;

import static me.entity303.antipluginlookup.TestServer.CONFIG;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.entity303.antipluginlookup.TestServer;

import org.bukkit.entity.Player;
import org.junit.Test;

/**
 * The whitelist rules that every sender answers from.
 */
public class TabCompleteSenderTest {

    /**
     * The base class itself, not a version sender.
     */
    private final TabCompleteSender sender = new TabCompleteSender();

    @Test
    public void argumentsFollowPositionWorldPermissionAndTypedPrefixElsePlayerNames() throws Exception {
        final TestServer server = new TestServer("v1_13_R2", CONFIG);
        server.run("join Alex world", "join Bob Nether");
        final Player alex = server.player("Alex");
        final Player bob = server.player("Bob");
        // Nether is limited to nether and vip needs a permission, so Alex gets hub only.
        assertArrayEquals(new String[] {"hub"}, this.sender.getArguments(alex, "/warp", "", 1));
        assertArrayEquals(new String[] {"hub", "Nether"}, this.sender.getArguments(bob, "/WARP", " ", 1));
        assertArrayEquals(new String[] {"Nether"}, this.sender.getArguments(bob, "/warp", "NE", 1));
        // A prefix that matches no allowed argument yields all of them rather than none.
        assertArrayEquals(new String[] {"hub", "Nether"}, this.sender.getArguments(bob, "/warp", "x", 1));
        // Position 2 holds only fast.
        assertArrayEquals(new String[] {"fast"}, this.sender.getArguments(bob, "/warp", "", 2));
        // No argument sits at position 3, so the answer is the online player names starting with
        // "b".
        assertArrayEquals(new String[] {"Bob"}, this.sender.getArguments(alex, "/warp", "b", 3));
        assertArrayEquals(new String[] {"Alex", "Bob"}, this.sender.getArguments(alex, "/spawn", "", 1));
        // A command without whitelisted arguments, or one outside the whitelist, also gets player
        // names; here "x" matches none, so all names come back.
        assertArrayEquals(new String[] {"Alex", "Bob"}, this.sender.getArguments(alex, "/msg", "x", 1));
        server.run("perm Bob use.vip");
        // Once Bob has use.vip, vip joins the list after hub and Nether, in settings order.
        assertArrayEquals(new String[] {"hub", "Nether", "vip"}, this.sender.getArguments(bob, "/warp", "", 1));
        assertArrayEquals(new String[] {"vip"}, this.sender.getArguments(bob, "/warp", "V", 1));
        assertArrayEquals(new String[] {"hub", "Nether", "vip"}, this.sender.getArguments(bob, "/warp", "x", 1));
    }

    @Test
    public void commandsFollowWorldPermissionAndTypedPrefix() throws Exception {
        final TestServer server = new TestServer("v1_13_R2", CONFIG);
        server.run("join Alex world", "join Bob Nether");
        final Player alex = server.player("Alex");
        final Player bob = server.player("Bob");
        assertArrayEquals(new String[] {"/warp", "/tp"}, this.sender.getCommands(alex));
        assertArrayEquals(new String[] {"/warp"}, this.sender.getCommands(bob));
        server.run("perm Bob use.spawn");
        assertArrayEquals(new String[] {"/spawn"}, this.sender.getCommands(bob, "/SP"));
        // tp is limited to "world" and Bob is in Nether, so nothing he may use matches, and every
        // command he may use comes back.
        assertArrayEquals(new String[] {"/warp", "/spawn"}, this.sender.getCommands(bob, "/tp"));
        // isCommand matches a prefix of a whitelisted name, ignoring case.
        assertTrue(this.sender.isCommand("/W"));
        assertFalse(this.sender.isCommand("/x"));
    }
}
