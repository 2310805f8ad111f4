// Stand-in for the Bukkit API's Player, not the real API: stubs.StubPlayer implements it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	PlayerInventory getInventory();
}
