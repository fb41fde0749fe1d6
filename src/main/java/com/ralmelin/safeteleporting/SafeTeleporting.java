/*
 * Teleports a player to a random surface spot near them when they run stp, wild or rtp, and
 * enforces a per-player cooldown that survives restarts through config.yml. onEnable creates or
 * loads the config and fills lastTeleport from its Players section. onCommand rereads the config
 * on each call, samples coordinates until isChunkLoaded, isSafeSpot and isClear accept one, then
 * records the time. onDisable writes the map back to the file. The random field is set only in
 * onEnable, after the config has loaded.
 */
package com.ralmelin.safeteleporting;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SafeTeleporting extends JavaPlugin {
	String prefix = ChatColor.translateAlternateColorCodes('&', "&8[&aSafeTeleporting&8] &7");
	/**
	 * Maps each player's UUID to the epoch milliseconds of their last successful teleport; it is
	 * stored under Players.<uuid> in the config.
	 */
	HashMap<UUID, Long> lastTeleport = new HashMap<UUID, Long>();
	File configFile;
	YamlConfiguration config;
	Random random;
	
	public void onEnable(){
		if (!getDataFolder().exists()){
			getDataFolder().mkdir();
		}
		configFile = new File(getDataFolder(),"config.yml");
		try {
			if (!configFile.exists()){
				configFile.createNewFile();
				loadConfig();
				config.addDefault("Cooldown (seconds)", 25);
				config.addDefault("Teleport to Unsafe", false);
				// The map is still empty here, so this just creates an empty Players section,
				// which lets the key loop below run instead of failing on a missing section.
				config.createSection("Players", lastTeleport);
				config.options().copyDefaults(true);
				saveConfigFile();
			} else {
				loadConfig();
			}
			// Each key must parse as a UUID; a malformed key throws, which falls into the catch
			// and disables the plugin.
			for(String str:config.getConfigurationSection("Players").getKeys(false)){
				lastTeleport.put(UUID.fromString(str), config.getLong("Players." + str));
			}
			random = new Random();
		} catch (Exception e){
			getLogger().info(ExceptionUtils.getStackTrace(e));
			getServer().getConsoleSender().sendMessage(ChatColor.RED + "AN ERROR OCCURED WHEN ACCESSING CONFIG.YML. PLUGIN DISABLED.");
			getServer().getPluginManager().disablePlugin(this);
		}
	}

	public void onDisable(){
		for(UUID uuid:lastTeleport.keySet()){
			config.set("Players."+uuid.toString(), lastTeleport.get(uuid));
		}
		saveConfigFile();
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (cmd.getName().equalsIgnoreCase("stp")||cmd.getName().equalsIgnoreCase("wild")||cmd.getName().equalsIgnoreCase("rtp")){
			if (sender instanceof Player){
				if (sender.hasPermission("stp")){
					Player player = (Player)sender;
					// Rereading the file here means edits to the cooldown or the unsafe flag apply
					// without a restart.
					loadConfig();
					double cooldown = config.getDouble("Cooldown (seconds)");
					double inCool = 0;
					// inCool is the elapsed time in seconds. For example, with a cooldown of 25
					// and a last teleport 10,000 ms ago, inCool is 10 and the message says to wait
					// 15 seconds, since the cast truncates.
					if (lastTeleport.containsKey(player.getUniqueId()) && (inCool = (System.currentTimeMillis() - lastTeleport.get(player.getUniqueId()))/1000D)<cooldown){
						sender.sendMessage(prefix + ChatColor.DARK_RED + "You must wait for " + ChatColor.RED + (int)(cooldown-inCool) + ChatColor.DARK_RED + " seconds before teleporting again");
					} else {
						Location pos = player.getLocation();
						double size = 4000;
						double minX = pos.getX()-size;
						double maxX = pos.getX()+size;
						double minZ = pos.getZ()-size;
						double maxZ = pos.getZ()+size;
						// Excluded inner area; empty unless a minimum distance is given
						double innerMinX = 0;
						double innerMaxX = 0;
						double innerMinZ = 0;
						double innerMaxZ = 0;
						// With exactly two numeric args, a max below 4000 shrinks the square to
						// max, while a larger max keeps it at 4000. For args 100 500 at x=0, X
						// ranges from -500 to 500. Any other arg count uses a 1000-block square
						// with no exclusion. Non-numbers return false, so the command's usage is
						// shown.
						if (args.length == 2){
							double min, max;
							try {
								min = Double.parseDouble(args[0]);
								max = Double.parseDouble(args[1]);
							} catch (NumberFormatException e){
								return false;
							}
							if (min > max){
								sender.sendMessage(prefix + ChatColor.DARK_RED + "Minimum must be less than the max");
								return true;
							}
							if (min < 0 || max < 0){
								sender.sendMessage(prefix + ChatColor.DARK_RED + "Values must be non-negative");
								return true;
							}
							double xmin = pos.getX()-max;
							double xmax = pos.getX()+max;
							double zmin = pos.getZ()-max;
							double zmax = pos.getZ()+max;
							if (xmin>minX&&xmin<maxX){
								minX = xmin;
							}
							if (xmax>minX&&xmax<maxX){
								maxX = xmax;
							}
							if (zmin>minZ&&zmin<maxZ){
								minZ = zmin;
							}
							if (zmax>minZ&&zmax<maxZ){
								maxZ = zmax;
							}
							innerMinX = pos.getX()-min;
							innerMaxX = pos.getX()+min;
							innerMinZ = pos.getZ()-min;
							innerMaxZ = pos.getZ()+min;
						} else {
							size = 1000;
							minX = pos.getX()-size;
							maxX = pos.getX()+size;
							minZ = pos.getZ()-size;
							maxZ = pos.getZ()+size;
						}
						Location safePos = null;
						int count = 0;
						boolean unsafe = config.getBoolean("Teleport to Unsafe");
						// Sampling repeats until a position exists and, unless unsafe is true, its
						// chunk is loaded and the spot is safe. With unsafe true, the first sample
						// outside the excluded square is used.
						while (safePos == null || (!unsafe && (!isChunkLoaded(player.getWorld(), safePos.getChunk()) || !isSafeSpot(player.getWorld(), safePos.getBlockX(), safePos.getBlockY(), safePos.getBlockZ())))){
							// Each coordinate lies in [min, max), and the int cast truncates
							// toward zero.
							int x = (int)((random.nextDouble() * (maxX-minX))+minX);
							int z = (int)((random.nextDouble() * (maxZ-minZ))+minZ);
							count++;
							if (count>1000){
								sender.sendMessage(prefix + ChatColor.DARK_RED + "No safe locations found.");
								return true;
							}
							// A sample is rejected when both coordinates are within min of the
							// player, so the excluded area is a square. Rejected samples still
							// count toward the 1000 attempts.
							if ((x > innerMinX&&x < innerMaxX)&&(z > innerMinZ&&z < innerMaxZ)){
								continue;
							}
							// The spot's height comes from the highest block in the column, and
							// isSafeSpot then checks the block below it.
							int y = player.getWorld().getHighestBlockYAt(x, z);
							safePos = new Location(player.getWorld(), x, y, z);
						}
						player.teleport(safePos);
						// The cooldown is stamped only after a teleport actually happens; failed
						// searches and rejected arguments cost nothing.
						lastTeleport.put(player.getUniqueId(), System.currentTimeMillis());
						sender.sendMessage(prefix + "Enjoy!");
					}
				} else {
					sender.sendMessage(prefix + ChatColor.DARK_RED + "You need the permission " + ChatColor.RED + "stp");
				}
			} else {
				sender.sendMessage(ChatColor.DARK_RED + "You must be a player to teleport.");
			}
		}
		return true;
	}
	private boolean isChunkLoaded(World world, Chunk c){
		// The chunk must be loaded before it is checked against the loaded chunk list.
		if (c.isLoaded()){
			for(Chunk chunk:world.getLoadedChunks()){
				if (chunk.equals(c)){
					return true;
				}
			}
		}
		return false;
	}
	private boolean isSafeSpot(World world, int x, int y, int z){
		// A spot is accepted when the block under the feet is solid and both the feet and head
		// blocks pass isClear.
		return (world.getBlockAt(x, y-1, z).getType().isSolid()&&isClear(world, x, y, z)&&isClear(world, x, y+1, z));
	}
	// Rejects water/lava (ids 8-11) and blocks next to cactus
	private boolean isClear(World world, int x, int y, int z){
		Block block = world.getBlockAt(x, y, z);
		if (block.getTypeId() >= 8 && block.getTypeId() <= 11){
			return false;
		}
		// Every BlockFace value is tested, not only the six sides, so cactus touching the block
		// diagonally also rejects it.
		for(BlockFace face:BlockFace.values()){
			if (block.getRelative(face).getType()==Material.CACTUS){
				return false;
			}
		}
		return true;
	}
	private void loadConfig(){
		config = YamlConfiguration.loadConfiguration(configFile);
	}
	private void saveConfigFile(){
		try {
			// A failed save is only logged, so unsaved cooldowns are lost without any notice to
			// players.
			config.save(configFile);
		} catch (Exception e){
			getLogger().info(ExceptionUtils.getStackTrace(e));
		}
	}
}
