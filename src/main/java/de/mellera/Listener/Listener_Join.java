package de.mellera.Listener;

import de.mellera.File.FileBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listener_Join implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// A missing cache file marks the player's first join
		if (!new FileBuilder().playerFileExist(p.getUniqueId().toString())) {
			new FileBuilder().createPlayerFile(p.getUniqueId().toString());
			
			if (new FileBuilder().cfg_msg.getBoolean("Messages.FirstJoin.Enable")) {
				p.sendMessage(new FileBuilder().getMessage("FirstJoin.Message"));
			}
			
			try {
				// Both branches teleport the same way when TeleportAtJoin is true and a spawn is set.
				// Failures send SpawnError.
				if (new FileBuilder().cfg_spawn.getBoolean("Spawn.TeleportAtJoin") && new FileBuilder().spawnIsSetted()) {
					p.teleport(new FileBuilder().getSpawnLocation());
				}
			} catch (Exception ev) {
				p.sendMessage(new FileBuilder().getMessage("SpawnError"));
			}
		} else {
			try {
				if (new FileBuilder().cfg_spawn.getBoolean("Spawn.TeleportAtJoin") && new FileBuilder().spawnIsSetted()) {
					p.teleport(new FileBuilder().getSpawnLocation());
				}
			} catch (Exception ev) {
				p.sendMessage(new FileBuilder().getMessage("SpawnError"));
			}
		}
	}
}
