/*
 * Part of the stand-in for the weather servers (see WeatherStandIn): the YQL statements sent to
 * query.yahooapis.com.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A YQL statement of the form the app sends: {@code select <columns> from <table> where a="x"
 * and b='y' and c=3}. Keywords in any case; no other clauses.
 */
final class Yql {
	private static final Pattern STATEMENT = Pattern.compile(
			"\\s*select\\s+(.+?)\\s+from\\s+([\\w.]+)(?:\\s+where\\s+(.*?))?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern CONDITION = Pattern.compile(
			"(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"']+))");
	private static final Pattern JOINER = Pattern.compile("\\s*(?:and)?\\s*", Pattern.CASE_INSENSITIVE);

	final List<String> columns = new ArrayList<String>();
	final String table;
	/** Condition values by lower-case column name. */
	final Map<String, String> where = new LinkedHashMap<String, String>();

	private Yql(String table) {
		this.table = table;
	}

	/** The statement, or null when it is not of the supported form. */
	static Yql parse(String text) {
		Matcher statement = STATEMENT.matcher(text);
		if (!statement.matches()) {
			return null;
		}
		Yql yql = new Yql(statement.group(2).toLowerCase(Locale.ROOT));
		for (String column : statement.group(1).split(",")) {
			yql.columns.add(column.trim().toLowerCase(Locale.ROOT));
		}
		String where = statement.group(3);
		if (where != null) {
			// Only column=value conditions joined by and are read. YQL's sub-selects, as in woeid
			// in (select woeid from geo.places ...), make this return null here.
			Matcher condition = CONDITION.matcher(where);
			int end = 0;
			while (condition.find()) {
				if (!JOINER.matcher(where.substring(end, condition.start())).matches() || (end > 0
						&& !where.substring(end, condition.start()).toLowerCase(Locale.ROOT).contains("and"))) {
					return null;
				}
				String value = condition.group(2) != null ? condition.group(2)
						: condition.group(3) != null ? condition.group(3) : condition.group(4);
				yql.where.put(condition.group(1).toLowerCase(Locale.ROOT), value);
				end = condition.end();
			}
			if (end == 0 || !where.substring(end).trim().isEmpty()) {
				return null;
			}
		}
		return yql;
	}

	boolean selects(String column) {
		return columns.contains("*") || columns.contains(column);
	}
}
