// Stand-in, not the real Bukkit API.
package org.bukkit;

public class ChatColor {
	public static final String DARK_RED = "\u00a74", RED = "\u00a7c";

	public static String translateAlternateColorCodes(char alt, String text){
		return text.replaceAll(alt + "([0-9a-fk-or])", "\u00a7$1");
	}
}
