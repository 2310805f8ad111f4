// Stand-in for the Bukkit API's PluginManager, not the real API: stubs.StubServer implements it.
package org.bukkit.plugin;

public interface PluginManager {

	void disablePlugin(Plugin plugin);
}
