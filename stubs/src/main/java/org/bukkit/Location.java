// Stand-in, not the real Bukkit API.
package org.bukkit;

public class Location {
	World world;
	/**
	 * Whole-number coordinates only, unlike Bukkit's double-based Location.
	 */
	int x, y, z;

	public Location(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public double getX(){
		return x;
	}
	public double getZ(){
		return z;
	}
	public int getBlockX(){
		return x;
	}
	public int getBlockY(){
		return y;
	}
	public int getBlockZ(){
		return z;
	}
	public Chunk getChunk(){
		return world.getChunkAt(x >> 4, z >> 4);
	}
}
