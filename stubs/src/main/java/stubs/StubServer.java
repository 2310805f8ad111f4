// The stand-in server, not a Minecraft server: it loads plugins/*.jar, enables them and runs typed lines,
// "/<command> args" as the player Steve, a few lines of its own (see README.md), any other line as the console.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer implements Server, ServicesManager, PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	public final StubEconomy economy = new StubEconomy();
	public final StubSender console = new StubSender("CONSOLE");
	public final StubPlayer player = new StubPlayer("Steve", this);

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer();
		File[] files = new File("plugins").listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".jar")) {
				server.load(new URLClassLoader(new URL[] { file.toURI().toURL() }, StubServer.class.getClassLoader()));
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.run(line.trim());
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		server.disable();
	}

	/** Reads the plug-in's plugin.yml, creates its main class and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class).newInstance();
		plugin.init(this, description);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
	}

	public void run(String line) {
		String[] words = line.split("\\s+");
		if (line.isEmpty()) {
			return;
		} else if (line.startsWith("/")) {
			dispatch(player, line.substring(1));
		} else if (words[0].equals("give")) {
			String[] item = words[1].split(":");
			player.getInventory().addItem(new ItemStack(Integer.parseInt(item[0]),
					words.length > 2 ? Integer.parseInt(words[2]) : 1, item.length > 1 ? Short.parseShort(item[1]) : 0));
		} else if (words[0].equals("hold")) {
			player.heldSlot = Integer.parseInt(words[1]);
		} else if (words[0].equals("inv")) {
			ItemStack[] contents = player.getInventory().getContents();
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] != null) {
					System.out.println("slot " + i + ": " + contents[i].getTypeId() + ":" + contents[i].getDurability() + " x"
							+ contents[i].getAmount() + " " + contents[i].getType());
				}
			}
		} else if (words[0].equals("money")) {
			economy.depositPlayer(player.getName(), Double.parseDouble(words[1]));
		} else if (words[0].equals("balance")) {
			System.out.println(economy.format(economy.getBalance(player.getName())));
		} else if (words[0].equals("op") || words[0].equals("deop")) {
			player.op = words[0].equals("op");
		} else {
			dispatch(console, line);
		}
	}

	/** Runs "label args" as the sender: the plug-in whose plugin.yml names the command gets it. */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
				// Only the name is matched; Bukkit also accepts the aliases listed for the command
				// in plugin.yml.
				if (command.getKey().equalsIgnoreCase(words[0])) {
					// Bukkit first checks the command's permission from plugin.yml and refuses
					// senders that lack it; this stub passes every sender to onCommand.
					if (!plugin.onCommand(sender, new Command(command.getKey()) {
					}, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getValue() != null) {
						sender.sendMessage(String.valueOf(command.getValue().get("usage")).replace("<command>", words[0]));
					}
					return;
				}
			}
		}
		System.out.println("Unknown command: " + words[0]);
	}

	/** What a permission's default in plugin.yml grants; an undeclared permission is for ops only. */
	boolean permissionDefault(String name, boolean op) {
		for (JavaPlugin plugin : plugins) {
			Map<String, Object> permission = plugin.getDescription().getPermissions().get(name);
			if (permission != null && permission.get("default") != null) {
				String value = permission.get("default").toString();
				return value.equals("true") || (value.equals("op") && op) || (value.equals("not op") && !op);
			}
		}
		return op;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/** Calls onDisable; the plug-in's commands are then unknown. */
	public void disablePlugin(Plugin plugin) {
		if (plugins.remove(plugin)) {
			((JavaPlugin) plugin).onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// Bukkit returns the registration of any service a plug-in registered; here only Economy
		// is provided, always as this server's StubEconomy.
		return service == Economy.class ? new RegisteredServiceProvider<T>((T) economy) : null;
	}
}
