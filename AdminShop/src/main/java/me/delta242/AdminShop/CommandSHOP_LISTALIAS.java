/*
 * Handles /shop listalias. With no item it prints every alias in the plug-in's map, each with its
 * target item, on one line. With an item name, alias or id it resolves a file in the items folder
 * the same way the buy command does and lists the aliases stored in that file. Only the permission
 * is checked, so the console can use it as well as players.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class CommandSHOP_LISTALIAS {

    private AdminShop plugin;

    public CommandSHOP_LISTALIAS(AdminShop plugin) {
	this.plugin = plugin;
    }

    public boolean execute(String[] args, CommandSender sender) {
	if (sender.hasPermission("adminshop.command.listalias")) {
	    if(args.length == 1){
		sender.sendMessage(ChatColor.GOLD + "Alias-List:");
		StringBuilder sb = new StringBuilder();
		// HashMap iteration order, so aliases can come out in any order. Each entry ends with a
		// red ", ".
		for(String alias : plugin.aliases.keySet()){
		    sb.append(ChatColor.GRAY + alias + " (" + plugin.aliases.get(alias) + ")" + ChatColor.RED + ", ");
		}
		try{
		    // throws when the list is empty and no comma was appended
		    sb.deleteCharAt(sb.lastIndexOf(","));
		    // Only the last comma was removed, so the trailing space is still in the line that is
		    // sent.
		    sender.sendMessage( sb.toString());
		    return true;
		}catch(StringIndexOutOfBoundsException e){
		    sender.sendMessage(ChatColor.RED + "No aliases defined.");
		    return true;
		}
	    }else if(args.length == 2){
		String itemname = args[1].toLowerCase();
		// Same resolution as buy: an alias first, then a bare id gets "-0", and ":" becomes "-".
		if (plugin.aliases.containsKey(itemname)) {
		    itemname = plugin.aliases.get(itemname);
		} else {
		    if (!itemname.contains(":") && !itemname.contains("-")) {
			itemname += "-0";
		    } else {
			itemname = itemname.replace(':', '-');
		    }
		}
		File file = new File("plugins" + File.separatorChar
			+ "AdminShop" + File.separatorChar + "items"
			+ File.separatorChar + itemname.toLowerCase()
			+ ".yml");
		if (isInItemFolder(file) && file.exists()) {
		    YamlConfiguration cfg = new YamlConfiguration();
		    try {
			cfg.load(file);
			try{
			    // A missing aliases key yields null, so the for loop below throws the
			    // NullPointerException that prints "No aliases defined", after the header has
			    // already been sent.
			    ArrayList<String> list = (ArrayList<String>) cfg.get("aliases");
			    // Only the id part is used to name the item type in the header, for example 35
			    // from "35-14".
			    int id = Integer.parseInt(itemname.split("-")[0]);
			    ItemStack stack = new ItemStack(id);
			    sender.sendMessage(ChatColor.GOLD + 
				    "Aliases for "+ itemname + " (" + stack.getType().toString().toLowerCase() 
				    + "):");
			    for(String part : list){
				sender.sendMessage(ChatColor.RED + "- " + 
					ChatColor.GRAY + part);
			    }
			}catch(NullPointerException e){
			    sender.sendMessage(ChatColor.RED + "No aliases defined.");
			}
			return true;
		    } catch (IOException e) {
			e.printStackTrace();
			plugin.log.info("Error loading "
				+ itemname + ".yml");
			return true;
		    } catch (InvalidConfigurationException e) {
			e.printStackTrace();
			plugin.log.info("Error loading "
				+ itemname + ".yml");
			return true;
		    }
		}else{
		    sender.sendMessage(ChatColor.RED + "This Item is not in the Shop.");
		}
	    }else{
		sender.sendMessage(ChatColor.DARK_AQUA
			+ "/shop listalias [item/ID]" + ChatColor.GOLD
			+ " - View all Aliases");
	    }
	} else {
	    plugin.sendNope(sender);
	}
	return true;
    }

    /**
     * Same check as in the buy command: true only when the file's canonical parent is the items
     * folder itself.
     */
    private boolean isInItemFolder(File file) {
	try {
	    File base = new File("plugins" + File.separatorChar
		    + "AdminShop" + File.separatorChar + "items")
		    .getCanonicalFile();
	    return base.equals(file.getCanonicalFile().getParentFile());
	} catch (IOException e) {
	    return false;
	}
    }

}
