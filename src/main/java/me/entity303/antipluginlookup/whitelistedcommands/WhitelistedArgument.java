package me.entity303.antipluginlookup.whitelistedcommands;

import java.util.List;

/**
 * Settings for one whitelisted argument of a command. count is its position: 1 is the first word
 * after the command. A worlds list containing "global" applies it in every world.
 */
public class WhitelistedArgument {

    private String argument;
    private int count;
    private String permission;
    private boolean permissionNeeded;
    /**
     * Raw list of world names from the settings. contains uses equals, so only "global" in
     * lowercase makes the argument global.
     */
    private List worlds;

    /**
     * The worlds list is kept as given and is not copied.
     */
    public WhitelistedArgument(String argument, int count, String permission, boolean permissionNeeded, List worlds) {
        this.argument = argument;
        this.count = count;
        this.permission = permission;
        this.permissionNeeded = permissionNeeded;
        this.worlds = worlds;
    }

    public boolean isGlobal() {
        return worlds.contains("global");
    }

    public List getWorlds() {
        return worlds;
    }

    public String getArgument() {
        return argument;
    }

    public int getCount() {
        return count;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isPermissionNeeded() {
        return permissionNeeded;
    }
}
