package me.entity303.antipluginlookup.whitelistedcommands;

import java.util.List;

/**
 * Settings for one whitelisted command, named with its leading "/". A worlds list containing
 * "global" applies it in every world. With blockArguments set, its arguments are completed from
 * its whitelisted arguments only.
 */
public class WhitelistedCommand {

    /**
     * Always begins with "/", because the manager adds it to the settings key.
     */
    private String command;
    private String permission;
    private boolean permissionNeeded;
    private List worlds;
    private boolean blockArguments;
    /**
     * Never null when built by the manager, which passes an empty list where there is no Arguments
     * section.
     */
    private List<WhitelistedArgument> whitelistedArguments;

    public WhitelistedCommand(String command, String permission, boolean permissionNeeded, List worlds, boolean blockArguments, List<WhitelistedArgument> whitelistedArguments) {
        this.command = command;
        this.permission = permission;
        this.permissionNeeded = permissionNeeded;
        this.worlds = worlds;
        this.blockArguments = blockArguments;
        this.whitelistedArguments = whitelistedArguments;
    }

    /**
     * Matched exactly and case-sensitively: "Global" does not count.
     */
    public boolean isGlobal() {
        return worlds.contains("global");
    }

    public List getWorlds() {
        return worlds;
    }

    public String getCommand() {
        return command;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isPermissionNeeded() {
        return permissionNeeded;
    }

    public boolean isBlockArguments() {
        return blockArguments;
    }

    /**
     * Requires a non-null list; the manager always supplies one.
     */
    public boolean hasArguments() {
        return !whitelistedArguments.isEmpty();
    }

    public List<WhitelistedArgument> getWhitelistedArguments() {
        return whitelistedArguments;
    }
}
