// Stand-in, not the real Bukkit API, on snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	Map<String, Object> map;
	Map<String, Object> defaults = new LinkedHashMap<>();

	YamlConfiguration(Map<String, Object> map){
		this.map = map == null ? new LinkedHashMap<>() : map;
	}
	public static YamlConfiguration loadConfiguration(File file){
		try (Reader in = new FileReader(file)){
			return new YamlConfiguration(new Yaml().load(in));
		} catch (IOException e){
			return new YamlConfiguration(null);
		}
	}
	public void save(File file) throws IOException {
		try (Writer out = new FileWriter(file)){
			new Yaml().dump(map, out);
		}
	}
	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}
	public YamlConfiguration options(){
		return this;
	}
	public void copyDefaults(boolean copy){
		if (copy){
			defaults.forEach(map::putIfAbsent);
		}
	}
	public void createSection(String path, Map<?, ?> values){
		set(path, new LinkedHashMap<>(values));
	}
	public YamlConfiguration getConfigurationSection(String path){
		Object o = get(path);
		return o instanceof Map ? new YamlConfiguration((Map<String, Object>)o) : null;
	}
	/**
	 * The deep flag is ignored, so only top-level keys come back, unlike Bukkit, where true adds
	 * nested paths.
	 */
	public Set<String> getKeys(boolean deep){
		return map.keySet();
	}
	public long getLong(String path){
		return number(path).longValue();
	}
	public double getDouble(String path){
		return number(path).doubleValue();
	}
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	Number number(String path){
		Object o = get(path);
		return o instanceof Number ? (Number)o : 0;
	}
	/**
	 * Defaults are not consulted until copyDefaults(true), unlike Bukkit's getters, which fall
	 * back to them.
	 */
	Object get(String path){
		Object o = map;
		for(String key:path.split("\\.")){
			o = o instanceof Map ? ((Map<?, ?>)o).get(key) : null;
		}
		return o;
	}
	public void set(String path, Object value){
		String[] keys = path.split("\\.", 2);
		if (keys.length == 1){
			map.put(path, value);
		} else {
			new YamlConfiguration((Map<String, Object>)map.computeIfAbsent(keys[0], k -> new LinkedHashMap<>())).set(keys[1], value);
		}
	}
}
