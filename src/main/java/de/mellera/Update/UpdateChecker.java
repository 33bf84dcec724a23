package de.mellera.Update;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
	
	private final JavaPlugin plugin;
	private final int resourceId;
	
	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}
	
	/**
	 * Asks the update API for the resource's latest version; true when it differs from plugin.yml's.
	 * The property "bottlespawn.updateUrl" replaces the API address; the resource id is appended.
	 */
	public boolean checkForUpdates() throws Exception {
		URL url = new URL(System.getProperty("bottlespawn.updateUrl",
				"https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
			return !plugin.getDescription().getVersion().equals(in.readLine().trim());
		}
	}
}
