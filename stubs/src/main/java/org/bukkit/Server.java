// Stand-in for a Minecraft server.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public File dataFolder;
	final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private JavaPlugin plugin;

	/**
	 * Fixed at 20 here, whereas Bukkit reports the server's configured limit.
	 */
	public int getMaxPlayers() { return 20; }
	public Collection<Player> getOnlinePlayers() { return players.values(); }

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		server.dataFolder = new File(args[0]).getAbsoluteFile();
		server.dataFolder.getParentFile().mkdirs();
		server.plugin = (JavaPlugin) Class.forName((String) server.description.get("main")).getConstructor().newInstance();
		server.plugin.onEnable();
		for(Scanner in = new Scanner(System.in); in.hasNextLine();)
			server.run(in.nextLine().trim());
		server.plugin.onDisable();
	}

	private void run(String line) throws ReflectiveOperationException {
		String[] words = line.split("\\s+", 2);
		if(line.startsWith("/"))
			command(new CommandSender("CONSOLE"), line);
		else if(words.length < 2)
			return;
		else if(words[0].equals("join")) {
			Player player = new Player(words[1], new Location(new World("world"), 0, 64, 0));
			players.put(words[1], player);
			call(new PlayerJoinEvent(player, words[1]+" joined the game"));
		}
		else if(words[0].equals("quit") && players.containsKey(words[1])) {
			call(new PlayerQuitEvent(players.get(words[1]), words[1]+" left the game"));
			players.remove(words[1]);
		}
		else if(players.containsKey(words[0]) && words[1].startsWith("/"))
			command(players.get(words[0]), words[1]);
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.substring(1).split("\\s+");
		String name = words[0].toLowerCase();
		// Matches only the lowercased name listed in plugin.yml and ignores aliases that Bukkit
		// would also accept.
		if(((Map<?, ?>) description.get("commands")).containsKey(name))
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		else
			sender.sendMessage("Unknown command.");
	}

	private void call(PlayerEvent event) throws ReflectiveOperationException {
		pluginManager.callEvent(event);
		System.out.println(event.getMessage());
	}
}
