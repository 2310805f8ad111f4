/*
 * Sells the player's entire held stack to the shop. It builds a "typeId-durability" key from the
 * item in hand, loads the matching item YAML, and pays sellprice times the stack amount through
 * the plugin's economy before clearing the hand. A negative sellprice blocks the sale, and a
 * missing file means the item is not in the shop. Load errors are only logged, and senders that
 * are not players are refused.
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

public class CommandSHOP_SELL {

	private AdminShop plugin;
	
	public CommandSHOP_SELL(AdminShop plugin) {
		this.plugin = plugin;
	}

	public boolean execute(String args[], CommandSender sender) {
		if (sender instanceof Player) {
			Player p = (Player)sender;
			if(p.hasPermission("adminshop.command.sell")) {
				
				if (args.length == 1) { //main action
					ItemStack stack = p.getItemInHand();
					String itemname = stack.getTypeId() + "";
					// Example: type ID 35 with durability 14 gives "35-14", which loads
					// items/35-14.yml.
					itemname += "-" + stack.getDurability(); //add durability
					
					File file = new File("plugins" + File.separatorChar + "AdminShop" + 
							File.separatorChar + "items" + File.separatorChar + itemname.toLowerCase() + ".yml"); 
					
					if (file.exists()) {
						YamlConfiguration itemcfg = new YamlConfiguration();
						try { //load yaml 
							itemcfg.load(file);
							
							// If the key is absent, Bukkit's getDouble returns 0.0, so the sale
							// still goes through for no money.
							double sellprice = itemcfg.getDouble("sellprice");
							
							if (sellprice < 0) {
								p.sendMessage(ChatColor.RED + "This item cannot be sold.");
							} else {
								int amount = stack.getAmount(); //item amount
								// The payout covers the whole stack: a sellprice of 2.5 with 64
								// items deposits 160.
								plugin.economy.depositPlayer(p.getName(), sellprice * amount);
								
								// The hand is cleared only after the deposit call, so the entire
								// stack is consumed.
								p.setItemInHand(null);
								p.sendMessage(ChatColor.GRAY + "You sold " + ChatColor.GOLD + amount + " " + stack.getType().toString().toLowerCase() + ChatColor.GRAY + " for " + plugin.economy.format(amount * sellprice));
								if (plugin.output) { //log output
									plugin.log.info(p.getName() + " sold " + amount + " " + stack.getType().toString().toLowerCase() + " for " + plugin.economy.format(amount * sellprice));
								}
							}
						} catch (IOException e) {
							// On a read or parse failure, neither the balance nor the held items
							// are changed.
							e.printStackTrace();
							plugin.log.info("Error loading " + itemname + ".yml");
						} catch (InvalidConfigurationException e) {
							 e.printStackTrace();
							 plugin.log.info("Error loading " + itemname + ".yml");
						 }
					} else {
						p.sendMessage(ChatColor.RED + "This item is not in the Shop and cannot be sold.");
					}
				} else { //wrong amount of arguments for the command
					p.sendMessage(ChatColor.DARK_AQUA + "/shop sell" + ChatColor.GOLD + " - Sell your Items in Hand");
				}
			} else { //no permission for the command
				plugin.sendNope(sender);
			}
		} else { //console can't sell any items
			sender.sendMessage("This command is only for players.");
		}
		return true;
	}
}
