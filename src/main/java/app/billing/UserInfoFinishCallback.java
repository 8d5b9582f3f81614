package app.billing;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserInfoFinishCallback implements Request.GraphUserCallback {
	private MainHostActivity owner;
	
    UserInfoFinishCallback(MainHostActivity object){
    	owner = object;
    }
    @Override
    public final void onCompleted(GraphUser u, Response response) {
    	// currentUser is overwritten either way. onUserInfoFinished runs only on success, but the
    	// host activity is finished in both cases.
    	MainHostActivity.currentUser= u;
        if (response.getError() != null) {
            DeviceUtil.showToast(MainHostActivity.activity, "cannot fetch user info");
        } else {
        	MainHostActivity.onUserInfoFinished();
        }
        MainHostActivity.activity.finish();
    }
}
