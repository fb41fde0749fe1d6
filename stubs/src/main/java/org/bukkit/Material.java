// Stand-in, not the real Bukkit API.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), SAND(12), WATER(9), LAVA(11), CACTUS(81);
	public int id;

	Material(int id){
		this.id = id;
	}
	public boolean isSolid(){
		return this != AIR && this != WATER && this != LAVA;
	}
}
