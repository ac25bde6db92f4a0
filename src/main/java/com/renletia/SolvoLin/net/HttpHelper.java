/*
 * Performs two blocking HTTP calls, each with a new DefaultHttpClient. fetchContent sends a GET
 * and returns the body cut to start at its first brace by trimToJson. postComment sends a JSON
 * comment and reports whether the server answered with result "ok". Both catch their exceptions
 * and signal failure only through the return value, and as network calls on Android they have to
 * run off the UI thread.
 */
package com.renletia.SolvoLin.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpHelper {

    /**
     * Lines are joined again with the system line separator because readLine drops line
     * terminators. On an exception the method returns whatever jString held: empty if the request
     * or read failed, or the untrimmed body if it contains no '{' and trimToJson throws.
     */
    public String fetchContent(String urlString) {
        String jString = "";
        BufferedReader reader = null;
        try {
            DefaultHttpClient defaultClient = new DefaultHttpClient();
            HttpGet get = new HttpGet(urlString);
            HttpResponse response = defaultClient.execute(get);

            HttpEntity entity = response.getEntity();
            InputStream inputStream = entity.getContent();

            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer("");
            String tempString = "";
            String lineSep = System.getProperty("line.separator");
            while ((tempString = reader.readLine()) != null) {
                buffer.append(tempString + lineSep);
            }
            reader.close();
            jString = buffer.toString();

            jString = trimToJson(jString);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jString;
    }

    /**
     * Returns true only for HTTP 200 with a JSON body whose "result" string is "ok". A non-200
     * code, a body without "result", or any network or JSON error gives false. A null userSocial
     * or userHead is sent as an empty string.
     */
    public boolean postComment(String url, String userName, String content, String userSocial, String userHead) {
        int code;
        boolean postSuccess = false;
        String result;

        try {

            Log.e("HttpManager", "postComment->in");
            DefaultHttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(url);
            JSONObject jsonObject = new JSONObject();// 创建JSONObject对象，并添加元素
            jsonObject.put("username", userName);
            if (userSocial == null) {
                jsonObject.put("usersocial", "");
            } else {
                jsonObject.put("usersocial", userSocial);
            }
            if (userHead == null) {
                jsonObject.put("userhead", "");
            } else {
                jsonObject.put("userhead", userHead);
            }
            jsonObject.put("content", content);
            Log.e("HttpManager", jsonObject.toString());
            httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            code = response.getStatusLine().getStatusCode();
            Log.e("HttpManager", "code = " + code);
            if (code == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
                JSONObject resultObject = new JSONObject(result);
                result = resultObject.getString("result");
                Log.e("HttpManager", "result = " + result + "ok".equals(result));
                if ("ok".equals(result)) {
                    postSuccess = true;
                }
            }
        } catch (ClientProtocolException e) {
            Log.e("HttpManager", "异常1", e);
        } catch (IOException e) {
            Log.e("HttpManager", "异常2", e);
        } catch (Exception e) {
            Log.e("HttpManager", "异常3", e);
        }
        return postSuccess;
    }

    /**
     * Drops everything before the first '{' and turns CRLF into LF; for example cb({"a":1})
     * becomes {"a":1}), keeping the trailing text. With no '{', indexOf returns -1 and substring
     * throws StringIndexOutOfBoundsException.
     */
    public String trimToJson(String jsonContent) {
        return jsonContent.substring(jsonContent.indexOf("{")).replace("\r\n", "\n");
    }
}
