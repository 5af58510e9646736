/*
 * Checks the protocol rules under every backend call: how requests are signed over their sorted
 * fields, how answer signatures are verified, and how GJsonCallBack sorts an errno and body into
 * onSuccess or onFailure. Probe records the callback it receives as one string, so each case is a
 * single assertEquals. told() uses a fresh Probe per case so that outcomes never carry over
 * between cases. The last test sends a real request through GcommonRequest and polls with the base
 * class's waitFor until the callback lands.
 */
package com.selvara.gzszb;

import com.selvara.gome.gcommon.gapi.GcommonRequest;
import com.selvara.gome.ghttp.network2.api.GParamsUtil;
import com.selvara.gome.ghttp.network2.callback.GJsonCallBack;
import com.selvara.gome.ghttp.signutil.MacHash256Util;
import com.selvara.gome.ghttp.signutil.SortParamsUtil;
import com.selvara.gome.ghttp.util.Md5Utils;
import com.selvara.gome.glogin.entity.requestbean.UserFindPassRequest;
import com.selvara.gome.glogin.entity.response.UserProfileBean;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the requests and answers rest on: signing, verifying and GJsonCallBack's branches. */
public class ProtocolTest extends BackendTestBase {
    /**
     * biz_params is a JSON string nested inside the JSON, hence the double escaping. The tests
     * build tampered bodies from this constant with String.replace, so any edit here must keep
     * those replaced fragments intact.
     */
    static final String OK_BODY = "{\"code\":\"000\",\"msg\":\"SUCCESS\",\"sub_code\":\"000000\",\"sub_msg\":\"成功\",\"sign_type\":\"MD5\","
            + "\"biz_params\":\"{\\\"uid\\\":\\\"2\\\",\\\"force_pwd_flag\\\":\\\"0\\\"}\",\"sign\":\"710370D9D50F36FE73B9609FB9B166A6\"}";

    /** Records what a GJsonCallBack was told. */
    static class Probe extends GJsonCallBack<UserProfileBean> {
        /**
         * Holds "success", or failCode plus a space plus message. It stays null until a callback
         * arrives, which the network test polls for.
         */
        String outcome;
        /**
         * Set only by onSuccess, so it stays null after a failure, as the last test asserts.
         */
        UserProfileBean result;

        Probe() {
            super(app());
        }

        @Override
        public void onSuccess(String code, UserProfileBean result) {
            outcome = "success";
            this.result = result;
        }

        @Override
        public void onFailure(String failCode, String errorData, String message, Exception e) {
            outcome = failCode + " " + message;
        }
    }

    /**
     * Reads outcome right after response() with no wait, so this helper depends on response()
     * calling back synchronously.
     */
    static String told(String errno, String data) {
        Probe probe = new Probe();
        probe.response(errno, data);
        return probe.outcome;
    }

    @Test
    public void requestsAreSignedOverTheSortedFields() {
        // The map holds a sign entry and an empty value next to the real fields. Because the
        // expected digest is fixed, any change in how sortMap orders, joins or filters entries
        // breaks the first assertion.
        Map<String, String> example = new HashMap<>();
        example.put("method", "user.login_pwd");
        example.put("biz_params", "{\"scene\":\"2\",\"auth_channel\":\"0\",\"alg_type\":\"MD5\",\"login_name\":\"13800000000\",\"login_pwd\":\"57f231b1ec41dc6641270cb09a56f897\"}");
        example.put("charset", "UTF-8");
        example.put("format", "JSON");
        example.put("verson", "1.0");
        example.put("timestamp", "20240506070809");
        example.put("req_no", "2024050607080945523871");
        example.put("sign_type", "MD5");
        example.put("sign", "ignored");
        example.put("empty", "");
        assertEquals("365CB5248A4BBBD1A6DBD0534679E0D5", MacHash256Util.MD5(SortParamsUtil.sortMap(example)));

        Map<String, String> map = new HashMap<>();
        map.put("method", "user.login_pwd");
        map.put("biz_params", "{}");
        // Fills the common fields (timestamp, verson, sign) into the caller's map in place, which
        // is why the checks below read them back from map.
        GParamsUtil.getRequestSignCommonParams(app(), map);
        // Fourteen digits, the same shape as the example's timestamp above.
        assertTrue(map.get("timestamp").matches("\\d{14}"));
        assertEquals("1.0", map.get("verson"));
        StringBuilder presign = new StringBuilder();
        // Rebuilds the presign independently of the library. TreeMap gives the key order, and
        // every field except sign is joined as key=value&. The key entry goes last, and its MD5
        // must equal the sign the util computed.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (!e.getKey().equals("sign")) {
                presign.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        presign.append("key=YOUR_HMAC_SHA256_KEY");
        assertEquals(Md5Utils.MD5Encode(presign.toString(), "UTF-8", true), map.get("sign"));
    }

