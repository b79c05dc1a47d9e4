package com.rallaria.crew.temp.upyun;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;

/**
 * Policy and signature of UpYun's form upload: the policy is the Base64 of a JSON with the
 * bucket, the save path and the expiry (epoch seconds); the signature is the MD5 hex of
 * "policy&form secret".
 */
public class UpYunSigner {

    public static String makePolicy(String saveKey, long expiration, String bucket) {
        JSONObject policy = new JSONObject();
        policy.put("bucket", bucket);
        policy.put("save-key", saveKey);
        policy.put("expiration", expiration);
        return Base64.encodeString(policy.toJSONString());
    }

    public static String makeSignature(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
