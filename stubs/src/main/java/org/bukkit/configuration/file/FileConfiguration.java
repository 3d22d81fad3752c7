// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;

	public FileConfiguration(File file) {
		try(InputStream in = new FileInputStream(file)) {
			values = new Yaml().load(in);
		}
		catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads top-level keys only, whereas Bukkit also resolves dotted paths into nested sections.
	 */
	public String getString(String path) { return Objects.toString(values.get(path), null); }

	public List<String> getStringList(String path) {
		return ((List<?>) values.getOrDefault(path, List.of())).stream().map(String::valueOf).toList();
	}
}
