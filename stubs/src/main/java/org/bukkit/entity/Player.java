// Stand-in, not the real Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	World world;
	Location location;

	public Player(String name, PrintStream out, World world){
		super(name, out);
		this.world = world;
		location = new Location(world, 0, world.getHighestBlockYAt(0, 0), 0);
	}
	public UUID getUniqueId(){
		return UUID.nameUUIDFromBytes(name.getBytes());
	}
	public Location getLocation(){
		return location;
	}
	public World getWorld(){
		return world;
	}
	/**
	 * Returns void, unlike Bukkit, whose teleport returns a success boolean.
	 */
	public void teleport(Location to){
		location = to;
		int x = to.getBlockX(), y = to.getBlockY(), z = to.getBlockZ();
		out.println(name + " teleported to " + x + ", " + y + ", " + z + " onto " + world.getBlockAt(x, y - 1, z).getType());
	}
}
