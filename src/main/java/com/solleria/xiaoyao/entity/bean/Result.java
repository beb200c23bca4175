package com.solleria.xiaoyao.entity.bean;

/**
 * Gson needs the full generic type, such as a TypeToken, to fill data as T.
 */
public class Result<T> {

    /**
     * status : 0
     * data : {}
     * msg : 验证码已经发送，请注意查收！
     */

    public int status;
    public T data;
    public String msg;
}
