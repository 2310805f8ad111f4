// Part of the stand-in server, not the real API: a player's 36 slots.
package stubs;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StubInventory implements PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	/**
	 * Bukkit tops up matching stacks first; this stub puts each whole stack into an empty slot.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int slot = Arrays.asList(slots).indexOf(null);
			if (slot < 0) {
				left.put(i, items[i]);
			} else {
				slots[slot] = items[i];
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}
}
