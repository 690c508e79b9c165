package me.entity303.antipluginlookup.blockedcommands;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class BlockedCommandListener implements Listener {

    private final List<BlockedCommand> blockedCommands;

    public BlockedCommandListener(final List<BlockedCommand> blockedCommands) {
        this.blockedCommands = blockedCommands;
    }

    /**
     * Cancels a command whose first word, ignoring case, is "/" and a blocked command's name, or
     * that name after "bukkit:" or "minecraft:" where the entry says so. An entry applies where it
     * is global or lists the player's lowercased world, and not to a player with its permission.
     */
    @EventHandler
    public void onCommand(final PlayerCommandPreprocessEvent e) {
        final Player player = e.getPlayer();
        // Only the first space-separated word is compared, so "/VER x" is checked as "/ver".
        final String typed = e.getMessage().split(" ")[0].toLowerCase();
        for (final BlockedCommand blockedCommand : this.blockedCommands) {
            // Both sides are lowercased, so the case used in the settings does not matter.
            final String command = blockedCommand.getCommand().toLowerCase();
            if (!typed.equals("/" + command) && !(blockedCommand.isBukkit() && typed.equals("/bukkit:" + command))
                    && !(blockedCommand.isMinecraft() && typed.equals("/minecraft:" + command))) continue;
            // The world name is lowercased, so an entry "nether" matches the world "Nether".
            if (!blockedCommand.isGlobal() && !blockedCommand.getWorlds().contains(player.getWorld().getName().toLowerCase())) continue;
            if (player.hasPermission(blockedCommand.getPermission())) continue;
            e.setCancelled(true);
            if (blockedCommand.isSendMessage()) player.sendMessage(blockedCommand.getMessage());
            if (blockedCommand.isAdvertisement()) player.sendMessage("Commands protected by AntiPluginLookUp");
            // The first matching entry decides, so at most one message pair is sent per command.
            return;
        }
    }
}
