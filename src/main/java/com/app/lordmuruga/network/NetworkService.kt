/*
 * Declares the GET endpoints for the app's data files and builds the client that calls them. Each
 * method returns an unexecuted Retrofit Call whose JSON body Gson turns into the model type. The
 * fixed-name files are tab or day lists. The {path} variants take a file name, typically one named
 * by an earlier list entry, and fetch that entry's content.
 */
package com.app.lordmuruga.network

import com.app.lordmuruga.feature.days.model.Day
import com.app.lordmuruga.feature.days.model.DayEntity
import com.app.lordmuruga.feature.devotional.model.DeityTab
import com.app.lordmuruga.feature.devotional.model.SongEntity
import com.app.lordmuruga.feature.mantra.model.MantraEntity
import com.app.lordmuruga.feature.mantra.model.MantraTab
import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.app.lordmuruga.feature.temple.model.TempleTab
import com.app.lordmuruga.feature.update.model.AppInfo
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Network service interface
 *
 */
interface NetworkService {

    @GET("/Apps/KandanArul/V1/Data/app_update.txt")
    fun getAppInfo(): Call<AppInfo>

    @GET("/Apps/KandanArul/V1/Data/Deity/Deity_Tabs.txt")
    fun getDeityTabs(): Call<ArrayList<DeityTab>>

    /**
     * Retrofit URL-encodes the path value by default, so it should be a single file name rather
     * than a nested path.
     */
    @GET("/Apps/KandanArul/V1/Data/Deity/{path}")
    fun getSongEntity(@Path("path") path: String): Call<SongEntity>

    /**
     * The year folder is fixed in the template, so only files under 2020 can be fetched.
     */
    @GET("/Apps/KandanArul/V1/Data/Virat_Day/2020/{path}")
    fun getDayEntityList(@Path("path") path: String): Call<ArrayList<DayEntity>>

    @GET("/Apps/KandanArul/V1/Data/Virat_Day/Virat_Days.txt")
    fun getDays(): Call<ArrayList<Day>>

    @GET("/Apps/KandanArul/V1/Data/Mantra/Mantra_Tabs.txt")
    fun getMantraTabs(): Call<ArrayList<MantraTab>>

    @GET("/Apps/KandanArul/V1/Data/Mantra/{path}")
    fun getMantraEntity(@Path("path") path: String): Call<MantraEntity>

    @GET("/Apps/KandanArul/V1/Data/Temple/Temple_Tabs.txt")
    fun getTempleTabs(): Call<ArrayList<TempleTab>>

    @GET("/Apps/KandanArul/V1/Data/Temple/{path}")
    fun getTempleEntity(@Path("path") path: String): Call<TempleEntity>

    companion object {

        /**
         * Get instance
         *
         */
        fun getInstance(): NetworkService {
            return Retrofit
                    .Builder()
                    .baseUrl(System.getProperty("lordmuruga.dataHost", "http://app-data.example"))
                    .client(
                            OkHttpClient
                                    .Builder()
                                    .addInterceptor(
                                            HttpLoggingInterceptor()
                                                    .setLevel(HttpLoggingInterceptor.Level.BODY)
                                    ).build()
                    )
                    .addConverterFactory(
                            GsonConverterFactory
                                    .create(
                                            GsonBuilder()
                                                    .setLenient()
                                                    .create()
                                    )
                    )
                    .build()
                    .create(NetworkService::class.java)
        }
    }
}
