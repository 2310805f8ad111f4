// Stand-in for the Bukkit API's YamlConfiguration, not the real API: reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		load(new FileInputStream(file));
	}

	/** Reads YAML from the stream and closes it; an empty stream gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public void load(InputStream stream) throws IOException, InvalidConfigurationException {
		Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
		try {
			Object data = new Yaml().load(reader);
			if (data != null && !(data instanceof Map)) {
				throw new InvalidConfigurationException("Top level is not a map.", null);
			}
			root = data == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) data;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
		} finally {
			reader.close();
		}
	}

	/**
	 * Bukkit's save creates missing parent folders first; this stub does not, so the folder must
	 * already exist.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
		try {
			new Yaml(options).dump(root, writer);
		} finally {
			writer.close();
		}
	}
}
