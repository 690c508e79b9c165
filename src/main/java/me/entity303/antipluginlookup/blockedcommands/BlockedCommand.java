/*
 * Holds one blocked-command entry: the command text, the permission, the message and its send
 * flag, three further flags, and the worlds it applies to. It is built once through the
 * constructor, and the getters only read it back. isGlobal is the single method that derives a
 * value.
 */
package me.entity303.antipluginlookup.blockedcommands;

import java.util.List;

public class BlockedCommand {

    private String command;
    private String message;
    private String permission;
    private boolean sendMessage;
    private boolean bukkit;
    private boolean minecraft;
    private boolean advertisement;
    /**
     * Raw list of world names; the "global" entry marks the command as applying everywhere. It
     * must be non-null for isGlobal and getWorlds to be usable.
     */
    private List worlds;

    /**
     * The permission argument comes before the message argument here, unlike the field order
     * above.
     */
    public BlockedCommand(String command, String permission, String message, boolean sendMessage, boolean bukkit, boolean minecraft, boolean advertisement, List worlds) {
        this.command = command;
        this.message = message;
        this.sendMessage = sendMessage;
        this.bukkit = bukkit;
        this.minecraft = minecraft;
        this.advertisement = advertisement;
        this.permission = permission;
        this.worlds = worlds;
    }

    /**
     * The match is exact and case-sensitive, so "Global" would not count.
     */
    public boolean isGlobal() {
        return worlds.contains("global");

    }

    public List getWorlds() {
        return worlds;
    }

    public String getPermission() {
        return permission;
    }

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public boolean isBukkit() {
        return bukkit;
    }

    public boolean isMinecraft() {
        return minecraft;
    }

    public boolean isAdvertisement() {
        return advertisement;
    }
}
