package com.selvirel.fabian.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Xml;

import com.selvirel.fabian.ui.entity.News;
import com.selvirel.fabian.ui.entity.Video;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Util {

    /**
     * The app's own database folder, where CarFragment copies db3.db and DBManager opens it.
     */
    public static String DB_PATH = Environment.getDataDirectory() + "/data/com.selvirel.fabian.ui/databases/";

    /**
     * Address the remote content is published under. URLs starting with it are resolved against
     * the system property "content.host" when that is set.
     */
    public static final String CONTENT_HOST = "https://assets.example";

    /**
     * Built from CONTENT_HOST so that fetch can redirect it through resolveUrl.
     */
    private static final String NEWS_PATH = CONTENT_HOST + "/config/news.xml";

    /**
     * In milliseconds, applied separately to connect and to read, so a stalled server fails after
     * about 10 s per stage.
     */
    private static final int TIMEOUT = 10000;

    // 秒数转为"mm:ss"，如2700为"45:00"
    public static String secToTime(int seconds) {
        // Minutes are not capped at 59: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // 当前是否有已连接的网络
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // This is null when no network is active.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 读取assets中的图片，读不到时返回null
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // decodeStream returns null, not an exception, for data that is not an image.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    // A failure to close is ignored, since the bitmap has already been decoded.
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The one place the content host is chosen: a URL that starts with CONTENT_HOST gets the value
     * of the system property "content.host" (default CONTENT_HOST) in its place. Others are
     * returned as they are.
     */
    public static String resolveUrl(String url) {
        // null and URLs on other hosts pass through unchanged.
        if (url == null || !url.startsWith(CONTENT_HOST)) {
            return url;
        }
        // Read on every call, so a property set later takes effect from the next request.
        String host = System.getProperty("content.host", CONTENT_HOST);
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + url.substring(CONTENT_HOST.length());
    }

    /**
     * GETs url and returns the body as UTF-8 text; any status other than 200 throws.
     */
    private static String fetch(String url) throws IOException {
        String address = resolveUrl(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // This sends the request; any status other than 200, including an unfollowed redirect,
            // throws below.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + address);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // The charset is fixed, so a document that declares another encoding is still read
                // as UTF-8.
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // This runs even when the status check throws.
            conn.disconnect();
        }
    }

    /**
     * Reads the video list at path: one Video per video element. A failed fetch or a bad
     * document throws.
     */
    public static ArrayList<Video> getListVideo(String path) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The whole body is fetched before parsing, so a network error surfaces before any element
        // is read.
        parser.setInput(new StringReader(fetch(path)));
        ArrayList<Video> list = new ArrayList<Video>();
        // Null outside a video element, so child tags elsewhere in the document are ignored.
        Video video = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("video".equals(name)) {
                    video = new Video();
                } else if (video != null) {
                    if ("title".equals(name)) {
                        // nextText moves to the child's end tag, so the loop continues after this
                        // child.
                        video.setTitle(parser.nextText().trim());
                    } else if ("tsp".equals(name)) {
                        video.setTsp(parser.nextText().trim());
                    } else if ("img".equals(name)) {
                        video.setImg(resolveUrl(parser.nextText().trim()));
                    } else if ("viedo".equals(name)) {
                        // This matches the element named "viedo" exactly.
                        video.setViedo(resolveUrl(parser.nextText().trim()));
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "video".equals(parser.getName()) && video != null) {
                // Only a closed video element is added; one cut off by the end of the document is
                // dropped.
                list.add(video);
                video = null;
            }
            event = parser.next();
        }
        return list;
    }

    /**
     * Reads the news list: one News per news element, in document order. A failed fetch or
     * a bad document throws.
     */
    public static List<News> getLastNews() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(fetch(NEWS_PATH)));
        List<News> list = new ArrayList<News>();
        News news = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("news".equals(name)) {
                    news = new News();
                } else if (news != null) {
                    if ("title".equals(name)) {
                        news.setTitle(parser.nextText().trim());
                    } else if ("tsp".equals(name)) {
                        news.setTsp(parser.nextText().trim());
                    } else if ("url".equals(name)) {
                        // Only url is resolved against the content host; title and tsp are kept as
                        // plain text.
                        news.setUrl(resolveUrl(parser.nextText().trim()));
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "news".equals(parser.getName()) && news != null) {
                list.add(news);
                news = null;
            }
            event = parser.next();
        }
        return list;
    }

    /**
     * The page at url as UTF-8 text, or null (with the stack trace printed) when it can't be read.
     */
    public static String getFileContent(String url) {
        try {
            // Any error, including a status other than 200 or a timeout, becomes null.
            return fetch(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
