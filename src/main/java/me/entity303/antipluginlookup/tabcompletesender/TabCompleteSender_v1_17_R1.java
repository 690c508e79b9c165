/*
 * Sends tab-completion suggestions to a player by reaching the player's server-side handle through
 * reflection instead of a cast. Each send method builds a PacketPlayOutTabComplete from a
 * SuggestionsBuilder and invokes getHandle on the player to get an EntityPlayer. It then calls
 * sendPacket on that handle's field b. The getHandle Method is cached in one field that all three
 * send methods share, so only the first successful call looks it up.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.network.protocol.game.PacketPlayOutTabComplete;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.entity.Player;

public class TabCompleteSender_v1_17_R1 extends TabCompleteSender {

    /**
     * Looked up on the runtime class of the first player handled and reused for every later
     * player; it stays null until a lookup succeeds.
     */
    private Method getHandleMethod;

    @Override
    public void sendTabComplete(final Player player) {
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (final String answer : this.getCommands(player)) {
            builder.suggest(answer);
        }
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        // getDeclaredMethod sees only methods declared on the player's own class, not inherited
        // ones. If none is found, the trace is printed, nothing is sent, and the next call tries
        // again because the field is still null.
        if (this.getHandleMethod == null) {
            try {
                this.getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        }
        EntityPlayer entityPlayer = null;
        try {
            // The result is cast to EntityPlayer; exceptions from the reflective call are printed,
            // not rethrown.
            entityPlayer = (EntityPlayer) this.getHandleMethod.invoke(player);
        } catch (final InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        entityPlayer.b.sendPacket(complete);
    }

    @Override
    public void sendCustomTabComplete(final Player player, final String[] tabList) {
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (final String answer : tabList) {
            builder.suggest(answer);
        }
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList.length, builder.build());
        // The cache is shared with the other send methods, so this lookup is skipped once any of
        // them has filled it.
        if (this.getHandleMethod == null) {
            try {
                this.getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        }
        EntityPlayer entityPlayer = null;
        try {
            entityPlayer = (EntityPlayer) this.getHandleMethod.invoke(player);
        } catch (final InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        entityPlayer.b.sendPacket(complete);
    }

    @Override
    public void sendTabComplete(final Player player, final String command) {
        final SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        // Suggestions come from getCommands(player, command), while the int argument below uses
        // the full getCommands(player) length.
        for (final String answer : this.getCommands(player, command)) {
            builder.suggest(answer);
        }
        final PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        if (this.getHandleMethod == null) {
            try {
                this.getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        }
        EntityPlayer entityPlayer = null;
        try {
            entityPlayer = (EntityPlayer) this.getHandleMethod.invoke(player);
        } catch (final InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        entityPlayer.b.sendPacket(complete);
    }

    @Override
    public void sendTabCompleteArguments(final Player player, final String command, final String argument, final int count) {
        // Argument completions go through sendCustomTabComplete and so use the same reflective
        // handle lookup.
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
