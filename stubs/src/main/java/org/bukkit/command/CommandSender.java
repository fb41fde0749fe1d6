// Stand-in, not the real Bukkit API.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
	protected String name;
	protected PrintStream out;
	public boolean op;

	public CommandSender(String name, PrintStream out){
		this.name = name;
		this.out = out;
	}
	public void sendMessage(String message){
		out.println(name + ": " + message.replaceAll("\u00a7.", ""));
	}
	/**
	 * Ignores the name and returns op, unlike Bukkit's check of that permission.
	 */
	public boolean hasPermission(String permission){
		return op;
	}
}
