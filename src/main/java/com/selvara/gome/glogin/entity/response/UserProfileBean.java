package com.selvara.gome.glogin.entity.response;

import java.io.Serializable;

/**
 * Every field is a String even when the note beside it gives another type, so callers compare
 * against strings such as "1".
 */
public class UserProfileBean implements Serializable {
    public String id;//int 自增ID
    public String type;//int 用户类型
    public String alg_type;//string 加密方式
    public String token;//string 用户token
    public String uid;//string 用户唯一标识
    public String uno;//string 用户编号
    public String account_type;//int 账户类型
    public String real_name;//string 真实姓名
    public String nick_name;//string 昵称
    public String avatar;//string 头像
    public String gender;//string 性别
    public String birth_day;//date 出生日期
    public String pid;//string 父原ID
    public String signature;//string 个性签名
    public String id_type;//int 证件类型
    public String id_no;//string 证件号
    public String is_pwd;//int 是否设置密码 0-否 1-是
    public String state;//int 用户状态
    public String created_time;//date 创建时间
    public String remark;//string 备注
    public String expire_time;//bigint 过期时间
    public String creator;//string 创建人
    public String modifier;//string 修改人
    public String modified_time;//date 更新时间
    public String cover;//string 封面图URL
    public String file_end;//string 背景图URL
    public String file;//string 背景图存的文件 json格式
    public String limit;//int 限制数
    public String offset;//int 分页偏移值
    /**
     * Password login reads this flag; "1" sends the user to the set-password step.
     */
    public String force_pwd_flag;//int 是否第一次登录更改密码 0-否 1-是
    public String valid_code;//string 验证码
    public String sms_ident;//string 验证码标识
    public String pos_code;//string 对接交易平台重点客户经理code
    public String bg_color;//string 背景色
    public String is_iden;//string  1-登入
    public String file_type;//string 文件类型
    public String state_up;//string 上传状态
    public String lock_time;//string 更新时间
    public String created_time_up;//string 创建时间
    public String state_ul;//string 下载状态
    public String login_name;//string 登录帐号(手机号)
    public String login_pwd;//string 登录密码
    /**
     * Another form of the flag, kept beside force_pwd_flag; login reads only force_pwd_flag.
     */
    public String forcePwdFlag;//string 是否设置密码(0和1)
    public String version;//string 版本号
    public String isDelete;
    public String is_delete;
}
