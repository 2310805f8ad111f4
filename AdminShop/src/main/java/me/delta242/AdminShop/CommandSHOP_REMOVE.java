/*
 * Deletes an item's price file from the shop's items directory. The name is resolved the same way
 * as in the price command: alias first, then id:data, then a bare id with data 0. The sender is
 * then told the item id and its material name.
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

	public boolean execute(String[] args, CommandSender sender) {
		if (sender.hasPermission("adminshop.command.remove")) {
			if (args.length != 2) {
				plugin.sendMsg(sender, plugin.messages.msg_help_remove);
			} else {
				String itemname = args[1].toLowerCase();
				if (plugin.aliases.containsKey(itemname)) {
					itemname = plugin.aliases.get(itemname);
				} else if (itemname.contains(":") || itemname.contains("-")) {
					itemname = itemname.replace(':', '-');
				} else {
					itemname = itemname + "-0";
				}

				File itemsDir = new File("plugins" + File.separatorChar + "AdminShop" + File.separatorChar + "items");
				File file = new File("plugins" + File.separatorChar + "AdminShop" + File.separatorChar + "items" + File.separatorChar + itemname.toLowerCase() + ".yml");
				// A file is deleted only if it resolves inside the items directory and exists. Any
				// other name reports the item as not in the shop.
				if (isInside(itemsDir, file) && file.exists()) {
					file.delete();
					// The material name in the confirmation comes from the number before the first
					// dash of the resolved name.
					int id = Integer.parseInt(itemname.split("-")[0]);
					ItemStack stack = new ItemStack(id);
					sender.sendMessage(ChatColor.GRAY + "Removed " + ChatColor.GOLD + itemname + " (" + stack.getType().toString().toLowerCase() + ")" + ChatColor.GRAY
							+ " from the Shop.");
				} else {
					plugin.sendMsg(sender, plugin.messages.msg_itemNotInShop);
				}
			}
		} else {
			plugin.sendNope(sender);
		}
		return true;
	}

	/**
	 * Same canonical-path check as the price command. The base path gets a trailing separator so
	 * only files beneath it pass, and an IOException counts as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

}
