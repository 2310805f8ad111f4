/*
 * Sends the shop's command list to any sender: a header, a help line, then one line for each
 * command the sender has permission for. onCommand builds a new instance for each call and calls
 * execute once, both for "/shop" with no arguments and for any unknown subcommand. The constructor
 * only stores the plugin, which supplies the version, the configurable messages and the denial
 * message.
 */
package me.delta242.AdminShop;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Handles "/shop help". No Player check, so the console can use it too.
 */
public class CommandSHOP_HELP {

    private AdminShop plugin;

    public CommandSHOP_HELP(AdminShop plugin) {
	this.plugin = plugin;
    }

    public boolean execute(String[] args, CommandSender sender) {
	// The help permission gates the whole list. Each line after this is shown only if the sender
	// holds that command's permission, so the list matches what the sender may run.
	if (sender.hasPermission("adminshop.command.help")) {
	    // The version shown is the one in the plugin's description, read from plugin.yml.
	    sender.sendMessage(ChatColor.AQUA + "[]----------- "
		    + ChatColor.GOLD + ChatColor.BOLD + "Shop v"
		    + plugin.getDescription().getVersion() + ChatColor.AQUA
		    + " -----------[]");
	    sender.sendMessage(ChatColor.DARK_AQUA + "/shop help"
		    + ChatColor.GOLD + " - Shows this help");
	    if(sender.hasPermission("adminshop.command.buy")){
		sender.sendMessage(ChatColor.DARK_AQUA + "/shop buy <name/ID> <amout>"
		    + ChatColor.GOLD + " - Buy an Item");
	    }
	    if(sender.hasPermission("adminshop.command.sell")){
		// The sell and price lines come from plugin.messages and go through sendMsg, which turns
		// '&' codes into colors. The other lines are fixed ChatColor strings.
		plugin.sendMsg(sender, plugin.messages.msg_help_sell);
	    }
	    if(sender.hasPermission("adminshop.command.price")){
		plugin.sendMsg(sender, plugin.messages.msg_help_price);
	    }
	    if(sender.hasPermission("adminshop.command.add")){
		sender.sendMessage(ChatColor.DARK_AQUA
		    + "/shop add <buyprice> <sellprice>" + ChatColor.GOLD
		    + " - Add Item in Hand to Shop");
	    }
	    if(sender.hasPermission("adminshop.command.remove")){
		sender.sendMessage(ChatColor.DARK_AQUA + "/shop remove <name/ID>"
		    + ChatColor.GOLD + " - Remove an Item from the Shop");
	    }
	    if(sender.hasPermission("adminshop.command.addalias")){
		sender.sendMessage(ChatColor.DARK_AQUA + "/shop addalias <alias>"
		    + ChatColor.GOLD + " - Add alias for Item in Hand");
	    }
	    if(sender.hasPermission("adminshop.command.delalias")){
		sender.sendMessage(ChatColor.DARK_AQUA + "/shop delalias <alias>"
		    + ChatColor.GOLD + " - Delete alias for Item in Hand");
	    }
	    if(sender.hasPermission("adminshop.command.listalias")){
		sender.sendMessage(ChatColor.DARK_AQUA + "/shop listalias [item/ID]"
		    + ChatColor.GOLD + " - View all Aliases");
	    }
	} else {
	    // sendNope also logs the sender's name when console output is enabled.
	    plugin.sendNope(sender);
	}
	return true;
    }

}
