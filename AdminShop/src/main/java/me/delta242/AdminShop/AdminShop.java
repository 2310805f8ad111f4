/*
 * Runs an admin shop plug-in for Bukkit. On enable it writes the default config, builds Messages,
 * makes sure the items folder exists, fills the alias map from every item file and hooks a Vault
 * Economy, disabling itself if none is registered. Each shop item lives in its own YAML file under
 * plugins/AdminShop/items, named by type id and durability, such as 35-14.yml. The /shop command
 * is routed on its first argument to a new command object, which gets this plug-in and reads its
 * public fields: economy, aliases, output and log.
 */
package me.delta242.AdminShop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public class AdminShop extends JavaPlugin {

    public Logger log;
    public Economy economy = null;
    /**
     * Copy of the console-output config flag. When it is true, permission denials and purchases
     * are also written to the server log.
     */
    public boolean output;
    /**
     * Maps a lower-case alias to an item file name without the .yml suffix, for example "wool" to
     * "35-0". loadAliases fills it, and the alias commands keep it in step with the files.
     */
    public HashMap<String, String> aliases;
    public Messages messages;

    public void onEnable() {
	this.log = super.getLogger();
	this.aliases = new HashMap<String, String>();
	// saveDefaultConfig writes the bundled config.yml only when none exists yet, so values an
	// admin has changed are kept.
	super.saveDefaultConfig();
	super.saveConfig();
	this.messages = new Messages(this);
	File itemfolder = new File("plugins" + File.separatorChar
		+ "AdminShop" + File.separatorChar + "items");
	if (!itemfolder.exists()) {
	    itemfolder.mkdir();
	    log.info("Created item folder");
	}
	// Aliases are loaded after the folder check because loadAliases walks that folder's file
	// listing.
	this.loadAliases();
	// Without a Vault Economy provider no buy or sell can be paid, so the plug-in disables itself.
	if (!this.setupEconomy()) {
	    log.severe("No economy plugin found, disabling.");
	    super.getServer().getPluginManager().disablePlugin(this);
	    return;
	}
	// output is set only here, so a change to console-output takes effect on the next enable.
	if (super.getConfig().getBoolean("console-output")) {
	    this.output = true;
	} else {
	    this.output = false;
	}
	log.info("Plugin loaded successfully");
    }

    public void onDisable() {
	log.info("Plugin disabled successfully");
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label,
	    String[] args) {
	// The whole args array, subcommand word included, is passed on, so each command reads its own
	// arguments from index 1. No arguments, or an unknown word, shows the help.
	if (cmd.getName().equalsIgnoreCase("shop")) {
	    if (args.length == 0) {
		return new CommandSHOP_HELP(this).execute(args, sender);
	    } else if (args.length > 0 && args[0].equalsIgnoreCase("add")) {
		return new CommandSHOP_ADD(this).execute(args, sender);
	    } else if (args.length > 0 && args[0].equalsIgnoreCase("buy")) {
		return new CommandSHOP_BUY(this).execute(args, sender);
	    } else if (args.length > 0 && args[0].equalsIgnoreCase("sell")) {
		return new CommandSHOP_SELL(this).execute(args, sender);
	    } else if (args.length > 0 && args[0].equalsIgnoreCase("price")) {
		return new CommandSHOP_PRICE(this).execute(args, sender);
	    } else if (args.length > 0 && args[0].equalsIgnoreCase("remove")) {
		return new CommandSHOP_REMOVE(this).execute(args, sender);
	    } else if (args.length > 0
		    && args[0].equalsIgnoreCase("addalias")) {
		return new CommandSHOP_ADDALIAS(this).execute(args, sender);
	    } else if (args.length > 0
		    && args[0].equalsIgnoreCase("listalias")) {
		return new CommandSHOP_LISTALIAS(this).execute(args, sender);
	    } else if (args.length > 0
		    && args[0].equalsIgnoreCase("delalias")) {
		return new CommandSHOP_DELALIAS(this).execute(args, sender);
	    } else {
		return new CommandSHOP_HELP(this).execute(args, sender);
	    }
	}
	// Returning true for any other command name keeps Bukkit from printing a usage message.
	return true;
    }

    public void sendNope(CommandSender p) {
	p.sendMessage(ChatColor.RED + "Error: You don't have permission.");
	if (output) {
	    log.info(p.getName() + " is not allowed to use this command.");
	}
    }

    public void sendMsg(CommandSender sender, String msg) {
	// Turns &-prefixed colour codes in msg into chat colours before sending.
	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

    private boolean setupEconomy() {
	RegisteredServiceProvider<Economy> economyProvider = getServer()
		.getServicesManager().getRegistration(
			net.milkbowl.vault.economy.Economy.class);
	if (economyProvider != null) {
	    economy = economyProvider.getProvider();
	}
	// True only when Vault has a registered Economy provider whose instance is not null.
	return (economy != null);
    }

    public void loadAliases() {
	log.info("Loading Aliases...");
	File folder = new File("plugins" + File.separatorChar + "AdminShop"
		+ File.separatorChar + "items");
	File[] files = folder.listFiles();
	int counter = 0;
	// Each file's name without .yml becomes the target of the aliases it lists. If two files claim
	// the same alias, the file read later overwrites the earlier mapping.
	for (File file : files) {
	    YamlConfiguration cfg = new YamlConfiguration();
	    try {
		cfg.load(file);
		try {
		    // A file without an aliases key yields null, so the loop throws the
		    // NullPointerException caught below, and that file is skipped.
		    ArrayList<String> list = (ArrayList<String>) cfg
			    .get("aliases");
		    for (String alias : list) {
			this.aliases.put(alias.toLowerCase(),
				file.getName().replace(".yml", ""));
			// Counts every put, including ones that overwrite an alias already in the map.
			counter++;
		    }
		} catch (NullPointerException e) {
		    // item file has no aliases
		}
	    } catch (FileNotFoundException e) {
		e.printStackTrace();
		log.info("Error loading Aliases");
	    } catch (IOException e) {
		e.printStackTrace();
		log.info("Error loading Aliases");
	    } catch (InvalidConfigurationException e) {
		e.printStackTrace();
		log.info("Error loading Aliases");
	    }
	}
	log.info(counter + " Aliases loaded.");
    }

}
