// Stand-in for the Bukkit API's Plugin, not the real API: JavaPlugin implements it.
package org.bukkit.plugin;

public interface Plugin {
}
