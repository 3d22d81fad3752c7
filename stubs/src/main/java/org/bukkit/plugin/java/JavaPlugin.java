// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return Bukkit.getServer(); }
	public File getDataFolder() { return getServer().dataFolder; }
	public InputStream getResource(String filename) { return getClass().getResourceAsStream("/"+filename); }

	public FileConfiguration getConfig() {
		if(config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Reads only the file in the data folder, whereas Bukkit also sets the jar's config.yml as
	 * defaults.
	 */
	public void reloadConfig() { config = new FileConfiguration(new File(getDataFolder(), "config.yml")); }
}
