/*
 * Keeps the plugin's YAML files under plugins/BottleSpawn: the message texts, the spawn location
 * and an empty marker file for each player UUID. Each new instance reads Messages.yml and
 * Spawn.yml from disk when it is built, so callers that create a fresh instance per call see the
 * latest saved state. createAllDatas must have run first, because the getters assume the keys it
 * writes are present.
 */
package de.mellera.File;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileBuilder {
	
	public File dic = new File("plugins//BottleSpawn//");
	public File cache = new File(dic, "Cache//");
	public File msg = new File(dic, "Messages.yml");
	public File spawn = new File(dic, "Spawn.yml");
	
	/**
	 * Both configurations load at construction, so a save made through one instance is not seen by
	 * instances built earlier.
	 */
	public YamlConfiguration cfg_msg = YamlConfiguration.loadConfiguration(msg);
	public YamlConfiguration cfg_spawn = YamlConfiguration.loadConfiguration(spawn);
	
	
	/**
	 * The file's existence is the only record kept; it is created empty and never written.
	 */
	public boolean playerFileExist(String uuid) {
		return new File(cache, uuid + ".db").exists();
	}
	
	public void createPlayerFile(String uuid) {
		try {
			new File(cache, uuid + ".db").createNewFile();
		} catch (Exception e) {}
	}
	
	/**
	 * Defaults are written only when a file is absent, so values an admin has edited survive
	 * restarts.
	 */
	public void createAllDatas() {
		while (!dic.exists()) {
			dic.mkdirs();
		}
		while (!cache.exists()) {
			cache.mkdirs();
		}
		if (!msg.exists()) {
			try {
				msg.createNewFile();
				cfg_msg.options().header("Dieses Plugin wurde von SampleDev zur Verfügung gestellt!\n\n"
						+ "Du möchtest eine andere Version meines Plugins? Dann melde dich unter:\n"
						+ "https://sampledev.example/Kundenbetreung/Kontakt/Kontakt-Aufnehmen/ oder auf meinem Teamspeak -> sampledev.example\n\n"
						+ "!HINWEIS! Bevor du dies tuhst, solltest du wissen dass ich auch andere Versionen dieses Systems vorhabe.\n"
						+ "Dieses Plugin wird es in 3 verschiedenen Variationen geben:\n   1. PermissionsAbfrage\n   2. PermissionsEx-Gruppe Abfrage\n   3. CloudNet-Gruppe Abfrage\n\n\n"
						+ "Du darfst dieses Plugin nicht als dein ausgeben!\n\n\n"
						+ "                            !INFO ZU DEM PLUGIN!\n"
						+ "Keine Angst, die UTF-8 Zeichenketten sind automatisch erstellt. Natürlich kannst du diese gegen Sonderzeichen ersetzen! (UTF-8 -> '┃')");


				// Colour codes are stored with '&' and converted to '§' by getPrefix and
				// getMessage.
				cfg_msg.set("Basic.Prefix", "&8┃ &6&lBottle&e&lSpawn &8× &7");
				
				cfg_msg.set("Messages.SpawnSet", "%Prefix% Du hast den &6Spawn &7gesetzt!");
				cfg_msg.set("Messages.NoPermission", "%Prefix% Dazu hast du &ckeine &7Berechtigung!");
				cfg_msg.set("Messages.SpawnError", "%Prefix% Bitte &6kontaktiere &7einen &cAdmin§7!");
				cfg_msg.set("Messages.FirstJoin.Enable", true);
				cfg_msg.set("Messages.JoinMessage", "%Prefix% &7Willkommen auf &dDeinServer.de&7!");
				cfg_msg.set("Messages.FirstJoin.Message", "%Prefix% &7Willkommen auf unserem Server, &6Neuling&7!");
				
				
				cfg_msg.save(msg);
			} catch (Exception e) {}
		}
		if (!spawn.exists()) {
			try {
				spawn.createNewFile();
				
				// "None" is the marker spawnIsSetted checks; the zero coordinates are never used
				// while it is present.
				cfg_spawn.set("Spawn.World", "None");
				cfg_spawn.set("Spawn.X", 0);
				cfg_spawn.set("Spawn.Y", 0);
				cfg_spawn.set("Spawn.Z", 0);
				cfg_spawn.set("Spawn.Yaw", 0);
				cfg_spawn.set("Spawn.Pitch", 0);
				// The join listener reads this flag to decide whether to teleport joining players.
				cfg_spawn.set("Spawn.TeleportAtJoin", true);
				
				cfg_spawn.save(spawn);
			} catch (Exception e){}
		}
	}
	
	public Location getSpawnLocation() {
		// Bukkit.getWorld returns null when no loaded world has the stored name, so the Location
		// can carry a null world.
		return new Location(Bukkit.getWorld(cfg_spawn.getString("Spawn.World")),
				cfg_spawn.getDouble("Spawn.X"),
				cfg_spawn.getDouble("Spawn.Y"),
				cfg_spawn.getDouble("Spawn.Z"),
				(float) cfg_spawn.getDouble("Spawn.Yaw"),
				(float) cfg_spawn.getDouble("Spawn.Pitch"));
	}
	
	/**
	 * Yaw and pitch are saved as floats, matching the casts in getSpawnLocation.
	 */
	public void setSpawnLocation(Location loc) {
		try {
			
			cfg_spawn.set("Spawn.World", loc.getWorld().getName());
			cfg_spawn.set("Spawn.X", loc.getX());
			cfg_spawn.set("Spawn.Y", loc.getY());
			cfg_spawn.set("Spawn.Z", loc.getZ());
			cfg_spawn.set("Spawn.Yaw", loc.getYaw());
			cfg_spawn.set("Spawn.Pitch", loc.getPitch());
			
			cfg_spawn.save(spawn);
		} catch (Exception e) {}
	}
	
	/**
	 * Reloads the given file on every call, independent of the two cached configurations.
	 */
	public Object getValue(File file, String path) {
		return YamlConfiguration.loadConfiguration(file).get(path);
	}
	
	public boolean spawnIsSetted() {
		// The comparison ignores case, so "none" also counts as unset.
		return !cfg_spawn.getString("Spawn.World").equalsIgnoreCase("None");
	}
 	
	/**
	 * Keys are relative to "Messages.", e.g. "FirstJoin.Message" reads Messages.FirstJoin.Message.
	 */
	public String getMessage(String message) {
		// The prefix is inserted before '&' is replaced. For example, "%Prefix% Du hast den
		// &6Spawn &7gesetzt!" becomes the converted prefix followed by " Du hast den §6Spawn
		// §7gesetzt!". Every '&' is replaced, including any not meant as a colour code.
		return cfg_msg.getString("Messages." + message)
				.replace("%Prefix%", getPrefix())
				.replaceAll("&", "§");
	}
	
	public String getPrefix() {
		return cfg_msg.getString("Basic.Prefix")
				.replaceAll("&", "§");
	}
}
