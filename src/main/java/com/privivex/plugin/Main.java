/*
 * A Bukkit plugin that welcomes players from configurable text. On enable it registers itself for
 * join and quit events and copies the bundled config.yml into the data folder if none exists
 * there. Join and quit handlers replace the server's broadcast message with a config template. On
 * join it can also send a list of private lines and launch a firework. The /welcomer command
 * reloads the config. Every handler reads config keys at call time, so a reload takes effect on
 * the next event.
 */
package com.privivex.plugin;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public String ruta;

	@Override
	public void onEnable() {
		System.out.println("[Welcomer] The plugin and files have been uploaded successfully.");
		// The plugin instance is both listener and owner, so onWelcome and onLeave receive events
		// only after this call.
		Bukkit.getPluginManager().registerEvents(this, this);

		// Runs at enable, so config.yml is in the data folder before any handler reads the config.
		loadResource(this, "config.yml");
	}


	@Override
	public void onDisable() {
		System.out.println("[Welcomer] The plugin and files have been saved.");
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		final String noperms = "NoPermission";
		final String argsinv = "InvalidArgs";
		final String reloading = "Reloading";
		final String reloaded = "Reloaded";
		final String prefix = "Prefix";

		// Permission is checked before the command name, so a sender without welcomer.reload gets
		// the NoPermission text.
		if(sender.hasPermission("welcomer.reload")) {
			if(cmd.getName().equalsIgnoreCase("welcomer")) {

				// With no arguments it lists the one subcommand; two or more arguments fall to the
				// InvalidArgs branch.
				if(args.length == 0) {
					sender.sendMessage(""+ChatColor.BOLD+ChatColor.DARK_AQUA+"Comandos disponibles:");
					sender.sendMessage(""+ChatColor.BOLD+ChatColor.AQUA+"/welcomer reload");
				}
				else if(args.length == 1) {
					if(args[0].equalsIgnoreCase("reload")) {
						// Prefix and message are colour-translated separately and joined; %player%
						// becomes the sender's name.
						sender.sendMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(reloading).replace("%player%", sender.getName())));
						// Rereads the file from disk, so the Reloaded text on the next line
						// already comes from the new config.
						this.reloadConfig();
						sender.sendMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(reloaded).replace("%player%", sender.getName())));			
					}
					else  {
						sender.sendMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(argsinv).replace("%player%", sender.getName())));
					}
				}
				else {
					sender.sendMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(argsinv).replace("%player%", sender.getName())));
				}
			}
		}
		else {
			sender.sendMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(noperms).replace("%player%", sender.getName())));
		}

		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}


	@EventHandler
	public void onWelcome(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		final Server server = this.getServer();

		final String join = "joinMessage";
		final String joinToggle = "joinToggle";
		final String prefix = "Prefix";


		// Comparing with "true".equals means a missing key or any other value leaves the server's
		// default join message in place.
		if("true".equals(this.getConfig().getString(joinToggle))) {
			// Example: template "&e%player% joined (%online%/%max%)" for player Alex, with 3
			// online and a maximum of 20, becomes "Alex joined (3/20)" in yellow after the prefix.
			event.setJoinMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(join).replace("%max%", String.valueOf(server.getMaxPlayers())).replace("%player%", player.getName()).replace("%online%", String.valueOf(server.getOnlinePlayers().size()))));

			final String messages = "joinMessages";
			final String messagesToggle = "messagesToggle";

			// Nested under joinToggle, so private lines and the firework need both toggles set to
			// "true".
			if("true".equals(this.getConfig().getString(messagesToggle))) {
				List<String> mensajes = this.getConfig().getStringList(messages);
				// Each line is sent only to the joining player with the prefix. An empty list
				// sends nothing, but the firework still spawns.
				for(int i=0;i<mensajes.size();i++) {
					String text = mensajes.get(i);
					player.sendMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', text.replace("%max%", String.valueOf(server.getMaxPlayers())).replace("%online%", String.valueOf(server.getOnlinePlayers().size())).replace("%player%", player.getName())));
				}


				Firework fw = player.getWorld().spawn(player.getLocation(), Firework.class);
				FireworkMeta fwm = fw.getFireworkMeta();
				// One builder is reused and keeps its settings, so the four effects build up:
				// yellow flicker, then trail added, then orange fade added, then star shape added.
				FireworkEffect.Builder efectoBuilder = FireworkEffect.builder();
				fwm.addEffect(efectoBuilder.flicker(true).withColor(Color.YELLOW).build());
				fwm.addEffect(efectoBuilder.trail(true).build());
				fwm.addEffect(efectoBuilder.withFade(Color.ORANGE).build());
				fwm.addEffect(efectoBuilder.with(FireworkEffect.Type.STAR).build());
				// Power sets how long the firework flies before it bursts.
				fwm.setPower(2);
				fw.setFireworkMeta(fwm);
				return;
			}
			else if("false".equals(this.getConfig().getString(messagesToggle))) {
				return;
			}		
		}
		else if("false".equals(this.getConfig().getString(joinToggle))) {
			return;
		}	
	}



	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		final Server server = this.getServer();

		final String leave = "leaveMessage";
		final String leaveToggle = "leaveToggle";
		final String prefix = "Prefix";

		// Same template and placeholders as on join, applied to the quit broadcast when
		// leaveToggle is "true".
		if("true".equals(this.getConfig().getString(leaveToggle))) {
			event.setQuitMessage(""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(prefix))+""+ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(leave).replace("%max%", String.valueOf(server.getMaxPlayers())).replace("%online%", String.valueOf(server.getOnlinePlayers().size())).replace("%player%", player.getName())));
			return;		
		}
		else if("false".equals(this.getConfig().getString(leaveToggle))) {
			return;
		}
	}

	/**
	 * Copies the named jar resource into the data folder only when no file of that name exists, so
	 * edited files survive restarts.
	 */
	public File loadResource(Plugin plugin, String resource) {
		File folder = plugin.getDataFolder();
		if (!folder.exists())
			folder.mkdir();
		File resourceFile = new File(folder, resource);
		try {
			if (!resourceFile.exists()) {
				// If createNewFile returns false, the copy is skipped.
				if (resourceFile.createNewFile()) {
					// Try-with-resources closes both streams even when the copy throws.
					try (InputStream in = plugin.getResource(resource);
							OutputStream out = new FileOutputStream(resourceFile)) {
						ByteStreams.copy(in, out);
					}
				}
			}
		} catch (Exception e) {
			// a failed copy leaves the file as it is
		}
		// The file is returned whether or not the copy succeeded.
		return resourceFile;
	}
}
