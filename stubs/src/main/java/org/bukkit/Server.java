// Stand-in server, not the real one.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	World world = new World();
	PrintStream out;
	Map<?, ?> commands;
	JavaPlugin plugin;

	public Server(ClassLoader loader, File folder, PrintStream out) throws Exception {
		this.out = out;
		Map<?, ?> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<?, ?>)yml.get("commands");
		plugin = (JavaPlugin)loader.loadClass((String)yml.get("main")).newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
		plugin.dataFolder.getParentFile().mkdirs();
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception {
		URL[] jar = {new File(args[0]).toURI().toURL()};
		Server server = new Server(new URLClassLoader(jar, Server.class.getClassLoader()), new File("."), System.out);
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).equals("stop")){
			server.run(line);
		}
		server.stop();
	}
	public void run(String line){
		try {
			String[] words = line.trim().split(" +");
			if (words[0].equals("op")){
				player(words[1]).op = true;
			} else if (plugin != null){
				CommandSender sender = words[0].equals("console") ? getConsoleSender() : player(words[0]);
				if (!commands.containsKey(words[1])){
					sender.sendMessage("Unknown command");
				} else if (!plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length))){
					sender.sendMessage((String)((Map<?, ?>)commands.get(words[1])).get("usage"));
				}
			}
		} catch (Exception e){
			e.printStackTrace(out);
		}
	}
	public void stop(){
		if (plugin != null){
			plugin.onDisable();
		}
	}
	public Player player(String name){
		return world.players.computeIfAbsent(name, n -> new Player(n, out, world));
	}
	public CommandSender getConsoleSender(){
		return new CommandSender("console", out);
	}
	/**
	 * Returns the server itself, unlike Bukkit, which returns a separate PluginManager.
	 */
	public Server getPluginManager(){
		return this;
	}
	/**
	 * Ignores its argument and drops whichever plugin is loaded, so later run calls act only on op
	 * lines.
	 */
	public void disablePlugin(JavaPlugin plugin){
		stop();
		this.plugin = null;
	}
}
