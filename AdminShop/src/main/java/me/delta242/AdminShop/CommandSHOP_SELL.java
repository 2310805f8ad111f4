/*
 * Sells either the held stack or every stack in the player's inventory back to the shop. Each
 * stack is matched to its typeId-durability YAML file. A non-negative sellprice pays price times
 * amount into the player's economy account before the items are removed. A negative sellprice
 * marks an item the shop will not buy. During a sell-all, stacks that are missing from the shop or
 * unsellable are skipped without any message.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.IOException;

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

	public boolean execute(String[] args, CommandSender sender) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("adminshop.command.sell")) {
				if (args.length != 2) {
					plugin.sendMsg(p, plugin.messages.msg_help_sell);

				} else if (args[1].equalsIgnoreCase("hand")) {
					ItemStack stack = p.getItemInHand();
					// A null stack or a type id of 0 gets the need-item message before any file
					// lookup.
					if (stack != null && stack.getTypeId() != 0) {
						sellItem(p, stack, false);
					} else {
						plugin.sendMsg(p, plugin.messages.msg_needitem);
					}
				} else if (args[1].equalsIgnoreCase("all")) {
					ItemStack[] contents = p.getInventory().getContents();
					// Every non-null slot is passed on separately, so each stack is priced and
					// paid on its own.
					for (int i = 0; i < contents.length; i++) {
						if (contents[i] != null) {
							sellItem(p, contents[i], true);
						}
					}
					return true;
				}
			} else {
				plugin.sendNope(sender);
			}
		} else {
			sender.sendMessage("This command is only for players.");
		}
		return true;
	}

	/**
	 * The all flag turns off the per-item error messages. It also switches removal from clearing
	 * the hand to removing matching stacks from the inventory.
	 */
	private void sellItem(Player p, ItemStack stack, boolean all) {
		String itemname = stack.getTypeId() + "";
		itemname = itemname + "-" + stack.getDurability();
		File file = new File("plugins" + File.separatorChar + "AdminShop" + File.separatorChar + "items" + File.separatorChar + itemname.toLowerCase() + ".yml");
		if (file.exists()) {
			YamlConfiguration itemcfg = new YamlConfiguration();
			try {
				itemcfg.load(file);
				double sellprice = itemcfg.getDouble("sellprice");
				if (sellprice < 0) {
					if (!all) {
						plugin.sendMsg(p, plugin.messages.msg_cannotSold);
					}
				} else {
					// Payment is sellprice times stack size, so a price of 2.5 on 64 items
					// deposits 160.
					int amount = stack.getAmount();
					plugin.economy.depositPlayer(p.getName(), sellprice * amount);
					// remove(stack) empties every slot holding an equal stack, so a hand sale only empties the hand.
					if (all) {
						p.getInventory().remove(stack);
					} else {
						p.setItemInHand(null);
					}
					plugin.sendMsg(
							p,
							plugin.messages.msg_sold.replace("%amount%", amount + "").replace("%type%", stack.getType().toString().toLowerCase())
									.replace("%money%", plugin.economy.format(amount * sellprice)));
					if (plugin.output) {
						plugin.log.info(p.getName() + " sold " + amount + " " + stack.getType().toString().toLowerCase() + " for " + plugin.economy.format(amount * sellprice));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				plugin.log.info("Error loading " + itemname + ".yml");
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
				plugin.log.info("Error loading " + itemname + ".yml");
			}
		} else {
			if (!all) {
				plugin.sendMsg(p, plugin.messages.msg_itemNotInShop);
			}
		}
	}

}
