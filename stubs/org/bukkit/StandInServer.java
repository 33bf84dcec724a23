// Stand-in for the Minecraft server: loads the plugin named in plugin.yml and reads console lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	private static final Map<String, Player> PLAYERS = new HashMap<>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		PLAYERS.clear();
		Bukkit.pluginManager = new PluginManager();
		JavaPlugin.loading = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) Class.forName(JavaPlugin.loading.getMain()).getDeclaredConstructor().newInstance();
		} finally {
			JavaPlugin.loading = null;
		}
		// Bukkit's server calls onLoad before onEnable; this stub calls only onEnable.
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			String first = words.length > 1 ? words[0] : "";
			if (words[0].isEmpty()) {
				continue;
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(plugin, player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (first.equals("join")) {
				Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			} else if (first.equals("op")) {
				player(words[1]).op = true;
			} else if (first.equals("move") && words.length > 4) {
				float yaw = words.length > 6 ? Float.parseFloat(words[5]) : 0;
				float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
				player(words[1]).teleport(new Location(Bukkit.WORLD, Double.parseDouble(words[2]),
						Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch));
			} else {
				dispatch(plugin, Bukkit.CONSOLE, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		plugin.onDisable();
	}

	/** A player is first seen at world 0 64 0 and keeps his place afterwards. */
	private static Player player(String name) {
		return PLAYERS.computeIfAbsent(name, n -> new Player(n, new Location(Bukkit.WORLD, 0, 64, 0, 0, 0)));
	}

	private static void dispatch(JavaPlugin plugin, CommandSender sender, String label, String[] args) {
		Command command = plugin.getCommand(label);
		if (command == null) {
			// Bukkit's server sends the sender an unknown-command hint about /help; this stub
			// prints its own line to standard output instead.
			System.out.println("Unknown command: " + label);
		} else {
			command.execute(sender, label, args);
		}
	}
}
