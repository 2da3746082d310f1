package com.prilara.singuler.search;

import java.util.List;

/**
 * Wildcard pattern collection.
 */
class WildcardPattern {
	/**
	 * Converts list of Wildcard patterns to a RegEx pattern.
	 *
	 * @param wildcards List of Wildcard patterns.
	 */
	static String wildcardsToRegex(List<String> wildcards) {
		if (wildcards == null)
			throw new IllegalArgumentException("wildcards");

		// An empty list gives null, not a pattern. Callers must handle null.
		if (wildcards.size() == 0)
			return null;

		StringBuilder regex = new StringBuilder();

		regex.append("^(?:");

		boolean first = true;

		for (String wildcard : wildcards) {
			if (!first)
				regex.append("|");

			// Metacharacters are escaped first. The escaped * and ? are then turned into .* and a
			// single dot. For example, "*.txt" becomes "^(?:(?:.*\.txt))$".
			String item = wildcard.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\u200c\u200b\\?\\*\\+\\.\\>]", "\\\\$0").replace("\\*", ".*").replace("\\?", ".");

			regex.append("(?:");
			regex.append(item);
			regex.append(")");
			first = false;
		}

		regex.append(")$");
		return regex.toString();
	}
}
