// Stand-in for the Bukkit API's ServicesManager, not the real API: stubs.StubServer implements it.
package org.bukkit.plugin;

public interface ServicesManager {

	/** The provider registered for the service, or null when there is none. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
