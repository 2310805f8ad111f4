/*
 * Handles /shop delalias <alias>. It removes the alias from the aliases list in the YAML file of
 * the item the player holds, then drops it from the plug-in's alias map. The alias must be listed
 * in the held item's own file; an alias that belongs to another item is reported as not existing.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandSHOP_DELALIAS {

    private AdminShop plugin;

    public CommandSHOP_DELALIAS(AdminShop plugin) {
	this.plugin = plugin;
    }

    public boolean execute(String[] args, CommandSender sender) {
	if (sender instanceof Player) {
	    Player p = (Player) sender;
	    if (p.hasPermission("adminshop.command.delalias")) {
		if (args.length != 2) {
		    p.sendMessage(ChatColor.DARK_AQUA
			    + "/shop delalias <alias>"
			    + ChatColor.GOLD + " - Delete alias for Item in Hand");
		} else {
		    if (p.getItemInHand() != null
			    && p.getItemInHand().getTypeId() != 0) {
			// Lower-cased to match how aliases are stored.
			String alias = args[1].toLowerCase();
			String itemname = "" + p.getItemInHand().getTypeId()
				+ "-" + p.getItemInHand().getDurability();
			File file = new File("plugins" + File.separatorChar
				+ "AdminShop" + File.separatorChar + "items"
				+ File.separatorChar + itemname.toLowerCase()
				+ ".yml");
			if (file.exists()) {
			    YamlConfiguration itemcfg = new YamlConfiguration();
			    try {
				itemcfg.load(file);
				try {
				    ArrayList<String> list = (ArrayList<String>) itemcfg
					    .get("aliases");
				    // With no aliases key the list is null, so contains throws and the catch below
				    // reports that no aliases are defined.
				    if (list.contains(alias)) {
					list.remove(alias);
					itemcfg.set("aliases", list);
				    } else {
					p.sendMessage(ChatColor.RED
						+ "This alias does not exist.");
					return true;
				    }
				} catch (NullPointerException e) {
				    p.sendMessage(ChatColor.RED
					    + "No aliases defined.");
				    return true;
				}
				// The file is written before the map entry is removed, so an IOException here
				// skips the removal and leaves the map as it was.
				itemcfg.save(file);
				plugin.aliases.remove(alias);
				p.sendMessage(ChatColor.GRAY
					+ "Deleted alias " + ChatColor.GOLD
					+ alias + ChatColor.GRAY + " for Item "
					+ ChatColor.GOLD + itemname);
				return true;
			    } catch (InvalidConfigurationException e) {
				e.printStackTrace();
				plugin.log.info("Error saving/loading "
					+ itemname + ".yml");
				return true;
			    } catch (IOException e) {
				e.printStackTrace();
				plugin.log.info("Error savig/loading "
					+ itemname + ".yml");
				return true;
			    }
			} else {
			    p.sendMessage(ChatColor.RED
				    + "This Item is not in the Shop.");
			}
		    } else {
			p.sendMessage(ChatColor.RED
				+ "You need to hold an Item in Hand.");
		    }
		}
	    }else{
		plugin.sendNope(sender);
	    }
	}else{
	    sender.sendMessage("This command is only for players.");
	}
	return true;
    }

}
