/*
 * Shared string keys and integer request and result codes, with no behaviour of their own.
 */
package com.selvara.gzszb.constants;

public interface Constants {
    String KEY_METHOD = "back_command_name";
    String KEY_RESULT = "result";
    String KEY_URL = "key_url";
    int REQUEST_CODE_SCAN = 1001;
    int REQUEST_CODE_FACE = 1002;
    int RESULT_CODE_FAIL = 101;
}
