// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Firework;

public record World(String name) {

	/**
	 * Always makes a Firework, so other types fail the cast; Bukkit spawns the requested type.
	 */
	public <T> T spawn(Location location, Class<T> type) { return type.cast(new Firework(location)); }
}
