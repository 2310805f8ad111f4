// Stand-in for the Bukkit API's JavaPlugin, not the real API: the server calls init, then onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private Logger logger;
	private File configFile;
	private YamlConfiguration config;

	/** Called by the server once, before onEnable. Log records print as "[name] message". */
	public final void init(Server server, final PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		this.configFile = new File("plugins" + File.separatorChar + description.getName(), "config.yml");
		// Bukkit's plug-in logger forwards records to the server log; this anonymous logger only
		// prints to standard output.
		this.logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + description.getName() + "] " + record.getMessage());
			}

			public void flush() {
				System.out.flush();
			}

			public void close() {
			}
		});
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** plugins/<name>/config.yml, read on the first call. */
	public FileConfiguration getConfig() {
		// Unlike Bukkit, which also loads the jar's config.yml as defaults, this stub reads only
		// the file on disk, so a missing key has no default.
		if (config == null) {
			config = new YamlConfiguration();
			if (configFile.exists()) {
				try {
					config.load(configFile);
				} catch (Exception e) {
					logger.severe("Cannot load " + configFile + ": " + e);
				}
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			((YamlConfiguration) getConfig()).save(configFile);
		} catch (IOException e) {
			logger.severe("Cannot save " + configFile + ": " + e);
		}
	}

	/** Copies the jar's config.yml to plugins/<name>/config.yml unless that file exists. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try {
			InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
			try {
				Files.copy(in, configFile.toPath());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			logger.severe("Cannot save " + configFile + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
