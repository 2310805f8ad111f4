// Stand-in for the Bukkit API's Material, not the real API: a few materials under their legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), LOG(17), WOOL(35),
	COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), STICK(280);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with this legacy id, or null when there is none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
