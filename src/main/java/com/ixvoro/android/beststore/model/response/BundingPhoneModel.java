/*
 * Phone binding result returning the bind status, member names and a token.
 */
package com.ixvoro.android.beststore.model.response;

public class BundingPhoneModel {
    public int bind;
    public boolean memberId;
    public String memberName;
    public String nickName;
    public String token ;

}
