/*
 * Lets PageIdCallback hand the like page back to its owner.
 */
package app.billing;

/**
 * Owner of a PageIdCallback: shows the page to like when the user does not like it yet.
 */
interface PageHost {
	void showLikePage();
}
