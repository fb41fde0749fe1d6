package com.ralmelin.safeteleporting;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SafeTeleportingTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void start() throws Exception {
		server = new Server(getClass().getClassLoader(), dir.getRoot(), new PrintStream(out));
		server.run("op bob");
	}
	void check(String line, String expected){
		out.reset();
		server.run(line);
		assertTrue(out.toString().contains(expected));
	}
	/**
	 * Every match is replaced, so a value such as 25 must occur only once in the file, and
	 * config("", "") just reads the file back.
	 */
	String config(String from, String to) throws IOException {
		Path file = dir.getRoot().toPath().resolve("plugins/SafeTeleporting/config.yml");
		String text = new String(Files.readAllBytes(file)).replace(from, to);
		Files.write(file, text.getBytes());
		return text;
	}
	@Test
	public void startAndStop() throws Exception {
		assertEquals("Players: {}\nCooldown (seconds): 25\nTeleport to Unsafe: false\n", config("", ""));
		check("bob stp", "Enjoy!");
		server.stop();
		// Stopping saves bob's last use under his UUID, and the restarted server below reads it
		// back, so the cooldown survives a restart.
		assertTrue(config("", "").contains(server.player("bob").getUniqueId() + ": "));
		start();
		check("bob stp", "You must wait");
		// Renaming the Players key breaks the file, and out is cleared before start so that errors
		// printed while enabling are kept for the checks.
		config("Players", "Others");
		out.reset();
		start();
		server.run("bob stp");
		assertTrue(out.toString().contains("console: AN ERROR OCCURED"));
		assertFalse(out.toString().contains("bob"));
	}
	@Test
	public void teleportsToSafeSpot() throws Exception {
		config("25", "0");
		Player bob = server.player("bob");
		// Cooldown is 0 here, and the loop cycles through the three command words stp, wild and
		// rtp, ten times each.
		for(int i = 0; i < 30; i++){
			Location from = bob.getLocation();
			check("bob " + "stp wild rtp".split(" ")[i % 3], "Enjoy!");
			Location to = bob.getLocation();
			int x = to.getBlockX(), z = to.getBlockZ();
			assertTrue(Math.abs(x - from.getX()) <= 1000 && Math.abs(z - from.getZ()) <= 1000);
			Block feet = bob.getWorld().getBlockAt(x, to.getBlockY(), z);
			assertTrue(feet.getRelative(BlockFace.DOWN).getType().isSolid());
			for(BlockFace face:BlockFace.values()){
				assertNotEquals(Material.CACTUS, feet.getRelative(face).getType());
			}
		}
		// alice is not an op, and the stub grants permissions only to ops.
		check("console stp", "You must be a player to teleport.");
		check("alice stp", "You need the permission stp");
	}
	@Test
	public void minAndMax(){
		check("bob stp 200 100", "Minimum must be less than the max");
		check("bob stp -5 10", "Values must be non-negative");
		// The stub world is all water from 3000 blocks out, so this range has no safe spot.
		check("bob stp 5000 6000", "No safe locations found.");
		check("bob stp 300 1000", "Enjoy!");
		Location to = server.player("bob").getLocation();
		assertTrue(Math.max(Math.abs(to.getX()), Math.abs(to.getZ())) >= 300);
		for(double d:new double[] {to.getX(), to.getZ()}){
			assertTrue(Math.abs(d) <= 1000);
		}
	}
	@Test
	public void cooldown() throws Exception {
		check("bob stp", "Enjoy!");
		check("bob stp", "You must wait");
		config("25", "0");
		check("bob stp", "Enjoy!");
	}
	@Test
	public void teleportToUnsafe() throws Exception {
		check("bob stp 3000 4000", "No safe locations found.");
		config("false", "true");
		check("bob stp 3000 4000", "Enjoy!");
	}
}
