package com.torreZa.remotesetting.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking multipart upload of files to one URL; call it off the main thread.
 */
public class MultiUpload {
    private final String url;

    public MultiUpload(String url) {
        this.url = url;
    }

    /**
     * Posts each file under its form field name and returns the reply body, or "" on failure.
     */
    public String upload(Map<File, String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<File, String> entry : files.entrySet()) {
            File file = entry.getKey();
            builder.addFormDataPart(entry.getValue(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
