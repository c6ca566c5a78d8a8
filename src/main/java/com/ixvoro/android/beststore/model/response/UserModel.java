package com.ixvoro.android.beststore.model.response;

public class UserModel {
    public long memberId;                 // 会员ID
    public String memberName;             // 会员名称
    public String staffRealName;          // 姓名
    public String nickName;               // 昵称
    public int bind;                      //是否绑定员工 (0:未绑定 1:绑定）
    /**
     * Null when not set; check before use.
     */
    public String token;
}
