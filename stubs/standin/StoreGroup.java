/*
 * Part of the stand-in for the store's servers (see StoreStandIn): a theme category, a theme
 * subject or a wallpaper category of its data set.
 */
package standin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A group of the stand-in's data set: a theme category (its themes name it), a subject (a
 * weighted, hand-ordered list of themes) or a wallpaper category (listed by its name).
 */
final class StoreGroup {
	final String id;
	/** The name the server lists a wallpaper category under, or null. */
	final String name;
	final String title;
	final String subtitle;
	final String description;
	/** A subject's weight: heavier subjects come first. */
	final int weight;
	final String colour;
	/** A subject's themes, by id, in the order it shows them. */
	final List<String> members;

	StoreGroup(String id, String name, String title, String subtitle, String description, int weight,
			String colour, String... members) {
		this.id = id;
		this.name = name;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.weight = weight;
		this.colour = colour;
		this.members = Collections.unmodifiableList(Arrays.asList(members));
	}
}
