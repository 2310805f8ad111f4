/*
 * Handles /shop addalias <alias>. It attaches a lower-case alias to the shop item the player
 * holds, adding it both to the aliases list in that item's YAML file and to the plug-in's alias
 * map. If the alias pointed at another item, it is taken out of that item's file, so one alias
 * stays in one file, which is how loadAliases rebuilds the map. The held item must already have a
 * shop file.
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

public class CommandSHOP_ADDALIAS {

    private AdminShop plugin;

    public CommandSHOP_ADDALIAS(AdminShop plugin) {
	this.plugin = plugin;
    }

    public boolean execute(String[] args, CommandSender sender) {
	if (sender instanceof Player) {
	    Player p = (Player) sender;
	    if (p.hasPermission("adminshop.command.addalias")) {
		if (args.length != 2) {
		    p.sendMessage(ChatColor.DARK_AQUA + "/shop addalias <alias>"
			    + ChatColor.GOLD + " - Add alias for Item in Hand");
		} else {
		    if (p.getItemInHand() != null && p.getItemInHand().getTypeId() != 0) {
			// Stored in lower case, the form that loadAliases and the lookups in buy and listalias
			// use.
			String alias = args[1].toLowerCase();
			String itemname = "" + p.getItemInHand().getTypeId() + "-"
				+ p.getItemInHand().getDurability();
			File file = new File("plugins" + File.separatorChar
				+ "AdminShop" + File.separatorChar + "items"
				+ File.separatorChar
				+ itemname.toLowerCase() + ".yml");
			if (file.exists()) {
			    YamlConfiguration itemcfg = new YamlConfiguration();
			    try {
				itemcfg.load(file);
				try {
				    // A missing aliases key gives null, so contains throws and the catch below
				    // starts a new list holding just this alias.
				    ArrayList<String> list = (ArrayList<String>) itemcfg.get("aliases");
				    if (list.contains(alias)) {
					p.sendMessage(ChatColor.RED
						+ "This alias is already set.");
					return true;
				    } else {
					list.add(alias);
					itemcfg.set("aliases", list);
				    }
				} catch (NullPointerException e) {
				    ArrayList<String> list = new ArrayList<String>();
				    list.add(alias);
				    itemcfg.set("aliases", list);
				}
				itemcfg.save(file);
				// An alias of another item moves to this one, so it leaves that item's file too.
				String olditem = plugin.aliases.get(alias);
				File oldfile = new File(file.getParentFile(), olditem + ".yml");
				// Skipped when the alias was unknown, already belonged to this item, or the old
				// item's file no longer exists. Example: wool mapped to 35-0 and now added to
				// 35-14 is removed from 35-0.yml.
				if (olditem != null && !olditem.equals(itemname) && oldfile.exists()) {
				    YamlConfiguration oldcfg = new YamlConfiguration();
				    oldcfg.load(oldfile);
				    ArrayList<String> oldlist = (ArrayList<String>) oldcfg.get("aliases");
				    oldlist.remove(alias);
				    oldcfg.set("aliases", oldlist);
				    oldcfg.save(oldfile);
				}
				// Replaces any earlier target in the map, so buy and listalias resolve the alias
				// to this item right away.
				plugin.aliases.put(alias, itemname);
				p.sendMessage(ChatColor.GRAY + "Added alias "
					+ ChatColor.GOLD + alias
					+ ChatColor.GRAY + " for Item "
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
	    } else {
		plugin.sendNope(sender);
	    }
	} else {
	    sender.sendMessage("This command is only for players.");
	}
	return true;
    }

}
