// Stand-in, not the real Bukkit API.
package org.bukkit;

public class Chunk {
	World world;
	int x, z;

	Chunk(World world, int x, int z){
		this.world = world;
		this.x = x;
		this.z = z;
	}
	public int getX(){
		return x;
	}
	public int getZ(){
		return z;
	}
	public boolean isLoaded(){
		return world.chunks.containsValue(this);
	}
}
