/*
 * Requests one page of the activity list. The page numbers are packed into a JSON body, and an
 * anonymous BaseNetResource builds the ActivityService call in its createCall. Results reach the
 * caller only through the callback handed to that resource; nothing is returned.
 */
package app.api.activity;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.activity.ActivityModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * description: 活动列表网络请求入口
 */
public class ActivityRepository {
    public static ActivityRepository instance;

    /**
     * Creates the instance on first use; the second null check inside the class lock stops a
     * thread that was waiting on the lock from creating another one.
     */
    public static ActivityRepository getInstance() {
        if (instance == null) {
            synchronized (ActivityRepository.class) {
                if (instance == null) {
                    instance = new ActivityRepository();
                }
            }
        }
        return instance;
    }

    public void requestActivityList(LifecycleOwner lifecycleOwner, int _page, int pageSize, ResultCallback<ActivityModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        // Both ints become strings, so page 2 with pageSize 20 is sent as
        // {"page":"2","pagesize":"20"}, not as JSON numbers.
        map.put("page", "" + _page);
        map.put("pagesize", "" + pageSize);
        // Built before the resource so the anonymous class can capture it as a final local;
        // createCall wraps this same body.
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<ActivityModel> resource = new BaseNetResource<ActivityModel>(lifecycleOwner, callback) {

            @Override
            public Call<ActivityModel> createCall(Retrofit method) {
                return method.create(ActivityService.class).getActivityList(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        };

        resource.start();
    }
}
