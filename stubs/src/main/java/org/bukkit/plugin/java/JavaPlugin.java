// Stand-in, not the real Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.*;

public abstract class JavaPlugin {
	public File dataFolder;
	public Server server;

	public File getDataFolder(){
		return dataFolder;
	}
	public Logger getLogger(){
		return Logger.getLogger(getClass().getName());
	}
	public Server getServer(){
		return server;
	}
	/**
	 * Abstract here, while Bukkit's JavaPlugin gives these default bodies.
	 */
	public abstract void onEnable();
	public abstract void onDisable();
	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
