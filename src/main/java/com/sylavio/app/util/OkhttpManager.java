/*
 * Sends requests through one shared OkHttpClient and hands every answer to the main thread through
 * a Handler on the main looper. sendEncryPost writes a map as JSON, posts it and parses the reply
 * into ResultData. It calls onResponse or onFailure depending on whether reslutModel.encryptData
 * is present. Any network or parsing error becomes a locally built failed ResultData through
 * sendFailure. uploadOk posts one file as a multipart form and passes the raw reply text on.
 * Exceptions thrown by caller callbacks are caught and printed.
 */
package com.sylavio.app.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.sylavio.app.Base.ResultData;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：参数以 JSON 提交，结果解析为 ResultData，回调在主线程执行。
 */
public class OkhttpManager {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Created lazily by getInstance, which is synchronized so that two threads asking at once
     * still share one client and handler.
     */
    private static OkhttpManager instance;
    private OkHttpClient client;
    private Handler handler;

    /**
     * Both methods are run on the main thread, and anything they throw is caught and printed.
     */
    public interface Function4 {
        void onResponse(ResultData result) throws Exception;

        void onFailure(ResultData result) throws Exception;
    }

    public interface Func1 {
        void onResponse(String result) throws Exception;
    }

    private OkhttpManager() {
        client = new OkHttpClient();
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkhttpManager getInstance() {
        if (instance == null) {
            instance = new OkhttpManager();
        }
        return instance;
    }

    /**
     * POST 提交 map 的 JSON（map 为 null 时提交 {}）。
     * 返回结果带有 reslutModel.encryptData 时回调 onResponse，否则回调 onFailure；
     * 网络或解析出错时回调 onFailure，isSuccess 为 0，errorMesg 为出错信息。
     */
    public void sendEncryPost(String url, Map<String, ?> map, final Function4 function) {
        // 输入框的文字（Editable）按文本提交
        String json = map == null ? "{}" : JSON.toJSONString(map, new ValueFilter() {
            @Override
            public Object process(Object object, String name, Object value) {
                // Text objects such as an Editable are replaced by their String, so each one is
                // written as its text.
                return value instanceof CharSequence ? value.toString() : value;
            }
        });
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, json))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on OkHttp's thread; sendFailure moves the callback to the main thread.
                sendFailure(function, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final ResultData result;
                try {
                    String body = response.body().string();
                    result = JSON.parseObject(body, ResultData.class);
                    // parseObject gives null for an empty body, and that case takes the same
                    // failure path as a body that cannot be parsed.
                    if (result == null) {
                        throw new IOException("返回数据为空");
                    }
                } catch (Exception e) {
                    sendFailure(function, e);
                    return;
                } finally {
                    // Closed in finally so the response is released on both the parsed path and
                    // the error path.
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply without data goes to onFailure even when isSuccess is 1, for
                            // example a message-only answer, so callers read getMessage there.
                            if (result.getReslutModel() != null && result.getReslutModel().getEncryptData() != null) {
                                function.onResponse(result);
                            } else {
                                function.onFailure(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void sendFailure(final Function4 function, Exception e) {
        final ResultData result = new ResultData();
        // Some exceptions carry no message; toString is used instead, so errorMesg is never null.
        String msg = e.getMessage() == null ? e.toString() : e.getMessage();
        // isSuccess 0 and state false mark these local failures, and the same text goes into both
        // message fields.
        result.setIsSuccess(0);
        result.setState(false);
        result.setErrorMesg(msg);
        result.setMessage(msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    function.onFailure(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传一个文件（表单字段 file），把服务器返回的文本（文件地址）交给 func。
     */
    public void uploadOk(File file, String url, final Func1 func) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only prints the error; func is not called.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            func.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
