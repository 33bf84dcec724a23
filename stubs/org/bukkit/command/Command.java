// Stand-in for the Bukkit API's plugin command: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Like the server, a false result sends the command's usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage("/" + label);
		}
	}
}
