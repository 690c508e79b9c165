/*
 * Sends tab-completion suggestions to a player using reflection alone. Both the player's getHandle
 * method and the connection's packet-send method are found at run time and cached in fields. Each
 * send method builds a PacketPlayOutTabComplete from a SuggestionsBuilder and invokes getHandle to
 * obtain an EntityPlayer. It then invokes the cached send method on the handle's field b with the
 * packet. The two cached Methods are shared by all three send methods; whichever call runs first
 * fills them, and later calls skip both lookups.
 */
package me.entity303.antipluginlookup.tabcompletesender;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutTabComplete;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.entity.Player;

public class TabCompleteSender_v1_18_R1 extends TabCompleteSender {
    /**
     * Resolved from the runtime class of the first player seen and reused for all players; it
     * stays null until getDeclaredMethod succeeds.
     */
    private Method getHandleMethod;
    /**
     * Filled by scanning PlayerConnection's declared methods and then reused for every packet sent
     * by this instance.
     */
    private Method sendPacketMethod = null;

    @Override
    public void sendTabComplete(Player player) {
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (String answer : this.getCommands(player)) {
            builder.suggest(answer);
        }

        // The int argument is the length of a second getCommands call; three commands give 3.
        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        // Only methods declared on the player's own class are found. On failure nothing is sent
        // and the field stays null, so the next call retries.
        if (this.getHandleMethod == null) {
            try {
                this.getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        }

        EntityPlayer entityPlayer = null;

        try {
            // Exceptions from the reflective getHandle call are printed, not rethrown.
            entityPlayer = (EntityPlayer) this.getHandleMethod.invoke(player);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Look up the connection's send method by its signature (single Packet parameter)
        if (this.sendPacketMethod == null) {
            // Matching uses exact type equality with Packet, so a method whose single parameter is
            // a Packet subtype is not picked. If several methods match, the loop keeps whichever
            // comes last in getDeclaredMethods, whose order is unspecified.
            for (Method method : PlayerConnection.class.getDeclaredMethods()) {
                if (method.getParameters().length == 1 && method.getParameters()[0].getType() == Packet.class) {
                    this.sendPacketMethod = method;
                }
            }

            // The method found above is made callable once; later calls
            // reuse it.
            this.sendPacketMethod.setAccessible(true);
        }

        try {
            // The send method is invoked on the handle's field b; errors are printed and the
            // packet is not retried.
            this.sendPacketMethod.invoke(entityPlayer.b, complete);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendCustomTabComplete(Player player, String[] tabList) {
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        for (String answer : tabList) {
            builder.suggest(answer);
        }

        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(tabList.length, builder.build());
        // Shares the getHandle cache with the other two send methods, so on an instance that has
        // already sent once this block is skipped.
        if (this.getHandleMethod == null) {
            try {
                this.getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        }

        EntityPlayer entityPlayer = null;

        try {
            entityPlayer = (EntityPlayer) this.getHandleMethod.invoke(player);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Look up the connection's send method by its signature (single Packet parameter)
        if (this.sendPacketMethod == null) {
            for (Method method : PlayerConnection.class.getDeclaredMethods()) {
                if (method.getParameters().length == 1 && method.getParameters()[0].getType() == Packet.class) {
                    this.sendPacketMethod = method;
                }
            }

            this.sendPacketMethod.setAccessible(true);
        }

        try {
            this.sendPacketMethod.invoke(entityPlayer.b, complete);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendTabComplete(Player player, String command) {
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        // Suggestions come from getCommands(player, command), while the int argument below uses
        // the full getCommands(player) length.
        for (String answer : this.getCommands(player, command)) {
            builder.suggest(answer);
        }

        PacketPlayOutTabComplete complete = new PacketPlayOutTabComplete(this.getCommands(player).length, builder.build());
        if (this.getHandleMethod == null) {
            try {
                this.getHandleMethod = player.getClass().getDeclaredMethod("getHandle");
                this.getHandleMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
        }

        EntityPlayer entityPlayer = null;

        try {
            entityPlayer = (EntityPlayer) this.getHandleMethod.invoke(player);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Look up the connection's send method by its signature (single Packet parameter)
        if (this.sendPacketMethod == null) {
            for (Method method : PlayerConnection.class.getDeclaredMethods()) {
                if (method.getParameters().length == 1 && method.getParameters()[0].getType() == Packet.class) {
                    this.sendPacketMethod = method;
                }
            }

            this.sendPacketMethod.setAccessible(true);
        }

        try {
            this.sendPacketMethod.invoke(entityPlayer.b, complete);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendTabCompleteArguments(Player player, String command, String argument, int count) {
        // Argument lists reuse sendCustomTabComplete, so they share both cached reflective
        // Methods.
        this.sendCustomTabComplete(player, this.getArguments(player, command, argument, count));
    }
}
