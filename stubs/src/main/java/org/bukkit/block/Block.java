// Stand-in, not the real Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	World world;
	int x, y, z;
	/**
	 * No setType exists here, unlike Bukkit's Block.
	 */
	Material type;

	public Block(World world, int x, int y, int z, Material type){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}
	public Material getType(){
		return type;
	}
	public int getTypeId(){
		return type.id;
	}
	public Block getRelative(BlockFace face){
		return world.getBlockAt(x + face.x, y + face.y, z + face.z);
	}
}
