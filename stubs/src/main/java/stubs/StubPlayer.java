// Part of the stand-in server, not the real API: a player with an inventory, a held slot and an op flag.
package stubs;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StubPlayer extends StubSender implements Player {

	private final StubServer server;
	private final StubInventory inventory = new StubInventory();
	public boolean op = true;
	public int heldSlot;

	public StubPlayer(String name, StubServer server) {
		super(name);
		this.server = server;
	}

	@Override
	public boolean hasPermission(String name) {
		return server.permissionDefault(name, op);
	}

	/** The held stack, or a stack of air when the slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(0) : item;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(heldSlot, item);
	}

	public StubInventory getInventory() {
		return inventory;
	}
}
