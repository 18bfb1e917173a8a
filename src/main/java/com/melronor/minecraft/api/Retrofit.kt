package com.melronor.minecraft.api

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

private const val BASE_URL = "https://api.example"

class Retrofit {
    companion object {
        /**
         * Built once, on first access of api, and shared by every caller.
         */
        private val retrofit by lazy {
            // BODY level logs full request and response payloads, headers included.
            val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
            val client = OkHttpClient.Builder()
                .connectTimeout(15,TimeUnit.SECONDS)
                .readTimeout(15,TimeUnit.SECONDS)
                .writeTimeout(15,TimeUnit.SECONDS)
                // A request that gets no answer (no network, a dropped connection) comes back as an
                // error response with the failure's message, as every caller checks isSuccessful.
                .addInterceptor { chain ->
                    try {
                        chain.proceed(chain.request())
                    } catch (e: IOException) {
                        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(503).message(e.message ?: e.toString()).body("".toResponseBody())
                            .build()
                    }
                }
                .addInterceptor(logging)
                .build()
            retrofit2.Retrofit.Builder()
                // The content.api.url setting points the app at another server, e.g. a local stand-in.
                .baseUrl(System.getProperty("content.api.url") ?: BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }

        /**
         * The only public entry point; creating it forces the client above to be built.
         */
        val api: MinecraftAPI by lazy {
            retrofit.create(MinecraftAPI::class.java)
        }
    }
}
