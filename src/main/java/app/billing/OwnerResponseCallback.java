/*
 * Forwards a completed request's Response, with the owning activity, to
 * MainHostActivity.handleResponse.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;

final class OwnerResponseCallback implements Request.Callback {
	private MainHostActivity owner;
	
    OwnerResponseCallback(MainHostActivity owner){
    	this.owner = owner;
    }
    @Override
    public final void onCompleted(Response response) {
    	MainHostActivity.handleResponse(owner, response);
    }
}
