// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

public record FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {

	public enum Type { BALL, STAR }

	public static Builder builder() { return new Builder(); }

	public static class Builder {
		private boolean flicker, trail;
		private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();
		private Type type = Type.BALL;

		public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
		public Builder trail(boolean trail) { this.trail = trail; return this; }
		public Builder withColor(Color color) { colors.add(color); return this; }
		public Builder withFade(Color color) { fadeColors.add(color); return this; }
		public Builder with(Type type) { this.type = type; return this; }

		public FireworkEffect build() {
			// Accepts empty color lists, unlike Bukkit, which refuses an effect without any color.
			return new FireworkEffect(flicker, trail, List.copyOf(colors), List.copyOf(fadeColors), type);
		}
	}
}
