// Stand-in for the Bukkit API's PluginDescriptionFile, not the real API: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {

	private final YamlConfiguration yaml = new YamlConfiguration();

	public PluginDescriptionFile(InputStream stream) throws IOException, InvalidConfigurationException {
		yaml.load(stream);
	}

	public String getName() {
		return yaml.getString("name");
	}

	public String getMain() {
		return yaml.getString("main");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	/** Each command's name with its properties, such as usage. */
	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	/** Each permission's name with its properties, such as default. */
	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Object section = yaml.get(key);
		return section instanceof Map ? (Map<String, Map<String, Object>>) section
				: Collections.<String, Map<String, Object>> emptyMap();
	}
}
