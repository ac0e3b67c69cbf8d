/*
 * Retrofit endpoint definitions for the app's backend. They cover a form-encoded token request,
 * JSON-bodied posts for device registration, dashboard lists and day schedules, and path-parameter
 * reads of activities, teacher notes and projects. There is also a multipart file upload and a
 * query-map content fetch. ApiClient.createService() builds the implementation, and each method
 * returns a Call that the caller enqueues or executes.
 */
package app.network.api;

import com.norvaro.rawdhatii.model.ActivityBaseModel;
import com.norvaro.rawdhatii.model.ContentBaseModel;
import com.norvaro.rawdhatii.model.DaySchedule.DayScheduleBaseModel;
import com.norvaro.rawdhatii.model.LoginModel;
import com.norvaro.rawdhatii.model.UploadFileBaseModel;
import com.norvaro.rawdhatii.model.UserInfoModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * Each map entry becomes a form field. BaseActivity.loginIfNeeded supplies grant_type plus
     * encrypted credentials.
     */
    @POST("token")
    @FormUrlEncoded
    Call<LoginModel> requestToken(@FieldMap Map<String, String> params);

    /**
     * The caller must pass a RequestBody already serialized to JSON; the annotation only sets the
     * declared content type.
     */
    @POST("api/SetUserDevices")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<Object> setUserDevices(@Body RequestBody body);

    /**
     * The id is substituted into the path segment and URL-encoded by Retrofit.
     */
    @GET("api/KG/GetActivities/{LectureId}")
    Call<ActivityBaseModel> getActivities(@Path("LectureId") String LectureId);


    @POST("api/KG/SolveActivityWritingFile")
    Call<UploadFileBaseModel> submitActivityWritingFile(@Body RequestBody href);

    @GET("api/MyInfo")
    Call<UserInfoModel> getMyInfo();

    @GET("api/KG/GetTeacherNote/{Id}")
    Call<ActivityBaseModel> getTeacherNote(@Path("Id") String Id);

    /**
     * Both segments are filled from the two arguments by name, so their order in the URL is fixed
     * by the template.
     */
    @GET("api/KG/GetProjects/{Id}/{StudentId}")
    Call<ActivityBaseModel> getProjects(@Path("Id") String Id, @Path("StudentId") String StudentId);

    /**
     * The single part must carry its own form name and filename, since the method adds no part
     * name.
     */
    @Multipart
    @POST("api/KG/UploadActivityFile")
    Call<UploadFileBaseModel> uploadActivityFile(
            @Part MultipartBody.Part multipartFile);

    @POST("api/KG/DashboardStudentList")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<ActivityBaseModel> getDashboardStudentList(@Body RequestBody body);

    @POST("api/KG/DaySchedule")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<DayScheduleBaseModel> postDaySchedule(@Body RequestBody body);

    /**
     * Every map entry is appended as a query parameter after the trailing slash.
     */
    @GET("api/KG/GetContent/")
    Call<ContentBaseModel> getContent(@QueryMap Map<String, String> params);
}
