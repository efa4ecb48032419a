/*
 * Stand-in for Bukkit's YamlConfiguration: a YAML file read and written through SnakeYAML, with
 * dotted paths into its sections. Not Bukkit's code.
 */
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	private YamlConfiguration(Map<String, Object> values) {
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	/** Empty when the file is missing. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = new InputStreamReader(new FileInputStream(file), UTF_8)) {
			return new YamlConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}

	public String getString(String path) {
		Map<String, Object> section = section(path, false);
		Object value = section == null ? null : section.get(key(path));
		return value == null ? null : value.toString();
	}

	/** Writes the values, and with copyDefaults each default whose path has no value yet. */
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			defaults.forEach((path, value) -> section(path, true).putIfAbsent(key(path), value));
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
			new Yaml(dumper).dump(values, out);
		}
	}

	/** The section that holds the path's last key; made on the way when create is set, else null when missing. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			Object child = section.get(keys[i]);
			if (create && !(child instanceof Map)) {
				section.put(keys[i], child = new LinkedHashMap<String, Object>());
			}
			section = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return section;
	}

	private static String key(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public class Options {

		private boolean copyDefaults;

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}
}
