/*
 * Looks up and reports an item's buy and sell prices from that item's YAML file under
 * plugins/AdminShop/items. With one argument the item is the one in the player's hand. With two,
 * the argument is resolved through the alias map or the id:data form. Both paths load the file,
 * read buyprice and sellprice, and fill the %type%, %itemid%, %buyprice% and %sellprice%
 * placeholders of the price message.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandSHOP_PRICE {

	private AdminShop plugin;

	public CommandSHOP_PRICE(AdminShop plugin) {
		this.plugin = plugin;
	}

	/**
	 * args[0] is the subcommand itself, so one element means the held item and two means a named
	 * item. Any other count shows the help text, and the method always returns true.
	 */
	public boolean execute(String[] args, CommandSender sender) {
		if (sender.hasPermission("adminshop.command.price")) {
			if (args.length == 1) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					// Shop files are keyed by type id and durability, so a held item with id 35
					// and durability 14 maps to 35-14.yml.
					String itemname = p.getItemInHand().getTypeId() + "-" + p.getItemInHand().getDurability();
					File file = new File("plugins" + File.separatorChar + "AdminShop" + File.separatorChar + "items" + File.separatorChar + itemname.toLowerCase() + ".yml");
					if (file.exists()) {
						YamlConfiguration itemcfg = new YamlConfiguration();
						try {
							itemcfg.load(file);
							// getDouble gives 0 when a key is missing, so an incomplete file
							// reports a price of zero instead of failing.
							double buyprice = itemcfg.getDouble("buyprice");
							double sellprice = itemcfg.getDouble("sellprice");
							plugin.sendMsg(p, plugin.messages.msg_price.replace("%type%", p.getItemInHand().getType().toString().toLowerCase()).replace("%itemid%", itemname)
									.replace("%buyprice%", plugin.economy.format(buyprice)).replace("%sellprice%", plugin.economy.format(sellprice)));
						} catch (InvalidConfigurationException e) {
							e.printStackTrace();
							plugin.log.info("Error loading " + itemname + ".yml");
						} catch (IOException e) {
							e.printStackTrace();
							plugin.log.info("Error loading " + itemname + ".yml");
						}
					} else {
						plugin.sendMsg(p, plugin.messages.msg_itemNotInShop);
					}

				} else {
					sender.sendMessage("This Command is only for players.");
				}
			} else if (args.length == 2) {
				// Names resolve in this order: an alias, then an id:data form with the colon
				// turned into a dash, then a bare id that gets data 0. For example, "35:14"
				// becomes "35-14" and "4" becomes "4-0".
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
				if (isInside(itemsDir, file) && file.exists()) {
					YamlConfiguration itemcfg = new YamlConfiguration();
					try {
						itemcfg.load(file);
						double buyprice = itemcfg.getDouble("buyprice");
						double sellprice = itemcfg.getDouble("sellprice");
						// The material shown for %type% comes from the number before the first
						// dash.
						int id = Integer.parseInt(itemname.split("-")[0]);
						ItemStack stack = new ItemStack(id);
						plugin.sendMsg(sender,
								plugin.messages.msg_price.replace("%type%", stack.getType().toString().toLowerCase()).replace("%itemid%", itemname)
										.replace("%buyprice%", plugin.economy.format(buyprice)).replace("%sellprice%", plugin.economy.format(sellprice)));
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
						plugin.log.info("Error loading " + itemname + ".yml");
					} catch (IOException e) {
						e.printStackTrace();
						plugin.log.info("Error loading " + itemname + ".yml");
					}
				} else {
					plugin.sendMsg(sender, plugin.messages.msg_itemNotInShop);
				}
			} else {
				plugin.sendMsg(sender, plugin.messages.msg_help_price);
			}
		} else {
			plugin.sendNope(sender);
		}
		return true;
	}

	/**
	 * Compares canonical paths, so a name such as "../x" that resolves outside the items directory
	 * fails. The trailing separator stops a sibling such as "items2" from matching, and a path
	 * that cannot be resolved counts as outside.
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
