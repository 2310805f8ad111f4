// Stand-in for the Bukkit API's Server, not the real API: stubs.StubServer implements it.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {

	ServicesManager getServicesManager();

	PluginManager getPluginManager();
}
