/*
 * Builds the string that gets signed: keys with non-empty values other than sign, sorted and
 * joined as k=v&, followed by key= and the shared key.
 */
package com.selvara.gome.ghttp.signutil;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SortParamsUtil {
    /**
     * 排序参数，拼接成 k1=v1&k2=v2&...&key=密钥 形式
     * @param totalParams 待签名参数
     * @return 排序好的参数
     */
    public static String sortMap(Map<String, String> totalParams) {
        if(totalParams == null || totalParams.isEmpty())
            return "";

        StringBuilder stringBuilder = new StringBuilder();
        //取值非空且不是sign的key
        List<String> keys = new ArrayList<>();
        if(totalParams != null) {
            for(String key : totalParams.keySet()) {
                // E.g. {b:"2", a:"1", sign:"X", c:""} yields "a=1&b=2&key=" followed by the key.
                if (!TextUtils.isEmpty(totalParams.get(key)) && !"sign".equals(key))
                    keys.add(key);
            }
        }

        //key按字典序排序
        String[] obj = keys.toArray(new String[keys.size()]);
        // Ordering is by UTF-16 code units, so upper-case keys sort before lower-case ones.
        Arrays.sort(obj);

        for(int i = 0; i < obj.length;i++) {
            stringBuilder.append(obj[i]).append("=").append(totalParams.get(obj[i])).append("&");
        }
        //拼接密钥
        stringBuilder.append("key=").append(MacPrivateKey.KEY);
        return stringBuilder.toString();
    }
}
