/*
 * Builds upload tokens by signing a JSON put policy with HMAC-SHA1. A Builder holds the access
 * key, secret key, lifetime and insert flag, and build() passes it to a TokenGenerator, which
 * reads it on each getToken call. The policy is encoded as URL-safe Base64 without line breaks and
 * signed with the secret key. Access key, signature and encoded policy are then joined with
 * colons.
 */
package cn.bratafen.filepersistent;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenGenerator {
    /**
     * Holds the Builder itself rather than a copy, so setter calls made on it after build() still
     * change tokens made later.
     */
    private Builder builder;

    TokenGenerator(Builder builder) {
        this.builder = builder;
    }

    public String getToken(String bucket, String key) {
        return uploadToken(bucket, key);
    }


    private String uploadToken(String bucket, String key) {
        JSONObject _json = new JSONObject();
        try {
            // The deadline is an absolute Unix time in seconds: a clock of 1,700,000,000 s with
            // the default 600 gives 1,700,000,600.
            _json.put("deadline", (System.currentTimeMillis() / 1000) + builder.getmDeadLineSec());
            // The scope ties the token to one bucket and key, e.g. "robotpen-photo" and "a.png"
            // give "robotpen-photo:a.png".
            _json.put("scope", bucket + ":"
                    + key);
            _json.put("insertOnly", builder.getmInsertType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String put_policy = Base64.encodeToString(_json.toString().getBytes(), Base64.URL_SAFE
                | Base64.NO_WRAP);
        // The signature is taken over the encoded policy string, the same text placed after the
        // last colon of the token.
        String encoded_sign = sha1Base64_urlsafe_encode(builder.getmSecretKey(), put_policy);
        String upload_token = builder.getmAccessKey() + ":" + encoded_sign + ":"
                + put_policy;
        return upload_token;
    }


    /**
     * Computes HMAC-SHA1 of datas, keyed by the UTF-8 bytes of secretKey, and returns the digest
     * as URL-safe Base64 without wrapping; if any step throws, the initial empty value is
     * returned.
     */
    private String sha1Base64_urlsafe_encode(String secretKey, String datas) {
        String reString = "";
        try {
            byte[] data = secretKey.getBytes("UTF-8");
            SecretKey secretKey2 = new SecretKeySpec(data, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey2);
            byte[] text = datas.getBytes("UTF-8");
            byte[] text2 = mac.doFinal(text);
            reString = Base64.encodeToString(text2, Base64.URL_SAFE
                    | Base64.NO_WRAP);
        } catch (Exception e) {

        }
        return reString;
    }

    /**
     * TokenGenerator util
     * iniatial builder by setting AccessKey  SecretKey
     * AccessKey and SecretKey ,generating token
     * <p>
     * QiNiu default parms config : DeadLineSec ,600s ; InsertType,1.
     * <p>
     * notes:
     * If you don't know token  manipulate , please don't change it~~!!!!
     */
    public static class Builder {
        private String mAccessKey;

        private String mSecretKey;

        /**
         * Token lifetime in seconds, added to the current time each time a token is made.
         */
        private int mDeadLineSec = 600;
        /**
         * Written unchanged as the insertOnly policy field.
         */
        private int mInsertType = 1;


        public Builder(String accessKey, String secretKey) {
            this.mAccessKey = accessKey;
            this.mSecretKey = secretKey;
        }

        /**
         * default setting is 10 * 60 , do not change it without any technique~~
         *
         * @param timeSecond
         * @return
         */
        public Builder setDeadTime(int timeSecond) {
            this.mDeadLineSec = timeSecond;
            return this;
        }

        /**
         * default seeting is 1 , do not change it without any technique~~
         *
         * @param insertType
         * @return
         */
        public Builder setInertType(int insertType) {
            this.mInsertType = insertType;
            return this;
        }

        public TokenGenerator build() {
            return new TokenGenerator(this);
        }

        public String getmAccessKey() {
            return mAccessKey;
        }

        public String getmSecretKey() {
            return mSecretKey;
        }


        public int getmDeadLineSec() {
            return mDeadLineSec;
        }

        public int getmInsertType() {
            return mInsertType;
        }
    }
}
