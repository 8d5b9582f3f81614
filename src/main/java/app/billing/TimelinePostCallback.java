/*
 * Turns the result of a timeline post into a title and a message: the success string with a fixed
 * text, or the error string with the error's own message. Both go to
 * MainHostActivity.showPostResult together with the stored error message.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;

final class TimelinePostCallback implements Request.Callback {
	private MainHostActivity owner;
    private String errorMessage;
    
    TimelinePostCallback(MainHostActivity owner){
    	this.owner = owner;
        errorMessage = null;
    }
    @Override
    public final void onCompleted(Response response) {
    	String title;
        String result;
        if (response.getError() == null) {
            title = owner.getString(ResourceStrings.success);
            result = "Successfully Posted To Timeline";
        } else {
            title = owner.getString(ResourceStrings.error);
            result = response.getError().getErrorMessage();
            // Kept in the field and passed as the last argument of showPostResult.
            errorMessage = result;
        }
        MainHostActivity.showPostResult(owner, title, result, errorMessage);
    }
}
