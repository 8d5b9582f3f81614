/*
 * Stores the fetched user in MainHostActivity.currentUser, then shows a toast on error or calls
 * onUserInfoFinished, and in both cases finishes the shared activity.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserInfoFinishCallback implements Request.GraphUserCallback {
	private MainHostActivity owner;
	
    UserInfoFinishCallback(MainHostActivity owner){
    	this.owner = owner;
    }
    @Override
    public final void onCompleted(GraphUser user, Response response) {
    	// Assigned before the error check, so a failed request can leave a null user here.
    	MainHostActivity.currentUser= user;
        if (response.getError() != null) {
            DeviceUtil.showToast(MainHostActivity.activity, "cannot fetch user info");
        } else {
        	MainHostActivity.onUserInfoFinished();
        }
        MainHostActivity.activity.finish();
    }
}
