/*
 * Uploads local image files to UpYun's form API and builds display URLs for stored images.
 * uploadLocalFile composes a dated remote path with buildSavePath and signs a policy for it
 * through UpYunSigner. It then posts the file with postForm, which returns the public URL on
 * success or throws UpYunException carrying the server's error fields. uploadLocalFile turns any
 * failure into a logged null, and uploadEventPhoto turns that null into a RuntimeException or, on
 * success, pairs the URL with the photo.
 */
package com.rallaria.crew.temp.upyun;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.rallaria.crew.bean.EventPhotoBean;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.image.FileLogger;
import com.rallaria.crew.util.EnvConfig;

import java.io.File;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.ConnectionPool;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpYunUploader {
    private static FileLogger LOG = FileLogger.forClass(UpYunUploader.class);

    /**
     * The timeouts are read when each uploader is constructed, so changing them affects only
     * uploaders built afterwards.
     */
    public static int CONNECT_TIMEOUT_SECONDS = 15;
    public static int READ_TIMEOUT_SECONDS = 30;
    public static int WRITE_TIMEOUT_SECONDS = 30;
    private OkHttpClient httpClient;

    public UpYunUploader() {
        // No connection is kept for reuse: an upload stopped midway (a failed photo ends the album's
        // whole upload and interrupts the others) leaves its connection with a half-sent request,
        // and the next upload sent on it would fail.
        httpClient = new OkHttpClient.Builder().connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).followRedirects(true)
                .build();
    }

    public static boolean isUpYunUrl(String url) {
        // Any non-empty URL containing the storage host fragment counts, wherever the fragment
        // appears.
        return !TextUtils.isEmpty(url) && url.contains("upaiyun");
    }

    public static String appendStyle(String url, String style) {
        // A '!' anywhere in the URL is taken as an existing style suffix, so the style is appended
        // at most once and non-UpYun URLs come back unchanged.
        if (isUpYunUrl(url) && (!url.contains("!"))) {
            url += style;
        }
        return url;
    }

    /**
     * 根据现有路径、扩展名，组合生成上传到又拍云对象存储的 文件名
     * 
     * @param baseDir
     *            存储路径
     * @param localPngFilePath 本地文件地址
     * @return 服务器上的保存路径
     */
    public static String buildSavePath(String baseDir,String localPngFilePath) {
        // STEP1: 提取扩展名，无效时使用.jpg
        String extension = null;
        // The extension is the last four characters. A path of four characters or fewer, a name
        // ending in "jpeg" (which gives "jpeg" with no dot) or a .tmp file therefore falls back to
        // .jpg.
        if (null != localPngFilePath && localPngFilePath.length() > 4) {
            String ext = localPngFilePath.substring(localPngFilePath.length() - 4, localPngFilePath.length());
            extension = ext;
        }
        if (null == extension || (null != extension && !extension.startsWith(".")) || ".tmp".equals(extension)) {
            extension = ".jpg";
        }
        // STEP2: 处理存储目录
        Calendar calendar = Calendar.getInstance();
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);
        // Calendar months start at 0, hence the +1; month 3 and day 5 become the directories 03
        // and 05.
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        baseDir = baseDir + File.separator + calendar.get(Calendar.YEAR) + File.separator
                + (mouth < 10 ? "0" : "") + mouth + File.separator + (day < 10 ? "0" : "") + day
                + File.separator;
        // STEP3: 处理文件名。
        int random = new Random().nextInt(9999);
        long second = System.currentTimeMillis() / 1000;
        // The file name joins the current crew id and user uid with a random number from 0 to
        // 9998, followed directly by the epoch seconds with no separator.
        baseDir += "c_" + CrewStateDao.getCurrentCrewId() + "_u_" + MyInfoDao.getMyInfo().uid + "_"
                + random + second + extension;
        return baseDir;
    }

    public Map.Entry<String, EventPhotoBean> uploadEventPhoto(String bucketDir,final EventPhotoBean photo) {
        try {
            // Any exception here, including the one for an empty URL, is caught and replaced by
            // the same RuntimeException below, so callers get one message with no cause attached.
            String remoteUrl = uploadLocalFile(bucketDir,photo.getFilePath());
            if (TextUtils.isEmpty(remoteUrl)) {
                throw new RuntimeException("又拍云上传失败");
            }
            return new AbstractMap.SimpleEntry<String, EventPhotoBean>(remoteUrl, photo);
        } catch (final Exception e) {
        }
        throw new RuntimeException("又拍云上传失败");
    }

    public String uploadLocalFile(String bucketDir, String localFilePath) {
        String upyunUrl = null;
        try {
            File f = new File(localFilePath);
            // The policy expires 50000 seconds, just under fourteen hours, after the current time.
            long expiresAt = System.currentTimeMillis() / 1000 + 50000;

            // The remote path is rooted at the app-crew directory, and each doubled slash left by
            // the joins is replaced by a single slash.
            String remotePath=(File.separator+"app-crew" + File.separator +buildSavePath(bucketDir,localFilePath)).replace("//", "/");
            LOG.logDebug("又拍云，服务器保存文件的目录和文件名="+remotePath+" , 本地文件="+localFilePath+" , file.exists()="+f.exists());
            String policy = UpYunSigner.makePolicy(remotePath, expiresAt, "app-crew");
            // The signature is computed over the policy joined to the form API secret by '&'.
            String sign = UpYunSigner.makeSignature(policy + "&" + "YOUR_UPYUN_FORM_API_SECRET");
            String formAPIURL = EnvConfig.host("https://v0.api.upyun.com/") + "app-crew";

            upyunUrl = postForm(f, formAPIURL, policy, sign);
        } catch (final Exception e) {
            // Failures from path building, signing or posting are logged and leave upyunUrl null,
            // which uploadEventPhoto treats as a failed upload.
            LOG.logDebug("又拍云上传失败, 本地文件=" + localFilePath + " , 原因=" + e);
        }
        return upyunUrl;
    }

    /**
     * This annotation lets checked exceptions from executing the call and reading the body leave
     * the method without a throws clause.
     */
    @SneakyThrows
    public String postForm(File f, String formAPIURL, String policy, String sign) {
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", f.getName(), RequestBody.create(null, f))
                .addFormDataPart("policy", policy).addFormDataPart("signature", sign).build();

        Request request = new Request.Builder().addHeader("x-upyun-api-version", "2")
                .url(formAPIURL).post(requestBody).build();
        Response response = httpClient.newCall(request).execute();
        // The body is parsed as JSON for both success and error replies.
        JSONObject json = JSONObject.parseObject(response.body().string());
        if (response.isSuccessful()) {
            // The returned url is a path, so its leading slashes are stripped before it is joined
            // to the configured public host.
            String url = EnvConfig.host("http://app-crew.b0.upaiyun.com/") + json.getString("url").replaceFirst("^/+", "");
            LOG.logDebug("又拍云 上传结果 url="+url);
            return url;
        } else {
            String message = json.getString("message");
            message = new String(message.getBytes("UTF-8"), "UTF-8");
            json.getString("url");
            long time = json.getLong("time");
            String signString = "";

            boolean isSigned = false;
            // The error reply carries either a sign or a non-sign field, and isSigned records
            // which; with neither, the exception gets an empty sign string and isSigned false.
            if (json.get("sign") != null) {
                isSigned = true;
                signString = json.getString("sign");
            } else if (json.get("non-sign") != null) {
                isSigned = false;
                signString = json.getString("non-sign");
            }

            UpYunException e = new UpYunException(response.code(), message);
            e.isSigned = isSigned;
            e.url = formAPIURL;
            e.time = time;
            e.signString = signString;
            throw e;

        }
    }
}
