// Stand-in, not the real Bukkit API: flat ground with patches of water, lava and cactus, in a sea
// from 3000 blocks out.
package org.bukkit;

import static org.bukkit.Material.*;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
	public Map<String, Player> players = new HashMap<>();
	Map<String, Chunk> chunks = new HashMap<>();

	public Chunk getChunkAt(int x, int z){
		return chunks.computeIfAbsent(x + " " + z, k -> new Chunk(this));
	}
	public Chunk[] getLoadedChunks(){
		return chunks.values().toArray(new Chunk[0]);
	}
	public int getHighestBlockYAt(int x, int z){
		int y = 0;
		while (getBlockAt(x, y, z).getType() != AIR){
			y++;
		}
		return y;
	}
	public Block getBlockAt(int x, int y, int z){
		int patch = ((x >> 3) * 0x9E3779B1 ^ (z >> 3) * 0x85EBCA6B) * 0xC2B2AE35 >>> 28;
		Material top = Math.max(Math.abs(x), Math.abs(z)) >= 3000 || patch > 13 ? WATER : patch > 11 ? LAVA : patch > 7 && x % 2 == 0 && z % 2 == 0 ? CACTUS : AIR;
		return new Block(this, x, y, z, y < 64 ? (patch > 7 ? SAND : GRASS) : y == 64 ? top : AIR);
	}
}
