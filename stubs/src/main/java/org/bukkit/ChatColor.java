// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Defines only three of Bukkit's many colors.
	 */
	AQUA('b'), DARK_AQUA('3'), BOLD('l');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("\\Q"+altColorChar+"\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}

	@Override
	public String toString() { return "\u00a7"+code; }
}
