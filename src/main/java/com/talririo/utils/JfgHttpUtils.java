/*
 * Blocking HTTP helpers built on HttpURLConnection. One sends a POST with no body and discards the
 * reply. The other performs a GET and returns the response body as one string. Each call opens its
 * own connection and disconnects it in a finally block.
 */
package com.talririo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JfgHttpUtils {


    /**
     * Connect and read timeout in milliseconds (30 s), used by post; it is public and not final,
     * so a change affects later calls.
     */
    public static int   TIME_OUT = 30 * 1000;   //超时时间


    public  void post(String urlstr) throws IOException {

        URL url = new URL(urlstr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIME_OUT);//连接超时 单位毫秒
        connection.setReadTimeout(TIME_OUT);//读取超时 单位毫秒

        connection.setDoOutput(true);// 是否输入参数

        // post
        connection.setDoInput(true);
        connection.setRequestMethod("POST");

        // 取消缓存
        connection.setUseCaches(false);

        try {
            // Opening the input stream sends the request and waits for the response; the body is
            // closed unread, and an error status surfaces here as an IOException.
            connection.getInputStream().close();
        } finally {
            connection.disconnect();
        }

    }



    public static String executeHttpGet(String add) throws Throwable {
        HttpURLConnection conn = null;
        String json = null;
        BufferedReader bufferedReader = null;
        InputStreamReader isr = null;
        try {
            URL url = new URL(add);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(30000);
            isr = new InputStreamReader(conn.getInputStream());
            bufferedReader = new BufferedReader(isr);
            StringBuffer stringBuffer = new StringBuffer();
            String lineString = null;
            // Lines are appended without separators, so a multi-line body comes back joined on one
            // line.
            while ((lineString = bufferedReader.readLine()) != null) {
                stringBuffer.append(lineString);
            }
            json = stringBuffer.toString();
        } catch (Exception e) {
            // fillInStackTrace resets the trace to this point before the exception is rethrown.
            throw e.fillInStackTrace();
        } finally {

            if (null != conn) {
                conn.disconnect();
            }
            JfgUtils.closeIO(isr);
        }
        return json;
    }

}
