// Stand-in for the Bukkit API's PlayerInventory, not the real API: stubs.StubInventory implements it.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	/** Puts each stack into the first empty slot; returns those that found none, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** A copy of the slots, null where a slot is empty. */
	ItemStack[] getContents();

	/** Empties every slot that holds a stack equal to item. */
	void remove(ItemStack item);
}
