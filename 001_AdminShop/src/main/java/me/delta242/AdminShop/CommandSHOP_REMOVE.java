/*
 * Handles the shop remove subcommand by deleting one item's YAML file from
 * plugins/AdminShop/items. The typed name is normalized into a file key first: an alias maps to
 * its stored key, a colon becomes a dash, and a bare name gets "-0" appended. The file is deleted
 * only when isInDirectory confirms it sits directly in the items folder and it exists.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class CommandSHOP_REMOVE {
	
	private AdminShop plugin;

	public CommandSHOP_REMOVE(AdminShop plugin) {
		this.plugin = plugin;
	}

	public boolean execute(String args[], CommandSender sender) {
		if(sender.hasPermission("adminshop.command.remove")) {
			if (args.length == 2) { //main action
				
				String itemname = args[1].toLowerCase();
				if (plugin.aliases.containsKey(itemname)) {
					// Alias
					itemname = plugin.aliases.get(itemname);
				} else if (itemname.contains(":") || itemname.contains("-")) {
					// "5:2" becomes "5-2", matching the dash-separated file names the sell command
					// looks up.
					itemname = itemname.replace(':', '-');
				} else {
					// A bare ID means data value 0, so "5" becomes "5-0".
					itemname += "-0";
				}
				
			
				
				File dir = new File("plugins" + File.separatorChar + "AdminShop" + 
						File.separatorChar + "items");
				File file = new File(dir, itemname.toLowerCase() + ".yml"); 
				
				if (isInDirectory(dir, file) && file.exists()) {
					file.delete();
					// The numeric ID is the text before the first dash, used only to name the
					// material in the reply.
					int id = Integer.parseInt(itemname.split("-")[0]);
					ItemStack stack = new ItemStack(id);
					sender.sendMessage(ChatColor.GRAY + "Removed " + ChatColor.GOLD + itemname + " (" + stack.getType().toString().toLowerCase() + ")" + ChatColor.GRAY + " from the Shop.");
				} else {
					sender.sendMessage(ChatColor.RED + "This item is not in the Shop.");
				}
			} else { //wrong amount of arguments for the command
				sender.sendMessage(ChatColor.DARK_AQUA + "/shop remove <name/ID>" + ChatColor.GOLD + " - Remove an Item from the shop");
			}
		} else { //no permission for the command
			plugin.sendNope(sender);
		}
		return true;
	}

	/**
	 * Compares canonical paths, so a name containing path segments that resolves outside the items
	 * folder returns false; an I/O error while resolving also returns false.
	 */
	private boolean isInDirectory(File dir, File file) {
		try {
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(dir.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

}
