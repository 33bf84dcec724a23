/*
 * Runs the spawn command for players. With no arguments it teleports the player to the stored
 * spawn. With exactly one argument it saves the player's current location as spawn, if they hold
 * BottleSpawn.SetSpawn. With two or more arguments it teleports without first checking that a
 * spawn is set.
 */
package de.mellera.Commands;

import de.mellera.File.FileBuilder;
import de.mellera.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Spawn implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (args.length == 0) {
				// A spawn counts as unset while Spawn.World still holds the "None" placeholder
				// written when Spawn.yml is created.
				if (new FileBuilder().spawnIsSetted()) {
					try {
						p.teleport(new FileBuilder().getSpawnLocation());
					} catch (Exception e) {
						p.sendMessage(new FileBuilder().getMessage("SpawnError"));
					}
				} else {
					p.sendMessage(new FileBuilder().getMessage("SpawnError"));
				}
			} else if (args.length == 1) {
				// Any single argument sets the spawn to the player's location
				if (p.hasPermission("BottleSpawn.SetSpawn")) {
					new FileBuilder().setSpawnLocation(p.getLocation());
					p.sendMessage(new FileBuilder().getMessage("SpawnSet"));
				} else {
					p.sendMessage(new FileBuilder().getMessage("NoPermission"));
				}
			} else {
				try {
					p.teleport(new FileBuilder().getSpawnLocation());
				} catch (Exception e) {
					p.sendMessage(new FileBuilder().getMessage("SpawnError"));
				}
			}
		} else {
			sender.sendMessage(Main.instance.getPrefix() + "§7Du musst dazu ein §6Spieler §7sein!");
		}
		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
	}
}
