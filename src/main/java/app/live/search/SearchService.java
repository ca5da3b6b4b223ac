/*
 * Declares the user-search and room-info POST endpoints, each taking a prebuilt JSON body;
 * searchUsers replies with SearchListModel and getLiveRoomInfo with SearchLiveRoomInfoModel.
 */
package app.live.search;

import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 *  搜索Service
 */
public interface SearchService {

    @POST("/live/user/search")
    Call<SearchListModel> searchUsers(@Body RequestBody body);

    @POST("/live/live/info")
    Call<SearchLiveRoomInfoModel> getLiveRoomInfo (@Body RequestBody body);

}
