package me.entity303.antipluginlookup.main;

import static java.util.Arrays.asList;
import static me.entity303.antipluginlookup.TestServer.CONFIG;
import static me.entity303.antipluginlookup.TestServer.WHITELIST_OFF;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import me.entity303.antipluginlookup.TestServer;

import org.junit.Test;

/**
 * The plug-in's jobs on the stand-in server, one test a job.
 */
public class AntiPluginLookUpTest {

    @Test
    public void commandListHoldsOnlyWhitelistedCommandsThePlayerMaySee() throws Exception {
        // With the whitelist off, the sent command list is empty.
        assertEquals(asList("Alex sees commands: []"), new TestServer("v1_13_R2", WHITELIST_OFF).run("join Alex world"));
        final TestServer server = new TestServer("v1_13_R2", CONFIG);
        // spawn needs use.spawn and pl is not whitelisted, so only warp and tp reach Alex, named
        // without "/".
        assertEquals(asList("Alex sees commands: [warp, tp]"), server.run("join Alex world"));
        // A world change sends the list again, which is how the new permission shows up.
        assertEquals(asList("Alex sees commands: [warp, spawn, tp]"), server.run("perm Alex use.spawn", "world Alex world"));
        // The bypass permission passes the server's full list, blocked commands included.
        assertEquals(asList("Alex sees commands: [help, plugins, pl, version, ver, tp, msg, spawn, warp]"),
                server.run("perm Alex antipluginlookup.allow.tabcomplete", "world Alex world"));
    }

    @Test
    public void worldChangeSendsTheCommandListAgain() throws Exception {
        final TestServer server = new TestServer("v1_14_R1", CONFIG);
        server.run("join Alex world");
        // tp lists only the world "world", so it leaves the list in Nether and comes back on
        // return.
        assertEquals(asList("Alex sees commands: [warp]"), server.run("world Alex Nether"));
        assertEquals(asList("Alex sees commands: [warp, tp]"), server.run("world Alex world"));
    }

    @Test
    public void tabCompleteEventGetsPlayerNamesOrWhitelistedArguments() throws Exception {
        final TestServer off = new TestServer("v1_18_R1", WHITELIST_OFF);
        off.run("join Alex world", "join Bob world");
        // With the whitelist off, arguments complete to online player names starting with the
        // typed word, ignoring case, and to all names for an empty word.
        assertEquals(asList("Alex gets completions: [Bob]", "Alex gets completions: [Alex, Bob]"), off.run("tab Alex /warp b", "tab Alex /warp "));
        final TestServer on = new TestServer("v1_18_R1", CONFIG);
        on.run("join Alex world", "join Bob world");
        // /msg is not whitelisted and still gets names. "/warp H" matches hub ignoring case, the
        // second position gives fast, and a bare command completes to its own name with "/".
        assertEquals(asList("Alex gets completions: [Bob]", "Alex gets completions: [hub]", "Alex gets completions: [fast]", "Alex gets completions: [/tp]"),
                on.run("tab Alex /msg B", "tab Alex /warp H", "tab Alex /warp hub ", "tab Alex /tp"));
    }

    @Test
    public void packetFilterAnswersFromTheWhitelistBefore113() throws Exception {
        final TestServer on = new TestServer("v1_8_R3", CONFIG);
        on.run("join Alex world");
        // An unmatched prefix such as /x falls back to every command Alex may see, while a command
        // outside the whitelist gets no completions.
        assertEquals(asList("Alex gets completions: [/warp, /tp]", "Alex gets completions: [/warp]", "Alex gets completions: [/warp, /tp]",
                "Alex gets completions: [hub]", "Alex gets no completions"),
                on.run("tab Alex /", "tab Alex /wa", "tab Alex /x", "tab Alex /warp ", "tab Alex /msg "));
        // With the bypass permission, answers come from the server's full command set and player
        // names.
        assertEquals(asList("Alex gets completions: [/help]", "Alex gets completions: [Alex]"),
                on.run("perm Alex antipluginlookup.allow.tabcomplete", "tab Alex /he", "tab Alex /msg "));
        final TestServer off = new TestServer("v1_12_R1", WHITELIST_OFF);
        off.run("join Alex world");
        // Before 1.13, a disabled whitelist leaves TAB with no completions at all.
        assertEquals(asList("Alex gets no completions", "Alex gets no completions"), off.run("tab Alex /", "tab Alex /wa"));
    }

    @Test
    public void packetFilterByReflectionUsesTheSendersOf113To116() throws Exception {
        final TestServer versioned = new TestServer("v1_16_R2", CONFIG);
        versioned.run("join Alex world");
        // v1_16_R2's own sender answers with the "/" and matches /WA ignoring case.
        assertEquals(asList("Alex gets completions: [/warp]", "Alex gets completions: [hub]", "Alex gets no completions"),
                versioned.run("tab Alex /WA", "tab Alex /warp ", "tab Alex /msg "));
        final TestServer reflected = new TestServer("v1_16_R3", CONFIG);
        reflected.run("join Alex world");
        // v1_16_R3 is unknown to the switch, so the reflection sender answers, without the "/".
        assertEquals(asList("Alex gets completions: [warp, tp]", "Alex gets completions: [hub]", "Alex gets no completions"),
                reflected.run("tab Alex /", "tab Alex /warp ", "tab Alex /msg "));
    }

    @Test
    public void from117OnlyTheEventsFilter() throws Exception {
        final TestServer server = new TestServer("v1_17_R1", CONFIG);
        // tp is limited to the world "world", so Bob in nether sees only warp; with no packet
        // filter, the completion comes through the event.
        assertEquals(asList("Alex sees commands: [warp, tp]", "Bob sees commands: [warp]", "Alex gets completions: [hub]"),
                server.run("join Alex world", "join Bob nether", "tab Alex /warp "));
    }

    /**
     * Each version gets its own sender and filter: before 1.13 and up to 1.16 the filter answers
     * "/" (without the "/" through the reflection sender), from 1.17 the TabCompleteEvent does.
     */
    @Test
    public void everyVersionStartsWithItsSenderAndFilter() throws Exception {
        for (final String version : asList("v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1"))
            assertEquals(version, asList("Alex gets completions: [/warp, /tp]"), new TestServer(version, CONFIG).run("join Alex world", "tab Alex /"));
        for (final String version : asList("v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1", "v1_16_R1", "v1_16_R2"))
            assertEquals(version, asList("Alex sees commands: [warp, tp]", "Alex gets completions: [/warp, /tp]"), new TestServer(version, CONFIG).run("join Alex world", "tab Alex /"));
        assertEquals(asList("Alex sees commands: [warp, tp]", "Alex gets completions: [warp, tp]"), new TestServer("v1_16_R3", CONFIG).run("join Alex world", "tab Alex /"));
        for (final String version : asList("v1_17_R1", "v1_18_R1"))
            assertEquals(version, asList("Alex sees commands: [warp, tp]", "Alex gets completions: []"), new TestServer(version, CONFIG).run("join Alex world", "tab Alex /"));
    }
}
