package com.selvara.gome.ghttp.network2.constants;

public enum GMethod {
    /**
     * get 请求
     */
    GET,

    /**
     * post 请求
     */
    POST,

    /**
     * put 请求
     */
    PUT,

    /**
     * delete 请求
     */
    DELETE,

    /**
     * head 请求
     */
    HEAD,

    /**
     * PATCH carries a JSON body like POST and PUT; GET, DELETE and HEAD put their params in the
     * query string instead.
     */
    PATCH

}
