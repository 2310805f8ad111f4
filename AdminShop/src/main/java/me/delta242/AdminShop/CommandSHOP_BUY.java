/*
 * Handles /shop buy <name/ID> <amount>. It resolves an alias or item id to an item file in the
 * items folder and reads its buyprice. It then checks the player's Vault balance, gives the items
 * and charges only for those that fit in the inventory. A negative buy price means the item cannot
 * be bought. Results go to the player, and also to the log when the plug-in's output flag is set.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class CommandSHOP_BUY {

    private AdminShop plugin;

    public CommandSHOP_BUY(AdminShop plugin) {
	this.plugin = plugin;
    }

    public boolean execute(String[] args, CommandSender sender) {
	if (sender instanceof Player) {
	    Player p = (Player) sender;
	    if (p.hasPermission("adminshop.command.buy")) {
		if (args.length != 3) {
		    p.sendMessage(ChatColor.DARK_AQUA
			    + "/shop buy <name/ID> <amout>" + ChatColor.GOLD
			    + " - Buy an Item");
		} else {
		    String itemname = args[1].toLowerCase();
		    // An alias is tried first. Otherwise a bare id gets durability 0 ("35" becomes
		    // "35-0"), and id:durability is changed to the file form ("35:14" becomes "35-14").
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
		    // The canonical-path check turns away names such as "../config" that would resolve
		    // outside the items folder.
		    if (!isInItemFolder(file) || !file.exists()) {
			p.sendMessage(ChatColor.RED + "This Item is not in the Shop.");
		    } else {
			YamlConfiguration itemcfg = new YamlConfiguration();
			try {
			    itemcfg.load(file);
			    // getDouble gives 0.0 when buyprice is missing, so such an item costs nothing.
			    double buyprice = itemcfg.getDouble("buyprice");
			    try {
				// A parse failure here, or in the id and durability split below, ends in the
				// NumberFormatException handler with the parse error shown to the player.
				int amount = Integer.parseInt(args[2]);
				if (amount < 1) {
				    p.sendMessage(ChatColor.RED
					    + "You have to buy more than 0 Items.");
				}else if (buyprice < 0) {
				    // a negative buy price marks the item as not for sale
				    p.sendMessage(ChatColor.RED
					    + "This item cannot be bought in the shop.");
				}else{
				    // The balance is checked against the full requested amount, even if fewer
				    // items end up placed and charged.
				    if (plugin.economy.getBalance(p.getName()) >= (buyprice * amount)) {
					// itemname has the form id-durability, so "35-14" gives id 35 and durability
					// 14.
					String[] split = itemname.split("-");
					int id = Integer.parseInt(split[0]);
					int dur = Integer.parseInt(split[1]);
					ItemStack stack = new ItemStack(id, amount, (short) dur);
					// Items that find no room are not given, so they are not paid for.
					for (ItemStack left : p.getInventory().addItem( stack).values()) {
					    // addItem returns the stacks it could not place. Subtracting them leaves
					    // the number actually given: asking for 64 with room for 40 leaves 40.
					    amount -= left.getAmount();
					}
					// Charges the reduced amount times buyprice, so if nothing was placed the
					// withdrawal is zero.
					plugin.economy.withdrawPlayer(p.getName(), amount * buyprice);
					p.sendMessage(ChatColor.GRAY + "Bought " + ChatColor.GOLD + amount + " " + stack.getType().toString().toLowerCase() + ChatColor.GRAY + " for " + plugin.economy.format(buyprice * amount));
					if (plugin.output) {
					    plugin.log.info(p.getName() + " bought " + amount + " " + stack.getType().toString().toLowerCase() + " (" + itemname + ") for " + plugin.economy.format(buyprice * amount));
					}
				    }else{
					p.sendMessage(ChatColor.RED + "You dont have enough money! You need: " + plugin.economy.format(buyprice * amount));
				    }
				}
			    } catch (NumberFormatException e) {
				p.sendMessage(ChatColor.RED + "Error: "	+ e.getMessage());
			    }
			} catch (IOException e) {
			    e.printStackTrace();
			    plugin.log.info("Error loading " + itemname + ".yml");
			} catch (InvalidConfigurationException e) {
			    e.printStackTrace();
			    plugin.log.info("Error loading " + itemname + ".yml");
			}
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

    /**
     * True only when the file's canonical parent is exactly the items folder, so names with path
     * separators or ".." fail. An IOException while resolving paths also counts as outside.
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
