// Stand-in for the Bukkit API.
package org.bukkit.command;

public class CommandSender {

	private final String name;

	public CommandSender(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Always true here, whereas Bukkit checks the sender's actual permissions.
	 */
	public boolean hasPermission(String permission) { return true; }
	public void sendMessage(String message) { System.out.println("[to "+name+"] "+message); }
}
