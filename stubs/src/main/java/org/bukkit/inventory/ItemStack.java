// Stand-in for the Bukkit API's ItemStack, not the real API: a legacy type id, an amount and a durability.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final int type;
	private final int amount;
	private final short durability;

	public ItemStack(int type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public int getTypeId() {
		return type;
	}

	public Material getType() {
		return Material.getMaterial(type);
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ItemStack)) {
			return false;
		}
		ItemStack other = (ItemStack) obj;
		return type == other.type && amount == other.amount && durability == other.durability;
	}

	@Override
	public int hashCode() {
		return (type * 31 + durability) * 31 + amount;
	}
}
