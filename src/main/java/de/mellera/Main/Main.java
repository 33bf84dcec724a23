/*
 * Plugin entry point. On enable it stores itself in a static field, registers the spawn command
 * and the join listener, and creates the data files with their defaults. It then prints a banner
 * to the console and reports the result of an update check.
 */
package de.mellera.Main;

import de.mellera.Commands.CMD_Spawn;
import de.mellera.File.FileBuilder;
import de.mellera.Listener.Listener_Join;
import de.mellera.Update.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Assigned in onEnable and null before that; CMD_Spawn reads it for the console prefix.
	 */
	public static Main instance;
	
	@Override
	public void onEnable() {
		instance = this;
		
		registerCommands();
		registerEvents();
		
		new FileBuilder().createAllDatas();
		
		Bukkit.getConsoleSender().sendMessage("§7------------------------------------------------");
		Bukkit.getConsoleSender().sendMessage("§7");
		Bukkit.getConsoleSender().sendMessage("§7");
		Bukkit.getConsoleSender().sendMessage(getPrefix() + "§7Danke fuer den §aDownload§7!");
		Bukkit.getConsoleSender().sendMessage(getPrefix() + "§7Plugin by §aSampleDev");
		Bukkit.getConsoleSender().sendMessage(getPrefix() + "§7Version: §a" + instance.getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§7");
		Bukkit.getConsoleSender().sendMessage("§7");
		Bukkit.getConsoleSender().sendMessage("§7------------------------------------------------");
		
		try {
			// Failures from building the checker and from the check itself are both caught and
			// reported with the same connection-failure message.
			UpdateChecker updater = new UpdateChecker(this, 81383);
			try {			
				if (updater.checkForUpdates()) {
					Bukkit.getConsoleSender().sendMessage(getPrefix() + " §8x §7Es ist ein Update §cverfuegbar§7!");
					Bukkit.getConsoleSender().sendMessage(getPrefix() + " §dhttps://www.spigotmc.org/resources/moneysystem-100-configurable-messages-settings-chache-20-features.81383/updates");
				} else {
					Bukkit.getConsoleSender().sendMessage(getPrefix() + " §7Das Plugin ist §aauf §7der §6neusten §7Version! §aViel Spass!");
				}
			} catch (Exception e) {
				Bukkit.getConsoleSender().sendMessage(getPrefix() + " §7Es konnte keine §cVerbindung §7aufgebaut werden!");
			}
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(getPrefix() + " §7Es konnte keine §cVerbindung §7aufgebaut werden!");
		}
	}
	
	@Override
	public void onDisable() {
		super.onDisable();
	}
	
	public void registerCommands() {
		getCommand("spawn").setExecutor(new CMD_Spawn());
	}
	
	public void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new Listener_Join(), this);
	}
	
	public String getPrefix() {
		// A fixed prefix, independent of Basic.Prefix in Messages.yml, which is used only for
		// console and non-player output.
		return "§8┃ §6§lB§e§lo§6§lt§e§lt§6§ll§e§le§6§lS§e§lp§6§la§e§lw§6§ln §8× §7";
	}
}
