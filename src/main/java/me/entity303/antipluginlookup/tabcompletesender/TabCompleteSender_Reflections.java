/*
 * Sends tab-completion packets to a player by finding the server's internal packet classes through
 * reflection, using the version segment of the server package, such as v1_16_R3. Each send method
 * resolves, in order, the base packet class, the completion packet constructor taking an int and
 * brigadier Suggestions, the player's getHandle method, its playerConnection field and that
 * connection's sendPacket method. It caches each one in a field so later calls skip the lookup.
 * Any failure prints the stack trace and returns without sending, which leaves the missing handle
 * null so the next call tries again. The suggestions themselves come from the parent class's
 * getCommands and getArguments.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TabCompleteSender_Reflections extends TabCompleteSender {

    /**
     * These reflective handles are shared by all players and all send methods, and each is filled
     * on first successful use. getHandleMethod is looked up on the first player's class and then
     * invoked on every later player.
     */
    private Constructor tabCompleteConstructor;
    private Method getHandleMethod, sendPacketMethod;
    private Field playerConnectionField;
    /**
     * Version segment of the server package, cached once it has been read successfully.
     */
    private String versionNumber;
    private Class packetClass;

    /**
     * Resolves the packet base class up front; if that fails, the field stays null and each send
     * method retries before using it.
     */
    public TabCompleteSender_Reflections() {
        try {
            packetClass = Class.forName("net.minecraft.server." + getVersionNumber() + ".Packet");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendTabComplete(Player player) {
        // packetClass must be known before sendPacket is looked up below, because that lookup
        // takes it as the parameter type.
        if (packetClass == null)
            try {
                packetClass = Class.forName("net.minecraft.server." + getVersionNumber() + ".Packet");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

        if (tabCompleteConstructor == null)
            try {
                // Picks the completion packet constructor that takes an int and a brigadier
                // Suggestions object.
                tabCompleteConstructor = Class.forName("net.minecraft.server." + getVersionNumber() + ".PacketPlayOutTabComplete").getConstructor(int.class, Suggestions.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }

        if (getHandleMethod == null)
            try {
                // getDeclaredMethod only sees methods declared on the player's own runtime class,
                // not inherited ones, and setAccessible lifts the access checks.
                getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                getHandleMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        Object entityPlayer = null;
        try {
            entityPlayer = getHandleMethod.invoke(player);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        if (playerConnectionField == null)
            try {
                // The field is looked up on the handle's own runtime class, so it must be declared
                // there under exactly this name.
                playerConnectionField = entityPlayer.getClass().getDeclaredField("playerConnection");
                playerConnectionField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            }

        Object playerConnection = null;
        try {
            playerConnection = playerConnectionField.get(entityPlayer);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }


        if (sendPacketMethod == null)
            try {
                // Looked up on the connection's runtime class with the base packet class as the
                // parameter type, so it matches a sendPacket declared to take that base type.
                sendPacketMethod = playerConnection.getClass().getDeclaredMethod("sendPacket", packetClass);
                sendPacketMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }

        // Starts from empty input at offset 0, and each name is added as a plain text suggestion.
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);

        for (String answer : this.getCommands(player)) {
            // replaceFirst takes a regex, but "/" is literal here. Only the first slash anywhere
            // in the name is removed: "/give" becomes "give" and "a/b/c" becomes "ab/c".
            builder.suggest(answer.replaceFirst("/", ""));
        }

        Object tabComplete = null;
        try {
            // The int argument is the number of visible commands, taken from a second getCommands
            // call.
            tabComplete = tabCompleteConstructor.newInstance(this.getCommands(player).length, builder.build());
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            return;
        }

        try {
            // Hands the built packet to the player's connection; an exception from it is only
            // printed.
            sendPacketMethod.invoke(playerConnection, tabComplete);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Reads the NMS version from the server package name, falling back to v1_16_R3 when it is missing
    public String getVersionNumber() {
        // Example: a server class in package org.bukkit.craftbukkit.v1_16_R3 gives the segments
        // org, bukkit, craftbukkit and v1_16_R3, so index 3 yields v1_16_R3. Dots become commas
        // before the split because split takes a regex, in which a bare dot matches any character.
        // The fallback value is not cached, so each later call tries again.
        if (versionNumber == null) {
            try {
                versionNumber = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                return "v1_16_R3";
            }
        }
        return versionNumber;
    }

    @Override
    public void sendCustomTabComplete(Player player, String[] tabList) {
        // Follows the same lookup sequence as sendTabComplete(Player); only the suggestion source
        // differs, which is the caller's tabList, and its length becomes the packet's int
        // argument.
        if (packetClass == null)
            try {
                packetClass = Class.forName("net.minecraft.server." + getVersionNumber() + ".Packet");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

        if (tabCompleteConstructor == null)
            try {
                tabCompleteConstructor = Class.forName("net.minecraft.server." + getVersionNumber() + ".PacketPlayOutTabComplete").getConstructor(int.class, Suggestions.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }

        if (getHandleMethod == null)
            try {
                getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                getHandleMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        Object entityPlayer = null;
        try {
            entityPlayer = getHandleMethod.invoke(player);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        if (playerConnectionField == null)
            try {
                playerConnectionField = entityPlayer.getClass().getDeclaredField("playerConnection");
                playerConnectionField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            }

        Object playerConnection = null;
        try {
            playerConnection = playerConnectionField.get(entityPlayer);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }


        if (sendPacketMethod == null)
            try {
                sendPacketMethod = playerConnection.getClass().getDeclaredMethod("sendPacket", packetClass);
                sendPacketMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }

        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);

        for (String answer : tabList) {
            // Argument and player names also lose their first slash here, since
            // sendTabCompleteArguments routes through this method.
            builder.suggest(answer.replaceFirst("/", ""));
        }

        Object tabComplete = null;
        try {
            tabComplete = tabCompleteConstructor.newInstance(tabList.length, builder.build());
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            return;
        }

        try {
            sendPacketMethod.invoke(playerConnection, tabComplete);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendTabComplete(Player player, String command) {
        // Follows the same lookup sequence again, with suggestions taken from getCommands(player,
        // command).
        if (packetClass == null)
            try {
                packetClass = Class.forName("net.minecraft.server." + getVersionNumber() + ".Packet");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

        if (tabCompleteConstructor == null)
            try {
                tabCompleteConstructor = Class.forName("net.minecraft.server." + getVersionNumber() + ".PacketPlayOutTabComplete").getConstructor(int.class, Suggestions.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }

        if (getHandleMethod == null)
            try {
                getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                getHandleMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        Object entityPlayer = null;
        try {
            entityPlayer = getHandleMethod.invoke(player);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        if (playerConnectionField == null)
            try {
                playerConnectionField = entityPlayer.getClass().getDeclaredField("playerConnection");
                playerConnectionField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            }

        Object playerConnection = null;
        try {
            playerConnection = playerConnectionField.get(entityPlayer);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }


        if (sendPacketMethod == null)
            try {
                sendPacketMethod = playerConnection.getClass().getDeclaredMethod("sendPacket", packetClass);
                sendPacketMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }

        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);

        for (String answer : this.getCommands(player, command)) {
            builder.suggest(answer.replaceFirst("/", ""));
        }

        Object tabComplete = null;
        try {
            // The int argument is the length of the full visible-command list from
            // getCommands(player), not the length of the filtered list sent as suggestions.
            tabComplete = tabCompleteConstructor.newInstance(this.getCommands(player).length, builder.build());
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            return;
        }

        try {
            sendPacketMethod.invoke(playerConnection, tabComplete);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the argument suggestions in the parent class and sends them through the reflective
     * custom path above.
     */
    @Override
    public void sendTabCompleteArguments(Player player, String command, String argument, int count) {
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
