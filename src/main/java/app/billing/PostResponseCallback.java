/*
 * Forwards a completed request's Response, with the owning activity, to
 * MainHostActivity.handleResponse for handling.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;

final class PostResponseCallback implements Request.Callback {
	private MainHostActivity owner;
	
    PostResponseCallback(MainHostActivity owner){
    	this.owner = owner;
    }
    @Override
    public final void onCompleted(Response response) {
    	MainHostActivity.handleResponse(owner, response);
    }
}
