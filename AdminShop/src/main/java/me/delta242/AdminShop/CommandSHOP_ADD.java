/*
 * Handles /shop add <buyprice> <sellprice>. A player with the add permission puts the item in hand
 * into the shop by creating its YAML file, named by type id and durability, and storing both
 * prices in it. If a file for that item already exists, it is left untouched and the player is
 * told. Negative prices are accepted and mark the item as not buyable or not sellable; the buy
 * command checks for the negative buy price.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandSHOP_ADD {

    private AdminShop plugin;

    public CommandSHOP_ADD(AdminShop plugin) {
	this.plugin = plugin;
    }

    public boolean execute(String[] args, CommandSender sender) {
	if (sender instanceof Player) {
	    Player p = (Player) sender;
	    if (p.hasPermission("adminshop.command.add")) {
		// args[0] is the word add, so exactly two prices must follow it.
		if (args.length != 3) {
		    p.sendMessage(ChatColor.DARK_AQUA
			    + "/shop add <buyprice> <sellprice>" + ChatColor.GOLD
			    + " - Add your Item in Hand to the Shop");
		} else {
		    // A type id of 0 counts as an empty hand.
		    if (p.getItemInHand() != null && p.getItemInHand().getTypeId() != 0) {
			// Builds a key such as 35-14 for id 35 with durability 14, the same file name that
			// buy, addalias and delalias build.
			String itemname = "" + p.getItemInHand().getTypeId() + "-"
				+ p.getItemInHand().getDurability();
			try {
			    // Both prices are parsed before any file is touched, so a bad number such as "abc"
			    // creates nothing and the parse error is shown to the player.
			    double buyprice = Double.parseDouble(args[1]);
			    double sellprice = Double.parseDouble(args[2]);
			    File file = new File("plugins" + File.separatorChar
				    + "AdminShop" + File.separatorChar + "items"
				    + File.separatorChar
				    + itemname.toLowerCase() + ".yml");
			    if (file.exists()) {
				p.sendMessage(ChatColor.RED
					+ "This Item is already in the Shop.");
			    } else {
				try {
				    // The new empty file is then loaded, which gives an empty configuration to
				    // fill.
				    file.createNewFile();
				    YamlConfiguration itemcfg = new YamlConfiguration();
				    try {
					itemcfg.load(file);
					itemcfg.set("buyprice", buyprice);
					itemcfg.set("sellprice", sellprice);
					itemcfg.save(file);
					p.sendMessage(ChatColor.GRAY
						+ "Added Item "
						+ ChatColor.GOLD
						+ p.getItemInHand()
							.getType().toString().toLowerCase() + " (" + itemname + ")" + ChatColor.GRAY + " to the shop. Buyprice: "
						+ buyprice + " Sellprice: "
						+ sellprice);
					// Warns when a player could buy for less than they sell, for example buy 5 and
					// sell 8. The warning is skipped when the buy price is zero or negative.
					if (sellprice > buyprice && buyprice > 0) {
					    p.sendMessage(ChatColor.RED
						    + "Warning! Sellprice is higher than buyprice!");
					}
					if (sellprice < 0) {
					    p.sendMessage(ChatColor.GRAY
						    + "This item cannot be sold in the shop.");
					}
					if (buyprice < 0) {
					    p.sendMessage(ChatColor.GRAY
						    + "This item cannot be bought in the shop.");
					}
				    } catch (InvalidConfigurationException e) {
					e.printStackTrace();
					plugin.log.info("Error loading/saving "
						+ itemname + ".yml");
				    }
				} catch (IOException e) {
				    e.printStackTrace();
				    plugin.log.info("Error creating "
					    + itemname + ".yml");
				}
			    }
			} catch (NumberFormatException e) {
			    p.sendMessage(ChatColor.RED + "Error: "
				    + e.getMessage());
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
