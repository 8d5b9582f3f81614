/*
 * Two string tests, each passing only when the argument starts with one of a fixed set of
 * two-letter prefixes and ends with "a". The two prefix sets share no entry, so no string passes
 * both tests.
 */
package app.billing;

public final class NumberPrefixUtil {

	/**
	 * A null argument throws NullPointerException, and an empty string returns false.
	 */
	public static boolean hasPrimaryPrefix(String username) {

		String prefix = "ab";
		String prefix2 = "ac";
		String prefix3 = "af";
		String prefix4 = "ag";
		String prefix5 = "ah";
		String prefix6 = "am";
		String prefix7 = "an";
		String prefix8 = "ao";
		String prefix9 = "ap";

		// For example, "abba" passes, "abc" fails the ending check, and "ada" fails here but
		// passes hasSecondaryPrefix.
		boolean primaryPrefix = username.startsWith(prefix) || username.startsWith(prefix2)
				|| username.startsWith(prefix3) || username.startsWith(prefix4) || username.startsWith(prefix5)
				|| username.startsWith(prefix6) || username.startsWith(prefix7) || username.startsWith(prefix8)
				|| username.startsWith(prefix9);

		boolean hasA = username.endsWith("a");

		// The non-short-circuit & still gives a plain AND, because both operands are already
		// computed.
		if (primaryPrefix & hasA) {

			return true;
		} else {
			return false;
		}
	}

	public static boolean hasSecondaryPrefix(String username) {

		String prefix = "ad";
		String prefix2 = "ae";
		String prefix3 = "ai";
		String prefix4 = "aj";
		String prefix5 = "ak";
		String prefix6 = "al";

		boolean primaryPrefix = username.startsWith(prefix) || username.startsWith(prefix2)
				|| username.startsWith(prefix3) || username.startsWith(prefix4) || username.startsWith(prefix5)
				|| username.startsWith(prefix6);

		boolean hasA = username.endsWith("a");

		if (primaryPrefix & hasA) {

			return true;
		} else {
			return false;
		}
	}
}
