/*
 * Serializable entry pairing an open member name with an integer type code.
 */
package com.ixvoro.android.beststore.model.request;

import java.io.Serializable;

public class GetUserInfosChildModel implements Serializable {
    public String openMemberName;
    public int type;
}
