/*
 * Fetches activity-scoped ViewModels. BaseViewModel subclasses go through a
 * LiveStreamViewModelFactory built on the hosting activity's shared StreamParams, and any other
 * type goes through the default provider.
 */
package app.live.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.stream.setting.StreamParams;

import com.sellavo.libstream.base.BaseViewModel;
import com.sellavo.libstream.base.LiveStreamViewModelFactory;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;
import com.sellavo.libstream.party.view.activity.PartyActivity;
import com.sellavo.libstream.stream.view.StreamActivity;

public class ViewModelUtils {
    public static  <T extends ViewModel> T getViewModel( FragmentActivity activity, @NonNull Class<T> modelClass) {
        // Example: a BaseViewModel subclass requested from StreamActivity gets a factory over that
        // activity's getSharedState(); a plain ViewModel works from any FragmentActivity.
        if(BaseViewModel.class.isAssignableFrom(modelClass)){
            return ViewModelProviders.of(activity, new LiveStreamViewModelFactory(getSdkFromActivity(activity))).get(modelClass);
        }else{
            return ViewModelProviders.of(activity).get(modelClass);
        }
    }

    public static StreamParams getSdkFromActivity(FragmentActivity activity) {
        StreamParams params;
        if (activity instanceof StreamActivity) {
            params = ((StreamActivity) activity).getSharedState();
        } else if (activity instanceof LiveRoomActivity) {
            params = ((LiveRoomActivity) activity).getSharedState();
        } else if (activity instanceof PartyActivity) {
            params = ((PartyActivity) activity).getSharedState();
        } else {
            // Only StreamActivity, LiveRoomActivity, PartyActivity and their subclasses pass, so a
            // BaseViewModel request from any other activity throws here.
            throw new IllegalArgumentException("activity is error!");
        }
        return params;
    }

}
