/*
 * Completion hook that reaches the callback's owner through PageIdCallback.getOwner and has it
 * show the like page.
 */
package app.billing;

/**
 * Runs when no page id came back: the user does not like the page, so the owner shows it.
 */
final class PageIdCallbackHelper implements DoneListener {
	private final PageIdCallback callback;

	PageIdCallbackHelper(PageIdCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDone() {
		PageIdCallback.getOwner(callback).showLikePage();
	}
}
