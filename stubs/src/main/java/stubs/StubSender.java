// Part of the stand-in server, not the real API: the console, which holds every permission.
// Each message is printed as "[name] text" with its colour codes removed, and kept in messages.
package stubs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class StubSender implements CommandSender {

	private final String name;
	public final List<String> messages = new ArrayList<String>();

	public StubSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public String getName() {
		return name;
	}
}
