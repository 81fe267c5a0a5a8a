/*
 * Handles the keepinv command for senders holding keepinv.admin, with add, remove and list
 * subcommands that edit or show the stored UUID whitelist. The list is read once from the plugin's
 * keepInvConfig before the subcommand is chosen. Add and remove change that same list, set it back
 * and save the file. UUIDFetcher turns names typed by the sender into UUIDs, and list turns each
 * stored UUID back into a name.
 */
package me.solritix.keepinvwhitelist.commands;

import java.util.List;
import java.util.UUID;

import me.solritix.keepinvwhitelist.KeepInvWhitelist;
import me.solritix.keepinvwhitelist.utils.Methods;
import me.solritix.keepinvwhitelist.utils.UUIDFetcher;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class KeepInvCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("keepinv.admin")) {
            sender.sendMessage(Methods.COLOR("&cYou don't have access to this command!"));
            return false;
        }
        if (cmd.getName().equalsIgnoreCase("keepinv")) {
            List<String> keepInvPlayers = KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers");
            // With no arguments only the help text is sent, and args[0] is read only after this
            // check.
            if (args.length == 0) {
                sendHelpMessage(sender);
                return false;
            } else if (args[0].equalsIgnoreCase("add")) {
                if (args.length == 1) {
                    sender.sendMessage(Methods.COLOR("&cAlias: &e/KeepInv add [name]"));
                } else {
                    // A null UUID from the lookup means the name could not be resolved, and
                    // nothing is changed.
                    if (UUIDFetcher.getUUID(args[1]) != null) {
                        String uuid = UUIDFetcher.getUUID(args[1]).toString();
                        // The contains check keeps each UUID at most once when it is added through
                        // this command. A name already present only gets a message.
                        if (!keepInvPlayers.contains(uuid)) {
                            keepInvPlayers.add(uuid);
                            KeepInvWhitelist.getInstance().keepInvConfig.set("KeepInvPlayers", keepInvPlayers);
                            KeepInvWhitelist.getInstance().keepInvConfig.saveFile();
                            sender.sendMessage(Methods.COLOR("&aSuccessfully added player &f" + args[1] + "&a."));
                        } else {
                            sender.sendMessage(Methods.COLOR("&cPlayer &f" + args[1] + " &cis already added to the whitelist."));
                        }
                    } else {
                        sender.sendMessage(Methods.COLOR("&cThat player is not a valid player!"));
                    }
                }
            } else if (args[0].equalsIgnoreCase("remove")) {
                if (args.length == 1) {
                    sender.sendMessage(Methods.COLOR("&cAlias: &e/KeepInv remove [name]"));
                } else {
                    if (UUIDFetcher.getUUID(args[1]) != null) {
                        String uuid = UUIDFetcher.getUUID(args[1]).toString();
                        // Removal is attempted only when the UUID is listed, so a name that
                        // resolves but is absent gets its own message and no save.
                        if (keepInvPlayers.contains(uuid)) {
                            keepInvPlayers.remove(uuid);
                            KeepInvWhitelist.getInstance().keepInvConfig.set("KeepInvPlayers", keepInvPlayers);
                            KeepInvWhitelist.getInstance().keepInvConfig.saveFile();
                            sender.sendMessage(Methods.COLOR("&aSuccessfully removed player &f" + args[1] + "&a."));
                        } else {
                            sender.sendMessage(Methods.COLOR("&cPlayer &f" + args[1] + " &cis not added to the whitelist."));
                        }
                    } else {
                        sender.sendMessage(Methods.COLOR("&cThat player is not a valid player!"));
                    }
                }
            } else if (args[0].equalsIgnoreCase("list")) {
                // All lines go out in one message joined by newlines, and with an empty whitelist
                // only the header is sent.
                StringBuilder sb = new StringBuilder();
                sb.append(Methods.COLOR("&7-=-=-=- &aKeeInv Players &7-=-=-=-\n"));
                for (String uuid : keepInvPlayers) {
                    // One name lookup per stored UUID, in stored order.
                    String name = UUIDFetcher.getName(UUID.fromString(uuid));
                    sb.append(Methods.COLOR("&f - &e" + name + "\n"));
                }
                sender.sendMessage(sb.toString());
            } else {
                sendHelpMessage(sender);
                return false;
            }
        }
        // Help returns false above, so Bukkit also sends the plugin.yml usage text after it.
        return true;
    }

    /**
     * Shows the three subcommands, without their name argument, as one multi-line message.
     */
    private void sendHelpMessage(CommandSender sender) {
        StringBuilder sb = new StringBuilder();
        sb.append(Methods.COLOR("&7-=-=-=- &aKeeInv Commands &7-=-=-=-\n"));
        sb.append(Methods.COLOR("&f - &e/KeepInv add\n"));
        sb.append(Methods.COLOR("&f - &e/KeepInv remove\n"));
        sb.append(Methods.COLOR("&f - &e/KeepInv list\n"));
        sender.sendMessage(sb.toString());
    }
}
