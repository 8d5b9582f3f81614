/*
 * Stores the fetched user in MainHostActivity.currentUser, shows a toast if the request failed,
 * and always calls onUserInfoRefreshed with the owner; unlike UserInfoFinishCallback, it leaves
 * the activity open.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserInfoRefreshCallback implements Request.GraphUserCallback {
	private MainHostActivity owner;
	private final boolean refresh;
	
    UserInfoRefreshCallback(MainHostActivity owner, boolean refresh){
    	this.owner = owner;
        this.refresh = true;
    }
    @Override
    public final void onCompleted(GraphUser user, Response response) {
    	MainHostActivity.currentUser = user;
    	if (response.getError() != null) {
            DeviceUtil.showToast(MainHostActivity.activity, "cannot fetch user info");
        }
    	
    	MainHostActivity.onUserInfoRefreshed(owner);
    }
}
