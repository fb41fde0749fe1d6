// Stand-in, not the real Bukkit API: flat ground with patches of water, lava and cactus.
package org.bukkit;

import static org.bukkit.Material.*;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
	public Map<String, Player> players = new HashMap<>();
	Map<String, Chunk> chunks = new HashMap<>();

	public Chunk getChunkAt(int x, int z){
		return chunks.computeIfAbsent(x + " " + z, k -> new Chunk(this, x, z));
	}
	public Chunk[] getLoadedChunks(){
		return chunks.values().toArray(new Chunk[0]);
	}
	public boolean isChunkInUse(int x, int z){
		for(Player p:players.values()){
			Chunk c = p.getLocation().getChunk();
			if (Math.abs(c.x - x) <= 10 && Math.abs(c.z - z) <= 10){
				return true;
			}
		}
		return false;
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
		Material top = patch > 13 ? WATER : patch > 11 ? LAVA : patch > 7 && x % 2 == 0 && z % 2 == 0 ? CACTUS : AIR;
		return new Block(this, x, y, z, y < 64 ? (patch > 7 ? SAND : GRASS) : y == 64 ? top : AIR);
	}
}
