/*
 * User profile response with names, an integer passworded flag and linked open accounts. It reuses
 * the child model from the request package.
 */
package com.ixvoro.android.beststore.model.response;

import com.ixvoro.android.beststore.model.request.GetUserInfosChildModel;

import java.util.List;

public class GetUserInfosModel {
    public String  memberName;
    public int passworded;
    public String  nickName;
    public List<GetUserInfosChildModel> openList;
}