    @Test
    public void answersAreVerifiedByAllTheirFields() throws Exception {
        assertTrue(MacHash256Util.verifySign(OK_BODY));
        // Inserting an unknown field "n":7 breaks verification, so the signature covers every
        // top-level field and not a fixed list of names.
        assertFalse(MacHash256Util.verifySign(OK_BODY.replace("\"sub_code\"", "\"n\":7,\"sub_code\"")));
        // Changing uid inside the nested biz_params string also fails verification, so the nested
        // text is signed as it stands.
        assertFalse(MacHash256Util.verifySign(OK_BODY.replace("\\\"2\\\"", "\\\"3\\\"")));
        assertFalse(MacHash256Util.verifySign(OK_BODY.replace("\"sign_type\":\"MD5\",", "")));
        // For sign_type RSA2 the presign uses the same sorted layout, keeps biz_params as its raw
        // string and appends the key last. The signature is then HMAC-SHA256 of that text rather
        // than MD5.
        String presign = "biz_params={\"uid\":\"2\",\"force_pwd_flag\":\"0\"}&code=000&msg=SUCCESS&sign_type=RSA2"
                + "&sub_code=000000&sub_msg=成功&key=YOUR_HMAC_SHA256_KEY";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_HMAC_SHA256_KEY".getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hmac = new StringBuilder();
        // %02X writes each byte as two uppercase hex digits; for example, byte -1 becomes "FF".
        for (byte b : mac.doFinal(presign.getBytes("UTF-8"))) {
            hmac.append(String.format("%02X", b));
        }
        // "MD5" occurs only in sign_type, so this replace switches the body to RSA2 and the
        // verifier must choose HMAC by sign_type.
        assertTrue(MacHash256Util.verifySign(OK_BODY.replace("MD5", "RSA2")
                .replace("710370D9D50F36FE73B9609FB9B166A6", hmac.toString())));
    }

    @Test
    public void jsonCallBackSortsAnswersIntoSuccessAndFailure() {
        Probe probe = new Probe();
        probe.response("000", OK_BODY);
        assertEquals("success", probe.outcome);
        assertEquals("2", probe.result.uid);

        // A sub_code other than 000000 fails with sub_code as failCode and sub_msg as the message.
        assertEquals("100001 账号或密码错误", told("000", "{\"code\":\"000\",\"sub_code\":\"100001\",\"sub_msg\":\"账号或密码错误\"}"));
        // A code other than 000 fails with that code and sub_msg.
        assertEquals("009 系统繁忙", told("009", "{\"code\":\"009\",\"sub_msg\":\"系统繁忙\"}"));
        // A body with no code field gives -3 with the parse-error text.
        assertEquals("-3 数据解析错误,请稍后再试", told("", "{\"msg\":\"x\"}"));
        // An empty body gives -3 with the network-request text instead.
        assertEquals("-3 网络请求异常,请稍后再试", told("000", ""));
        // Flipping force_pwd_flag leaves the sign stale, so the callback reports -4 rather than
        // success.
        assertEquals("-4 验签错误,请联系客服", told("000", OK_BODY.replace("\\\"0\\\"}", "\\\"1\\\"}")));

        probe = new Probe();
        // A transport failure maps to -2 and passes its message through unchanged.
        probe.failure("网络异常", new Exception());
        assertEquals("-2 网络异常", probe.outcome);
    }

    @Test
    public void aWrongServicePathFailsAsANetworkError() {
        Probe probe = new Probe();
        GcommonRequest.requestCommon(app(), "gzszBizWeb/user/login_pwd", new UserFindPassRequest(), probe);
        // Here the call is asynchronous, so the test polls until outcome is set.
        waitFor(() -> probe.outcome != null);
        assertEquals("-2 网络异常", probe.outcome);
        assertNull(probe.result);
    }
}
