package app.binding;

import com.lorrero.particlely.model.ModelVideoListDataMaster;
import com.lorrero.particlely.model.ParticalyVideoListDataByCategory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The template API: all templates with the categories in one order, or one category's templates.
 */
public interface VideoApiService {

    @GET("api/templates/{order}")
    Call<ModelVideoListDataMaster> getVideoList(@Path("order") String order);

    @GET("api/templates/category/{id}")
    Call<ParticalyVideoListDataByCategory> getCategoryVideoList(@Path("id") int categoryId);
}
