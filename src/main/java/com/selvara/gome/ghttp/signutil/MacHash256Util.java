/*
 * Signs and checks JSON payloads. verifySign flattens the object into a string map, and
 * SortParamsUtil turns that map into a sorted k=v& string ending in the shared key. The digest of
 * that string must equal the sign field exactly: HMAC-SHA256 when sign_type is RSA2, MD5
 * otherwise. Both digest helpers return upper-case hex and swallow errors, giving an empty string.
 */
package com.selvara.gome.ghttp.signutil;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class MacHash256Util {

    public static final String SIGN_TYPE_MD5 = "MD5";
    public static final String SIGN_TYPE_RSA2 = "RSA2";

    public static final String ALGORITHM = "HmacSHA256" ;

    public static String MD5(String input){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(input.getBytes("UTF-8"));
            for(byte b:bytes){
                // OR-ing 0x100 forces three hex digits so substring keeps two with a leading zero,
                // e.g. byte 0x0A gives "10a", then "0a"; the 16 MD5 bytes give 32 characters.
                stringBuilder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1,3));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception, null input included, is thrown before anything is appended, so the result
        // is then "".
        return stringBuilder.toString().toUpperCase();
    }

    public static String hmacSHA256(String content, String privateKey){
        StringBuilder stringBuilder = new StringBuilder();
        javax.crypto.Mac mac;
        try {
            mac = javax.crypto.Mac.getInstance(ALGORITHM);
            SecretKeySpec secret = new SecretKeySpec(privateKey.getBytes("UTF-8"), ALGORITHM);
            mac.init(secret);
            // The digest is 32 bytes, so the loop below yields 64 hex characters.
            byte[] digest = mac.doFinal(content.getBytes("UTF-8"));
            for(byte b:digest){
                stringBuilder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1,3));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 验签方法
     * @return true验签成功 false验签失败
     */
    public static boolean verifySign(String content){
        try {
            JSONObject contentJSONObject = new JSONObject(content);
            Map<String, String> map = getMapFromJsonObj(contentJSONObject);
            // 取签名类型
            String signType = map.get("sign_type");
            if(TextUtils.isEmpty(signType))
                return false;
            // 取签名
            String sign = map.get("sign");
            if(TextUtils.isEmpty(sign))
                return false;
            String preSignStr = SortParamsUtil.sortMap(map);
            // sign_type itself stays in the signed string, since sortMap leaves out only sign; the
            // equals checks below are case-sensitive, so sign must be upper-case hex.
            if (SIGN_TYPE_RSA2.equals(TextUtils.isEmpty(signType) ? SIGN_TYPE_RSA2 : signType)) {
                // HMAC-SHA256验签
                if(sign.equals(hmacSHA256(preSignStr, MacPrivateKey.KEY)))
                    return true;
            } else {
                // MD5验签
                if(sign.equals(MD5(preSignStr)))
                    return true;
            }

        }catch (Exception e){
            // Malformed JSON lands here, and verification fails.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keys arrive in the JSON object's iteration order, which sortMap later discards by sorting.
     */
    public static Map<String, String> getMapFromJsonObj(JSONObject jsonObject) throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator it = jsonObject.keys();
        while (it.hasNext()){
            String key = (String) it.next();
            // Every value is signed, numbers, booleans and nested objects in their JSON text.
            if (jsonObject.get(key) != null){
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        }
        return map;
    }

}
