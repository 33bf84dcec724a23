// Stand-in for the Bukkit API's JavaPlugin: the plugin's main class as the stand-in server loads it.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	/** Set by the stand-in server while it constructs the plugin. */
	public static PluginDescriptionFile loading;
	private final PluginDescriptionFile description = loading;
	private final Map<Object, Command> commands = new HashMap<>();

	/** Like the server's plugin class loader, refuses any construction but the server's own. */
	public JavaPlugin() {
		if (loading == null) {
			throw new IllegalArgumentException("Plugin already initialized!");
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, k -> new Command()) : null;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}
}
