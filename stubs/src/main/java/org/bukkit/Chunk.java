// Stand-in, not the real Bukkit API.
package org.bukkit;

public class Chunk {
	World world;

	Chunk(World world){
		this.world = world;
	}
	public boolean isLoaded(){
		return world.chunks.containsValue(this);
	}
}
