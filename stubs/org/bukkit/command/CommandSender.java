// Stand-in for the Bukkit API's CommandSender: only what the plugin calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
