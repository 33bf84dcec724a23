// Stand-in for the Bukkit API's server access: one world, "world", and the console.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static final World WORLD = new World("world");
	static final CommandSender CONSOLE = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}
	};
	static PluginManager pluginManager;

	public static World getWorld(String name) {
		return WORLD.getName().equals(name) ? WORLD : null;
	}

	public static CommandSender getConsoleSender() {
		return CONSOLE;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
