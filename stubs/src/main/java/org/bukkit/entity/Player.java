// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	/**
	 * Always false, so players here hold no permission at all, unlike Bukkit.
	 */
	@Override
	public boolean hasPermission(String permission) { return false; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.world(); }
}
