// Stand-in for the Bukkit API's InvalidConfigurationException, not the real API.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
